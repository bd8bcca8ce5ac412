/*
 * Posts one notification for a given title and text. A SplashScreen intent is wrapped in a
 * PendingIntent, then the notification is built, and on Android 8 and later the channel is created
 * just before posting. The notification closes itself when tapped.
 */
package app.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.SplashScreen;

/**
 * Shows a local notification on the app's channel "1", built like NotificationService's. Tapping
 * it opens the app from SplashScreen.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "1";
    private static final int NOTIFICATION_ID = 1;

    private NotificationHelper() {
    }

    public static void displayNotification(String title, String text, Context context) {
        Intent intent = new Intent(context, SplashScreen.class);
        // NEW_TASK is needed when the context is not an activity, such as a worker. CLEAR_TOP
        // drops any screens above an existing SplashScreen instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        // FLAG_ONE_SHOT lets this PendingIntent launch only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        // PRIORITY_MAX and the visibility take effect only below Android 8. From Android 8 on, the
        // channel's importance decides how the notification is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so this can
            // run before every notification.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BR Explorer", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // One id for all three alerts, so each one replaces the previous.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
