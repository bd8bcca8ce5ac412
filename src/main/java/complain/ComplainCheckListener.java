/*
 * One instance per accused check box; each check or uncheck reports that box's label and its new
 * state to ComplainActivity.toggleComplaint.
 */
package complain;

import android.widget.CompoundButton;

import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;

/** Index 0 to 3 names the accused: guard, station master, security sergeant, others. */
public class ComplainCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * These labels are what toggleComplaint receives. With four entries, an index outside 0 to 3
     * throws ArrayIndexOutOfBoundsException on the first change.
     */
    public static final String[] COMPLAINT_TYPES = {"Guard", "Station Master", "Security Sergeant", "Others"};
    public final ComplainActivity activity;
    public final int index;

    public ComplainCheckListener(ComplainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.toggleComplaint(COMPLAINT_TYPES[index], isChecked);
    }
}
