/*
 * Collects a physician registration: a name, a BMDC number, a speciality and a nearest station,
 * then posts them to the server. Specialities come from AppConstants. Stations come from the
 * StationSearchViewModel LiveData, which refills stationList. A choice from either list, or free
 * text for "other", is written into the matching button's text. Those button texts are the form's
 * only record of the choices, and both the confirmation message and the request read them. On
 * success the user is flagged as a physician and sent to ShowDirectionToRegisterTrip.
 */
package com.galsavo.brexplorer.activities.User.MedicalSeekerProvider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dialogs.CancelListener;
import dialogs.ConfirmListener;
import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import viewmodel.StationSearchViewModel;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.StationList.Station;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ApiHelper;

public class PhysicianRegistration extends AppCompatActivity
{
    /**
     * specialityButton and stationButton double as value holders; their current text is what gets
     * confirmed and sent.
     */
    public Button submitButton, specialityButton, stationButton, backButton;
    public EditText fullNameField, bmdcNumberField;
    /**
     * Replaced with a new dialog on every showSelectionDialog call.
     */
    public SpinnerDialog spinnerDialog;
    /**
     * Refilled by the LiveData observer. It stays empty until the first emission, so opening the
     * station picker before then shows no items.
     */
    public ArrayList<String> stationList= new ArrayList<>();
    /**
     * Filled once in onCreate and never changed afterwards.
     */
    public ArrayList<String> specialityList= new ArrayList<>();

    /**
     * Opens a free-text dialog that overwrites specialityButton's text. Submitting empty text
     * keeps the dialog open and shows a "field required" alert. Any non-empty text, even spaces
     * only, is accepted.
     */
    public void enterOtherSpeciality(){
        View view;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_txt_edit_btn, null);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView specialityHeader = view.findViewById(R.id.alert_et_header);
        EditText specialityField = view.findViewById(R.id.alert_et_input_box);
        Button submitSpecialityButton = view.findViewById(R.id.alert_submit);

        specialityHeader.setText(this.getResources().getString(R.string.sp_other));
        specialityField.setHint(R.string.speciality);
        specialityField.setInputType(InputType.TYPE_CLASS_TEXT);
        submitSpecialityButton.setText(R.string.submit);

        // This is the same view as submitSpecialityButton, looked up through the dialog.
        dialog.findViewById(R.id.alert_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String speciality = specialityField.getText().toString();
                if (!speciality.isEmpty()) {
                    dialog.dismiss();
                    // Replaces the "Other" label that the selection listener already put on the
                    // button. Example: picking Other and then typing "Cardiology" leaves the
                    // button showing "Cardiology".
                    specialityButton.setText(speciality);
                }else AlertDialogs.AlerterCustom(PhysicianRegistration.this,
                        getString(R.string.status),
                        getString(R.string.error_field_required),
                        R.color.DarkRed);
            }
        });

    }

    /**
     * Builds the request from stored preferences and the current field and button texts. A missing
     * uID or phone is sent as the literal string "null". If a JSONException occurs it is only
     * printed, and the call still goes out with the keys added before it.
     */
    public void PhysicianRegistrationDetailsSendToServer(){
        JSONObject registrationDetails = new JSONObject();
        try {
            registrationDetails.put("action", "physicianRegistration");
            registrationDetails.put("uID", PreferenceStore.getString("uID", "null"));
            registrationDetails.put("phone", PreferenceStore.getString("Phone", "null"));
            registrationDetails.put("physicianName", fullNameField.getText().toString());
            registrationDetails.put("bmdcNo", bmdcNumberField.getText().toString());
            registrationDetails.put("speciality", specialityButton.getText().toString());
            registrationDetails.put("nearest_station", stationButton.getText().toString());
            registrationDetails.put("os", "android");
            registrationDetails.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        // paramsMap starts empty. It is handed to storeAndCreate with the key "data", and that
        // same map is then passed to all().
        BaseApiPostMethod.ApiGetUserAllTypeResponse getUserAllTypeResponse = ApiHelper.storeAndCreate(registrationDetails, paramsMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);

        Call<String> call = getUserAllTypeResponse.all(paramsMap);
        // The request runs asynchronously. Both callbacks refer to this activity, and nothing here
        // stops them from running after the form has closed.
        call.enqueue(new Callback<String>()
        {
            @Override
            public void onFailure(Call<String> call, Throwable error)
            {
                // The user gets no alert here; the failure is only logged remotely under
                // "physicianRegistration".
                new ErrorReporter().sendErrorToServer(PhysicianRegistration.this, "physicianRegistration", error.getMessage());

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                final Gson parser = new Gson();
                UserResponseModel responseModel = parser.fromJson(response.body(), UserResponseModel.class);
                // An error code of "0" stores the user as a physician, moves on to
                // ShowDirectionToRegisterTrip and closes this form. Other codes, an error status
                // with no body and transport failures are only reported to the server.
                if(responseModel != null && responseModel.getErrorCode().equalsIgnoreCase("0")) {
                    // The "Physician" preference flag is set only on this success path.
                    PreferenceStore.putBoolean("Physician", true);
                    startActivity(new Intent(PhysicianRegistration.this, ShowDirectionToRegisterTrip.class));
                    finish();
                }else {
                    // When the body cannot be parsed into a model, response.message(), the HTTP
                    // status text, is reported instead.
                    new ErrorReporter().sendErrorToServer(PhysicianRegistration.this, "physicianRegistration",
                            responseModel != null ? responseModel.getMessage() : response.message());
                }

            }
        });
    }

    /**
     * items is the caller's list itself, so the picker shows the list's contents at the moment it
     * opens. field picks the target button: "speciality", in any case, selects specialityButton;
     * any other value selects stationButton.
     */
    public void showSelectionDialog(final ArrayList<String> items, String selectionString,
                                    final String field) {
        spinnerDialog = new SpinnerDialog(this, items, selectionString,
                R.style.DialogAnimations_SmileWindow, "Close");
        spinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
            @Override
            public void onClick(String item, int position) {
                // Matches the "other" entry in either its English or its Bengali label, ignoring
                // case, and opens the free-text dialog in addition to the normal label update
                // below.
                if (items.get(position).equalsIgnoreCase("other")
                        || items.get(position).equalsIgnoreCase("অন্যান্য"))
                {
                    enterOtherSpeciality();
                }

                Button selectedButton = field.equalsIgnoreCase("speciality")
                        ? specialityButton
                        : stationButton;

                // Runs even after enterOtherSpeciality, so the button shows the chosen label until
                // free text replaces it. If the free-text dialog is closed without submitting, the
                // label stays.
                selectedButton.setText(item);
            }
        });
        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
    }

    /**
     * Hides the soft keyboard only when the given view is not an EditText. The getCurrentFocus()
     * null check guards the getWindowToken() call.
     */
    public void hideKeyboard(View view) {
        if (!(view instanceof EditText) && getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed()
    {
        // finish() runs before super.onBackPressed(), so the activity closes whether or not the
        // default back handling would.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_physician);

        // A provider tied to this activity returns the same StationSearchViewModel across
        // configuration changes.
        StationSearchViewModel viewModel = new ViewModelProvider(this).get(
                StationSearchViewModel.class);
        specialityButton = findViewById(R.id.speciality);
        stationButton = findViewById(R.id.station);
        fullNameField = findViewById(R.id.full_name);
        bmdcNumberField = findViewById(R.id.bmdc_reg_num);
        submitButton = findViewById(R.id.submitPhysicianReg);
        backButton = findViewById(R.id.back);

        // Specialities follow AppConstants.specialityTitleIds in array order.
        for (int i = 0; i < AppConstants.specialityTitleIds.length; i++)
        {
            specialityList.add(getString(AppConstants.specialityTitleIds[i]));
        }
        // Each emitted station list is the whole table, so it replaces the one received before.
        viewModel.getListLiveStationList().observe(this, new Observer<List<Station>>() {
            @Override
            public void onChanged(List<Station> stations) {
                stationList.clear();
                for (Station station : stations) {
                    // Only the station names are kept; the position chosen in the picker has no
                    // link back to a Station object.
                    stationList.add(station.getStationName());
                }
            }
        });

        specialityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list itself is passed rather than a copy, so later station emissions and the
                // free-text path all work on shared state.
                showSelectionDialog(specialityList, PhysicianRegistration.this.getString(R.string.select_speciality), "speciality");
            }
        });
        stationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectionDialog(stationList, PhysicianRegistration.this.getString(R.string.select_station), "station");
            }
        });



        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the confirmation text from the same values the request will send. For
                // example, name "A", number "12", speciality "ENT" and station "X" give "Name:
                // A\nBMDC reg no: 12\nSpeciality: ENT\nStation: X\n".
                String message = "Name: " + fullNameField.getText().toString()
                        + "\n"
                        + "BMDC reg no: " + bmdcNumberField.getText().toString()
                        + "\n"
                        + "Speciality: " + specialityButton.getText().toString()
                        + "\n"
                        + "Station: ";

                message = message + stationButton.getText().toString() + "\n";

                AlertDialog.Builder dialog = new AlertDialog.Builder(PhysicianRegistration.this);
                // The title is a hard-coded English string, while the button labels come from
                // resources.
                dialog.setTitle("Confirmation");
                dialog.setMessage(message);

                // The confirm and cancel behaviour lives in ConfirmListener and CancelListener,
                // both of which receive this activity.
                dialog.setPositiveButton(getString(R.string.confirm), new ConfirmListener(
                        PhysicianRegistration.this));
                dialog.setNegativeButton(getString(R.string.cancel), new CancelListener(
                        PhysicianRegistration.this));

                dialog.create().show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so that the on-screen back button and the system
                // Back behave the same way.
                onBackPressed();
            }
        });

    }
}
