package app.activities.handlers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.Medical_attention;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

import app.support.AlertDialogs;
import app.support.StationLoader;

public class MedicalRouteObserver implements Observer<List<Train>> {
    public final Medical_attention activity;

    public MedicalRouteObserver(Medical_attention activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Train> trainData) {
        // Exactly two results mean two routes, and the dialog lets the user pick one.
        if (trainData.size() == 2) {
            AlertDialogs.alert_dialog_for_route_select(this.activity, trainData);
            return;
        }

        // Any other size uses only the first train. An empty list (the table emptied by a sync)
        // loads nothing.
        if (trainData.isEmpty()) return;
        Train train = trainData.get(0);
        StationLoader.getStationsFromServer(this.activity, train.getTrainID());
    }
}
