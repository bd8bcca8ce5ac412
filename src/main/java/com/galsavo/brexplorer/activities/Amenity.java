/*
 * Lets the user pick one of five stations from a spinner and opens Amenity_with_station_plan for
 * that station. The list starts with a placeholder prompt that the dropdown hides and that never
 * counts as a choice. The selection listener keeps stationSelected and stationPlanIntent in step.
 * The open button starts that intent only when a real station is chosen, and otherwise shows a
 * toast.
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

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Amenity_with_station_plan;

import app.support.ActivityTracker;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Amenity extends BaseActivity {

    /**
     * Backs the spinner adapter: index 0 is the prompt and indexes 1 to 5 are stations.
     */
    public List<String> stationNames = new ArrayList<>();
    public ArrayAdapter<String> stationAdapter;
    public Spinner stationSpinner;
    /**
     * Shared between the selection listener and the open button, and true only while a position
     * other than the placeholder is selected.
     */
    public boolean stationSelected;
    public Intent stationPlanIntent;

    /**
     * Appends rather than replaces, so a second call would duplicate all six entries. onCreate
     * calls it once, before the adapter is built.
     */
    public void listAdd(){
        stationNames.add(getString(R.string.select_station));
        stationNames.add(getString(R.string.dhaka));
        stationNames.add(getString(R.string.chittagong));
        stationNames.add(getString(R.string.rajshahi));
        stationNames.add(getString(R.string.khulna));
        stationNames.add(getString(R.string.sylhet));
    }

    @Override
    public void onBackPressed(){
        // Both finish and super end the activity, and the back button in the layout reuses this
        // path.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenity);
        ActivityTracker.setActivityCountToServer("Amenity");

        // back functionality
        Button back_button = findViewById(R.id.back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Starts false, so pressing the open button before any selection shows the toast.
        stationSelected=false;
        listAdd();

        stationSpinner = findViewById(R.id.all_station);

        // The anonymous subclass changes only the dropdown rows, so the collapsed spinner still
        // shows the position 0 text as a prompt.
        stationAdapter = new ArrayAdapter<String>(this, R.layout.kml_spinner_item, stationNames) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                // The row is made invisible rather than gone, so it still takes up its slot in the
                // dropdown. The cast above needs kml_spinner_item to inflate to a TextView, or it
                // throws ClassCastException.
                if(position == 0) {
                    // Hide the placeholder item
                    textView.setVisibility(View.INVISIBLE);
                }
                else {
                    textView.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };


        stationSpinner.setAdapter(stationAdapter);
        stationAdapter.notifyDataSetChanged();

        stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The intent is rebuilt on every selection, including the initial callback for
                // position 0. The button uses the latest one only when stationSelected is true.
                stationPlanIntent = new Intent(Amenity.this,Amenity_with_station_plan.class);
                // For example, picking position 2 puts the string for R.string.chittagong under
                // "stationName".
                stationPlanIntent.putExtra("stationName",stationNames.get(i));
                if(i!=0){
                    stationSelected=true;
                }
                else{
                    stationSelected=false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // When nothing is selected, the flag is cleared and the button falls back to the
                // toast.
                stationSelected=false;
            }
        });


        Button open_station_image = findViewById(R.id.open_station_image);
        open_station_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed within the same click in both branches, so it is shown
                // only briefly.
                ProgressDialog progress = new ProgressDialog(Amenity.this);
                progress.setMax(100);
                progress.setMessage("Please wait....");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                // stationPlanIntent is non-null here, because the flag is set only after the
                // listener has built the intent.
                if(stationSelected){
                    startActivity(stationPlanIntent);
                    progress.dismiss();
                }else{
                    progress.dismiss();
                    Toast.makeText(Amenity.this,R.string.select_route_toast,Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
