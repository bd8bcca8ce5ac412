/*
 * Routes the reply to a login request by the server's error code. Code "0" stores session values
 * in preferences and opens the dashboard, clearing the login screens. Code "2" sends the user to
 * OTP verification for a new registration with the code the server sent, and code "3" sends them
 * to verification for device authorization, passing the entered password along. Any other code is
 * reported under "userLogin" and shown as an alert, and network failures show a generic
 * request-failure alert.
 */
package app.user;

import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import com.galsavo.brexplorer.activities.User.Login;
import com.galsavo.brexplorer.activities.User.OTPVerification;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.ErrorReporter;

public class UserLoginCallback implements Callback<String> {
    /**
     * The password typed on the login screen, kept only to forward to device-authorization
     * verification on code "3".
     */
    public final String password;
    public final Login login;

    public UserLoginCallback(final Login login,final String password){

        this.login=login;
        this.password=password;
    }

    //region Retrofit response and failure implementaion

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.login.progressDialog.dismiss();
        Gson jsonParser = new Gson();
        UserResponseModel userResponse = null;
        try {
            // Gson yields null for a null or empty body, so the getuEmail call then throws and the
            // catch below handles it like a parse error.
            userResponse = jsonParser.fromJson(response.body(), UserResponseModel.class);
            PreferenceStore.putString("uEmail",userResponse.getuEmail());
        } catch (Exception ex) {
            ErrorReporter error = new ErrorReporter();
            // The report first tries to append the raw body; if building that message throws, a
            // fixed note takes the body's place.
            try {

                error.sendErrorToServer(this.login,"userLogin",ex.getMessage().concat(" Body:").concat(response.body()));
            } catch (Exception ex1) {
                error.sendErrorToServer(this.login,"userLogin",ex.getMessage().concat(" Body: unable to decrypt response"));
            }
            return;
        }
        // Written before the error code is checked, so the physician flag is updated even when the
        // login is refused.
        if(userResponse.getIsPhysician().equalsIgnoreCase("1")) {
            PreferenceStore.putBoolean("Physician",true);
        }
        else
            PreferenceStore.putBoolean("Physician",false);

        if (userResponse.getErrorCode().equalsIgnoreCase("0")) {
            PreferenceStore.putLong("login_time", System.currentTimeMillis());
            PreferenceStore.putString("Account_status", "true");
            PreferenceStore.putString("uID",userResponse.getuID());
            PreferenceStore.putString("refCode",userResponse.getRefCode());
            PreferenceStore.putString("refNumOfRequest", userResponse.getRefNumOfRequest());
            PreferenceStore.putString("userNid",userResponse.getuNID());

            Intent intent = new Intent(this.login, Dashboard.class);
            this.login.startActivity(intent);
            // finishAffinity closes the login screen and the activities below it in its task that
            // share its affinity, so Back from the dashboard does not lead back to login.
            this.login.finishAffinity();
        } else if (userResponse.getErrorCode().equalsIgnoreCase("2")) {
            Intent intent = new Intent(this.login, OTPVerification.class);
            intent.putExtra("activityName", "newRegistration");
            intent.putExtra("otpCode",userResponse.getOTP());
            intent.putExtra("uID",userResponse.getuID());
            intent.putExtra("refCode",userResponse.getRefCode());
            intent.putExtra("refNumOfRequest", userResponse.getRefNumOfRequest());
            // userNid goes to preferences on codes "0", "2" and "3", but uID and the reference
            // values are saved to preferences only on "0"; for the other codes they travel as
            // intent extras.
            PreferenceStore.putString("userNid",userResponse.getuNID());

            intent.putExtra("verification_reason", userResponse.getMessage());
            this.login.startActivity(intent);
        } else if (userResponse.getErrorCode().equalsIgnoreCase("3")) {
            Intent intent = new Intent(this.login, OTPVerification.class);
            intent.putExtra("activityName", "deviceAuth");
            intent.putExtra("userPassword",password);
            intent.putExtra("uID",userResponse.getuID());
            intent.putExtra("refCode",userResponse.getRefCode());
            intent.putExtra("refNumOfRequest", userResponse.getRefNumOfRequest());
            PreferenceStore.putString("userNid",userResponse.getuNID());
            intent.putExtra("verification_reason", userResponse.getMessage());
            this.login.startActivity(intent);
        } else {

            this.login.errorReporter = new ErrorReporter();
            this.login.errorReporter.sendErrorToServer(login,"userLogin",userResponse.getMessage());

            AlertDialogs.AlerterCustom(this.login,this.login.getResources().getString(R.string.alert),userResponse.getMessage() , R.color.DarkRed);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.login.progressDialog.dismiss();
        this.login.errorReporter = new ErrorReporter();
        this.login.errorReporter.sendErrorToServer(login,"userLogin", t.getMessage());
        AlertDialogs.AlerterCustom(this.login,this.login.getString(R.string.status), this.login.getString(R.string.alert_for_request_fail), R.color.DarkRed);

    }

    //endregion
}
