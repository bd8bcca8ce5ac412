package complain;

import android.view.View;
import android.widget.RadioGroup;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;

/**
 * "Yes, on board" shows the train, station, coach, seat and accused sections, "no" hides them.
 * Either answer shows the description box.
 */
public class OnBoardCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ComplainActivity activity;

    public OnBoardCheckListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.setSectionVisibility(checkedId == R.id.on_board_yes ? View.VISIBLE : View.GONE);
        activity.complainHeader.setVisibility(View.VISIBLE);
        activity.complainDescriptionInput.setVisibility(View.VISIBLE);
    }
}
