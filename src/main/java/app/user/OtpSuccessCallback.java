/*
 * Success listener for a task on the verification screen that only shows a short "please wait"
 * toast; the result type is Void, so nothing is read from it.
 */
package app.user;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.OTPVerification;

public class OtpSuccessCallback implements OnSuccessListener<Void>{

    public final OTPVerification verification;

    public OtpSuccessCallback(final OTPVerification verification) {

        this.verification = verification;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Toast.makeText(this.verification, this.verification.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
    }
}
