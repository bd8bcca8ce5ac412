/*
 * Lets the user pick a departure and a destination station from a searchable picker, then asks the
 * server for the trains between them and lists them sorted by departure time. onCreateView
 * inflates the layout, routes the three buttons to onClick and registers a StationListObserver on
 * the view model's station list. The picker writes each chosen name into its text view and into
 * PreferenceStore. The search button reads those two text views, posts a JSON request and, in the
 * callback, either fills the RecyclerView with a TrainInfoAdapter or shows a message in
 * noTrainView. This file only reads stationNames and never adds to it.
 */
package search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.TrainListBasedOnFromToStation.Train;
import com.galsavo.brexplorer.model.TrainListBasedOnFromToStation.TrainList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.adapter.TrainInfoAdapter;
import app.spinner.OnSpinnerItemClickListener;
import app.spinner.SpinnerDialog;
import app.support.ActivityTracker;
import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;

import viewmodel.StationSearchViewModel;

import observers.StationListObserver;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ApiHelper;

public class SearchByStationFragment extends Fragment implements View.OnClickListener {
    public static final int MODE_DEFAULT = Context.MODE_PRIVATE;
    public Button fromButton, toButton, searchButton;
    public TextView fromStationView, toStationView;
    public RecyclerView resultList;
    public SpinnerDialog spinnerDialog;
    public String fromStation, toStation;
    public View rootView;
    /**
     * The list the station picker shows; a position reported by the picker is used directly as an
     * index into it.
     */
    public ArrayList<String> stationNames = new ArrayList<String>();
    public TrainInfoAdapter trainAdapter;
    public TextView noTrainView;
    public ErrorReporter errorReporter;
    public SearchByStationFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every view creation, so returning to this fragment from the back stack reports
        // it again.
        ActivityTracker.setActivityCountToServer("SearchByStation");
        // Scoped to the fragment rather than to its view, so the same view model is returned when
        // the view is rebuilt.
        StationSearchViewModel stationSearchViewModel = new ViewModelProvider(this).get(StationSearchViewModel.class);

        rootView = inflater.inflate(R.layout.fragment_search_by_station, container, false);
        fromButton = rootView.findViewById(R.id.from);
        toButton = rootView.findViewById(R.id.to);
        searchButton = rootView.findViewById(R.id.search_train);
        noTrainView = rootView.findViewById(R.id.no_train_available);

        fromButton.setOnClickListener(this);
        toButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        fromStationView = rootView.findViewById(R.id.from_place);
        toStationView = rootView.findViewById(R.id.to_place);

        // Bound to this view's lifecycle, so the observer goes when the view is destroyed and the
        // next view adds its own.
        stationSearchViewModel.getListLiveStationList().observe(getViewLifecycleOwner(), new StationListObserver(SearchByStationFragment.this));

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the three buttons registered in onCreateView use this listener, so these ids are
        // the only cases.
        switch (view.getId()) {
            case R.id.search_train:
                // Connectivity is checked first, so with no network the user sees only the
                // no-internet alert, even if a station is missing; requireNonNull throws if the
                // fragment is no longer attached.
                if (!NetworkUtils.isConnected(Objects.requireNonNull(getContext()))) {
                    AlertDialogs.alerter_for_no_internet(getContext());
                } else if (fromStationView.getText().toString().isEmpty() || toStationView.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Station is not Selected", Toast.LENGTH_SHORT).show();
                } else
                    getTrainListByFromToStations();
                break;
            case R.id.from:
                showStationPicker("from");
                break;
            case R.id.to:
                showStationPicker("to");
                break;
        }
    }

    /**
     * Builds a fresh SpinnerDialog on each call over the current stationNames; stationType "from"
     * in any letter case sets the departure, and any other value sets the destination.
     */
    public void showStationPicker(final String stationType) {
        this.spinnerDialog = new SpinnerDialog(getActivity(), this.stationNames, this.getString(R.string.select_station), R.style.DialogAnimations_SmileWindow, "Close");

        spinnerDialog.bindOnSpinerListener(new OnSpinnerItemClickListener() {
            @Override
            public void onClick(String item, int position) {
                if (stationType.equalsIgnoreCase("from")) {
                    // The position, not the item string, selects the name, so the picker's
                    // positions must line up with stationNames.
                    fromStation = stationNames.get(position);
                    fromStationView.setText(stationNames.get(position));
                    // Each direction has its own preference key, so picking a destination leaves
                    // the stored departure as it is.
                    PreferenceStore.putString("selected_station_from_search", fromStation);
                } else {
                    toStation = stationNames.get(position);
                    toStationView.setText(stationNames.get(position));
                    PreferenceStore.putString("selected_station_to_search", toStation);
                }
            }
        });

        spinnerDialog.setShowKeyboard(true);
        spinnerDialog.showSpinerDialog();
    }

    /**
     * Sends the departure and destination shown in the text views and handles the answer
     * asynchronously; a spinner dialog blocks the screen until either callback dismisses it first.
     */
    public void getTrainListByFromToStations() {
        final String from = fromStationView.getText().toString();
        final String to = toStationView.getText().toString();

        // Kept local and captured by the callback, so each search dismisses its own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Checking");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JSONObject data = new JSONObject();
        // On a JSONException the trace is printed and the request still goes out with whatever
        // keys were put before the failure.
        try {
            data.put("action", "getTrainListByFromToStations");
            // Missing preferences are sent as the literal string "null" for the user id and "0"
            // for latitude and longitude.
            data.put("uID", PreferenceStore.getString("uID", "null"));
            data.put("stnFrom", from);
            data.put("stnTo", to);
            data.put("lat", PreferenceStore.getString("Latitude", "0"));
            data.put("lon", PreferenceStore.getString("Longitude", "0"));
            data.put("os", "android");
            data.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> fields = new HashMap<>();

        // fields starts empty and is passed to storeAndCreate together with the name "data"; the
        // same map is then the argument of api.all.
        BaseApiPostMethod.ApiSearchTrain api = ApiHelper.storeAndCreate(data, fields, "data", BaseApiPostMethod.ApiSearchTrain.class);

        Call<String> call = api.all(fields);
        // enqueue returns at once; Retrofit delivers these callbacks on the Android main thread,
        // which is why they can touch the views directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(getContext(), "getTrainListByFromToStations", t.getMessage());
                // A failed call leaves resultList showing whatever an earlier search put there;
                // only the message view changes.
                noTrainView.setVisibility(View.VISIBLE);
                noTrainView.setText("Network error");
            }

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.dismiss();
                Gson parser = new Gson();
                TrainList trainListObject;
                try {
                    // Gson returns null for a null body, which is what an error status gives;
                    // malformed JSON throws and is reported here, and both cases leave
                    // trainListObject null.
                    trainListObject = parser.fromJson(response.body(), TrainList.class);
                } catch (Exception e) {
                    trainListObject = null;
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(getContext(), "getTrainListByFromToStations", e.getMessage());
                }

                // Looked up on each response rather than in onCreateView, so the field is only set
                // once a search has answered.
                resultList = rootView.findViewById(R.id.seached_train);
                try {
                    // A null trainListObject throws here and falls through to the outer catch,
                    // which shows "No data found". Error code 1 means no trains; any other code
                    // takes the list branch.
                    if (trainListObject.getErrorCode() == 1) {
                        resultList.setVisibility(View.INVISIBLE);
                        noTrainView.setVisibility(View.VISIBLE);
                        noTrainView.setText(getResources().getText(R.string.no_train_available));
                    } else {
                        resultList.setVisibility(View.VISIBLE);
                        noTrainView.setVisibility(View.INVISIBLE);
                        // Sorts the response list in place by departure time "HH:MM" read as
                        // HH*100+MM, so "09:45" is 945 and "14:05" is 1405. A time without a
                        // colon or with non-digits throws and reaches the catch below.
                        Collections.sort(trainListObject.getTrains(), new Comparator<Train>() {
                            @Override
                            public int compare(Train train, Train t1) {
                                return Integer.compare((Integer.parseInt(train.getDepartTime().split(":")[0]) * 100) + Integer.parseInt(train.getDepartTime().split(":")[1]),
                                        (Integer.parseInt(t1.getDepartTime().split(":")[0]) * 100) + Integer.parseInt(t1.getDepartTime().split(":")[1]));
                            }
                        });

                        // A new layout manager and adapter are set on each successful search, so
                        // the new list replaces the previous results.
                        resultList.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        resultList.setLayoutManager(layoutManager);

                        // The adapter gets the list sorted just above, so rows appear in departure
                        // order; for example 09:45 comes before 14:05.
                        trainAdapter = new TrainInfoAdapter(trainListObject.getTrains(), getContext());
                        resultList.setAdapter(trainAdapter);
                    }
                } catch (Exception e) {
                    // Also catches a null train list passed to Collections.sort and any departure
                    // time the comparator cannot parse; in each case the results view keeps its
                    // previous state.
                    errorReporter = new ErrorReporter();
                    errorReporter.sendErrorToServer(getContext(), "getTrainListByFromToStations", e.getMessage());
                    noTrainView.setVisibility(View.VISIBLE);
                    noTrainView.setText("No data found");
                }
            }
        });
    }
}
