/*
 * Failure listener that drops the error without any action; the screen passed to the constructor
 * is not kept.
 */
package app.user;

import com.google.android.gms.tasks.OnFailureListener;

import com.galsavo.brexplorer.activities.User.OTPVerification;

public class IgnoreFailureCallback implements OnFailureListener {
    public IgnoreFailureCallback(final OTPVerification verification) {
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are ignored
    }
}
