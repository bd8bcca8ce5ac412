package observers;

import androidx.lifecycle.Observer;

import com.galsavo.brexplorer.model.StationList.Station;

import java.util.List;

import search.SearchByStationFragment;

/**
 * Keeps the station picker of SearchByStationFragment in step with the stationList table: each
 * emission replaces the names.
 */
public class StationListObserver implements Observer<List<Station>> {
    public final SearchByStationFragment fragment;

    public StationListObserver(SearchByStationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Station> stations) {
        fragment.stationNames.clear();
        for (Station station : stations) {
            fragment.stationNames.add(station.getStationName());
        }
    }
}
