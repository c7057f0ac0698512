/*
 * Binds an AdapterSyllabus holding one row into a real TUSyllabusActivity and checks the download
 * button against the ads_points balance. With no points it refuses and queues nothing; with one
 * point, a confirmed download hands a request to the system DownloadManager and spends the point.
 */
package com.bellanex.aucgpa.thiruvalluvar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUSyllabusActivity;
import com.bellanex.aucgpa.thiruvalluvar.adapters.AdapterSyllabus;
import com.bellanex.aucgpa.thiruvalluvar.model.ModelSyllabus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterSyllabusTest {

    @Test
    public void downloadSpendsAPointAndQueuesTheFileWithTheSystemDownloadManagerOnlyWhilePointsLast() {
        TUSyllabusActivity host = Robolectric.buildActivity(TUSyllabusActivity.class).setup().get();
        String link = "http://127.0.0.1:8080/docs/syllabus/4.pdf";
        List<ModelSyllabus> rows = new ArrayList<>();
        // The link carries a trailing space; the request URI checked below is the link without it.
        rows.add(new ModelSyllabus("4", "BCA", "2021", link + " "));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        list.setAdapter(new AdapterSyllabus(host, rows));
        // Idle so the recycler lays out the row before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        // The row shows department and year joined by a space.
        assertEquals("BCA 2021", ((TextView) row.findViewById(R.id.dept)).getText().toString());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE));

        row.findViewById(R.id.download).performClick();
        assertEquals("You don't have enough points", title(ShadowDialog.getLatestDialog()));
        assertEquals(0, downloads.getRequestCount());

        // commit writes synchronously, so the next click sees one point.
        host.getSharedPreferences("ads_points", Context.MODE_PRIVATE).edit().putInt("points", 1).commit();
        row.findViewById(R.id.download).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure do you want to download?", title(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(link), shadowOf(request).getUri());
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "BCA 2021_ExampleApps.pdf");
        // The file goes to the public Downloads folder, named from the row's department and year
        // text.
        assertEquals(expected.getPath(), shadowOf(request).getDestination().getPath());
        // One point spent leaves 0; a result of -1 would mean the key was missing.
        assertEquals(0, host.getSharedPreferences("ads_points", Context.MODE_PRIVATE).getInt("points", -1));
    }

    private static String title(android.app.Dialog dialog) {
        // AlertDialog puts its title in appcompat's alertTitle view.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
