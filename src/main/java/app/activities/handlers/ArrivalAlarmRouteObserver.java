package app.activities.handlers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

import app.support.AlertDialogs;
import app.support.StationLoader;

public class ArrivalAlarmRouteObserver implements Observer<List<Train>> {
    public final ActivateArrivalAlarm activity;

    public ArrivalAlarmRouteObserver(ActivateArrivalAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Train> trainData) {
        // Exactly two results let the user choose a route in a dialog, and loading stations is
        // left to that choice.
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
