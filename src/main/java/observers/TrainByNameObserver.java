package observers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianTripRegistrationFor12H;
import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

import app.support.AlertDialogs;
import app.support.StationLoader;

public class TrainByNameObserver implements Observer<List<Train>> {
    public final PhysicianTripRegistrationFor12H activity;

    public TrainByNameObserver(PhysicianTripRegistrationFor12H activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Train> trainData) {
        // Exactly two results mean two routes, and the dialog lets the user pick one.
        if (trainData.size() == 2) {
            AlertDialogs.alert_dialog_for_route_select(this.activity, trainData);
            return;
        }

        // Any other size uses only the first train; its stations fill StationLoader's lists. An
        // empty list (the table emptied by a sync) loads nothing.
        if (trainData.isEmpty()) return;
        Train train = trainData.get(0);
        StationLoader.getStationsFromServer(this.activity, train.getTrainID());
    }
}
