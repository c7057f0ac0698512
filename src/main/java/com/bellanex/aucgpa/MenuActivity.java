package com.bellanex.aucgpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.sslc.SSLCMainActivity;

/**
 * The launcher: one entry for each part of the app that no other screen opens.
 */
public class MenuActivity extends AppCompatActivity {

    private LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        entries = findViewById(R.id.menu_entries);
        addEntry("Anna University", AnnaUMainActivity.class);
        addEntry("SSLC", SSLCMainActivity.class);
    }

    private void addEntry(String label, Class<? extends Activity> activity) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> startActivity(new Intent(this, activity)));
        entries.addView(button);
    }
}
