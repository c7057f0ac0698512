/*
 * Shows the activity_sslcmain layout when the activity is created and does nothing more.
 */
package com.bellanex.aucgpa.sslc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.R;

public class SSLCMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sslcmain);
    }
}
