/*
 * Shows the trip summary saved by the registration screen and lets the user cancel the trip. When
 * the user confirms, the local registered flag is cleared, a request is sent, and the screen
 * closes without waiting for the reply. Replies never change what the user sees; some outcomes are
 * only reported through ErrorReporter.
 */
package com.galsavo.brexplorer.activities.User.MedicalSeekerProvider;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import base.BaseActivity;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import java.util.HashMap;

import app.support.DateUtils;
import app.support.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import com.google.gson.Gson;

import ui.ApiHelper;

public class PhysicianTripUnregistration extends BaseActivity {
    /**
     * Filled once in onCreate from the stored summary. If nothing was stored, the default null is
     * passed to setText.
     */
    public TextView registeredTripDetails;
    public Button cancelButton, backButton;
    /**
     * The payload has only uID, os and txID, with no train or station fields. Only a reply with no
     * body (an error status) or error code "1" is acted on, by reporting it. Any other code gives
     * no feedback.
     */
    public void PhysicianTripUnRegistrationDetailsSendToServer(){
        final ErrorReporter reporter = new ErrorReporter();
        JSONObject jsonObject = new JSONObject();
        try {
            // The action value is the same one used by the registration request.
            jsonObject.put("action","physicianRegistration");
            jsonObject.put("uID",PreferenceStore.getString("uID", "null"));
            jsonObject.put("os","android");
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String,String> apiParams = new HashMap<>();
        final BaseApiPostMethod.ApiGetUserAllTypeResponse apiGetUserAllTypeResponse = ApiHelper.storeAndCreate(jsonObject,apiParams, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = apiGetUserAllTypeResponse.all(apiParams);
        call.enqueue(new Callback<String>(){
            @Override
            public void onFailure(final Call<String> call, final Throwable t) {
                // A network failure is only reported, and no dialog is shown to the user.
                reporter.sendErrorToServer(PhysicianTripUnregistration.this,"physicianRegistration",t.getMessage());
            }
            @Override
            public void onResponse(final Call<String> call, final Response<String> response) {
                Gson gson = new Gson();
                UserResponseModel userDataModel = gson.fromJson(response.body(), UserResponseModel.class);
                // The null check comes first, so getErrorCode is never called on a missing model.
                if (userDataModel == null || userDataModel.getErrorCode().equalsIgnoreCase("1")) {
                    String message;
                    try {
                        message = userDataModel.getMessage();
                    } catch (final Exception exception) {
                        // With no reply, or if reading the message throws, the report falls back
                        // to a text that includes the uID.
                        message = "unable to register trip for physician " + PreferenceStore.getString("uID", "null");
                    }
                    reporter.sendErrorToServer(PhysicianTripUnregistration.this,"physicianRegistration",message);
                }
            }
        });
    }
    public void alert_dialog_cancel_confirm(){
        AlertDialog.Builder alert = new AlertDialog.Builder(PhysicianTripUnregistration.this);
        alert.setTitle(getResources().getString(R.string.alert));
        alert.setMessage("Do you want to cancel your request");
        alert.setPositiveButton(
                getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int which) {
                        // The flag is cleared before the request is even sent, so it stays false
                        // whatever the server replies or if the call fails.
                        PreferenceStore.putBoolean("isDoctorRegisteredTrip",false);
                        PhysicianTripUnRegistrationDetailsSendToServer();
                        dialog.dismiss();
                        // The screen closes right after the request is queued. Any callback that
                        // runs later still passes this finished activity to the reporter.
                        finish();
                    }

                });
        alert.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister_medical_provider);
        registeredTripDetails = (TextView) findViewById(R.id.registered_trip_details);
        cancelButton = (Button) findViewById(R.id.cancel_registerTrip);
        backButton = (Button) findViewById(R.id.back);
        registeredTripDetails.setText(PreferenceStore.getString("doctorTripRegistrationSaveInfo",null));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_dialog_cancel_confirm();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
