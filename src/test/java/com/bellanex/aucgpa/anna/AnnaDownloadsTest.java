/*
 * Tests the syllabus and materials result grid and the download manager. A grid opens from the
 * "search" and "title" extras, and tapping a card's action button queues its file in the
 * "Downloads" database and answers with a dialog. A second tap on the same card reports the file
 * as already added. That dialog's positive button starts DownloadManagerActivity, which lists the
 * queue and writes each file into the public Download folder. results waits for a grid to fill,
 * and tapDownload taps one card and returns the dialog.
 */
package com.bellanex.aucgpa.anna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AUSyllabusActivity;
import com.bellanex.aucgpa.cloud.activities.DownloadManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 8: queueing syllabus and material files from the result grid, and the download manager. */
@RunWith(RobolectricTestRunner.class)
public class AnnaDownloadsTest {

    @Test
    public void queuedFilesAreDownloadedIntoTheDownloadFolder() throws Exception {
        // Touches the shared test server before any screen fetches from it.
        TestServer.get();
        AUSyllabusActivity syllabus = results("cse", "Syllabus Download", 3);
        assertEquals("Added in Downloads. Check download page!", AnnaScreens.message(tapDownload(syllabus, 1)));
        // The duplicate tap's dialog is kept, because its positive button is used later to open
        // the manager.
        AlertDialog again = tapDownload(syllabus, 1);
        assertEquals("Already Added in Downloads. Check download page!", AnnaScreens.message(again));
        AUSyllabusActivity materials = results("python", "Materials Download", 2);
        assertEquals("Added in Downloads. Check download page!", AnnaScreens.message(tapDownload(materials, 0)));
        List<String> queued = new ArrayList<>();
        try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Downloads", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT filename, token FROM downloads ORDER BY id", null)) {
            while (c.moveToNext()) {
                queued.add(c.getString(0) + "|" + c.getString(1));
            }
        }
        // Rows come out in queue order; the token is the department for a syllabus file, and the
        // title followed by "materials" for a material.
        assertEquals(List.of("CSE_2017.pdf|CSE", "Python Programming Unit 1_2023-01-20.pdf|Python Programming Unit 1materials"), queued);

        // "Downloads" opens the download manager, which lists the queue and fetches each file.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(syllabus).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), open.getComponent().getClassName());
        // The manager is built from the exact intent the dialog started, so it gets whatever
        // extras that intent carries.
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, open).setup().get();
        RecyclerView list = manager.findViewById(R.id.download_list);
        // Both queued files must appear as rows in the list.
        TestServer.await(() -> list.getChildCount() == 2);
        assertEquals("CSE_2017.pdf", AnnaScreens.text(list.getChildAt(0), R.id.tv_name));
        assertEquals("Python Programming Unit 1_2023-01-20.pdf", AnnaScreens.text(list.getChildAt(1), R.id.tv_name));

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = {new File(folder, "CSE_2017.pdf"), new File(folder, "Python Programming Unit 1_2023-01-20.pdf")};
        TestServer.await(() -> files[0].isFile() && files[1].isFile());
        for (File file : files) {
            // Files are read as ISO-8859-1 so every byte maps to one char, and a real PDF starts
            // with "%PDF".
            assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        }
    }

    /**
     * Opens the grid for a search and waits until it shows the expected number of cards.
     */
    private static AUSyllabusActivity results(String search, String title, int cards) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AUSyllabusActivity.class)
                .putExtra("search", search).putExtra("title", title);
        AUSyllabusActivity grid = Robolectric.buildActivity(AUSyllabusActivity.class, intent).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler_view);
        TestServer.await(() -> recycler.getChildCount() == cards);
        return grid;
    }

    /**
     * Returns the latest dialog, which is the one the tap opened.
     */
    private static AlertDialog tapDownload(AUSyllabusActivity grid, int card) {
        ((RecyclerView) grid.findViewById(R.id.recycler_view)).getChildAt(card).findViewById(R.id.button_action).performClick();
        return AnnaScreens.latestDialog();
    }
}
