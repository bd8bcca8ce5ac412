/*
 * Handles the reply to a resend-code request from the OTP verification screen. On error code "0"
 * it reloads that screen by reusing its own launch intent, refreshing the extras from the screen's
 * current fields, then finishing it and starting the intent again with animations suppressed.
 * Other codes are reported under "getOTP" and shown as an alert. Null bodies and network failures
 * fall to onFailure, which shows a generic request-failure alert.
 */
package app.user;

import android.content.Intent;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.OTPVerification;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import app.support.AlertDialogs;
import app.support.ErrorReporter;

public class OtpResendCallback implements Callback<String> {

    public final OTPVerification verification;

    public OtpResendCallback(final OTPVerification verification) {
        this.verification = verification;
    }

    //region Retrofit response and failure implementaion

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Hidden first so the bar is gone on every path, including the null-body path to
        // onFailure, which hides it again.
        this.verification.progressBar.setVisibility(View.INVISIBLE);
        Gson jsonParser = new Gson();

        UserResponseModel resendOtpResponse = jsonParser.fromJson(response.body(), UserResponseModel.class);
        if (resendOtpResponse == null) {
            onFailure(call, new HttpException(response));
            return;
        }

        if (resendOtpResponse.getErrorCode().equalsIgnoreCase("0")) {
            // Reuses the intent that started this screen, so any extras not overwritten below
            // carry over into the restarted screen.
            Intent it = this.verification.getIntent();

            if (this.verification.activityName.equalsIgnoreCase("newRegistration"))
            {
                // Only the new-registration flow puts the fresh code into the intent; other flows
                // keep whatever otpCode extra they already had.
                it.putExtra("otpCode", resendOtpResponse.getOTP());
            }

            it.putExtra("activityName", this.verification.activityName);
            it.putExtra("uID", this.verification.userId);
            it.putExtra("refCode", this.verification.refCode);
            it.putExtra("refNumOfRequest",this.verification.getIntent().getStringExtra("refNumOfRequest"));
            it.putExtra("verification_reason", this.verification.getIntent().getStringExtra("verification_reason"));

            // Called both before finish and before startActivity, together with
            // FLAG_ACTIVITY_NO_ANIMATION, so the close and reopen show no transition.
            this.verification.overridePendingTransition(0, 0);
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this.verification.finish();

            this.verification.overridePendingTransition(0, 0);
            this.verification.startActivity(it);
        } else {
            this.verification.errorReporter = new ErrorReporter();
            this.verification.errorReporter.sendErrorToServer(this.verification, "getOTP", resendOtpResponse.getMessage());
            AlertDialogs.AlerterCustom(this.verification, this.verification.getString(R.string.status), resendOtpResponse.getMessage(), R.color.DarkRed);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.verification.progressBar.setVisibility(View.INVISIBLE);
        this.verification.errorReporter = new ErrorReporter();
        this.verification.errorReporter.sendErrorToServer(this.verification, "getOTP", t.getMessage());
        AlertDialogs.AlerterCustom(this.verification, this.verification.getString(R.string.status), this.verification.getString(R.string.alert_for_request_fail), R.color.DarkRed);
    }

    //endregion
}
