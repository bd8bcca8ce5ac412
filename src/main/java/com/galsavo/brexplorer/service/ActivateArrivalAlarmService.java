/*
 * Runs as a WorkManager job that polls the distance to a destination, given as "lat" and "lon"
 * input strings, and raises up to three alerts: near 5 km, near 1 km and within 0.5 km. Each poll
 * asks LocationHelper for a fix, reads the stored coordinates from PreferenceStore and measures
 * with DistanceCalculator. An alert posts a notification, vibrates and loops a horn. State lives
 * in static fields shared with other code: TurnOnFlag must set isAlarmActive before the work runs
 * or doWork returns at once, and the per-band sent flags are only ever set true here.
 */
package com.galsavo.brexplorer.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.location.LocationHelper;
import app.support.DistanceCalculator;
import app.support.NotificationHelper;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;

import prefs.PreferenceStore;

public class ActivateArrivalAlarmService extends Worker {

    /**
     * Static so phoneRingStop, which has no instance, can reach the player and vibrator the worker
     * last created.
     */
    public static MediaPlayer mediaPlayer = null;
    public static Vibrator vibrator = null;
    /**
     * Volatile so a TurnOffFlag call from another thread ends the polling loop at its next check.
     */
    public static volatile boolean isAlarmActive = false;
    public static boolean isAlarmTurnedOn = false;
    /**
     * Set when a band's alert fires, so later polls inside the same band do not fire it again.
     */
    public static boolean is5kmAlertSend = false;
    public static boolean is1kmAlertSend = false;
    public static boolean isDestinationAlertDone = false;
    public Context context;

    public ActivateArrivalAlarmService(@NonNull Context context,
                                       @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        this.context = context;
    }

    /**
     * Ends the loop only at its next check, up to about 10 s later or 20 s after the destination
     * alert, and does not stop sound.
     */
    public static void TurnOffFlag() {
        isAlarmActive = false;
    }

    public static void TurnOnFlag() {
        isAlarmActive = true;
    }

    /**
     * Guarded because mediaPlayer and vibrator are only assigned once an alert has fired. Before that
     * they can still be null.
     */
    public static void phoneRingStop() {
        if (isAlarmTurnedOn) {
            mediaPlayer.stop();
            vibrator.cancel();
            isAlarmTurnedOn = false;
            isAlarmActive = false;
        }
    }

    @NonNull
    @Override
    public Result doWork() {

        // Parsed on every poll; a missing key makes Double.parseDouble throw and ends doWork with
        // that exception.
        String destinationLat = getInputData().getString("lat");
        String destinationLon = getInputData().getString("lon");

        // Polls every 10 s until isAlarmActive is cleared or the work is stopped. An alert only
        // fires if a poll lands inside its band, so 0.5 km covered in 10 s (180 km/h) can skip a
        // band. Before the first fix is stored the distance is NaN, which lies in no band.
        while (isAlarmActive && !isStopped()) {
            LocationHelper.fetchCurrentLocation(context);
            // A stored Latitude of "null" marks no fix yet. Example: 5.2 km falls in the 5.0–5.5
            // band, while 3 km falls in no band and fires nothing.
            Double distance = PreferenceStore.getString("Latitude", "null").equals("null") ? Double.NaN : DistanceCalculator.getDistanceFromLatLonInKm(Double.parseDouble(PreferenceStore.getString("Latitude", "null")),
                    Double.parseDouble(PreferenceStore.getString("Longitude", "null")), Double.parseDouble(destinationLat),
                    Double.parseDouble(destinationLon));

            // Stops the horn an earlier alert left looping, so each alert sounds only until the
            // next poll, about 10 s later.
            if (isAlarmTurnedOn) mediaPlayer.stop();

            long[] vibrationPattern;

            // Bands are checked largest first and do not overlap; the gaps 0.5–1.0 km, 1.5–5.0 km
            // and above 5.5 km fire nothing.
            if (distance <= 5.5 && distance >= 5.0) {

                if (!is5kmAlertSend) {

                    is5kmAlertSend = true;

                    NotificationHelper.displayNotification(context.getString(R.string.notification_title),
                            context.getString(R.string.alert_5_km), context);

                    // Android reads this as delay then alternating on/off in ms: wait 0, vibrate
                    // 100, pause 200, vibrate 300, pause 400, vibrate 800.
                    vibrationPattern = new long[]{0, 100, 200, 300, 400, 800};
                    phoneVibration(vibrationPattern);
                    phoneRing();
                    isAlarmTurnedOn = true;
                }

            } else if (distance <= 1.5 && distance >= 1.0) {

                if (!is1kmAlertSend) {
                    is1kmAlertSend = true;

                    NotificationHelper.displayNotification(context.getString(R.string.notification_title),
                            context.getString(R.string.alert_1km), context);

                    vibrationPattern = new long[]{0, 100, 200, 300, 400, 400, 800, 800};
                    phoneVibration(vibrationPattern);
                    phoneRing();
                    isAlarmTurnedOn = true;
                }
            } else if (distance <= 0.5 && distance >= 0) {
                // Inside 0.5 km the stop code after this block runs on every poll in the band,
                // even once the alert has already fired.
                if (!isDestinationAlertDone) {
                    isDestinationAlertDone = true;

                    NotificationHelper.displayNotification(context.getString(R.string.notification_title),
                            context.getString(R.string.on_destination_alert), context);

                    vibrationPattern = new long[]{0, 100, 200, 300, 400, 400, 800, 800};
                    phoneVibration(vibrationPattern);
                    phoneRing();
                    isAlarmTurnedOn = true;

                    try {
                        // Lets the horn play for 10 s before the stop call below; with the common
                        // sleep that follows, this poll takes about 20 s.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                //Stop Background Service After Completing Work Assigned
                PreferenceStore.putString("alarmStatus", "false");
                // Marks the alarm off in preferences and calls stopAlarm; the loop still ends only
                // when isAlarmActive turns false or the work is stopped.
                ActivateArrivalAlarm.stopAlarm(context);
            }
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                // Catching the interrupt clears it, so the loop goes on and ends only through
                // isStopped() or isAlarmActive.
                e.printStackTrace();
            }
        }


        // Success is returned however the loop ends, including when WorkManager stopped it.
        return Result.success();

    }

    @Override
    public void onStopped() {
        super.onStopped();
    }

    public void phoneRing() {
        // Each alert creates a new player and overwrites the static reference; looping keeps the
        // horn going until stop is called.
        mediaPlayer = MediaPlayer.create(context, R.raw.train_horn);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    public void phoneVibration(long[] vibrationPattern) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 26 and up play the pattern once (repeat -1); older versions pass repeat index 0,
        // which repeats the whole pattern until cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1));
        } else {
            vibrator.vibrate(vibrationPattern, 0);
        }
    }
}
