package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;

import app.support.AlertDialogs;
import app.support.NetworkUtils;
import helpers.ComplainHelper;

/**
 * One dialog button listener for several screens, told apart by index: 0 closes the dialog and
 * leaves the screen (the no-data "Ok"); 2 confirms ComplainActivity's complaint and sends it when
 * online.
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int index;

    public DialogButtonListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (index) {
            case 0:
                activity.onBackPressed();
                break;
            case 2:
                if (NetworkUtils.isConnected(activity)) {
                    ComplainHelper.sendComplain((ComplainActivity) activity);
                } else {
                    AlertDialogs.alerter_for_no_internet(activity);
                }
                break;
        }
    }
}
