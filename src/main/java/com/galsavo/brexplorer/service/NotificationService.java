/*
 * Receives Firebase Cloud Messaging pushes, shows each one that has a non-empty notification title
 * as a local notification, and saves every new registration token. Title and body are also stored
 * in PreferenceStore, and the tap target depends on the stored Account_status flag:
 * NotificationPanel when it equals "true" in any case, SplashScreen otherwise. The body reaches
 * that screen as the "body" extra, read back from PreferenceStore rather than from the message.
 */
package com.galsavo.brexplorer.service;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.SplashScreen;
import com.galsavo.brexplorer.activities.User.NotificationPanel;

import prefs.PreferenceStore;

public class NotificationService extends FirebaseMessagingService

{

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null
                && remoteMessage.getNotification().getTitle().length() > 0) {



            // Stored first because the "body" extra below is read back from PreferenceStore, not
            // taken from the message directly.
            PreferenceStore.putString("title", remoteMessage.getNotification().getTitle());
            PreferenceStore.putString("body", remoteMessage.getNotification().getBody());


            remoteMessage.getNotification().getBody();
            remoteMessage.getNotification().getTitle();


            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            Intent intent;

            if (PreferenceStore.getString("Account_status", "false").equalsIgnoreCase("true")) {
                intent = new Intent(this, NotificationPanel.class);
            } else {
                intent = new Intent(this, SplashScreen.class);
            }

            intent.putExtra("body", PreferenceStore.getString("body", "null"));
            // CLEAR_TOP with SINGLE_TOP reuses a running copy of the target activity and hands it
            // this intent instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older versions leave it out.
            // FLAG_UPDATE_CURRENT gives this message's body to a pending intent that an earlier,
            // untapped message left behind.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                // Request code 0 and the same target make messages share one pending intent;
                // FLAG_ONE_SHOT lets it be sent only once.
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // Must match the channel created below, or from API 26 the notification is not shown.
            String channelId = "1";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Sound, vibration, lights and priority set here only take effect below API 26; from
            // API 26 the channel's settings, here default importance, govern them.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri)
                    .setVibrate(new long[]{100, 200, 400, 800})
                    .setLights(0xFF00FFFF, 1000, 500)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_MAX);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists leaves its importance as it is, so
                // repeating this on every message changes nothing after the first.
                NotificationChannel channel = new NotificationChannel(channelId, "BR Explorer", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Fixed id 0 makes each new message replace the previous notification instead of
            // adding another.
            notificationManager.notify(0, builder.build());
        }

    }

    @Override
    public void onNewToken(@NonNull String mToken) {
        super.onNewToken(mToken);
        // Only saved under FCM_token; nothing in this class sends the token anywhere.
        PreferenceStore.putString("FCM_token", mToken);

    }
}
