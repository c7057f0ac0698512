/*
 * Puts the cloud screens behind a login and wires five buttons, one per screen. With no one logged
 * in, it starts LoginActivity with an "activity" extra naming this class and finishes before any
 * layout is set. Otherwise it shows the user's name as the action-bar subtitle.
 */
package com.bellanex.aucgpa.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;

/**
 * The cloud hub: opens the user's files, the chats, the profile and the downloads. Without a
 * login it goes to LoginActivity, which comes back here afterwards.
 */
public class CloudMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = new AppConfig(this);
        if (!appConfig.isUserLogin()) {
            Intent intent = new Intent(CloudMainActivity.this, LoginActivity.class);
            intent.putExtra("activity", "CloudMainActivity");
            startActivity(intent);
            finish();
            // Returning here keeps the rest of onCreate from looking up views in a layout that was
            // never set.
            return;
        }
        setContentView(R.layout.activity_cloud_main);
        getSupportActionBar().setTitle("Cloud");
        getSupportActionBar().setSubtitle(appConfig.getNameofUser());

        open(R.id.my_files, FileManagementActivity.class);
        open(R.id.public_chat, ChatActivity.class);
        open(R.id.chat_with_admin, ChatWithAdminActivity.class);
        open(R.id.profile, ProfileActivity.class);
        open(R.id.downloads, DownloadManagerActivity.class);
    }

    /**
     * Looks the button up in the current layout, so it must run after setContentView. The hub is
     * not finished, so it stays beneath the started screen.
     */
    private void open(int button, Class<? extends Activity> activity) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CloudMainActivity.this, activity));
            }
        });
    }
}
