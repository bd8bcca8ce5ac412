/*
 * Shows the place picked in the lost-or-found spinner on the station button. The name is looked up
 * by position in StationLoader's shared station-name list, not taken from the clicked item text,
 * so the list and the spinner must keep the same order.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;

import app.spinner.OnSpinnerItemClickListener;
import app.support.StationLoader;

public class LostFoundPlaceClickListener implements OnSpinnerItemClickListener {
    public final LostOrFoundThing activity;

    public LostFoundPlaceClickListener(LostOrFoundThing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String item, int position) {
        this.activity.stationButton.setText(StationLoader.stationNames.get(position));
    }
}
