/*
 * Closes the stoning-report dialog when its button is pressed; nothing is sent or saved.
 */
package app.activities.handlers;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.OnboardExtras.ReportStoning;

public class ReportStoningDismissListener implements DialogInterface.OnClickListener {
    public ReportStoningDismissListener(ReportStoning activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
