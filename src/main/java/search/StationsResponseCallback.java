/*
 * Handles the answer to the stations-by-train request. In both outcomes it first dismisses the
 * progress dialog it was given. On failure it reports the error and shows an alert. On a response
 * it parses the body into fragment.stationsResponse and shows the stations in
 * fragment.stationsList through a StationDistanceAdapter.
 */
package search;

import android.app.ProgressDialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.StationsBaseOnTrainIDModel;

import app.adapter.StationDistanceAdapter;

import app.support.AlertDialogs;
import app.support.ErrorReporter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationsResponseCallback implements Callback<String> {
    public final SearchByTrainFragment fragment;
    public final ProgressDialog progressDialog;

    public StationsResponseCallback(SearchByTrainFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        progressDialog.dismiss();
        new ErrorReporter().sendErrorToServer(fragment.getContext(), "stationsBasedOnTrainID", t.getMessage());
        // A call failure is shown to the user with the no-internet title text.
        AlertDialogs.AlerterCustom(fragment.getActivity(), fragment.getContext().getString(R.string.status), fragment.getContext().getString(R.string.alert_title_no_internet), R.color.DarkRed);
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        progressDialog.dismiss();

        Gson parser = new Gson();
        fragment.stationsResponse = parser.fromJson(response.body(), StationsBaseOnTrainIDModel.class);
        // An error status comes with no body: reported and told, and the list stays as it was.
        if (fragment.stationsResponse == null) {
            // Only the status code is reported, since the body is null on an error status.
            new ErrorReporter().sendErrorToServer(fragment.getContext(), "stationsBasedOnTrainID", "HTTP " + response.code());
            AlertDialogs.AlerterCustom(fragment.getActivity(), fragment.getContext().getString(R.string.status), fragment.getContext().getString(R.string.alert_for_data_fail), R.color.DarkRed);
            return;
        }
        fragment.stationsList.setVisibility(View.VISIBLE);
        fragment.stationsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        fragment.stationsList.setLayoutManager(layoutManager);

        // A new adapter on each response replaces the stations of the previous train.
        StationDistanceAdapter adapter = new StationDistanceAdapter(fragment.stationsResponse.getStations(), fragment.getContext());
        fragment.stationsList.setAdapter(adapter);
    }
}
