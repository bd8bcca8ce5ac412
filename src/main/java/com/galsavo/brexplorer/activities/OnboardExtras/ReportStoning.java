/*
 * Collects a stoning report through four picker buttons: train, date, time and coach. On creation
 * a prompt that cannot be cancelled asks the user to confirm they want to report, the train list
 * is observed from TrainViewModel and the coach labels are loaded from string resources. Each
 * picker's callback writes the choice into its button's text and sets a matching flag. Submit
 * checks all four flags, builds a summary from the button texts and hands confirm or cancel to the
 * report listeners, which receive this activity. The button texts are therefore the form's state,
 * read back at submit time.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.activities.handlers.ButtonTextUtils;
import app.activities.handlers.ReportStoningDismissListener;
import app.activities.handlers.ReportStoningSubmitListener;
import app.activities.handlers.ReportStoningTrainsObserver;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.trainNameID;

import base.BaseActivity;

import app.util.StringUtils;

import app.support.ActivityTracker;
import app.support.AlertDialogs;
import app.support.AppConstants;

import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import app.spinner.TrainSpinnerDialog;

import viewmodel.TrainViewModel;

import java.util.ArrayList;
import java.util.Calendar;


public class ReportStoning extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public Button trainNameButton, dateButton, timeButton, coachNoButton, submitButton, backButton;
    /**
     * Each flag is set only by its picker callback and never cleared in this class, so once a
     * choice is made that field counts as filled for the rest of the activity.
     */
    public boolean trainNameSelected, dateSelected, timeSelected, coachNoSelected;
    public TrainViewModel viewModel;
    /**
     * Rebuilt from trainNameIDs each time the train dialog opens, so the two lists share indexes
     * and a picked position reads the matching entry in either.
     */
    public ArrayList<String> trainNames;
    /**
     * Starts empty in onCreate; the train dialog lists whatever it holds at the moment it is
     * opened.
     */
    public ArrayList<trainNameID> trainNameIDs;
    /**
     * Coach labels in the order of AppConstants.coachTitleIds, filled once in onCreate.
     */
    public ArrayList<String> coachNumbers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_stoning);

        ActivityTracker.setActivityCountToServer("ReportStoning");
        // Shown before the views are bound; answering No finishes the activity, while Yes only
        // closes the dialog and leaves the form usable.
        AreYouSure();

        trainNameButton = findViewById(R.id.report_stoning_train_name);
        dateButton = findViewById(R.id.report_stoning_date);
        timeButton = findViewById(R.id.report_stoning_time);
        coachNoButton = (findViewById(R.id.report_stoning_coach_no));
        submitButton = (findViewById(R.id.submit_stone_reporting));
        backButton = (findViewById(R.id.back));

        trainNameButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        coachNoButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        viewModel = new ViewModelProvider(this).get(TrainViewModel.class);

        AppConstants appConstants = new AppConstants();
        trainNames = new ArrayList<>();
        trainNameIDs = new ArrayList<>();
        // The observer is handed this activity, which owns the train lists; with this activity as
        // lifecycle owner, the LiveData stops delivering updates once the activity is destroyed.
        viewModel.getTrainNameIDListWithoutGroupByName().observe(this, new ReportStoningTrainsObserver(this));

        coachNumbers = new ArrayList<>();
        int[] coach_title_ids = AppConstants.coachTitleIds;
        // getString resolves each resource id to its text in the current locale.
        for (int coach_title_id : coach_title_ids) coachNumbers.add(getString(coach_title_id));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_stoning_train_name:
                // Clearing before refilling keeps positions aligned with trainNameIDs; without it,
                // names would pile up across repeated openings.
                trainNames.clear();
                for (trainNameID trainNameID : trainNameIDs) trainNames.add(trainNameID.trainName);
                TrainSpinnerDialog traindialog = new TrainSpinnerDialog(this, trainNames, trainNameIDs, getString(R.string.select_train), R.style.DialogAnimations_SmileWindow, "Close");
                traindialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
                    @Override
                    public void onClick(String item, int position) {
                        trainNameButton.setText(trainNames.get(position));
                        trainNameSelected = true;
                    }
                });
                traindialog.setShowKeyboard(true);
                traindialog.showSpinerDialog();
                break;
            case R.id.report_stoning_date:
                // The date picker opens on today's date.
                final Calendar today = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based
                        String selectedDate = year + "-" + convertSingleToDoubleDigit(String.valueOf(month + 1)) + "-" + convertSingleToDoubleDigit(String.valueOf(day));
                        // The result is year-month-day with zero-padded parts; for example, month
                        // index 2 and day 7 become 03 and 07.
                        dateButton.setText(selectedDate);
                        dateSelected = true;
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.report_stoning_time:
                Calendar calendar = Calendar.getInstance();
                TimePickerDialog mTimePicker;
                // The picker starts at 12:00 in the 12-hour display.
                mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Android reports the hour of day from 0 to 23 even in the 12-hour view,
                        // so the text is 24-hour with seconds fixed at zero: hour 9 and minute 5
                        // give 09:05:00.
                        timeButton.setText(convertSingleToDoubleDigit(String.valueOf(selectedHour)).concat(":").concat(convertSingleToDoubleDigit(String.valueOf(selectedMinute))).concat(":00"));
                        timeSelected = true;

                    }
                }, 12, 0, false);
                mTimePicker.show();
                break;
            case R.id.report_stoning_coach_no:
                String dialog_title = getString(R.string.your_coach);
                // Works like the train dialog, but over the fixed coach labels.
                SpinnerDialog coachdialog = new SpinnerDialog(this, coachNumbers, dialog_title, R.style.DialogAnimations_SmileWindow, "Close");
                coachdialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
                    @Override
                    public void onClick(String item, int position) {
                        coachNoButton.setText(coachNumbers.get(position));
                        coachNoSelected = true;
                    }
                });
                coachdialog.setShowKeyboard(true);
                coachdialog.showSpinerDialog();
                break;
            case R.id.submit_stone_reporting:
                // All four choices must be made; otherwise an error alert is shown and no
                // confirmation dialog appears.
                if (trainNameSelected && dateSelected && timeSelected && coachNoSelected) {
                    // The summary is chained from the button texts in train, date, time, coach
                    // order, and the coach text is appended directly at the end.
                    String alert_msg = ButtonTextUtils.wrapWithButtonText(trainNameButton, "You are reporting a stoning at train ", " at ");
                    alert_msg = ButtonTextUtils.wrapWithButtonText(dateButton, alert_msg, " ");
                    alert_msg = ButtonTextUtils.wrapWithButtonText(timeButton, alert_msg, " at coach ");
                    alert_msg = alert_msg.concat(coachNoButton.getText().toString());

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Nothing is sent from this method; what confirm and cancel do is left to the
                    // two listeners, which both receive this activity.
                    builder.setTitle(getResources().getString(R.string.Report_Stoning)).setMessage(alert_msg).setPositiveButton(getString(R.string.confirm), new ReportStoningSubmitListener(this)).setNegativeButton(getString(R.string.cancel), new ReportStoningDismissListener(this));

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    AlertDialogs.AlerterCustom(ReportStoning.this, getResources().getString(R.string.alert), getResources().getString(R.string.error_all_required), R.color.DarkRed);
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * setCancelable(false) stops Back and outside taps from closing the prompt, so the user must
     * choose Yes or No.
     */
    public void AreYouSure() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ReportStoning.this);
        dialog.setIcon(R.drawable.report_stoning).setCancelable(false).setTitle(getResources().getString(R.string.Report_Stoning)).setMessage(getResources().getString(R.string.confirm_report_stoning))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Left-pads a one-character number with 0, so 7 becomes 07; longer input such as 12 is
     * returned unchanged.
     */
    public String convertSingleToDoubleDigit(String input) {
        if (input.length() < 2) return StringUtils.concat("0", input);
        return input;
    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly, before running the inherited back handling.
        finish();
        super.onBackPressed();
    }
}
