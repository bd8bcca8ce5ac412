/*
 * Handles a pick in the arrival-alarm place spinner. It reads the station name, latitude and
 * longitude at the chosen position from StationLoader's shared lists, stores them on the activity
 * and in PreferenceStore under the SelectedPlaceAlarm keys, and then shows the name on the station
 * button.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;

import prefs.PreferenceStore;
import app.spinner.OnSpinnerItemClickListener;
import app.support.StationLoader;

public class ArrivalAlarmPlaceClickListener implements OnSpinnerItemClickListener {
    public final ActivateArrivalAlarm activity;

    public ArrivalAlarmPlaceClickListener(ActivateArrivalAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String item, int position) {
        // The position indexes all three StationLoader lists in parallel, so they must hold the
        // same stations in the same order.
        this.activity.stationName = StationLoader.stationNames.get(position);
        this.activity.latitude = StationLoader.latitudes.get(position);
        this.activity.longitude = StationLoader.longitudes.get(position);
        PreferenceStore.putString("SelectedPlaceAlarm", this.activity.stationName);
        PreferenceStore.putString("SelectedPlaceAlarmLat", this.activity.latitude);
        PreferenceStore.putString("SelectedPlaceAlarmLon", this.activity.longitude);
        this.activity.stationButton.setText(StationLoader.stationNames.get(position));
    }
}
