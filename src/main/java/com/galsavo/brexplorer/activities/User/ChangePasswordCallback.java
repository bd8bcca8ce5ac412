/*
 * Handles the server's reply to a password change made with a recovery code, on behalf of the
 * ResetPassword screen, which supplies itself and its open progress dialog. Each callback first
 * dismisses that dialog. The reply body is parsed as a UserResponseModel. On error code "0" the
 * MD5 hex of the confirmed password is saved under "password", a success dialog is shown and,
 * after a delay, Login opens. Every other outcome is reported to the server under
 * "changePasswordByRecoverCode" and shown as a red alert.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support.AlertDialogs;
import app.support.ErrorReporter;
import app.support.Md5;
import prefs.PreferenceStore;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

public class ChangePasswordCallback implements Callback<String>
{
    /**
     * Supplies confirmPasswordField, the content view the success dialog is inflated against, and
     * the context for dialogs and navigation.
     */
    public final ResetPassword activity;
    /**
     * Dismissed at the start of both callbacks, unless the activity is already finishing.
     */
    public final ProgressDialog progressDialog;

    public ChangePasswordCallback(
            ResetPassword activity,
            ProgressDialog progressDialog)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t)
    {
        if (!activity.isFinishing())
        {
            progressDialog.dismiss();
        }
        // Transport failures and parse failures share this tag and the generic connection message,
        // so the server log cannot tell them apart by tag alone.
        new ErrorReporter().sendErrorToServer(activity, "changePasswordByRecoverCode", t.getMessage());
        AlertDialogs.AlerterCustom(activity, activity.getString(R.string.error),
                activity.getString(R.string.connection_error), R.color.DarkRed);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response)
    {
        if (!activity.isFinishing())
        {
            progressDialog.dismiss();
        }
        final Gson parser = new Gson();
        UserResponseModel replyModel = parser.fromJson(response.body(), UserResponseModel.class);
        try {
            // An error code of "0", in any case, means success; any other code shows the server's
            // message. A null body leaves replyModel null; the catch reports that and shows the
            // connection error.
            if(replyModel.getErrorCode().equalsIgnoreCase("0")) {
                // Only the hash is kept, not the typed text; User_info later sends this same
                // "password" value as uPass. getBytes uses the platform default charset, so the
                // hash depends on it for non-ASCII passwords.
                PreferenceStore.putString("password", Md5.toHexString(Md5.computeMD5(activity.confirmPasswordField.getText().toString().getBytes())));
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.success_dialogue, viewGroup, false);
                TextView dialogText = dialogView.findViewById(R.id.dialog_body);
                dialogText.setText(activity.getString(R.string.password_update_success_alert));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                dialog.show();
                // After 6 seconds redirect to the login screen
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Intent loginActivity = new Intent(activity, Login.class);
                        activity.startActivity(loginActivity);
                        // Finishing ResetPassword means Back on Login does not return to the reset
                        // form.
                        activity.finish();
                    }
                }, 6000);
            }else  {
                // A refused change gets a "status" title and the server's own text, unlike
                // transport and parse errors, which show the generic connection message.
                new ErrorReporter().sendErrorToServer(activity, "changePasswordByRecoverCode", replyModel.getMessage());
                AlertDialogs.AlerterCustom(activity, activity.getString(R.string.status),
                        replyModel.getMessage(), R.color.DarkRed);
            }
        }catch (Exception error) {
            new ErrorReporter().sendErrorToServer(activity, "changePasswordByRecoverCode", error.getMessage());
            AlertDialogs.AlerterCustom(activity, activity.getString(R.string.error),
                    activity.getString(R.string.connection_error), R.color.DarkRed);
        }
    }
}
