package com.galsavo.brexplorer.activities.OnboardExtras;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.activities.handlers.ArrivalAlarmPlaceClickListener;
import app.activities.handlers.ArrivalAlarmTrainClickListener;
import app.activities.handlers.ArrivalAlarmTrainsObserver;
import app.location.LocationHelper;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.trainNameID;
import com.galsavo.brexplorer.service.ActivateArrivalAlarmService;

import base.BaseActivity;

import viewmodel.TrainViewModel;

import java.util.ArrayList;

import app.spinner.SpinnerDialog;
import app.spinner.TrainSpinnerDialog;
import app.support.AlertDialogs;
import app.support.StationLoader;

import prefs.PreferenceStore;

/**
 * Arrival alarm: the user picks a train and the station to be woken at, then activates. The alarm
 * runs as ActivateArrivalAlarmService under WorkManager, which alerts at 5 km, 1 km and on arrival.
 * Nothing is sent to the server.
 */
public class ActivateArrivalAlarm extends BaseActivity {
    /** WorkManager's unique name and tag of the alarm's work. */
    public static final String ALARM_WORK = "ActivateArrivalAlarm";

    public Button trainNameButton, stationButton, activateButton;
    public String trainName, stationName, latitude, longitude;
    public ArrayList<String> trainNames = new ArrayList<>();
    public ArrayList<trainNameID> trainNameIds = new ArrayList<>();
    public TrainViewModel viewModel;

    /**
     * Runs the alarm towards the given coordinates. SplashScreen calls this on every launch while
     * the alarm is on, so an alarm already running in this process is left as it is; otherwise the
     * three alerts are re-armed and any earlier alarm work is replaced.
     */
    public static void startAlarm(Context context, String lat, String lon) {
        if (ActivateArrivalAlarmService.isAlarmActive) return;
        ActivateArrivalAlarmService.is5kmAlertSend = false;
        ActivateArrivalAlarmService.is1kmAlertSend = false;
        ActivateArrivalAlarmService.isDestinationAlertDone = false;
        // doWork polls only while this flag is on, so it is set before the work can start.
        ActivateArrivalAlarmService.TurnOnFlag();
        Data input = new Data.Builder().putString("lat", lat).putString("lon", lon).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ActivateArrivalAlarmService.class)
                .setInputData(input).addTag(ALARM_WORK).build();
        WorkManager.getInstance(context).enqueueUniqueWork(ALARM_WORK, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Ends the polling, silences a ringing horn and cancels the alarm's work. Safe to call when no
     * alarm runs, and from the worker's thread; alarmStatus is left to the caller.
     */
    public static void stopAlarm(Context context) {
        ActivateArrivalAlarmService.TurnOffFlag();
        ActivateArrivalAlarmService.phoneRingStop();
        WorkManager.getInstance(context).cancelUniqueWork(ALARM_WORK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_arrival_alarm);

        trainNameButton = findViewById(R.id.train_name_button);
        stationButton = findViewById(R.id.station_button);
        activateButton = findViewById(R.id.activate_alarm);

        viewModel = new ViewModelProvider(this).get(TrainViewModel.class);
        viewModel.getTrainNameIDListWithoutGroupByName().observe(this, new ArrivalAlarmTrainsObserver(this));

        trainNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The names are rebuilt from trainNameIds, so a picker position indexes both lists,
                // and the stations of an earlier train are dropped.
                trainNames.clear();
                StationLoader.stationNames.clear();
                for (trainNameID item : trainNameIds) {
                    trainNames.add(item.trainName);
                }
                TrainSpinnerDialog trainSpinnerDialog = new TrainSpinnerDialog(ActivateArrivalAlarm.this, trainNames, trainNameIds,
                        getString(R.string.select_train), R.style.DialogAnimations_SmileWindow, "Close");
                trainSpinnerDialog.bindOnSpinerListener(new ArrivalAlarmTrainClickListener(ActivateArrivalAlarm.this));
                trainSpinnerDialog.setShowKeyboard(true);
                trainSpinnerDialog.showSpinerDialog();
            }
        });
        stationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerDialog spinnerDialog = new SpinnerDialog(ActivateArrivalAlarm.this, StationLoader.stationNames,
                        getString(R.string.select_station), R.style.DialogAnimations_SmileWindow, "Close");
                spinnerDialog.bindOnSpinerListener(new ArrivalAlarmPlaceClickListener(ActivateArrivalAlarm.this));
                spinnerDialog.setShowKeyboard(true);
                spinnerDialog.showSpinerDialog();
            }
        });
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stationName == null) {
                    AlertDialogs.AlerterCustom(ActivateArrivalAlarm.this, getString(R.string.alert),
                            getString(R.string.error_field_required), R.color.DarkRed);
                    return;
                }
                // Fetched here, in an activity, so that a missing permission can be asked for;
                // the alarm itself then reads the stored position.
                LocationHelper.fetchCurrentLocation(ActivateArrivalAlarm.this);
                confirmAlarm();
            }
        });
    }

    public void confirmAlarm() {
        final String message = "You will be alerted 5 km and 1 km before ".concat(stationName).concat(" and on arrival.");
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ArrivalAlerm))
                .setMessage(message.concat("\nPlease confirm"))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PreferenceStore.putString("alarmStatus", "true");
                        startAlarm(ActivateArrivalAlarm.this, latitude, longitude);
                        new AlertDialogs().show_successAlert(ActivateArrivalAlarm.this, getString(R.string.ArrivalAlerm), message);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
