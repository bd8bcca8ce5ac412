/*
 * Registers a trip for the next 12 hours: the user picks a train, a start station and a later end
 * station from searchable dialogs, confirms a summary, and the choices are sent to the server.
 * Train names come from a view model observed in onCreate, while station names and their indexes
 * come from the static lists in StationLoader. fromStationIndex, set by the start-station pick,
 * decides where the end-station list begins, so the start station should be chosen before the end
 * station. On confirm, a summary text is saved to preferences, the request is sent, and only a
 * reply with error code "0" sets the registered flag.
 */
package com.galsavo.brexplorer.activities.User.MedicalSeekerProvider;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.activities.handlers.ButtonTextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import base.BaseActivity;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;
import com.galsavo.brexplorer.model.trainNameID;

import viewmodel.TrainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.StationLoader;

import observers.TrainByNameObserver;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import com.google.gson.Gson;

import ui.ApiHelper;

public class PhysicianTripRegistrationFor12H extends BaseActivity implements View.OnClickListener {

    /**
     * The button labels serve two purposes: they show what the user picked, and they are read back
     * as the trip values when the request is built and the summary is written.
     */
    public Button trainNameButton, fromStationButton, toStationButton, registerButton, backButton;

    public TrainViewModel trainViewModel;
    /**
     * Filled by the train list observer in onCreate; each emission replaces the names before.
     */
    public ArrayList<String> trainNames = new ArrayList<>();

    /**
     * It starts at 0, so if no start station has been chosen the end-station list begins at
     * position 1 and leaves out only the first station.
     */
    public Integer fromStationIndex = 0;


    /**
     * Sends the current button labels as the trip. Only a "0" error code marks the trip as
     * registered; other codes show the server's message, and failures are reported and shown. A
     * JSONException leaves a partly filled object, and that object is still sent.
     */
    public void PhysicianTripRegistrationDetailsSendToServer(){
        // This is declared final so the asynchronous callbacks below can use the same reporter.
        final ErrorReporter reporter = new ErrorReporter();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action","physicianRegistration");
            jsonObject.put("uID",PreferenceStore.getString("uID", "null"));
            jsonObject.put("trainName",trainNameButton.getText().toString());
            jsonObject.put("fromStation",fromStationButton.getText().toString());
            jsonObject.put("toStation",toStationButton.getText().toString());
            jsonObject.put("os","android");
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apiParams starts empty here and is passed to storeAndCreate before the call uses it as
        // its parameters.
        HashMap<String,String> apiParams = new HashMap<>();
        final BaseApiPostMethod.ApiGetUserAllTypeResponse apiGetUserAllTypeResponse = ApiHelper.storeAndCreate(jsonObject,apiParams, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = apiGetUserAllTypeResponse.all(apiParams);
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread, so
        // they can show dialogs directly.
        call.enqueue(new Callback<String>(){
            @Override
            public void onFailure(final Call<String> call, final Throwable t) {
                reporter.sendErrorToServer(PhysicianTripRegistrationFor12H.this,"physicianRegistration",t.getMessage());
                AlertDialogs.AlerterCustom(PhysicianTripRegistrationFor12H.this, getString(R.string.error), getString(R.string.alert_for_request_fail), R.color.DarkRed);
            }
            @Override
            public void onResponse(final Call<String> call, final Response<String> response) {
                Gson gson = new Gson();
                UserResponseModel userDataModel = gson.fromJson(response.body(), UserResponseModel.class);
                try
                {
                // A null model or error code throws here and falls into the catch, which reports
                // the uID and shows the failure.
                if(userDataModel.getErrorCode().equalsIgnoreCase("0")){
                    PreferenceStore.putBoolean("isDoctorRegisteredTrip", true);
                    new AlertDialogs().show_successAlert(PhysicianTripRegistrationFor12H.this,"Successfully registered",userDataModel.getMessage());
                } else AlertDialogs.AlerterCustom(PhysicianTripRegistrationFor12H.this, getString(R.string.alert), userDataModel.getMessage(), R.color.DarkRed);
                }catch (final Exception exception){
                    final String message = "unable to send request to the server uID: " + PreferenceStore.getString("uID", "null");
                    reporter.sendErrorToServer(PhysicianTripRegistrationFor12H.this,"physicianRegistration",message);
                    AlertDialogs.AlerterCustom(PhysicianTripRegistrationFor12H.this, getString(R.string.error), getString(R.string.alert_for_request_fail), R.color.DarkRed);
                }

            }
        });
    }
    public void alert_dialog_for_confirm_trip(){
        // Two texts are built from the same labels and differ only in their first sentence. The
        // summary is stored for the cancellation screen, and alertMsg is shown in this dialog.
        String summary;
        summary = "Your have already registered your trip for next 12 hours" + "\n\n" + getResources().getString(R.string.train) + ": ";
        summary = ButtonTextUtils.wrapWithButtonText(trainNameButton, summary,"\n");
        summary = summary + getResources().getString(R.string.from) + ": ";
        summary = ButtonTextUtils.wrapWithButtonText(fromStationButton, summary,"\n");
        summary = summary + getResources().getString(R.string.to) + ": ";
        summary = ButtonTextUtils.wrapWithButtonText(toStationButton, summary,"\n\n");
        // The date text is worked out here, when the dialog is built, so the stored summary holds
        // this value and not the moment Confirm is tapped.
        summary = summary + AppConstants.DateTime("dd:MMMM:yyyy  HH:mm:ss");
        AlertDialog.Builder alert = new AlertDialog.Builder(
                this);
        alert.setTitle(getResources().getString(R.string.alert));
        String alertMsg = "Your trip registration will remain active for next 12 hours " + "\n\n" + getResources().getString(R.string.train) + ": ";
        alertMsg = ButtonTextUtils.wrapWithButtonText(trainNameButton, alertMsg, "\n");
        alertMsg = alertMsg + getResources().getString(R.string.from) + ": ";
        alertMsg = ButtonTextUtils.wrapWithButtonText(fromStationButton, alertMsg, "\n");
        alertMsg = alertMsg + getResources().getString(R.string.to) + ": ";
        alertMsg = ButtonTextUtils.wrapWithButtonText(toStationButton, alertMsg, "\n\n");
        alertMsg = alertMsg + AppConstants.DateTime("dd:MMMM:yyyy  HH:mm:ss");
        alert.setMessage(alertMsg);
        final String finalSummary = summary;
        alert.setPositiveButton(
                getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int which) {
                        dialog.dismiss();
                        // The summary is written before the request is sent; the trip is marked
                        // as registered only when the server accepts it.
                        PreferenceStore.putString("doctorTripRegistrationSaveInfo", finalSummary);
                        PhysicianTripRegistrationDetailsSendToServer();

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
    /**
     * A single dialog serves all three pickers. The key decides which button the chosen item goes
     * into. The return value is always the constant "true", and onClick ignores it.
     */
    public String showSelectionDialog(ArrayList<String> spinnderValues, String title, final String key){
        SpinnerDialog spinnerDialog = new SpinnerDialog(this, spinnderValues, title, R.style.DialogAnimations_SmileWindow, "Close");// With Animation
        spinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
            @Override
            public void onClick(String item, int position) {
                // Keys are compared without regard to case. The only keys used are the three
                // literals passed from onClick.
                if(key.equalsIgnoreCase("trainName")) {
                    trainNameButton.setText(item);
                    // Each train pick attaches another TrainByNameObserver, bound to this
                    // activity's lifecycle, to the list returned for that name.
                    trainViewModel.getAllTrainByNameIDList(item).observe(PhysicianTripRegistrationFor12H.this, new TrainByNameObserver(PhysicianTripRegistrationFor12H.this));
                }
                else if(key.equalsIgnoreCase("fromStation")){
                    // The position is taken from the full station list shown for this key and is
                    // mapped through stationIndexes to get the index the end-station list starts
                    // after.
                    fromStationIndex = StationLoader.stationIndexes.get(position);
                    fromStationButton.setText(item);}
                else if(key.equalsIgnoreCase("toStation")){
                    // Picking a new start station later does not clear this label, so an end
                    // station chosen earlier stays shown.
                    toStationButton.setText(item);}
                }
        });
        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
        return "true";
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.train_name:
                showSelectionDialog(trainNames, getString(R.string.select_train),"trainName");
                break ;
            case R.id.from_trip:
                showSelectionDialog(StationLoader.stationNames, getString(R.string.select_station),"fromStation");
                break ;
            case R.id.to_trip:
                // The list is rebuilt on every tap from the current fromStationIndex. For example,
                // with fromStationIndex 3 and ten entries in stationIndexes, it holds stationNames
                // positions 4 through 9.
                ArrayList<String> toStation = new ArrayList<>();
                for(int i=fromStationIndex + 1;i < StationLoader.stationIndexes.size();i++)
                    toStation.add(StationLoader.stationNames.get(i));
                showSelectionDialog(toStation, getString(R.string.select_station),"toStation");
                break ;
            case R.id.registerTrip:
                alert_dialog_for_confirm_trip();
                break ;
            case R.id.back:
                onBackPressed();
                break ;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_provider);

        // The provider is scoped to this activity, so the same TrainViewModel instance is returned
        // after a configuration change.
        trainViewModel = new ViewModelProvider(this).get(TrainViewModel.class);

        trainNameButton = (Button) findViewById(R.id.train_name);
        fromStationButton = (Button) findViewById(R.id.from_trip);
        toStationButton = (Button) findViewById(R.id.to_trip);
        registerButton = (Button) findViewById(R.id.registerTrip);
        backButton = (Button) findViewById(R.id.back);

        trainNameButton.setOnClickListener(this);
        fromStationButton.setOnClickListener(this);
        toStationButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Each emission is the whole table, so it replaces the names in trainNames.
        trainViewModel.getTrainNameIDList().observe(this, new Observer<List<trainNameID>>() {
            @Override
            public void onChanged(List<trainNameID> trains) {
                trainNames.clear();
                // Only the trainName of each entry is copied. List order follows the order of the
                // emitted list.
                Iterator<trainNameID> iterator = trains.iterator();
                while (iterator.hasNext()) {
                    trainNameID train = iterator.next();
                    trainNames.add(train.trainName);
                }
            }
        });
    }
}
