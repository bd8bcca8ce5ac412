/*
 * Closes the dialog whose button was clicked and does nothing else; it is built with a
 * PhysicianRegistration screen.
 */
package dialogs;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.User.MedicalSeekerProvider.PhysicianRegistration;

public class CancelListener implements DialogInterface.OnClickListener {
    /**
     * The activity is not stored.
     */
    public CancelListener(PhysicianRegistration activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
