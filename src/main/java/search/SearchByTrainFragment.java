/*
 * Lets the user pick a train by name, shows the stations on its route, and offers to open live
 * tracking after a charge warning. onCreate collects name and ID pairs from TrainViewModel into
 * trainNameIdList. The select button copies these pairs into the parallel lists trainNames and
 * trainIds and opens a TrainSpinnerDialog whose TrainSelectListener observes the routes for the
 * chosen name. TrainRouteObserver then calls loadStationsForTrain directly for one route, or
 * alert_dialog_for_route_select for several. loadStationsForTrain records selectedTrainId, posts
 * the request and lets StationsResponseCallback fill stationsList.
 */
package search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Track_Train_info;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.StationsBaseOnTrainIDModel;
import com.galsavo.brexplorer.model.trainNameID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.spinner.TrainSpinnerDialog;
import app.support.ActivityTracker;
import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.NetworkUtils;
import app.support.StationLoader;

import viewmodel.TrainViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import ui.ApiHelper;

public class SearchByTrainFragment extends Fragment {
    public Button locateTrainButton, selectTrainButton;
    public View rootView;
    /**
     * Parallel to trainIds: index i in both comes from the same entry of trainNameIdList, and
     * TrainSelectListener relies on this when it reads both with the picker's index.
     */
    public ArrayList<String> trainNames = new ArrayList<String>();
    public RecyclerView stationsList;
    public TrainViewModel trainViewModel;
    public String selectedTrainId, selectedTrainName;
    /**
     * Written by StationsResponseCallback with the parsed answer of the last station request.
     */
    public StationsBaseOnTrainIDModel stationsResponse;
    public ArrayList<String> trainIds = new ArrayList<String>();
    public ArrayList<trainNameID> trainNameIdList = new ArrayList<trainNameID>();
    /**
     * The route LiveData for the current selection; TrainSelectListener removes its observers
     * before replacing it, so an earlier name does not trigger loads.
     */
    public LiveData<List<Train>> trainRoutes;

    public SearchByTrainFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observed with the fragment as owner in onCreate, so one observer lives for the
        // fragment's whole life and survives view recreation.
        trainViewModel = new ViewModelProvider(this).get(TrainViewModel.class);
        trainViewModel.getTrainNameIDListWithoutGroupByName().observe(this, new Observer<List<trainNameID>>() {
            @Override
            public void onChanged(@Nullable List<trainNameID> newNameList) {
                // Each emission is appended to what earlier emissions added; this list is never
                // cleared here.
                trainNameIdList.addAll(newNameList);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ActivityTracker.setActivityCountToServer("SearchByTrain");
        rootView = inflater.inflate(R.layout.fragment_search_by_train, container, false);
        locateTrainButton = rootView.findViewById(R.id.locate_train);
        selectTrainButton = rootView.findViewById(R.id.select_train);
        stationsList = rootView.findViewById(R.id.stations);

        selectTrainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three lists are emptied before the rebuild, so the picker sees exactly one
                // copy of each pair from trainNameIdList.
                trainNames.clear();
                StationLoader.stationNames.clear();
                trainIds.clear();
                for (trainNameID nameIDObject : trainNameIdList) {
                    trainNames.add(nameIDObject.trainName);
                    trainIds.add(nameIDObject.trainID);
                }

                // The dialog receives both the plain names and the full pair list.
                TrainSpinnerDialog trainSelectSpinner = new TrainSpinnerDialog(getActivity(), trainNames, trainNameIdList, "Select Train", R.style.DialogAnimations_SmileWindow, "Close");
                // The listener maps the picked index back into trainNames and trainIds, so these
                // lists must not change while the dialog is open.
                trainSelectSpinner.bindOnSpinerListener(new TrainSelectListener(SearchByTrainFragment.this));
                trainSelectSpinner.setShowKeyboard(true);
                trainSelectSpinner.showSpinerDialog();
            }
        });

        locateTrainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text marks the selection: while it still reads "select train" in any
                // letter case, no train has been picked yet.
                if (selectTrainButton.getText().toString().compareToIgnoreCase("select train") == 0)
                    Toast.makeText(getContext(), "No train selected", Toast.LENGTH_SHORT).show();
                else
                    ChargeApplicableAlerter(selectedTrainId);
            }
        });

        return rootView;
    }

    /* Show alerter title body yes no about charge applicable to user */
    public void ChargeApplicableAlerter(final String trainNo) {
        // Builds a yes/no dialog from a custom layout; getContext must be non-null here, which
        // holds only while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialoge_title_body_yes_no, null);

        builder.setView(layout);
        final ImageView alertImage = layout.findViewById(R.id.dialog_icon);
        final Button positiveBtn = layout.findViewById(R.id.dialog_yes);
        final Button negativeBtn = layout.findViewById(R.id.dialog_no);
        final TextView titleView = layout.findViewById(R.id.dialog_title_custom);
        final TextView bodyView = layout.findViewById(R.id.dialog_body_custom);

        alertImage.setBackgroundResource(R.drawable.notification_alert);
        titleView.setText(getContext().getText(R.string.locate_train));
        bodyView.setText(getContext().getText(R.string.alert_charge_applicable));
        final AlertDialog dialog = builder.create();
        dialog.show();

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked only after the user accepts, and the dialog closes in
                // both cases.
                if (!NetworkUtils.isConnected(getContext())) {
                    AlertDialogs.AlerterCustom(getActivity(), getContext().getString(R.string.error), getContext().getString(R.string.alert_description_no_internet), R.color.DarkRed);
                } else {
                    Intent intent = new Intent(getContext(), Track_Train_info.class);
                    // The tracking screen receives the train id under the key "trainNo".
                    intent.putExtra("trainNo", trainNo);
                    getContext().startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers a choice between the first two routes only. A list of three leaves the third without
     * a button, and TrainRouteObserver calls this method only when there is more than one route.
     */
    public void alert_dialog_for_route_select(final List<Train> trains) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_for_get_train_route, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();

        Button btnUp = layout.findViewById(R.id.route_up);
        Button btnDown = layout.findViewById(R.id.route_down);

        // Button label reads departure station, arrow, arrival station, then the train id, for
        // example "A  -->  B    123".
        btnUp.setText(trains.get(0).getDepartStation() + "  -->  " + trains.get(0).getArrivalStation() + "    " + trains.get(0).getTrainID());
        btnDown.setText(trains.get(1).getDepartStation() + "  -->  " + trains.get(1).getArrivalStation() + "    " + trains.get(1).getTrainID());

        dialog.findViewById(R.id.route_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button loads the stations of its own route's train id.
                loadStationsForTrain(SearchByTrainFragment.this, trains.get(0).getTrainID());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.route_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadStationsForTrain(SearchByTrainFragment.this, trains.get(1).getTrainID());
                dialog.dismiss();
            }
        });
    }

    /**
     * Static and given the fragment explicitly, so TrainRouteObserver can call it as well. The id
     * is stored before the request, so the locate button uses it even if the request fails.
     */
    public static void loadStationsForTrain(SearchByTrainFragment fragment, String trainId) {
        fragment.selectedTrainId = trainId;
        final ProgressDialog progressDialog = new ProgressDialog(fragment.getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Checking");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JSONObject data = new JSONObject();
        try {
            data.put("action", "stationsBasedOnTrainID");
            // The train id travels under "key"; the action names the server operation.
            data.put("key", fragment.selectedTrainId);
            data.put("os", "android");
            data.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> fields = new HashMap<>();

        BaseApiPostMethod.ApiGetStationsBaseOnTrainID api = ApiHelper.storeAndCreate(data, fields, "data", BaseApiPostMethod.ApiGetStationsBaseOnTrainID.class);
        Call<String> call = api.all(fields);
        // The callback gets the fragment and the dialog so it can dismiss the dialog and fill
        // stationsList.
        call.enqueue(new StationsResponseCallback(fragment, progressDialog));
    }
}
