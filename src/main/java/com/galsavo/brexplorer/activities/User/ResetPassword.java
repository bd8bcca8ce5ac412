/*
 * Asks the user to confirm a password change and then sends the new password, the recovery code
 * from the launching intent and the stored phone number to the server. On confirmation it builds a
 * JSON request with action changePasswordByRecoverCode, shows a spinner, and hands the reply to
 * ChangePasswordCallback along with that spinner. Only the confirm_password field is read. The
 * send button opens the confirmation and the back button closes the activity.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.Md5;
import app.support.NetworkUtils;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import base.BaseActivity;

import retrofit2.Call;

import prefs.PreferenceStore;

import ui.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword extends BaseActivity {
    public Button resetOtpSendButton, backButton;
    public EditText confirmPasswordField;

    /**
     * Builds and shows a yes-only confirmation dialog. All the network work happens inside its
     * positive-button handler, so nothing is sent until the user agrees.
     */
    public void alerter() {
        new AlertDialog.Builder(ResetPassword.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.alert)
                .setMessage(R.string.rqst_for_change_pass)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a connection the shared no-internet alert is shown and no
                        // request is built.
                        if (NetworkUtils.isConnected(ResetPassword.this) || isFinishing()) {
                            final String newPass = confirmPasswordField.getText().toString();
                            // The new password is sent, and stored once the server accepts it, as an MD5 hex digest
                            String newPassHashed = Md5.toHexString(Md5.computeMD5(newPass.getBytes()));
                            // If no phone number was ever stored, the literal string "null" goes
                            // into the request.
                            String phoneNumber = PreferenceStore.getString("Phone", "null");
                            PreferenceStore.putString("Phone", phoneNumber);
                            final ProgressDialog progressDialog = new ProgressDialog(ResetPassword.this);
                            progressDialog.setMax(100);
                            progressDialog.setMessage("Please wait....");
                            progressDialog.setTitle("Requesting for password reset");
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            // Showing the spinner is skipped while the activity is closing,
                            // because attaching a dialog window to a finishing activity can fail.
                            // The request is still sent in that case.
                            if (!isFinishing()) {
                                progressDialog.show();
                            }
                            JSONObject object = new JSONObject();
                            try {
                                object.put("action", "changePasswordByRecoverCode");
                                object.put("phone", phoneNumber);
                                // The code comes from the "otp" extra of the launching intent. If
                                // that extra is absent the value is null, and org.json drops the
                                // "recoverCode" key instead of sending it.
                                object.put("recoverCode", getIntent().getStringExtra("otp"));
                                object.put("newPass", newPassHashed);
                                object.put("os", "android");
                                object.put("txID", DateUtils.getDate());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Map<String, String> apiParams = new HashMap<>();
                            // The request is assembled by ApiHelper.storeAndCreate from the JSON
                            // object, the empty params map and the key "data". The returned
                            // service's all method is then called with that same map.
                            Call<String> call = ApiHelper.storeAndCreate(object, apiParams, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class).all(apiParams);
                            // enqueue runs the call asynchronously, so alerter returns at once and
                            // the callback receives the spinner it needs to handle.
                            call.enqueue(new ChangePasswordCallback(ResetPassword.this, progressDialog));
                        } else {
                            AlertDialogs.alerter_for_no_internet(ResetPassword.this);
                        }
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        resetOtpSendButton = findViewById(R.id.resetotpSend);
        backButton = findViewById(R.id.back);

        confirmPasswordField = findViewById(R.id.confirm_password);
        resetOtpSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerter();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPassword.this.finish();
            }
        });

    }
}
