/*
 * Reads the saved report text once, at creation, into the details view; a missing
 * lostFoundSaveInfo key leaves the view empty. The dismiss button only raises a confirmation
 * dialog. The flag and the screen stay untouched until the user confirms there.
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

import prefs.PreferenceStore;

/**
 * Shows the pending lost or found report saved when it was confirmed, and dismisses it: once
 * isUserLostFoundSomething is false the onboard dialog offers a new report again. Nothing is sent
 * to the server.
 */
public class DismissLostFoundRequest extends BaseActivity {
    public TextView requestDetails;
    public Button dismissButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismiss_lost_found_request);

        requestDetails = findViewById(R.id.request_details);
        dismissButton = findViewById(R.id.dismiss_request);

        requestDetails.setText(PreferenceStore.getString("lostFoundSaveInfo", ""));
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDismiss();
            }
        });
    }

    public void confirmDismiss() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage("Do you want to cancel your request")
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() updates the in-memory preferences at once and writes the file in
                        // the background, so any screen that reads the flag after finish already
                        // sees false.
                        PreferenceStore.putBoolean("isUserLostFoundSomething", false);
                        dialog.dismiss();
                        // Only the flag is cleared here; lostFoundSaveInfo keeps its old text
                        // until something else overwrites it.
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes just the dialog, leaving the flag true and this screen
                        // open.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
