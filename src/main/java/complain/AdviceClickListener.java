/*
 * Each advice-screen button gets its own instance, told apart by the index given at construction;
 * only the send path uses the network.
 */
package complain;

import android.view.View;

import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.AdviceActivity;

import app.support.AlertDialogs;
import app.support.NetworkUtils;
import helpers.ComplainHelper;

/** Index 0 sends the typed advice when online; index 1 goes back. */
public class AdviceClickListener implements View.OnClickListener {
    public final AdviceActivity activity;
    public final int index;

    public AdviceClickListener(AdviceActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Any index other than 1 takes the send path, not only 0.
        if (index == 1) {
            activity.onBackPressed();
        } else if (NetworkUtils.isConnected(activity)) {
            ComplainHelper.sendAdvice(activity);
        } else {
            AlertDialogs.alerter_for_no_internet(activity);
        }
    }
}
