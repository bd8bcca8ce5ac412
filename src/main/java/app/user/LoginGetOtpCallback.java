/*
 * Handles the reply to a request for a one-time code sent from the login screen. It dismisses the
 * login progress dialog and parses the body into a user response. On error code "0" it opens the
 * OTP verification screen in password-recovery mode, with the server message as the reason. Other
 * codes are reported under "getOTP" and shown as an alert, and network failures show the
 * no-internet message.
 */
package app.user;

import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.User.Login;
import com.galsavo.brexplorer.activities.User.OTPVerification;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import app.support.AlertDialogs;
import app.support.ErrorReporter;

public class LoginGetOtpCallback implements Callback<String> {
    public final Login login;

    public LoginGetOtpCallback(final Login login) {
        this.login = login;
    }

    //region Retrofit response and failure implementaion

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.login.progressDialog.dismiss();
        Gson jsonParser = new Gson();
        UserResponseModel userResponse;
        // A parse exception is reported and the method returns without any alert; the dialog was
        // already dismissed above.
        try {
            userResponse = jsonParser.fromJson(response.body(), UserResponseModel.class);
        } catch (Exception ex) {
            ErrorReporter error = new ErrorReporter();
            error.sendErrorToServer(this.login, "getOTP", ex.getMessage().concat(" Body:"));
            return;
        }
        if (userResponse == null) {
            // A null model, which Gson gives for a null or empty body, is handled as a network
            // failure.
            onFailure(call, new HttpException(response));
            return;
        }

        if (userResponse.getErrorCode().equalsIgnoreCase("0")) {
            // No user id or reference extras are passed here, unlike the verification launches in
            // the login flow.
            Intent intent = new Intent(this.login, OTPVerification.class);
            intent.putExtra("activityName", "recoverPassword");
            intent.putExtra("verification_reason", userResponse.getMessage());
            this.login.startActivity(intent);
        } else {
            this.login.errorReporter = new ErrorReporter();
            this.login.errorReporter.sendErrorToServer(this.login, "getOTP", userResponse.getMessage());
            AlertDialogs.AlerterCustom(this.login, this.login.getString(R.string.status), userResponse.getMessage(), R.color.DarkRed);
        }
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.login.errorReporter = new ErrorReporter();
        this.login.errorReporter.sendErrorToServer(this.login, "getOTP", t.getMessage());
        AlertDialogs.AlerterCustom(this.login, this.login.getString(R.string.status), login.getString(R.string.alert_description_no_internet), R.color.DarkRed);
        this.login.progressDialog.dismiss();
    }
}
