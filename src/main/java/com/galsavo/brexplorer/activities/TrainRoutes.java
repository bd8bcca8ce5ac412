/*
 * Shows a spinner of rail route names and opens the selected route in ShowKmlFile, passing the
 * route's list position as the fileOpen extra. The first entry is a prompt, not a route. Choosing
 * it clears routeSelected, and with routeSelected cleared the map button shows a toast instead of
 * navigating.
 */
package com.galsavo.brexplorer.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.ShowKmlFile;

import base.BaseActivity;

import app.support.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class TrainRoutes extends BaseActivity
{
    public Spinner routesSpinner;
    public ArrayAdapter<String> routeAdapter;
    public Button openMapButton, backButton;
    public Intent kmlIntent;
    public List<String> routeNames = new ArrayList<>();
    /**
     * Becomes true only when a real route (position > 0) is chosen. kmlIntent holds the right
     * route only while this is true.
     */
    public Boolean routeSelected = false;


    /**
     * Order matters: index 0 is the prompt, and each route's index is the fileOpen value sent to
     * ShowKmlFile, so inserting or reordering entries changes which file opens. It is called once,
     * in onCreate; a second call would append every entry again.
     */
    public void listAdd()
    {
        routeNames.add(getString(R.string.select_route));
        routeNames.add(getString(R.string.chittagong_chandpur));
        routeNames.add(getString(R.string.chittagong_mymensing));
        routeNames.add(getString(R.string.chittagong_sylhet));
        routeNames.add(getString(R.string.dhaka_chilahati));
        routeNames.add(getString(R.string.dhaka_chittagong));
        routeNames.add(getString(R.string.dhaka_coxesbazar));
        routeNames.add(getString(R.string.dhaka_dewangonj));
        routeNames.add(getString(R.string.dhaka_khulna));
        routeNames.add(getString(R.string.dhaka_kishorgonj));
        routeNames.add(getString(R.string.dhaka_kolkata));
        routeNames.add(getString(R.string.dhaka_lalmonirhat));
        routeNames.add(getString(R.string.dhaka_mohongonj));
        routeNames.add(getString(R.string.dhaka_noakhali));
        routeNames.add(getString(R.string.dhaka_ponchogor));
        routeNames.add(getString(R.string.dhaka_rajshahi));
        routeNames.add(getString(R.string.dhaka_rongpur));
        routeNames.add(getString(R.string.dhaka_sylhet));
        routeNames.add(getString(R.string.dhaka_tarakandi));
        routeNames.add(getString(R.string.khulna_chilahati));
        routeNames.add(getString(R.string.khulna_kolkata));
        routeNames.add(getString(R.string.khulna_rajshahi));
    }

    @Override
    public void onBackPressed()
    {
        // finish() is called before super.onBackPressed, and both close this screen.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_routes);
        ActivityTracker.setActivityCountToServer("TrainRoutes");

        openMapButton = findViewById(R.id.open_map);
        backButton = findViewById(R.id.back);

        listAdd();
        routesSpinner = findViewById(R.id.all_routes);
        routeAdapter = new ArrayAdapter<String>(this, R.layout.kml_spinner_item, routeNames)
        {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
            {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                // The prompt row is made invisible in the drop-down but still takes up its space,
                // and it can still appear as the closed spinner's text.
                if (position == 0)
                    mTextView.setVisibility(View.INVISIBLE);
                else
                    mTextView.setVisibility(View.VISIBLE);
                return mView;
            }
        };
        routesSpinner.setAdapter(routeAdapter);
        routeAdapter.notifyDataSetChanged();

        routesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Spinner also delivers position 0 when it is first laid out, which leaves
                // routeSelected false until the user picks a route.
                if (position > 0)
                {
                    routeSelected = true;
                    kmlIntent = new Intent(TrainRoutes.this, ShowKmlFile.class);
                    kmlIntent.putExtra("fileOpen", position);
                }
                else
                {
                    routeSelected = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        openMapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The progress dialog is shown and dismissed within this same click: right after
                // startActivity is requested, or before the toast.
                ProgressDialog progressDialog = new ProgressDialog(TrainRoutes.this);
                progressDialog.setMax(100);
                progressDialog.setMessage("Please wait....");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                if (routeSelected)
                {
                    startActivity(kmlIntent);
                    progressDialog.dismiss();
                }
                else
                {
                    progressDialog.dismiss();
                    Toast.makeText(TrainRoutes.this, R.string.select_route_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
}
