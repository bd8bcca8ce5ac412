/*
 * Handles a train pick for the lost-or-found form. It shows the name from trainNameList at the
 * chosen position and resets the station button to its placeholder. It then observes the routes
 * for the clicked item value through LostFoundRouteObserver. The displayed name comes from the
 * position and the route lookup comes from the item value, so the two must agree.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;

import app.spinner.OnSpinnerItemClickListener;

public class LostFoundTrainClickListener implements OnSpinnerItemClickListener {
    public final LostOrFoundThing activity;

    public LostFoundTrainClickListener(LostOrFoundThing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String itemValue, int position) {
        this.activity.trainNameButton.setText(this.activity.trainNameList.get(position));
        this.activity.stationButton.setText(this.activity.getString(R.string.appx_station));
        this.activity.viewModel.getAllTrainByNameIDList(itemValue)
                .observe(this.activity, new LostFoundRouteObserver(this.activity));
    }
}
