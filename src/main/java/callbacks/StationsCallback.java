package callbacks;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.DashboardClasses.Locate_Train;
import com.galsavo.brexplorer.model.NewTrainList.Train;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.Station;
import com.galsavo.brexplorer.model.StationsBaseOnTrainIDModel.StationsBaseOnTrainIDModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LocateTrainAdapter;
import app.support.AlertDialogs;
import app.support.ErrorReporter;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles Locate_Train's server lookup (stationsBasedOnTrainID) for a train that is not stored
 * locally. The reply's route becomes the one row of the adapter: the train as it was asked for,
 * from its first station to its last. No route shows the no-data banner.
 */
public class StationsCallback implements Callback<String> {
    public final Locate_Train activity;
    public final ProgressDialog progressDialog;
    public final LocateTrainAdapter adapter;

    public StationsCallback(Locate_Train activity, ProgressDialog progressDialog, LocateTrainAdapter adapter) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        progressDialog.dismiss();
        try {
            StationsBaseOnTrainIDModel model = new Gson().fromJson(response.body(), StationsBaseOnTrainIDModel.class);
            List<Station> stations = model.getStations();
            if (model.getErrorCode() != 0 || stations == null || stations.isEmpty()) {
                showBanner(R.string.requested_data_not_available);
                return;
            }
            Station first = stations.get(0), last = stations.get(stations.size() - 1);
            // The reply doesn't name the train: the key that was sent (its name or ID) stands for
            // both, and Track_Train_info sends it on as the key again.
            String key = requestedKey(call);
            List<Train> trains = new ArrayList<>();
            trains.add(new Train(0, key, key, "", first.getStationName(), last.getStationName(),
                    first.getDepartTime(), last.getDepartTime(), ""));
            adapter.addDataToDataModel(trains);
        } catch (Exception e) {
            new ErrorReporter().sendErrorToServer(activity, "stationsBasedOnTrainID", e.getMessage());
            showBanner(R.string.requested_data_not_available);
        }
    }

    /** The "key" of the request's JSON "data" field. */
    public static String requestedKey(Call<String> call) throws JSONException {
        FormBody form = (FormBody) call.request().body();
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals("data")) {
                return new JSONObject(form.value(i)).getString("key");
            }
        }
        return "";
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        progressDialog.dismiss();
        new ErrorReporter().sendErrorToServer(activity, "stationsBasedOnTrainID", t.getMessage());
        showBanner(R.string.alert_title_no_internet);
    }

    public void showBanner(int textId) {
        AlertDialogs.AlerterCustom(activity, activity.getString(R.string.status), activity.getString(textId), R.color.DarkRed);
    }
}
