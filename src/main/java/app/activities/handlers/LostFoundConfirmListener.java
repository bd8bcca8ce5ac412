/*
 * Runs when the lost-or-found confirmation dialog is accepted. It saves the reference number and
 * details to PreferenceStore and sets the flag showing the user has a report. It then sends the
 * request to the server if the device is connected, or shows the no-internet alert if not. In both
 * cases the dialog is closed afterwards.
 */
package app.activities.handlers;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.OnboardExtras.LostOrFoundThing;

import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.NetworkUtils;

public class LostFoundConfirmListener implements DialogInterface.OnClickListener {
    public final LostOrFoundThing activity;
    public final String referenceNo;
    public final String lostFoundInfo;

    public LostFoundConfirmListener(LostOrFoundThing activity, String referenceNo, String lostFoundInfo) {
        this.activity = activity;
        this.referenceNo = referenceNo;
        this.lostFoundInfo = lostFoundInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.putString("referenceNo", this.referenceNo);
        PreferenceStore.putString("lostFoundSaveInfo", this.lostFoundInfo);
        // These values are saved before the network check, so they stay stored even when the
        // device is offline and nothing is sent.
        PreferenceStore.putBoolean("isUserLostFoundSomething", true);
        if (NetworkUtils.isConnected(this.activity)) {
            this.activity.lostFoundRequestSendToServer(this.referenceNo);
        } else {
            AlertDialogs.alerter_for_no_internet(this.activity);
        }
        dialog.dismiss();
    }
}
