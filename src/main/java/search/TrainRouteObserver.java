/*
 * Reacts to the route list of a selected train name: a single route loads its stations at once,
 * and several routes open the direction dialog.
 */
package search;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.model.NewTrainList.Train;

import java.util.List;

public class TrainRouteObserver implements Observer<List<Train>> {
    public final SearchByTrainFragment fragment;

    public TrainRouteObserver(SearchByTrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable List<Train> trainsList) {
        // An empty list (the table emptied by a sync) loads nothing.
        if (trainsList.isEmpty()) return;
        // Runs again on each emission of the LiveData, so the load or the dialog repeats whenever
        // the data changes.
        if (trainsList.size() == 1) {
            SearchByTrainFragment.loadStationsForTrain(fragment, trainsList.get(0).getTrainID());
        } else {
            fragment.alert_dialog_for_route_select(trainsList);
        }
    }
}
