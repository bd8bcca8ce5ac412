/*
 * Lists the trains that match one key. If the intent's "trainNo" extra is "0", the activity
 * observes every train name/ID row from TrainViewModel, builds a sorted list of distinct names and
 * opens a searchable TrainSpinnerDialog; picking an entry passes that name to loadTrainsByNameID.
 * Any other value is passed straight to loadTrainsByNameID. That method observes the local rows
 * for the key and fills a fresh LocateTrainAdapter from them, or, when there are none, posts a
 * "stationsBasedOnTrainID" request whose reply goes to StationsCallback along with the same
 * adapter and a progress dialog.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.db.database_init;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.trainNameID;

import base.BaseActivity;

import app.adapter.LocateTrainAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import app.support.ActivityTracker;
import app.support.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.spinner.TrainSpinnerDialog;
import app.spinner.OnSpinnerItemClickListener;

import ui.ApiHelper;
import callbacks.StationsCallback;
import viewmodel.TrainViewModel;

public class Locate_Train extends BaseActivity {

    public Button backButton;


    public TrainViewModel trainViewModel;

    /**
     * Names shown in the spinner dialog. distinctTrainName keeps them sorted and free of
     * duplicates, so a dialog position indexes this list and not trainNameIDs.
     */
    public ArrayList<String> trainNames = new ArrayList<>();

    /**
     * Every observed row is appended here on each emission and handed to the spinner dialog with
     * the names.
     */
    public ArrayList<trainNameID> trainNameIDs = new ArrayList<>();

    public TrainSpinnerDialog trainSpinnerDialog;

    public static final int DEFAULT_ID = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_train);
        ActivityTracker.setActivityCountToServer("LocateTrain");

        trainViewModel = new ViewModelProvider(this).get(TrainViewModel.class);

        backButton = findViewById(R.id.back);

        String trainNo = getIntent().getStringExtra("trainNo");


        // GET ALL THE TRAIN NAMES AND SHOW THEM IN A SPINNER DIALOG
        if (trainNo.equalsIgnoreCase("0")) {
            trainNames.clear();
            // readData runs on every emission of the observed LiveData, and each run builds and
            // shows a new dialog.
            trainViewModel.getTrainNameIDListWithoutGroupByName().observe(this, this::readData);
        } else {
            trainNames.clear();
            loadTrainsByNameID(trainNo);
        }

        backButton.setOnClickListener(v -> finish());

    }

    // THIS ONE IS CALLED WHEN OBSERVE THE DATA CHANGE
    private void readData(List<trainNameID> trainNameIDList) {
        // Nothing is cleared between emissions. Rows accumulate here, and names accumulate in
        // trainNames before they are deduplicated.
        trainNameIDs.addAll(trainNameIDList);

        for (trainNameID element : trainNameIDList) {
            trainNames.add(element.trainName);
            // Deduplicating after each add keeps the list distinct and sorted at every step. For
            // example, adding "B", "A", "B" leaves ["A", "B"].
            distinctTrainName(trainNames);

        }
        //list contains the observed train names
        trainSpinnerDialog = new TrainSpinnerDialog(Locate_Train.this, trainNames, trainNameIDs, getString(R.string.select_train), R.style.DialogAnimations_SmileWindow, getString(R.string.close));

        //Set OnItemClickListener To get Selected Item Object
        trainSpinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {

            @Override
            public void onClick(String item, int position) {
                Toast.makeText(Locate_Train.this, trainNames.get(position), Toast.LENGTH_LONG).show();


                // The position indexes the sorted name list, so the chosen name itself becomes the
                // key for the local query and for any server request.
                loadTrainsByNameID(trainNames.get(position));


            }

        });

        trainSpinnerDialog.setShowKeyboard(true);
        trainSpinnerDialog.setCancellable(true);
        trainSpinnerDialog.showSpinerDialog();


    }

    public final void loadTrainsByNameID(String nameID) {
        LocateTrainAdapter adapter;
        // Each call creates a new, empty adapter. It is filled either from the local rows or by
        // StationsCallback.
        adapter = new LocateTrainAdapter(new ArrayList<>(), this);

        // This observer can fire again whenever the underlying data changes, so one call may later
        // switch between the two branches.
        trainViewModel.getAllTrainByNameIDList(nameID).observe(this, trains -> {
            // An empty local result is what triggers the server request.
            if (trains.size() == 0) {
                database_init.getInstance(Locate_Train.this);

                /*
                 *USING BASE API FOR FETCHING THE DATA
                 * */
                ProgressDialog progressDialog = new ProgressDialog(Locate_Train.this);
                progressDialog.setMax(100);
                progressDialog.setMessage("Please wait....");
                progressDialog.setTitle("Checking");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "stationsBasedOnTrainID");
                    jsonObject.put("key", nameID);
                    jsonObject.put("os", "android");
                    jsonObject.put("txID", DateUtils.getDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> hashMap = new HashMap<>();

                BaseApiPostMethod.ApiGetStationsBaseOnTrainID stationsApi = ApiHelper.storeAndCreate(jsonObject, hashMap, "data", BaseApiPostMethod.ApiGetStationsBaseOnTrainID.class);
                Call<String> call = stationsApi.all(hashMap);

                // StationsCallback is given the progress dialog and the adapter created above, so
                // the reply is handled outside this activity.
                call.enqueue(new StationsCallback(Locate_Train.this, progressDialog, adapter));

            } else {
                adapter.addDataToDataModel(trains);

            }
        });
        // The list is attached to the still-empty adapter straight away. The observer above fills
        // it later.
        RecyclerView recyclerView = findViewById(R.id.locateTrainInfo);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /*
     *REMOVE DUPLICITY FROM THOSE ARRAY LIST
     * */
    public ArrayList<String> distinctTrainName(ArrayList<String> list) {
        // A HashSet drops duplicates but loses their order, so sorting afterwards restores a
        // stable alphabetical order. The list is changed in place, and the same instance is
        // returned.
        Set<String> set = new HashSet<String>();
        set.addAll(list);

        list.clear();
        list.addAll(set);
        Collections.sort(list);

        return list;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
