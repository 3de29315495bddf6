/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived takes the notification body and passes it to sendNotification.
 * sendNotification builds a tap intent that reopens MainActivity, chooses a channel and icon by
 * Android version, and posts the notification under a fixed id.
 */
package com.fenlezo.kevahealthapp.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService  extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A data-only message has no notification part and so nothing to show.
        if (message.getNotification() == null) {
            return;
        }
        String body = message.getNotification().getBody();

        Log.d(TAG, "From: " + message);
        Log.d(TAG, "Notification Message Body: " + message.getNotification().getBody());
        // Only the body reaches the notification; the title always comes from the app name.
        sendNotification(body);

    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // When the notification is tapped, MainActivity receives the extras "fcm" = true and
        // "title" = the app name.
        intent.putExtra("fcm", true);
        intent.putExtra("title", getString(R.string.app_name));
        // If MainActivity is already in the task, the activities above it are finished rather than
        // a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every message uses request code 0, and FLAG_ONE_SHOT lets this PendingIntent be used
        // only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Setting up Notification channels for android O and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Android O and later need a channel. Creating a channel whose id already exists does
            // not change its importance, so repeating this on every message leaves the existing
            // channel as it is.
            NotificationChannel notificationChannel =
                    new NotificationChannel("my_channel_01", "my_channel_01", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01");
            notificationBuilder.setSmallIcon(R.mipmap.app_ic_launcher);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // Before O the builder has no channel. From API 21 the status-bar icon is tinted with
            // the primary colour; older versions use the launcher icon.
            notificationBuilder = new NotificationCompat.Builder(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.mipmap.ic_stat_notification);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            } else {
                notificationBuilder.setSmallIcon(R.mipmap.app_ic_launcher);
            }
        }

        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // The pattern {1000, 1000} means wait 1000 ms, then vibrate for 1000 ms.
        notificationBuilder.setVibrate(new long[]{1000, 1000});


        // The id is always 0, so each new message replaces the notification still showing instead
        // of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Sends the message and its "timeon" value as a local in-app broadcast with action "my-event";
     * only receivers registered through LocalBroadcastManager for that action get it.
     */
    private void sendMessage(String message, String timeOn) {
        Intent intent = new Intent("my-event");
        intent.putExtra("message", message);
        intent.putExtra("timeon", timeOn);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
