package app.activities.handlers;

import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;

import app.spinner.OnSpinnerItemClickListener;

public class LostFoundItemClickListener implements OnSpinnerItemClickListener {
    public final LostOrFoundThing activity;

    public LostFoundItemClickListener(LostOrFoundThing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String item, int position) {
        // The position indexes the dataHelper list, whose order must match the spinner's.
        this.activity.lostOrFoundButton.setText(this.activity.dataHelper.getLostItems().get(position));
    }
}
