package ui;

import androidx.lifecycle.Observer;

import app.support.AlertDialogs;
import app.support.StationLoader;

import com.galsavo.brexplorer.activities.TrainFare;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

public class TrainListObserver implements Observer<List<Train>> {

    public final TrainFare fare;

    public TrainListObserver(TrainFare fare) {
        this.fare = fare;
    }

    @Override
    public void onChanged(List<Train> trains) {
        // With exactly two matches, the user picks a route in a dialog; any other count loads
        // stations for the first train. An empty list (the table emptied by a sync) loads nothing.
        if (trains.isEmpty()) return;
        if (trains.size() == 2) {
            AlertDialogs.alert_dialog_for_route_select(fare, trains);
        } else {
            StationLoader.getStationsFromServer(fare, trains.get(0).getTrainID());
        }
    }
}
