/*
 * Click handler that returns the fare screen to its input form: it clears recreateOnBack, sets the
 * train fare layout again and recreates the activity.
 */
package ui;

import android.view.View;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.TrainFare;

public class FareResetListener implements View.OnClickListener {

    public final TrainFare fare;

    public FareResetListener(TrainFare fare) {
        this.fare = fare;
    }

    @Override
    public void onClick(View v) {
        fare.recreateOnBack = false;
        fare.setContentView(R.layout.activity_train_fare);
        fare.recreate();
    }
}
