/*
 * Shows the full train list in a RecyclerView fed by TrainViewModel's LiveData, and opens the
 * dashboard, locate, user and search screens. onCreate wires the views, registers the list
 * observer and installs a TrainAdapter that starts empty. Each list the LiveData emits is passed
 * to that adapter. The bottom navigation listener is a field, so it already exists when onCreate
 * hands it to the view.
 */
package com.galsavo.brexplorer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TrainAdapter;
import app.support.ActivityTracker;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.activities.User.User_info;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import base.BaseActivity;
import viewmodel.TrainViewModel;

import java.util.ArrayList;
import java.util.List;

public class AllTrainInfo extends BaseActivity {

    public Button homeButton;

    public TrainAdapter trainAdapter;

    public RecyclerView trainRecyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_train_info);
        ActivityTracker.setActivityCountToServer("AllTrainInfo");

        // A ViewModelProvider scoped to this activity returns the same TrainViewModel across
        // configuration changes, so the list survives rotation.
        TrainViewModel trainViewModel = new ViewModelProvider(this).get(TrainViewModel.class);


        homeButton = findViewById(R.id.home);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home replaces this screen with Dashboard, and finish removes it from the back
                // stack.
                Intent intent = new Intent(AllTrainInfo.this, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });



        /*To get Train list*/

        trainViewModel.getLiveTrainList().observe(this, new Observer<List<Train>>() {
            @Override
            public void onChanged(List<Train> trainList) {
                // The observer uses trainAdapter, which is only assigned further down. This works
                // because LiveData delivers values once the activity is started, after onCreate
                // returns, so the adapter exists by then.
                trainAdapter.addDataToDataModel(trainList);
            }
        });


        trainRecyclerView = findViewById(R.id.AllTrainList);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip full
        // relayouts.
        trainRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        trainRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, and rows appear only when the observer passes it
        // a list.
        trainAdapter = new TrainAdapter(new ArrayList<>(), AllTrainInfo.this);
        trainRecyclerView.setAdapter(trainAdapter);



    }



    /*
     *This Navigation listener handles the user pressing the bottom menu
     */


    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each handled item builds an intent. Any other id returns false, so that item is not
            // shown as selected.
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.navigation_locate:
                    intent = new Intent(getApplicationContext(), Locate_Train.class);
                    // Locate_Train receives trainNo as the string "0" from this screen.
                    intent.putExtra("trainNo","0");
                    break;

                case R.id.navigation_person:
                    intent = new Intent(getApplicationContext(), User_info.class);
                    break;

                case R.id.navigation_train:
                    intent = new Intent(getApplicationContext(), Search_Train.class);
                    break;

                default:
                    return false;
            }

            // Unlike the home button, these screens open on top without finishing this one.
            startActivity(intent);
            return true;
        }
    };






}
