/*
 * Holds the registration screen so that the dialog's confirm button can call back into it. The
 * activity owns the form data and does the sending itself.
 */
package dialogs;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;

import app.support.AlertDialogs;
import app.support.NetworkUtils;

public class ConfirmListener implements DialogInterface.OnClickListener {
    public final PhysicianRegistration activity;

    public ConfirmListener(PhysicianRegistration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The registration is sent only when online; otherwise the no-internet alert is shown.
        if (NetworkUtils.isConnected(this.activity)) {
            this.activity.PhysicianRegistrationDetailsSendToServer();
        } else {
            AlertDialogs.alerter_for_no_internet(this.activity);
        }
        // The dialog closes in both branches, after the send has started or the alert is shown, so
        // a second tap cannot send again.
        dialog.dismiss();
    }
}
