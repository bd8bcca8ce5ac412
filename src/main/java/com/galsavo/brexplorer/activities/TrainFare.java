/*
 * Lets the user pick a train, a departure station, an arrival station and a seat class, each
 * through a searchable dialog, and then requests the ticket fare from the server. Train names come
 * from a ViewModel's IC train list and are handled by TrainNameObserver. Station names come from
 * StationLoader's shared lists, which the train dialog clears and which are filled elsewhere. The
 * chosen values are kept both in fields and in the buttons' labels. The request is built from the
 * labels and its response is handled by TrainFareCallback.
 */
package com.galsavo.brexplorer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.trainNameID;

import base.BaseActivity;

import prefs.PreferenceStore;

import viewmodel.TrainViewModel;

import ui.FareResetListener;
import ui.TrainFareCallback;
import ui.TrainNameObserver;
import ui.TrainSelectListener;
import ui.ApiHelper;

import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import app.spinner.TrainSpinnerDialog;

import app.support.ActivityTracker;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;
import app.support.StationLoader;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainFare extends BaseActivity
{
    public TextView trainNameText,placeFromText,placeToText,trainSeatText,fareTitleText,fareContentText;
    /**
     * trainNames and trainIds are parallel lists rebuilt from trainNameIdList each time the train
     * dialog opens, so index i in each refers to the same train.
     */
    public ArrayList<String> trainNames=new ArrayList<>();
    public ArrayList<String> trainIds=new ArrayList<>();
    public ArrayList<trainNameID> trainNameIdList=new ArrayList<>();

    /**
     * When true, Back rebuilds the activity instead of leaving it. The back button and
     * onBackPressed both reset it to false.
     */
    public boolean recreateOnBack=false;
    public Button toEditButton,fromEditButton,trainEditButton,seatEditButton,backButton,getFareButton;
    public SpinnerDialog spinnerDialog;
    public ErrorReporter errorReporter;
    public TrainViewModel trainViewModel;
    /**
     * The fare request refuses to run while any of these four is null. from, to and seat are set
     * by showSelectionDialog.
     */
    public String trainName,fromStation,toStation,seatClass;
    public AppConstants trainData=new AppConstants();
    /**
     * Position of the chosen departure in StationLoader.stationNames. The arrival list starts
     * right after it.
     */
    public Integer fromIndex=0;

    /**
     * Looks up the fare result views on the given activity, so their ids must be in that
     * activity's current content view. The result screen's back button gets a FareResetListener,
     * which is separate from the main layout's back button.
     */
    public static void bindViews(final TrainFare fare)
    {
        fare.trainNameText = fare.findViewById(R.id.show_fare_train_name);
        fare.placeFromText = fare.findViewById(R.id.show_fare_place_from);
        fare.placeToText = fare.findViewById(R.id.show_fare_place_to);
        fare.trainSeatText = fare.findViewById(R.id.show_fare_train_seat);
        fare.fareTitleText = fare.findViewById(R.id.show_fare_ticket_fare_title);
        fare.fareContentText = fare.findViewById(R.id.show_fare_ticket_fare_content);

        Button backButton = fare.findViewById(R.id.show_fare_back);
        backButton.setOnClickListener(new FareResetListener(fare));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_fare);
        ActivityTracker.setActivityCountToServer("TrainFare");

        toEditButton = findViewById(R.id.to_edit);
        fromEditButton = findViewById(R.id.from_edit);
        trainEditButton = findViewById(R.id.train_edit);
        seatEditButton = findViewById(R.id.seat_edit);
        getFareButton = findViewById(R.id.getFare);
        backButton = findViewById(R.id.back);
        // Loads the seat class names that the seat dialog later reads back through
        // getTrainSeatName.
        trainData.setTrainSeatName();

        trainViewModel = new ViewModelProvider(this).get(TrainViewModel.class);
        // LiveData sends updates to TrainNameObserver only while this activity is at least
        // started.
        trainViewModel.getICTrainNameIDList("IC").observe(this,new TrainNameObserver(this));

        getFareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!NetworkUtils.isConnected(TrainFare.this) && !TrainFare.this.isFinishing())
                {
                    AlertDialogs.alerter_for_no_internet(TrainFare.this);
                }
                else if(trainName==null || fromStation==null || toStation==null || seatClass==null)
                {
                    AlertDialogs.AlerterCustom(TrainFare.this,getString(R.string.incomplete), getString(R.string.complete_all_the_quaries), R.color.DarkRed);
                }
                else
                {
                    // The dialog is given to TrainFareCallback together with the activity when the
                    // request is enqueued.
                    final ProgressDialog progressDialog =new ProgressDialog(TrainFare.this);
                    progressDialog.setMax(100);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.setTitle("Checking");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();

                    JSONObject jsonBody = new JSONObject();
                    try
                    {
                        jsonBody.put("action","getTrainTicketFare");
                        jsonBody.put("uID", PreferenceStore.getString("uID", "null"));
                        jsonBody.put("phone", PreferenceStore.getString("Phone","null"));
                        // The body takes its values from the button labels, not from the selection
                        // fields. For from, to and seat, the dialogs set the label and the field
                        // together.
                        jsonBody.put("trainName", trainEditButton.getText().toString());
                        jsonBody.put("fromStation", fromEditButton.getText().toString());
                        jsonBody.put("toStation",toEditButton.getText().toString());
                        jsonBody.put("trainClass", seatEditButton.getText().toString());
                        jsonBody.put("lat", PreferenceStore.getString("Latitude", "0"));
                        jsonBody.put("lon", PreferenceStore.getString("Longitude", "0"));
                        jsonBody.put("txID", DateUtils.getDate());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    HashMap parts = new HashMap<>();
                    BaseApiPostMethod.ApiGetUserAllTypeResponse fareHelper=ApiHelper.storeAndCreate(jsonBody, parts,"data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
                    Call<String> fareData =fareHelper.all(parts);

                    fareData.enqueue(new TrainFareCallback(TrainFare.this,progressDialog));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes straight to Dashboard and bypasses onBackPressed, including its recreate
                // path.
                recreateOnBack = false;
                finish();
                Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                startActivity(intent);
            }
        });

        trainEditButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The lists are rebuilt from trainNameIdList on each open. Station names and
                // indexes are cleared too, so the from/to dialogs are empty until stations are
                // loaded again.
                trainNames.clear();
                StationLoader.stationNames.clear();
                StationLoader.stationIndexes.clear();
                trainIds.clear();

                // Names and ids are copied in the same order, so their indexes stay aligned with
                // trainNameIdList.
                for(trainNameID trainNameID : trainNameIdList)
                {
                    trainNames.add(trainNameID.trainName);
                    trainIds.add(trainNameID.trainID);
                }

                TrainSpinnerDialog trainSpinnerDialog = new TrainSpinnerDialog(TrainFare.this, trainNames, trainNameIdList,"Select Train", R.style.DialogAnimations_SmileWindow, "Close");
                trainSpinnerDialog.bindOnSpinerListener(new TrainSelectListener(TrainFare.this));
                trainSpinnerDialog.setShowKeyboard(true);
                trainSpinnerDialog.showSpinerDialog();
            }
        });

        fromEditButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showSelectionDialog("from", getString(R.string.select_station));
            }
        });

        toEditButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showSelectionDialog("to", getString(R.string.select_station));
            }
        });

        seatEditButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showSelectionDialog("seat", getString(R.string.select_class));
            }
        });
    }

    /**
     * Builds the item list for one of three modes: "from" lists all station names, "to" lists the
     * stations after fromIndex, and any other type lists the seat classes. The same type then
     * decides which field and button the chosen item fills.
     */
    public void showSelectionDialog(String type,String hint)
    {
        ArrayList<String> item=new ArrayList<>();

        if(type.equalsIgnoreCase("from"))
        {
            item.addAll(StationLoader.stationNames);
        }
        else if(type.equalsIgnoreCase("to"))
        {
            // Example: with fromIndex 2 and six entries, this lists stations 3, 4 and 5, so
            // position 0 in this dialog is station 3.
            for(int i=fromIndex+1; i<StationLoader.stationIndexes.size(); i++)
            {
                item.add(StationLoader.stationNames.get(i));
            }
        }
        else
        {
            item.addAll(trainData.getTrainSeatName());
        }

        spinnerDialog = new SpinnerDialog(TrainFare.this, item, hint, R.style.DialogAnimations_SmileWindow, "Close");
        spinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener()
        {
            @Override
            public void onClick(String selectedItem, int position)
            {

                if(type.equalsIgnoreCase("from"))
                {
                    // In this mode item holds every station, so the dialog position equals the
                    // index in stationNames and is saved as fromIndex for the next arrival list.
                    fromIndex=position;
                    fromStation=StationLoader.stationNames.get(position);
                    fromEditButton.setText(StationLoader.stationNames.get(position));
                }
                else
                {
                    if (type.equalsIgnoreCase("to"))
                    {
                        // Positions here count from the start of the shortened list, so the name
                        // is read from item and not from stationNames.
                        toStation=item.get(position);
                        toEditButton.setText(item.get(position));
                    }
                    else
                    {
                        seatClass=item.get(position);
                        seatEditButton.setText(item.get(position));
                    }
                }
            }
        });
        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
    }

    @Override
    public void onBackPressed()
    {
        // The layout is set again and then recreate() restarts the activity, which throws away the
        // current selections.
        if (recreateOnBack)
        {
            setContentView(R.layout.activity_train_fare);
            recreate();
        }
        else
        {
            super.onBackPressed();
            finish();
        }
        recreateOnBack = false;
    }

}
