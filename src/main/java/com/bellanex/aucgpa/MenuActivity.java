/*
 * Builds the launcher screen at run time. onCreate finds the menu_entries container and adds one
 * button per feature screen, in the order the addEntry calls are listed. Each button starts its
 * activity when clicked.
 */
package com.bellanex.aucgpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.cloud.activities.CloudMainActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuFeedbackActivity;
import com.bellanex.aucgpa.jntuh.activities.JntuhMainActivity;
import com.bellanex.aucgpa.sslc.SSLCMainActivity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUFeedbackActivity;
import com.bellanex.aucgpa.thiruvalluvar.activities.TUMain2Activity;

/**
 * The launcher: one entry for each part of the app that no other screen opens.
 */
public class MenuActivity extends AppCompatActivity {

    private LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // entries must be assigned before the first addEntry call, since each call appends a
        // button to it.
        entries = findViewById(R.id.menu_entries);
        addEntry("Anna University", AnnaUMainActivity.class);
        addEntry("JNTUH", JntuhMainActivity.class);
        addEntry("Thiruvalluvar", TUMain2Activity.class);
        addEntry("SSLC", SSLCMainActivity.class);
        addEntry("JNTUH feedback", JntuFeedbackActivity.class);
        addEntry("TU feedback", TUFeedbackActivity.class);
        addEntry("Cloud", CloudMainActivity.class);
    }

    /**
     * The listener captures the target class and starts it from this activity without finishing
     * it, so the menu stays on the back stack beneath the started screen.
     */
    private void addEntry(String label, Class<? extends Activity> activity) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, activity));
            }
        });
        entries.addView(button);
    }
}
