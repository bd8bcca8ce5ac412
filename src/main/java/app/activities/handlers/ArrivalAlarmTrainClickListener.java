/*
 * Handles a pick in the arrival-alarm train spinner. It records the chosen train name on the
 * activity, shows it on the train button, and resets the station button to its placeholder text.
 * It then observes that train's routes through ArrivalAlarmRouteObserver, which either loads the
 * stations or, for two routes, asks the user to pick one.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;

import app.spinner.OnSpinnerItemClickListener;

public class ArrivalAlarmTrainClickListener implements OnSpinnerItemClickListener {
    public final ActivateArrivalAlarm activity;

    public ArrivalAlarmTrainClickListener(ActivateArrivalAlarm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String item, int position) {
        this.activity.trainName = this.activity.trainNames.get(position);
        this.activity.trainNameButton.setText(this.activity.trainNames.get(position));
        this.activity.stationButton.setText(this.activity.getString(R.string.station));
        this.activity.viewModel.getAllTrainByNameIDList(this.activity.trainName)
                .observe(this.activity, new ArrivalAlarmRouteObserver(this.activity));
    }
}
