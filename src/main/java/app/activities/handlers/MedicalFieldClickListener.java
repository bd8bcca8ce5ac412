/*
 * Applies a spinner pick to one field of the medical-attention form. The field is chosen by the
 * fieldName given at construction, compared without regard to case, so "TrainName" also matches.
 */
package app.activities.handlers;

import com.galsavo.brexplorer.activities.OnboardExtras.Medical_attention;

import app.spinner.OnSpinnerItemClickListener;

public class MedicalFieldClickListener implements OnSpinnerItemClickListener {
    public final Medical_attention activity;
    public final String fieldName;

    public MedicalFieldClickListener(Medical_attention activity, String fieldName) {
        this.activity = activity;
        this.fieldName = fieldName;
    }

    @Override
    public void onClick(String value, int position) {
        // A train pick also observes that train's routes, so MedicalRouteObserver can load its
        // stations. Any fieldName other than these three does nothing.
        if (this.fieldName.equalsIgnoreCase("trainName")) {
            this.activity.trainNameButton.setText(value);
            this.activity.viewModel.getAllTrainByNameIDList(value)
                    .observe(this.activity, new MedicalRouteObserver(this.activity));
        } else if (this.fieldName.equalsIgnoreCase("destination")) {
            this.activity.destinationButton.setText(value);
        } else if (this.fieldName.equalsIgnoreCase("coach_no")) {
            this.activity.coachButton.setText(value);
        }
    }
}
