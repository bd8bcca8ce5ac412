/*
 * Complaint form with an on-board radio group, pickers for train, station and coach, four
 * accused-person checkboxes and free-text fields. Every event goes to a listener from the complain
 * package that receives this activity and an integer code. init must run first: it binds all
 * views, hides the on-board section and the description, creates the lists, and starts observing
 * train names from TrainViewModel. Checkbox changes reach selectedComplaints through
 * toggleComplaint. submitComplain joins the selections into selectedComplaintsText and opens a
 * confirmation dialog whose confirm button goes to DialogButtonListener with code 2.
 */
package com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import callbacks.DialogButtonListener;

import com.galsavo.brexplorer.R;

import complain.CancelDialogListener;
import complain.ComplainCheckListener;
import complain.ComplainClickListener;
import complain.OnBoardCheckListener;
import complain.TrainNameObserver;

import java.util.ArrayList;

import viewmodel.TrainViewModel;

import utils.KeyboardUtils;

import helpers.ComplainHelper;

public class ComplainActivity extends AppCompatActivity {

    public Button trainNameButton, stationButton, coachButton, submitButton, backButton;
    public RadioGroup onBoardGroup;
    public TextView lodgeHeader, complainHeader;
    public EditText seatNumberInput, otherAccusedInput, complainDescriptionInput;
    public CheckBox guardCheckBox, stationMasterCheckBox, securitySergeantCheckBox, othersCheckBox;

    /**
     * The picker values start as the literal string "null", not Java null, to mean nothing chosen
     * yet.
     */
    public String stationValue = "null";
    public String coachValue = "null";
    public String trainValue = "null";

    /**
     * Raw lists that init creates empty; nothing in this class adds to them.
     */
    public ArrayList trainNameList, stationList;
    public TrainViewModel viewModel;

    /**
     * Holds each ticked complaint type at most once, as maintained by toggleComplaint. It stays
     * null until init runs.
     */
    public ArrayList selectedComplaints;
    /**
     * "null" while the last submit found no ticked type; otherwise the types joined by "##".
     */
    public String selectedComplaintsText = "null";
    public String label;
    public ComplainHelper complainHelper;

    public final ArrayList complaintTypes = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        // init has to come before the wiring below, because it assigns every view these calls
        // dereference.
        init();

        onBoardGroup.setOnCheckedChangeListener(new OnBoardCheckListener(this));

        // One listener class serves five buttons, told apart by code: 0 train, 1 station, 2 coach,
        // 3 submit (below) and 4 back (set in init).
        trainNameButton.setOnClickListener(new ComplainClickListener(this, 0));
        stationButton.setOnClickListener(new ComplainClickListener(this, 1));
        coachButton.setOnClickListener(new ComplainClickListener(this, 2));

        // Each checkbox gets its own code, 0 to 3, within one shared listener class.
        guardCheckBox.setOnCheckedChangeListener(new ComplainCheckListener(this, 0));
        stationMasterCheckBox.setOnCheckedChangeListener(new ComplainCheckListener(this, 1));
        securitySergeantCheckBox.setOnCheckedChangeListener(new ComplainCheckListener(this, 2));
        othersCheckBox.setOnCheckedChangeListener(new ComplainCheckListener(this, 3));

        submitButton.setOnClickListener(new ComplainClickListener(this, 3));
    }

    /**
     * Touches reach this method before any child view, so every press hides the keyboard; the
     * event is then passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(ComplainActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }


    public final void submitComplain() {
        // Ticking "a" then "b" gives "a##b". With an empty list the text is "null" again.
        if (selectedComplaints.size() > 0) {
            this.selectedComplaintsText = android.text.TextUtils.join("##", selectedComplaints);
        } else {
            this.selectedComplaintsText = "null";
        }

        String alertMessage = "You are submitting a complain to BRExplorer.".concat(" Please confirm");
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ComplainActivity.this);
        alertDialogBuilder.setTitle("Confirmation");
        alertDialogBuilder.setMessage(alertMessage);
        // Confirm goes to DialogButtonListener with code 2, and cancel goes to
        // CancelDialogListener with code 1.
        alertDialogBuilder.setPositiveButton(getString(R.string.confirm), new DialogButtonListener(this, 2));
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener(1));
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * The contains checks make repeated events harmless: ticking "guard" twice leaves one entry,
     * and unticking an absent type does nothing. remove(type) takes an Object here, so it removes
     * by equals, not by index.
     */
    public final void toggleComplaint(String type, boolean isChecked) {
        if (isChecked) {
            if (!selectedComplaints.contains(type)) {
                selectedComplaints.add(type);
            }
        } else {
            if (selectedComplaints.contains(type)) {
                selectedComplaints.remove(type);
            }
        }
    }

    /**
     * Whatever visibility is passed, every call disables the station and coach buttons and the
     * seat field, and greys the station and coach text. Nothing in this class enables them again.
     */
    public final void setSectionVisibility(int visibility) {
        trainNameButton.setVisibility(visibility);

        stationButton.setVisibility(visibility);
        stationButton.setEnabled(false);
        stationButton.setTextColor(getResources().getColor(R.color.hintColor));

        coachButton.setVisibility(visibility);
        coachButton.setEnabled(false);
        coachButton.setTextColor(getResources().getColor(R.color.hintColor));

        seatNumberInput.setVisibility(visibility);
        seatNumberInput.setEnabled(false);

        lodgeHeader.setVisibility(visibility);

        guardCheckBox.setVisibility(visibility);
        stationMasterCheckBox.setVisibility(visibility);
        securitySergeantCheckBox.setVisibility(visibility);
        othersCheckBox.setVisibility(visibility);
    }


    public void init() {
        selectedComplaints = new ArrayList();

        complainHeader = findViewById(R.id.complainSubmitHeader);
        lodgeHeader = findViewById(R.id.lodge_complain_header);
        onBoardGroup = findViewById(R.id.isOnBoard);

        trainNameButton = findViewById(R.id.train_name);
        stationButton = findViewById(R.id.station);
        coachButton = findViewById(R.id.coach_no);

        seatNumberInput = findViewById(R.id.trainSeatNum);
        otherAccusedInput = findViewById(R.id.otherAccusedPerson);
        complainDescriptionInput = findViewById(R.id.complainDescription);

        guardCheckBox = findViewById(R.id.guard);
        stationMasterCheckBox = findViewById(R.id.stationMaster);
        securitySergeantCheckBox = findViewById(R.id.securitySergent);
        othersCheckBox = findViewById(R.id.others);

        submitButton = findViewById(R.id.submit_complain);
        backButton = findViewById(R.id.back);

        // The on-board section starts hidden, with its pickers and seat field disabled.
        setSectionVisibility(View.GONE);

        complainHeader.setVisibility(View.GONE);
        complainDescriptionInput.setVisibility(View.GONE);

        trainNameList = new ArrayList();
        stationList = new ArrayList();

        // The provider scopes the view model to this activity, so it survives configuration
        // changes. Observing with the activity as owner delivers updates only while it is active
        // and stops them on destroy.
        viewModel = new ViewModelProvider(ComplainActivity.this).get(TrainViewModel.class);
        viewModel.getTrainNameIDListWithoutGroupByName().observe(ComplainActivity.this,
                new TrainNameObserver(ComplainActivity.this, 2));

        backButton.setOnClickListener(new ComplainClickListener(this, 4));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focus check prevents a NullPointerException when the keyboard is up but no view
        // holds focus.
        if (mgr.isAcceptingText() && this.getWindow().getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow((this.getWindow().getCurrentFocus().getWindowToken()), 0);
        }
        return true;
    }
}
