/*
 * Fetches and shows a train's live location. onCreate blocks screenshots, overlays the stored
 * phone number as a watermark and clears AppConstants.lastLocationUrl. If the device is online, it
 * then calls getTrainLocationByTrainID with the "trainNo" extra. That method posts the train key,
 * phone, uID, stored latitude/longitude and a txID from DateUtils.getDate() to the live-data API.
 * When the reply has error code 0, the activity shows the HTML message, stores the location URL
 * for the map button and calls confirmSuccessTx with the same txID. Any other code, a parse
 * exception or a network failure shows the no-data dialog, and the exception and failure cases are
 * reported through ErrorReporter.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.BaseApi.BaseApi_live_data;
import com.galsavo.brexplorer.model.SpecificTrainInfoModel.SpecificTrainInfoModel;

import base.BaseActivity;

import java.util.HashMap;

import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.ActivityTracker;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import com.google.gson.Gson;

import ui.ApiHelper;

import prefs.PreferenceStore;

public class Track_Train_info extends BaseActivity {

    public Button openMapButton, backButton;

    public TextView infoTextView, waterMarkTextView;

    public String trainNo;

    public ProgressBar progressBar;

    public ErrorReporter errorReporter;

    public static final int DEFAULT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //prevent screenshots and screen recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_track_train_info);

        ActivityTracker.setActivityCountToServer("TrackTrainInfo");

        infoTextView = findViewById(R.id.tr_name);
        waterMarkTextView = findViewById(R.id.water_mark_text);
        TextView copyRight = findViewById(R.id.copyright);
        openMapButton = findViewById(R.id.open_map);

        progressBar = findViewById(R.id.progressbar);
        backButton = findViewById(R.id.back);

        // If no phone number is stored, the watermark shows the literal text "null".
        waterMarkTextView.setText(PreferenceStore.getString("Phone", "null"));

        trainNo = getIntent().getStringExtra("trainNo");
        // Until this train's reply arrives, no earlier lookup's link is left to open.
        AppConstants.lastLocationUrl = null;

        if (NetworkUtils.isConnected(this)) {
            getTrainLocationByTrainID(trainNo);
        } else {
            // Offline, no request is sent, so lastLocationUrl stays null and the map button only
            // shows its failure toast.
            AlertDialogs.alerter_for_no_internet(Track_Train_info.this);
        }


        openMapButton.setOnClickListener(v -> {

            try {
                // AppConstants.lastLocationUrl is cleared in onCreate, so until this screen's response
                // arrives it is null: Uri.parse throws and the toast below is shown.
                Uri gmmIntentUri = Uri.parse(AppConstants.lastLocationUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // This restricts the intent to the Google Maps app. If that app is missing,
                // resolveActivity returns null and the tap does nothing, with no toast.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            } catch (Exception ex) {
                Toast.makeText(Track_Train_info.this, "Failed to open google map", Toast.LENGTH_SHORT).show();
            }
        });


        backButton.setOnClickListener(view -> {

            finish();
            // The on-screen back button reopens Dashboard, whereas the system back only finishes
            // this activity.
            Intent dashboard = new Intent(Track_Train_info.this, Dashboard.class);
            startActivity(dashboard);
        });
    }

    public void alerter_for_no_data() {

        // The dialog is not cancelable, so only "Ok" closes it. "Ok" dismisses it and calls
        // onBackPressed, which finishes this activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("No Information").setCancelable(false).setMessage(getResources().getString(R.string.requested_data_not_available)).setIcon(R.drawable.search_train).create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", (dialog, which) -> {
            dialog.dismiss();
            onBackPressed();

        });
        // A late network callback can arrive after the activity is finishing. The dialog is
        // skipped in that case instead of being shown on a closing window.
        if (!isFinishing()) {
            alertDialog.show();
        }

    }

    public void getTrainLocationByTrainID(String trainID) {

        progressBar.setVisibility(View.VISIBLE);

        // The same timestamp string is sent as txID here and passed to confirmSuccessTx, which
        // ties the confirmation to this request.
        String systemDate = DateUtils.getDate();

        // Coordinates fall back to "0" when none have been stored.
        String lat = PreferenceStore.getString("Latitude", "0");

        String lon = PreferenceStore.getString("Longitude", "0");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "getTrainLocationByTrainID");
            jsonObject.put("key", trainID);
            jsonObject.put("phone", PreferenceStore.getString("Phone", "null"));
            jsonObject.put("uID", PreferenceStore.getString("uID", "null"));
            jsonObject.put("lat", lat);
            jsonObject.put("lon", lon);
            jsonObject.put("os", "android");
            jsonObject.put("txID", systemDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> hashMap = new HashMap<>();
        // This request fills the "data" field itself and uses BaseApi_live_data, not ApiHelper as
        // the other calls do.
        hashMap.put("data", jsonObject.toString());
        /*
         *CREATE API FOR ONLINE DATA
         * */

        BaseApi_live_data.ResponseBody_for_common_live liveDataApi = BaseApi_live_data.getLiveData().create(BaseApi_live_data.ResponseBody_for_common_live.class);
        Call<String> call = liveDataApi.all(hashMap);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                //HIDE PROGRESS BAR FROM SCREEN
                progressBar.setVisibility(View.INVISIBLE);

                Gson gson = new Gson();
                try {
                    // For an error status the body is null and Gson returns null. The getErrorCode
                    // call below then throws, and the catch reports the error and shows the
                    // no-data dialog.
                    SpecificTrainInfoModel specificTrainInfoModel = gson.fromJson(response.body(), SpecificTrainInfoModel.class);
                    // An error code of 0 (DEFAULT_ID) means success. Any other value is treated as
                    // no data.
                    int errorCode = specificTrainInfoModel.getErrorCode();
                    //noinspection ConstantConditions
                    if (errorCode != DEFAULT_ID) {
                        alerter_for_no_data();
                    } else {
                        infoTextView.setText(Html.fromHtml(specificTrainInfoModel.getInfo().getMessage()));

                        // The URL is kept in a static field because the map button's listener
                        // reads it from there.
                        AppConstants.lastLocationUrl = specificTrainInfoModel.getInfo().getLocationURL();
                        // Only a successful lookup is confirmed back to the server.
                        confirmSuccessTx(systemDate);
                    }
                } catch (Exception e) {
                    //send server about your error
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(Track_Train_info.this, "getTrainLocationByTrainID", e.getMessage());

                    alerter_for_no_data();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);

                alerter_for_no_data();

                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(Track_Train_info.this, "getTrainLocationByTrainID", t.getMessage());
            }
        });

    }

    /**
     * This call is fire-and-forget. Both callbacks are empty, so the result is never shown and a
     * failure is never retried.
     */
    public void confirmSuccessTx(String txID) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "confirmSuccessTx");
            jsonObject.put("confirmActionName", "getTrainLocationByTrainID");
            jsonObject.put("os", "android");
            jsonObject.put("txID", txID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> hashMap = new HashMap<>();


        BaseApiPostMethod.ResponseBody_for_common responseBody_for_common = ApiHelper.storeAndCreate(jsonObject, hashMap, "data", BaseApiPostMethod.ResponseBody_for_common.class);
        Call<ResponseBody> call = responseBody_for_common.all(hashMap);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
