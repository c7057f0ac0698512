/*
 * Loads the queued downloads from the local SQLite table in id order and shows them in a list. It
 * then downloads each file not yet present in the public Download folder, one at a time on a
 * background thread. Each FileItemDownload carries its URL, target path, progress counters and
 * this activity as listener. The worker updates the counters while reading and posts onComplete or
 * onError to the main thread. A file is written under a ".part" name and renamed only when
 * complete, so the existence check on the next open skips only whole files.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.cloud.adapters.DownloadAdapter;
import com.bellanex.aucgpa.dmanager.FileItem;
import com.bellanex.aucgpa.dmanager.interfaces.DownloadListener;
import com.bellanex.aucgpa.model.FileItemDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the files queued in the "downloads" table of the "Downloads" database and downloads each link into
 * the Download folder under its filename. A file already there is not fetched again.
 */
public class DownloadManagerActivity extends AppCompatActivity implements DownloadListener {

    /**
     * A single thread runs the downloads in queue order. shutdownNow in onDestroy interrupts the
     * running one and drops any still waiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Listener calls are posted here because the toasts they show must run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        getSupportActionBar().setTitle("Downloads");

        List<FileItem> fileItems = new ArrayList<>();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        SQLiteDatabase db = openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null);
        // Creating the table here lets a first run, before anything was queued, read an empty
        // table instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads(id INTEGER primary key autoincrement,filename VARCHAR,link VARCHR,token VARCHAR);");
        try (Cursor cursor = db.rawQuery("SELECT filename, link FROM downloads ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                FileItemDownload download = new FileItemDownload();
                download.setUrl(cursor.getString(1));
                // Column 0 is the filename and column 1 the link, following the SELECT order. The
                // target path is that filename inside the Download folder.
                download.setFilePath(new File(folder, cursor.getString(0)).getAbsolutePath());
                download.setListener(this);
                fileItems.add(new FileItem(cursor.getString(0), download));
            }
        }
        db.close();

        RecyclerView recyclerView = findViewById(R.id.download_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DownloadAdapter(this, fileItems));

        // The folder has to exist before any FileOutputStream opens a file in it.
        folder.mkdirs();
        for (FileItem fileItem : fileItems) {
            // The check runs on the main thread before queueing. A file that already exists stays
            // in the list but gets no download and no listener call.
            if (!new File(fileItem.getDownload().getFilePath()).exists()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(fileItem.getDownload());
                    }
                });
            }
        }
    }

    private void download(FileItemDownload download) {
        File target = new File(download.getFilePath());
        File part = new File(target.getPath() + ".part");
        // execute blocks this worker thread until the response arrives. try-with-resources closes
        // the response and its body on every path.
        try (Response response = client.newCall(new Request.Builder().url(download.getUrl().trim()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length. The counter below adds each
            // chunk as it is read: reads of 8192, 8192 and 100 bytes give 16484.
            download.setFileSize((int) response.body().contentLength());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    download.setDownloadedBytes(download.getDownloadedBytes() + read);
                }
            }
            // renameTo returns false rather than throwing, so a failed rename is turned into an
            // IOException to reach the error path.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    download.getListener().onComplete(download);
                }
            });
        } catch (Exception e) {
            // Any failure, from an HTTP status to an interrupted read, deletes the partial file so
            // the next open retries from the start. The exception's message becomes the reason
            // shown.
            part.delete();
            download.setReasonMessage(e.getMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    download.getListener().onError(download);
                }
            });
        }
    }

    @Override
    public void onComplete(FileItemDownload download) {
        Toast.makeText(this, new File(download.getFilePath()).getName() + " downloaded to the Download folder", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FileItemDownload download) {
        Toast.makeText(this, "Download failed: " + download.getReasonMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
