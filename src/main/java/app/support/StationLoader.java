/*
 * Sends one stationsBasedOnTrainID request for a train and refills four static lists from the
 * asynchronous reply. The request JSON and an empty field map go to ApiHelper.storeAndCreate, and
 * the returned api's all(fields) call is enqueued. Until the reply arrives, the lists keep
 * whatever they held before. Other classes read and clear them directly: ActivateArrivalAlarm
 * clears stationNames when a new train is picked.
 */
package app.support;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.Station;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.StationsBaseOnTrainIDModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ApiHelper;

/**
 * Loads the stations of one train (stationsBasedOnTrainID) into the shared lists that the station
 * pickers read. The four lists are parallel and in route order: position i of each describes the
 * same station.
 */
public final class StationLoader {
    /**
     * Shared by reference: readers get these list objects themselves, not copies.
     */
    public static ArrayList<String> stationNames = new ArrayList<>();
    public static ArrayList<Integer> stationIndexes = new ArrayList<>();
    public static ArrayList<String> latitudes = new ArrayList<>();
    public static ArrayList<String> longitudes = new ArrayList<>();

    private StationLoader() {
    }

    /**
     * Replaces the lists with the train's stations when the reply arrives. A failed request shows
     * the no-internet alert, so the context must be an activity.
     */
    public static void getStationsFromServer(final Context context, String trainID) {
        JSONObject data = new JSONObject();
        // If a put fails, the error is only printed, and the request still goes out with the keys
        // that were set.
        try {
            data.put("action", "stationsBasedOnTrainID");
            data.put("key", trainID);
            data.put("os", "android");
            data.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> fields = new HashMap<>();
        BaseApiPostMethod.ApiGetStationsBaseOnTrainID api = ApiHelper.storeAndCreate(data, fields, "data", BaseApiPostMethod.ApiGetStationsBaseOnTrainID.class);
        api.all(fields).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Cleared on every reply, even one that then fails to parse, so a bad reply leaves
                // the lists empty rather than showing the previous train.
                stationNames.clear();
                stationIndexes.clear();
                latitudes.clear();
                longitudes.clear();
                try {
                    // If the body is null, Gson returns null and the loop throws, so the lists
                    // stay empty and the error is reported.
                    StationsBaseOnTrainIDModel model = new Gson().fromJson(response.body(), StationsBaseOnTrainIDModel.class);
                    for (Station station : model.getStations()) {
                        // All four values are added for each station in one pass, so index i stays
                        // aligned across the lists.
                        stationNames.add(station.getStationName());
                        stationIndexes.add(station.getIndex());
                        latitudes.add(station.getLat());
                        longitudes.add(station.getLon());
                    }
                } catch (Exception e) {
                    new ErrorReporter().sendErrorToServer(context, "stationsBasedOnTrainID", e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A null message is sent as the text "null", because the reporter wraps it in
                // String.valueOf.
                new ErrorReporter().sendErrorToServer(context, "stationsBasedOnTrainID", t.getMessage());
                AlertDialogs.alerter_for_no_internet(context);
            }
        });
    }
}
