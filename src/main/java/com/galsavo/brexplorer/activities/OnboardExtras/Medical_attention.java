/*
 * Registers a passenger as needing emergency medical attention. onCreate immediately shows a
 * non-cancelable yes/no dialog: No returns to Dashboard, and Yes opens a checkbox symptom dialog
 * whose confirm stores the chosen text in symptoms. The form then takes a train from a picker fed
 * by the TrainViewModel observer, a destination from the shared StationLoader.stationNames, a
 * coach from resource titles, and a typed seat number. Submit shows a confirmation, and confirming
 * posts the request. Only a successful HTTP reply stores the time, a seeking flag and a text
 * summary in PreferenceStore.
 */
package com.galsavo.brexplorer.activities.OnboardExtras;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.activities.handlers.MedicalFieldClickListener;
import app.activities.handlers.MedicalTrainClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.SpinnerWithCheckBoxModel;
import com.galsavo.brexplorer.model.trainNameID;

import base.BaseActivity;

import viewmodel.TrainViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.CheckBoxSpinnerAdapter;
import app.spinner.SpinnerDialog;
import app.spinner.TrainSpinnerDialog;

import app.support.ActivityTracker;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.StationLoader;

import prefs.PreferenceStore;
import ui.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Medical_attention extends BaseActivity {
    public Button trainNameButton;
    public Button coachButton;
    public Button destinationButton;
    public Button submitButton;
    public Button backButton;
    public Button keyboardButton;
    public TextView selectedSymptomsView;
    public AppConstants dataHelper;
    public Spinner symptomsSpinner;
    public EditText seatNumberField;
    /**
     * Filled once in onCreate from the string resources in AppConstants.coachTitleIds, in array
     * order.
     */
    public ArrayList<String> coachNames = new ArrayList<>();
    public ArrayList<String> trainNames = new ArrayList<>();
    /**
     * Replaced as a whole on each observer emission and read by the train click to rebuild
     * trainNames.
     */
    public ArrayList<trainNameID> trainList = new ArrayList<>();
    /**
     * Set only when the symptom dialog is confirmed, to the text shown in selectedSymptomsView. It
     * feeds both the confirmation summary and the request.
     */
    public String symptoms;
    public TrainViewModel viewModel;

    // Shows a searchable list and writes the picked value into the given field
    public static String showSelectionDialog(Medical_attention medicalAttention, ArrayList<String> items, String title, String field) {
        // field is passed to MedicalFieldClickListener to say which input receives the pick. The
        // callers here pass "destination" and "coach_no".
        SpinnerDialog spinnerDialog = new SpinnerDialog(medicalAttention, items, title,
                R.style.DialogAnimations_SmileWindow, "Close");// With 	Animation
        spinnerDialog.bindOnSpinerListener(new MedicalFieldClickListener(medicalAttention, field));
        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
        // Always returns "true", and both callers in this class ignore the result.
        return "true";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_attention);
        ActivityTracker.setActivityCountToServer("MedicalAttention");
        viewModel = new ViewModelProvider(this).get(TrainViewModel.class);
        trainNameButton = findViewById(R.id.train_name);
        coachButton = findViewById(R.id.tr_coach);
        submitButton = findViewById(R.id.submitSearchDoctor);
        backButton = findViewById(R.id.back);
        destinationButton = findViewById(R.id.tr_destination);
        seatNumberField = findViewById(R.id.trainSeatNum);
        keyboardButton = findViewById(R.id.keyboard_visibility);
        keyboardButton.setVisibility(View.INVISIBLE);
        dataHelper = new AppConstants();
        // The question dialog opens before any view listener is attached. Because it cannot be
        // cancelled, the user must answer before using the form.
        AreYouSick();
        viewModel.getTrainNameIDListWithoutGroupByName().observe(this, new Observer<List<trainNameID>>() {
            @Override
            public void onChanged(List<trainNameID> trainNameIDs) {
                // Each emission is the whole table, so it replaces trainList. The train click
                // handler rebuilds trainNames from trainList, so the picker's names and ids stay
                // index-aligned.
                trainList.clear();
                trainList.addAll(trainNameIDs);
                for (trainNameID item : trainNameIDs) {
                    trainNames.add(item.trainName);
                }
            }
        });
        // One coach title per resource id, read through getString so the titles follow the app's
        // locale.
        for (int i = 0; i < AppConstants.coachTitleIds.length; i++) {
            coachNames.add(getString(AppConstants.coachTitleIds[i]));
        }
        trainNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared and rebuilt at click time so the names match trainList index for index
                // when both go to TrainSpinnerDialog.
                trainNames.clear();
                // Empties the shared static station list, so the destination picker offers no
                // stale stations from a previous train.
                StationLoader.stationNames.clear();
                for (trainNameID item : trainList) {
                    trainNames.add(item.trainName);

                }
                TrainSpinnerDialog trainSpinnerDialog = new TrainSpinnerDialog(Medical_attention.this, trainNames, trainList, getString(R.string.select_train),
                        R.style.DialogAnimations_SmileWindow, "Close");
                trainSpinnerDialog.bindOnSpinerListener(new MedicalTrainClickListener(Medical_attention.this));
                trainSpinnerDialog.setShowKeyboard(true);
                trainSpinnerDialog.showSpinerDialog();
            }
        });

        destinationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens over the static station list that the train click empties. The picked
                // station goes to the "destination" field.
                Medical_attention.showSelectionDialog(Medical_attention.this, StationLoader.stationNames, getString(R.string.select_station),
                        "destination");
            }
        });

        coachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coach dialog uses a literal title instead of a string resource.
                Medical_attention.showSelectionDialog(Medical_attention.this, coachNames, "SELECT COACH", "coach_no");
            }
        });

        seatNumberField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hide-keyboard button appears when the seat field reports a click, not as the
                // user types.
                keyboardButton.setVisibility(View.VISIBLE);
            }
        });
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard through the button's window token, then hides the button
                // again.
                if (view != null) {
                    ((InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                keyboardButton.setVisibility(View.INVISIBLE);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmAllSelectedItems();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the activity directly, without returning to Dashboard.
                finish();
            }
        });
    }

    public void ConfirmAllSelectedItems() {
        // This text is captured when the confirmation opens, so it holds the values shown at that
        // moment. It is saved to preferences only if the user confirms and the server accepts.
        final String saveInfo = "You have already registered for medical attention".concat("\n").concat(getResources().getString(R.string.symptoms).concat(": ").concat(symptoms)).concat("\n")
                .concat(getResources().getString(R.string.train).concat(": ").concat(trainNameButton.getText().toString())).concat("\n")
                .concat(getResources().getString(R.string.destination).concat(": ").concat(destinationButton.getText().toString())).concat("\n")
                .concat(getResources().getString(R.string.your_coach).concat(": ").concat(coachButton.getText().toString())).concat("\n")
                .concat(getResources().getString(R.string.seat_number).concat(": ").concat(seatNumberField.getText().toString()));

        // The dialog repeats the same five values with resource labels. The train line uses the
        // train_bold label, while the saved summary uses train.
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_confirm_medical_attention, null);
        TextView sym = dialogView.findViewById(R.id.dg_symptoms);
        TextView tr = dialogView.findViewById(R.id.dg_train);
        TextView dst = dialogView.findViewById(R.id.dg_destination);
        TextView cch = dialogView.findViewById(R.id.dg_coach);
        TextView st = dialogView.findViewById(R.id.dg_seat_number);

        sym.setText(getResources().getString(R.string.symptoms).concat(": ").concat(symptoms));
        tr.setText(getResources().getString(R.string.train_bold).concat(": ").concat(trainNameButton.getText().toString()));
        dst.setText(getResources().getString(R.string.destination).concat(": ").concat(destinationButton.getText().toString()));
        cch.setText(getResources().getString(R.string.your_coach).concat(": ").concat(coachButton.getText().toString()));
        st.setText(getResources().getString(R.string.seat_number).concat(": ").concat(seatNumberField.getText().toString()));

        AlertDialog.Builder builder = new AlertDialog.Builder(Medical_attention.this);
        builder.setTitle(getResources().getString(R.string.Medical_attention));
        builder.setView(dialogView);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request is only queued here. The stored summary and the success alert follow
                // its successful reply.
                medicalAttentionSeekerRegister(saveInfo);
            }
        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        // Cancel only dismisses the dialog, so the form stays as it is and can be submitted again.
        builder.create().show();

    }

    /**
     * Sends the form values as they are when the confirm button is pressed. The coach text goes
     * under classNo and the seat under seatNo, and "null" is sent as uID if none is stored.
     */
    public void medicalAttentionSeekerRegister(final String saveInfo) {

        final ErrorReporter errorReporter = new ErrorReporter();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("action", "medicalAttentionSeekerRegister");
            parameters.put("uID", PreferenceStore.getString("uID","null"));
            parameters.put("symptoms", symptoms);
            parameters.put("trainName", trainNameButton.getText().toString());
            parameters.put("destination", destinationButton.getText().toString());
            parameters.put("classNo", coachButton.getText().toString());
            parameters.put("seatNo", seatNumberField.getText().toString());
            parameters.put("os", "android");
            parameters.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            // A JSONException is only printed, and the call is still made with the keys added so
            // far.
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse apiGetUserAllType = ApiHelper.storeAndCreate(parameters, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> allCall = apiGetUserAllType.all(params);
        allCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful status marks the user as seeking medical attention, stores the
                // time and the summary, and shows success; an error status is shown as a failure.
                if (!response.isSuccessful()) {
                    // Retrofit's isSuccessful covers HTTP statuses 200 to 299. For anything else,
                    // the status message is reported and a red alert is shown.
                    errorReporter.sendErrorToServer(Medical_attention.this, "medicalAttentionSeekerRegister", response.message());
                    AlertDialogs.AlerterCustom(Medical_attention.this, getString(R.string.error), getString(R.string.alert_for_request_fail), R.color.DarkRed);
                    return;
                }
                // The body is never parsed, so any 2xx reply counts as a completed registration,
                // whatever the server put in it.
                PreferenceStore.putLong("MedicalAttentionTime", System.currentTimeMillis());
                PreferenceStore.putBoolean("isUserSeekingMedicalAttention", true);
                PreferenceStore.putString("medicalAttentionSaveInfo", saveInfo);
                final String alertMsgTwo = "If there is any available physician and willing to help then soon we will contact with you.\n";
                AlertDialogs alertDialogs = new AlertDialogs();
                alertDialogs.show_successAlert(Medical_attention.this, "Successfully Recorded", alertMsgTwo.concat(" Thank You"));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is reported and also shown to the user, the same as an
                // unsuccessful status.
                errorReporter.sendErrorToServer(Medical_attention.this, "medicalAttentionSeekerRegister", t.getMessage());
                AlertDialogs.AlerterCustom(Medical_attention.this, getString(R.string.error), getString(R.string.alert_for_request_fail), R.color.DarkRed);
            }
        });
    }

    public void AreYouSick() {
        // Non-cancelable, so back or an outside tap cannot dismiss it; only Yes or No closes it.
        // No opens Dashboard and finishes this activity.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.medical_doc_icon)
                .setCancelable(false)
                .setTitle(" ")
                .setMessage(getResources().getString(R.string.do_you_require_emergency_medical_attention))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        whatKindOfSick();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Medical_attention.this, Dashboard.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }

    public void whatKindOfSick() {
        // The symptom list must be set up before getSymptomsList is read in the loop below.
        dataHelper.setSymptomsList(Medical_attention.this);
        // Every symptom starts unselected, and the models are built again each time this dialog
        // opens.
        final ArrayList<SpinnerWithCheckBoxModel> items = new ArrayList<>();
        for (int i = 0; i < dataHelper.getSymptomsList().size(); i++) {
            SpinnerWithCheckBoxModel listViewItemModel = new SpinnerWithCheckBoxModel();
            listViewItemModel.setTitle(dataHelper.getSymptomsList().get(i));
            listViewItemModel.setSelected(false);
            items.add(listViewItemModel);

        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.single_spinner_view, null);
        symptomsSpinner = dialogView.findViewById(R.id.spinner);
        selectedSymptomsView = dialogView.findViewById(R.id.selectedSpinnerItems);
        // The adapter is given the spinner and the text view, and the confirm button reads its
        // result only from that text view.
        CheckBoxSpinnerAdapter checkBoxAdapter = new CheckBoxSpinnerAdapter(this, 0,
                items, symptomsSpinner, selectedSymptomsView);
        symptomsSpinner.setAdapter(checkBoxAdapter);
        symptomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        new AlertDialog.Builder(this)
                .setIcon(R.drawable.sick_cat)
                .setCancelable(false)
                .setTitle(R.string.select_your_sickness_symptoms)
                .setView(dialogView)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Whatever text the view holds at confirm time becomes symptoms, even if
                        // no symptom was ticked.
                        symptoms = selectedSymptomsView.getText().toString();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // Declining here leaves the same way as in AreYouSick: Dashboard opens and
                    // this activity finishes.
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Medical_attention.this, Dashboard.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }


}
