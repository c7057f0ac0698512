/*
 * Turns each incoming push message into a system notification that opens MenuActivity. It reads
 * the sender email from the data payload and compares it with the user email stored in AppConfig.
 * In two cases it also sends an FBR-IMAGE broadcast. It then builds the notification on the
 * Default channel. The notification is posted whenever isRunning finds no task for this package;
 * when a task exists, it is posted only for messages whose data type is app_update.
 */
package com.bellanex.aucgpa.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.apputils.AppConfig;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * Rebuilt for every message, so it only holds the notification for the most recent message.
     */
    NotificationCompat.Builder builder;
    AppConfig appConfig;
    String email, senderEmail;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("msg", "onMessageReceived: " + remoteMessage.getNotification().getBody());
        Log.d("msg", "onMessageReceived: " + remoteMessage.getData().get("email"));

        // The stored user email is read again for each message, so it reflects whichever account
        // is saved at that moment.
        appConfig = new AppConfig(this);
        email = appConfig.getUmailofUser();
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require an explicit mutability flag. Because the request code is 0
        // and the intent is the same each time, every notification resolves to the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        senderEmail = remoteMessage.getData().get("email");
        // First broadcast case: a "New Message" title sent by someone other than the current user.
        if ((remoteMessage.getNotification().getTitle().equals("New Message")) && !senderEmail.equals(email)) {
            sendBroadcast(new Intent("FBR-IMAGE"));
        }

        // Second broadcast case: the admin-reply body, sent for the current user's own email. Both
        // cases fire the same action, so a receiver cannot tell them apart.
        if ((remoteMessage.getNotification().getBody().equals("Admin Replied your query check now...")) && senderEmail.equals(email)) {
            sendBroadcast(new Intent("FBR-IMAGE"));
        }

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        builder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.drawable.logo)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bm)
                        .setSummaryText(remoteMessage.getNotification().getBody()))
                .setColor(getResources().getColor(R.color.colorAccent1))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8.0 and later, a notification posted to a channel id that doesn't exist is
        // not shown. Creating the channel again with the same id on each message leaves the
        // existing channel in place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Notification id taken from the current time in seconds
        int notificationId = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

        // While the app has a task, only app_update messages become notifications. Otherwise every
        // message does.
        if (isRunning(MyFirebaseMessagingService.this)) {
            if (remoteMessage.getData().get("type").equals("app_update")) {
                notificationManager.notify(notificationId, builder.build());
            }
        } else {
            notificationManager.notify(notificationId, builder.build());
        }

        super.onMessageReceived(remoteMessage);
    }

    /**
     * Asks for up to Integer.MAX_VALUE running tasks and returns true at the first task whose base
     * activity's package matches this app's, ignoring case. It returns false when the list is
     * empty or nothing matches.
     */
    public static boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                return true;
        }

        return false;
    }
}
