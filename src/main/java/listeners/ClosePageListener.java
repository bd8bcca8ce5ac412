package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galsavo.brexplorer.activities.Dashboard;

/**
 * A screen's back button: closes the screen; mode 1 also opens the Dashboard, as the live-location
 * screen's back button does.
 */
public class ClosePageListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ClosePageListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        if (mode == 1) {
            activity.startActivity(new Intent(activity, Dashboard.class));
        }
    }
}
