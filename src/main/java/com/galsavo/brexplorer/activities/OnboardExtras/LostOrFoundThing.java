/*
 * Collects a lost-or-found item report and posts it to the server. Every input starts hidden until
 * the radio group is checked, which sets category and reveals the form. The item, train and
 * station buttons open searchable picker dialogs whose click handlers receive this activity. The
 * date button opens a DatePickerDialog that reports back through onDateSet. Submit shows a
 * confirmation built from the current button texts. lostFoundRequestSendToServer reads the public
 * fields again when it is called, so the request carries what the controls show at that moment.
 * The station list is the static StationLoader.stationNames, which Medical_attention also uses.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.activities.handlers.ButtonTextUtils;
import app.activities.handlers.LostFoundConfirmListener;
import app.activities.handlers.LostFoundDismissListener;
import app.activities.handlers.LostFoundItemClickListener;
import app.activities.handlers.LostFoundPlaceClickListener;
import app.activities.handlers.LostFoundTrainClickListener;
import app.activities.handlers.LostFoundTrainsObserver;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;
import com.galsavo.brexplorer.model.trainNameID;

import base.BaseActivity;

import viewmodel.TrainViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.support.AlertDialogs;
import app.support.ActivityTracker;
import app.support.AppConstants;
import app.support.ErrorReporter;
import app.support.StationLoader;

import app.spinner.SpinnerDialog;
import app.spinner.TrainSpinnerDialog;

import prefs.PreferenceStore;
import ui.ApiHelper;
import app.support.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnDateSetListener lets the activity itself be the callback of the date dialog
 * created in onCreate.
 */
public class LostOrFoundThing extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    public Button lostOrFoundButton, trainNameButton, stationButton, dateButton, submitButton, backButton, keyboardVisibilityButton;
    public EditText descriptionField;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until a radio button is checked, then "Lost" or "Found". It is read by submit, by the
     * request body and by the error text in lostFoundRequestSendToServer.
     */
    public String category;
    /**
     * Rebuilt from trainNameIdList on every train click, so position i in the picker's name list
     * matches position i in the id list passed with it.
     */
    public ArrayList<String> trainNameList;
    public ArrayList<trainNameID> trainNameIdList;
    public TrainViewModel viewModel;
    /**
     * Replaced by a new dialog on each item or station click. The field keeps only the most
     * recently opened one.
     */
    public SpinnerDialog spinnerDialog;
    public AppConstants dataHelper;
    public ConstraintLayout keyboardVisibilityLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_or_found_thing);
        dataHelper = new AppConstants();
        // getLostItems is read later by the item button, so the list has to be set up here, before
        // any click can happen.
        dataHelper.setLostItems();

        ActivityTracker.setActivityCountToServer("LostFoundThing");
        lostOrFoundButton = findViewById(R.id.lost_found);
        trainNameButton = findViewById(R.id.lost_found_train_name);
        stationButton = findViewById(R.id.lost_found_station);
        dateButton = findViewById(R.id.lost_found_date);
        submitButton = findViewById(R.id.submit_lost_found);
        descriptionField = findViewById(R.id.lost_found_description);
        keyboardVisibilityButton = findViewById(R.id.keyboard_visibility);
        keyboardVisibilityLayout = findViewById(R.id.lost_found_key_visibility);
        backButton = findViewById(R.id.back);

        // Hiding everything, submit included, means submit cannot be pressed while category is
        // still null. That keeps category.concat in the submit handler from failing.
        lostOrFoundButton.setVisibility(View.INVISIBLE);
        trainNameButton.setVisibility(View.INVISIBLE);
        stationButton.setVisibility(View.INVISIBLE);
        dateButton.setVisibility(View.INVISIBLE);
        descriptionField.setVisibility(View.INVISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
        keyboardVisibilityButton.setVisibility(View.INVISIBLE);

        trainNameList = new ArrayList<>();
        trainNameIdList = new ArrayList<>();
        viewModel = new ViewModelProvider(this).get(TrainViewModel.class);
        // The observer is handed the activity, so it can reach the public trainNameIdList and
        // other fields.
        viewModel.getTrainNameIDListWithoutGroupByName().observe(this, new LostFoundTrainsObserver(this));

        RadioGroup radioGroup = findViewById(R.id.lost_or_found);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group instead of using the checkedId argument. Any
                // id other than R.id.lost counts as Found.
                int selectId = group.getCheckedRadioButtonId();

                // The checked radio button decides the category: R.id.lost gives Lost, R.id.found
                // gives Found. The button text and category are set together so they always match.
                if (selectId == R.id.lost) {
                    lostOrFoundButton.setVisibility(View.VISIBLE);
                    lostOrFoundButton.setText("Lost Item");
                    category = "Lost";
                } else {
                    lostOrFoundButton.setVisibility(View.VISIBLE);
                    lostOrFoundButton.setText("Found Item");
                    category = "Found";
                }
                // The remaining inputs become visible only after the first choice. Later choices
                // only relabel the item button and change category.
                trainNameButton.setVisibility(View.VISIBLE);
                stationButton.setVisibility(View.VISIBLE);
                dateButton.setVisibility(View.VISIBLE);
                descriptionField.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
            }
        });
        lostOrFoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog title is the item button's current text: "Lost Item" or "Found Item"
                // at first, or whatever a later pick wrote there.
                spinnerDialog = new SpinnerDialog(LostOrFoundThing.this, dataHelper.getLostItems(), lostOrFoundButton.getText().toString(),
                        R.style.DialogAnimations_SmileWindow, "Close");
                spinnerDialog.bindOnSpinerListener(new LostFoundItemClickListener(LostOrFoundThing.this));
                spinnerDialog.setShowKeyboard(true);
                spinnerDialog.showSpinerDialog();
            }
        });
        trainNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding from trainNameIdList at click time picks up whatever the observer
                // delivered last.
                trainNameList.clear();
                // Emptying the shared static station list here means stations from an earlier
                // train choice are not offered by the station picker.
                StationLoader.stationNames.clear();
                for (trainNameID item : trainNameIdList) {
                    trainNameList.add(item.trainName);
                }
                TrainSpinnerDialog trainSpinnerDialog = new TrainSpinnerDialog(LostOrFoundThing.this, trainNameList, trainNameIdList, getString(R.string.select_train),
                        R.style.DialogAnimations_SmileWindow, "Close");
                trainSpinnerDialog.bindOnSpinerListener(new LostFoundTrainClickListener(LostOrFoundThing.this));
                trainSpinnerDialog.setShowKeyboard(true);
                trainSpinnerDialog.showSpinerDialog();
            }
        });
        stationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the same static list that the train click empties, so it is empty until
                // something refills it after a train is chosen.
                spinnerDialog = new SpinnerDialog(LostOrFoundThing.this, StationLoader.stationNames, getString(R.string.select_station),
                        R.style.DialogAnimations_SmileWindow, "Close");// With 	Animation
                spinnerDialog.bindOnSpinerListener(new LostFoundPlaceClickListener(LostOrFoundThing.this));
                spinnerDialog.setShowKeyboard(true);
                spinnerDialog.showSpinerDialog();
            }
        });
        // The dialog is built once, preset to the first day of the current month.
        // AppConstants.DateTime("MM") is 1-based and DatePickerDialog months are 0-based, so "07"
        // becomes 6, which is July.
        final int year = Integer.valueOf(AppConstants.DateTime("yyyy"));
        final int month = Integer.valueOf(AppConstants.DateTime("MM")) - 1;
        final int day = 1;
        // The same dialog instance is reused on every click, so it reopens on the last date the
        // user picked.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        descriptionField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hide-keyboard button appears when the third character is typed. Shortening
                // the text does not hide it again; only its own click does.
                if (descriptionField.getText().toString().length() > 2)
                    keyboardVisibilityButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        keyboardVisibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard through the clicked button's window token, then hides
                // the button itself.
                if (view != null) {
                    ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                keyboardVisibilityButton.setVisibility(View.INVISIBLE);
            }
        });
        keyboardVisibilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!(v instanceof EditText)) {
                    // Hides the keyboard from the focused view only while descriptionField is in
                    // the activated state.
                    if (descriptionField.isActivated()) {

                        View focusedView = getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes through onBackPressed, which finishes the activity.
                onBackPressed();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain concatenation with no separators. For category "Lost" and item text "Bag"
                // the reference begins "LostBag", followed by the date button's text. If no date
                // was picked, that text is the button's initial label.
                String referenceNo = category.concat(lostOrFoundButton.getText().toString()).concat(dateButton.getText().toString());
                // msg is the confirmation text. msg2 is built the same way but ends with the
                // reference number, and it is handed to the confirm listener together with
                // referenceNo.
                String msg = ButtonTextUtils.wrapWithButtonText(lostOrFoundButton, "You are reporting ", " ").concat(category).concat(" in train ");
                msg = ButtonTextUtils.wrapWithButtonText(trainNameButton, msg, " appx. near ");
                msg = ButtonTextUtils.wrapWithButtonText(stationButton, msg, " on ").concat(dateButton.getText().toString()).concat("\n");
                msg = msg.concat("Please confirm");

                String msg2 = ButtonTextUtils.wrapWithButtonText(lostOrFoundButton, "You have already reported ", " ").concat(category).concat(" in train ");
                msg2 = ButtonTextUtils.wrapWithButtonText(trainNameButton, msg2, " appx. near ");
                msg2 = ButtonTextUtils.wrapWithButtonText(stationButton, msg2, " on ").concat(dateButton.getText().toString()).concat("\n\n");
                msg2 = msg2.concat("Your reference no: ").concat(referenceNo);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LostOrFoundThing.this);
                alertDialog.setTitle("Confirmation");
                alertDialog.setMessage(msg);
                // The confirm and cancel handlers are separate classes that receive this activity.
                // This dialog only shows msg and wires them up.
                alertDialog.setPositiveButton(getString(R.string.confirm), new LostFoundConfirmListener(LostOrFoundThing.this, referenceNo, msg2));
                alertDialog.setNegativeButton(getString(R.string.cancel), new LostFoundDismissListener(LostOrFoundThing.this));
                alertDialog.create().show();
            }
        });
    }

    /**
     * Builds the request from the live control texts at call time, queues it with Retrofit, and
     * handles the reply on the callback. If no uID is stored, the string "null" is sent.
     */
    public void lostFoundRequestSendToServer(final String referenceNo) {
        final ErrorReporter errorReporter = new ErrorReporter();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("action", "lostFoundRequest");
            parameters.put("uID", PreferenceStore.getString("uID","null"));
            parameters.put("category", category);
            parameters.put("lost_foundItemName", lostOrFoundButton.getText().toString());
            parameters.put("trainName", trainNameButton.getText().toString());
            parameters.put("station", stationButton.getText().toString());
            parameters.put("date", dateButton.getText().toString());
            parameters.put("productDetails", descriptionField.getText().toString());
            parameters.put("referenceNo", referenceNo);
            parameters.put("os", "android");
            parameters.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the request still goes out with
            // whatever keys were already added.
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse apiGetUserAllType = ApiHelper.storeAndCreate(parameters, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> allCall = apiGetUserAllType.all(params);
        allCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Gson returns null for a null body. getErrorCode then throws inside the try, and
                // the catch reports it as a failed send, as it does a body that is not JSON.
                try {
                    UserResponseModel lostFoundResponse = new Gson().fromJson(response.body(), UserResponseModel.class);


                    // Success means an errorCode of "0" (case-insensitive). Only then is the
                    // server's message shown and LostFoundThingTime stored. A parsed reply with
                    // any other code shows nothing and reports nothing.
                    if (lostFoundResponse.getErrorCode().equalsIgnoreCase("0")) {
                        final String responseMsg = lostFoundResponse.getMessage();
                        AlertDialogs alertDialogs = new AlertDialogs();
                        alertDialogs.show_successAlert(LostOrFoundThing.this, getResources().getString(R.string.alert_successfully_recorded), responseMsg);
                        PreferenceStore.putLong("LostFoundThingTime", System.currentTimeMillis());
                    }

                } catch (Exception e) {
                    // The report includes the category and the stored uID, so a failed send can be
                    // traced to a user.
                    String errorMessage = "unable to send " + category.concat(" request to the server uID:").concat(PreferenceStore.getString("uID","null"));
                    errorReporter.sendErrorToServer(LostOrFoundThing.this, "lostFoundRequest", errorMessage);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is reported with the throwable's message, and no alert is
                // shown to the user here.
                errorReporter.sendErrorToServer(LostOrFoundThing.this, "lostFoundRequest", t.getMessage());
            }
        });
    }

    /**
     * finish() runs before the default back handling, so the activity closes even if the
     * superclass does nothing further.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is 0-based, hence the +1. No zero padding is added, so month index 0
        // and day 5 become "1" and "5" in a year-month-day string.
        String date = (String.valueOf(year)).concat("-").concat(String.valueOf(month + 1).concat("-").concat(String.valueOf(day)));
        dateButton.setText(date);

    }

    @Override
    public void onDestroy() {
        finish();
        super.onDestroy();
    }
}
