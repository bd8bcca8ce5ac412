/*
 * Handles the server reply to a device-authorization code check made from the OTP verification
 * screen. A reply with error code "0" stores the login state, device key, user id and reference
 * values in preferences, then closes the verification screen and opens the dashboard. Any other
 * code shows a mismatch alert. A body that parses to null and any network failure both go to
 * onFailure, which reports under the "deviceAuth" tag and shows a generic request-failure alert.
 */
package app.user;

import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.User.OTPVerification;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.ErrorReporter;

public class DeviceAuthCallback implements Callback<String> {
    public final OTPVerification verification;
    public final String userId;

    public DeviceAuthCallback(final OTPVerification verification, final String userId) {

        this.verification = verification;
        this.userId = userId;
    }

    //region Retrofit response and failure implementaion
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Gson jsonParser = new Gson();
        // Gson returns null for a null or empty body, and that case is sent to onFailure wrapped
        // in an HttpException built from the response.
        UserResponseModel otpResponse = jsonParser.fromJson(response.body(), UserResponseModel.class);
        if (otpResponse == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        if (otpResponse.getErrorCode().equalsIgnoreCase("0")) {
            final Intent dashboard = new Intent(this.verification, Dashboard.class);
            PreferenceStore.putString("userDeviceID", AppConstants.deviceIdKey);
            PreferenceStore.putLong("login_time",System.currentTimeMillis());
            PreferenceStore.putString("Account_status","true");
            PreferenceStore.putString("uID",this.userId);
            PreferenceStore.putString("refCode",verification.refCode);
            // Copied unchanged from the extras that launched the verification screen, so it is
            // null if that screen was started without one.
            PreferenceStore.putString("refNumOfRequest", verification.getIntent().getStringExtra("refNumOfRequest"));
            this.verification.finish();
            this.verification.startActivity(dashboard);

        }
        else {
            AlertDialogs.AlerterCustom(this.verification, "ERROR", "Your code doesn't match. Please enter a valid code", R.color.DarkRed);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.verification.errorReporter = new ErrorReporter();
        this.verification.errorReporter.sendErrorToServer(this.verification,"deviceAuth", t.getMessage());
        AlertDialogs.AlerterCustom(this.verification,"ERROR", this.verification.getString(R.string.alert_for_request_fail), R.color.DarkRed);
    }
    //endregion
}
