/*
 * Reads the alarm's station from PreferenceStore once, when the screen is created, and shows it
 * after the localized station label. The deactivate button only opens a confirmation dialog. The
 * stored flag and the running alarm change only after the user confirms there, and cancelling
 * leaves both as they were.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galsavo.brexplorer.R;

import base.BaseActivity;

import app.support.AlertDialogs;

import prefs.PreferenceStore;

/**
 * Shows the station the arrival alarm is set for and turns the alarm off: alarmStatus becomes
 * "false", and stopAlarm ends the alarm's work and silences a ringing horn. Nothing is sent to the
 * server.
 */
public class DeActivateArrivalAlert extends BaseActivity {
    public TextView alarmStationView;
    public Button deactivateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_activate_arrival_alert);

        alarmStationView = findViewById(R.id.alarm_station);
        deactivateButton = findViewById(R.id.deactivate_alarm);

        // A missing SelectedPlaceAlarm key reads as "", so the label then ends in ": " with no
        // name. The text is not refreshed if the key changes while this screen is open.
        alarmStationView.setText(getString(R.string.station).concat(": ").concat(PreferenceStore.getString("SelectedPlaceAlarm", "")));
        deactivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeactivation();
            }
        });
    }

    public void confirmDeactivation() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ArrivalAlerm))
                .setMessage("Do you want to deactivate the arrival alarm?")
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation closes before the success alert is shown, so the two
                        // dialogs do not stack.
                        dialog.dismiss();
                        // The status is stored as the text "false", not as a boolean, so readers
                        // of alarmStatus must compare strings.
                        PreferenceStore.putString("alarmStatus", "false");
                        ActivateArrivalAlarm.stopAlarm(DeActivateArrivalAlert.this);
                        new AlertDialogs().show_successAlert(DeActivateArrivalAlert.this, getString(R.string.ArrivalAlerm),
                                "The arrival alarm is deactivated");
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
