/*
 * Each button of the complain-or-advice choice gets its own instance. The activity can be any
 * screen, since only startActivity is called on it, and that screen stays open beneath the form.
 */
package complain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.AdviceActivity;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;

/** Index 0 opens the complaint form, index 1 the advice form. */
public class ComplainAdviceClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int index;

    public ComplainAdviceClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Any index but 0 opens the advice form.
        Class<?> screen = index == 0 ? ComplainActivity.class : AdviceActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
