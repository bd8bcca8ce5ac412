/*
 * Loads the saved request text once, when the screen is created; with no medicalAttentionSaveInfo
 * key the details view is blank. Tapping dismiss opens a confirmation dialog. Nothing is written
 * or closed unless the user confirms there.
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
 * Shows the pending request for medical attention saved when it was confirmed, and dismisses it:
 * once isUserSeekingMedicalAttention is false the onboard dialog offers a new request again.
 * Nothing is sent to the server.
 */
public class DismissMedicalAttentionRequest extends BaseActivity {
    public TextView requestDetails;
    public Button dismissButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismiss_medical_attention_request);

        requestDetails = findViewById(R.id.request_details);
        dismissButton = findViewById(R.id.dismiss_request);

        // The text is read only here, so a change to the stored request while this screen is open
        // is not shown.
        requestDetails.setText(PreferenceStore.getString("medicalAttentionSaveInfo", ""));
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
                        // The flag is cleared before finish, so the preference is already false in
                        // memory when the previous screen resumes. apply updates memory at once
                        // and writes to disk later.
                        PreferenceStore.putBoolean("isUserSeekingMedicalAttention", false);
                        dialog.dismiss();
                        // Only the flag changes; medicalAttentionSaveInfo still holds the old text
                        // afterwards.
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel keeps the request pending and the screen open.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
