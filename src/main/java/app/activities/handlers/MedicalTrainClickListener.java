/*
 * Handles a train pick on the medical-attention form. It shows the clicked name on the train
 * button and resets the destination button to the station placeholder. It then observes that
 * train's routes through MedicalRouteObserver, which loads the stations or asks which of two
 * routes to use.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.Medical_attention;

import app.spinner.OnSpinnerItemClickListener;

public class MedicalTrainClickListener implements OnSpinnerItemClickListener {
    public final Medical_attention activity;

    public MedicalTrainClickListener(Medical_attention activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String item, int position) {
        this.activity.trainNameButton.setText(item);
        this.activity.destinationButton.setText(this.activity.getString(R.string.station));
        this.activity.viewModel.getAllTrainByNameIDList(item)
                .observe(this.activity, new MedicalRouteObserver(this.activity));
    }
}
