/*
 * Runs a four-digit code check screen whose next step depends on the "activityName" extra in its
 * intent. Digits arrive in one of two ways: typed into four one-character fields, where focus
 * moves forward and back on its own, or read from the SMS retriever broadcast, which fills the
 * fields and presses confirm itself. Confirming joins the fields into enteredOtp and then does one
 * of four things: opens password reset or the dashboard, posts a registration confirmation, or
 * hands the code to a device authentication request. A 32-second countdown keeps resending hidden
 * until it ends; resending goes through a dialog that picks phone or email and posts a getOTP
 * request.
 */
package com.galsavo.brexplorer.activities.User;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.Dashboard;
import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.user.DeviceAuthCallback;
import app.user.IgnoreFailureCallback;
import app.user.OtpHideProgressCallback;
import app.user.OtpResendCallback;
import app.user.OtpSuccessCallback;
import com.galsavo.brexplorer.broadCastReceiver.MySMSBroadcastReceiver;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import ui.ApiHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.Task;

/**
 * Serves as the TextWatcher for all four fields and as the OTP listener for the SMS receiver, so
 * typed and received codes end in the same fields and the same confirm handler.
 */
public class OTPVerification extends AppCompatActivity implements TextWatcher , MySMSBroadcastReceiver.OTPListener {

    public EditText otpInput1 , otpInput2 , otpInput3 , otpInput4;
    public Button confirmButton , resendButton;
    public TextView verificationReasonView , resendPendingView;
    public ProgressBar progressBar;
    public ErrorReporter errorReporter;
    /**
     * activityName picks the confirm branch and is sent as OTPType on resend. enteredOtp is
     * written by the confirm click and read later by deviceAuthResponse. otpDestinationType is set
     * only in the resend dialog.
     */
    public String activityName , otpDestinationType  , enteredOtp , userId , refCode;
    /**
     * Kept so it can be unregistered, either after the first code arrives or on destroy;
     * onOTPReceived nulls it so onDestroy skips a second unregister.
     */
    public MySMSBroadcastReceiver smsReceiver;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otpverification);

        otpInput1 = findViewById(R.id.otp1);
        otpInput2 = findViewById(R.id.otp2);
        otpInput3 = findViewById(R.id.otp3);
        otpInput4 = findViewById(R.id.otp4);

        otpInput1.addTextChangedListener(this);
        otpInput2.addTextChangedListener(this);
        otpInput3.addTextChangedListener(this);
        otpInput4.addTextChangedListener(this);

        verificationReasonView = findViewById(R.id.verification_reason);
        confirmButton = findViewById(R.id.confirmOTP);
        resendButton = findViewById(R.id.resend_otp);
        progressBar = findViewById(R.id.progressbar);
        resendPendingView = findViewById(R.id.resend_otp_pending);
        verificationReasonView.setText(getIntent().getStringExtra("verification_reason"));


        // Registration and retriever start share one try, so if any step throws, the screen still
        // works by manual entry.
        try {  // Start SMS retriever
            smsReceiver = new MySMSBroadcastReceiver();
            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, intentFilter);
            // The start result is reported later to the two callbacks; nothing here waits for it.
            Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
            task.addOnSuccessListener(new OtpSuccessCallback(this));
            task.addOnFailureListener(new IgnoreFailureCallback(this));
        }
        catch (Exception exception){
            exception.printStackTrace();

        }




        /** Check Intent activity name */
        activityName = getIntent().getStringExtra("activityName");
        userId = getIntent().getStringExtra("uID");
        refCode = getIntent().getStringExtra("refCode");




        /** Count Down Timer */
        new CountDownTimer(32000,1000) {
            @Override
            public void onTick(long leftTimeIsMilliSecond) {
                // Turns remaining time into elapsed time and counts down from 31: with 29000 ms
                // left, elapsed is 3000 and the view shows 28.
                long elapsedMillis = 32000 - leftTimeIsMilliSecond;

                resendPendingView.setText(String.valueOf(31 - (elapsedMillis / 1000)));

            }

            @Override
            public void onFinish() {
                // countdown over: allow resending the code

                resendPendingView.setVisibility(View.INVISIBLE);
                // The resend button becomes visible only here, once the full 32 seconds have run.
                resendButton.setVisibility(View.VISIBLE);
                resendButton.setText(R.string.resend_code);

            }
        }.start();



         /** confirm button clicked **/
         confirmButton.setOnClickListener(new View.OnClickListener() {
             @Override
                public void onClick(View view) {

                /** define otp by using otpFields **/

                 enteredOtp = otpInput1.getText().toString()
                         .concat(otpInput2.getText().toString())
                         .concat(otpInput3.getText().toString())
                         .concat(otpInput4.getText().toString());


                 // Only the joined length is checked, so four filled fields pass whatever their
                 // characters; shorter input falls to the toast below.
                 if (enteredOtp.length() == 4) {

                     // Left null only on paths that return before the finish and start at the end.
                     Intent intent = null;


                     /* account recovery activity */
                     if (activityName.equalsIgnoreCase("recoverPassword")) {
                         // The recovery path makes no local comparison and passes the typed code
                         // on to ResetPassword.
                         intent = new Intent(OTPVerification.this, ResetPassword.class);
                         intent.putExtra("otp", enteredOtp);
                         PreferenceStore.putString("Account_status", "true");


                         /* dashboard activity */
                     } else if (activityName.equalsIgnoreCase("Dashboard")) {

                         // Compared against the otpCode extra without regard to case; a mismatch
                         // shows the error and keeps the screen open.
                         if (!enteredOtp.equalsIgnoreCase(getIntent().getStringExtra("otpCode"))) {
                             AlertDialogs.AlerterCustom(OTPVerification.this, "ERROR",
                                     "Your code doesn't match. Please enter a valid code", R.color.DarkRed);
                             return;
                         }
                         intent = new Intent(OTPVerification.this, Dashboard.class);
                         PreferenceStore.putString("Account_status", "true");


                         /*  new registration activity*/
                     } else if (activityName.equalsIgnoreCase("newRegistration")) {

                         // Here the otpCode extra is the receiver of the call, the reverse of the
                         // Dashboard branch.
                         if (getIntent().getStringExtra("otpCode").equalsIgnoreCase(enteredOtp)) {



                             progressBar.setVisibility(View.VISIBLE);


                             // Missing preferences fall back to the literal text null, which is
                             // then sent as is.
                             String PhoneNumberPref = PreferenceStore.getString("Phone", "null");
                             String userDeviceIDPref = PreferenceStore.getString("userDeviceID", "null");



                             JSONObject requestParam = new JSONObject();
                             try {

                                 requestParam.put("action", "newUserLoginConfirmation");
                                 requestParam.put("phone", PhoneNumberPref);
                                 requestParam.put("uID", userId);
                                 requestParam.put("userDeviceID", userDeviceIDPref);
                                 // txID is a date string from DateUtils, built anew for each
                                 // request.
                                 requestParam.put("txID", DateUtils.getDate());

                             } catch (JSONException exception) {
                                 exception.printStackTrace();
                             }

                             Map<String, String> stringMap = new HashMap<>();

                             // The same map instance goes to storeAndCreate and then to all(), so
                             // any entries storeAndCreate adds travel with the call.
                             BaseApiPostMethod.ApiGetUserAllTypeResponse apiService =
                                     ApiHelper.storeAndCreate(requestParam, stringMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);

                             // The call is only queued, so the dashboard opens and the preferences
                             // below are written before any reply, whatever it says.
                             apiService.all(stringMap).enqueue(new OtpHideProgressCallback(OTPVerification.this));


                             /** Shared Preference */


                             intent = new Intent(OTPVerification.this, Dashboard.class);
                             // Stored as epoch milliseconds at the moment of confirmation.
                             PreferenceStore.putLong("login_time", System.currentTimeMillis());
                             PreferenceStore.putString("Account_status", "true");
                             PreferenceStore.putString("uID", userId);
                             PreferenceStore.putString("refCode", refCode);
                             PreferenceStore.putString("refNumOfRequest", getIntent().getStringExtra("refNumOfRequest"));


                         } else {

                             AlertDialogs.AlerterCustom(OTPVerification.this, "ERROR",
                                     "Your code doesn't match. Please enter a valid code", R.color.DarkRed);
                             return;
                         }

                         /* device authentication activity */
                     } else if (activityName.equalsIgnoreCase("deviceAuth")) {


                         String userPassword = getIntent().getStringExtra("userPassword");

                         deviceAuthResponse(userId, userPassword);
                         // Returns without finishing this screen; what happens after the reply is
                         // left to DeviceAuthCallback.
                         return;
                     } else {
                         // Any other activityName makes confirm do nothing.
                         return;
                     }

                     // finish only schedules the close, so startActivity still launches the next
                     // screen after it.
                     OTPVerification.this.finish();
                     startActivity(intent);

                 }else {
                     Toast.makeText(OTPVerification.this,"Invalid Code",Toast.LENGTH_LONG).show();
                 }
            }


        });



        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chooseWhereToResendCode();

            }
        });


    }





    /** TextWatches */

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // check OTP Variable text change and do next your text field
        if (editable.length() == 1) {

            // Checks run in order and each may override the last, so with fields one to three
            // filled, focus ends on field four even if the edit was in field one.
            if (otpInput1.length() == 1) otpInput2.requestFocus();
            if (otpInput2.length() == 1) otpInput3.requestFocus();
            if (otpInput3.length() == 1) otpInput4.requestFocus();

        } else if (editable.length()==0) {  // a cleared digit moves the focus back

            // Runs from the last field back: if fields four, three and two are all empty, focus
            // lands on field one.
            if (otpInput4.length() == 0) otpInput3.requestFocus();
            if (otpInput3.length() == 0) otpInput2.requestFocus();
            if (otpInput2.length() == 0) otpInput1.requestFocus();

        }

    }


    /** hide keyboard when tap anywhere out of keyboard and edit text */
    public void hideKeyboard(View view) {

        // Taps on an EditText keep the keyboard open; any other view hides it, using the window of
        // the focused view.
        if (!(view instanceof EditText)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


        }

    }



    /* device authentication api function */
    private void deviceAuthResponse(final String uID, String userPassword) {

        // Shown, then hidden again right after the request is queued, before any reply comes back.
        progressBar.setVisibility(View.VISIBLE);

        /* shared preference */
        String PhoneNumberPref = PreferenceStore.getString("Phone", "null");


            JSONObject requestParam = new JSONObject();
            try {

                requestParam.put("action", "deviceAuth");
                requestParam.put("phone", PhoneNumberPref);
                // The code set by the confirm click that led to this call.
                requestParam.put("OTP", enteredOtp);
                requestParam.put("uPass", userPassword);
                // Sends the AppConstants device id, not the userDeviceID preference used in
                // registration.
                requestParam.put("deviceID", AppConstants.deviceIdKey);
                requestParam.put("txID", DateUtils.getDate());

            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            Map<String, String> stringMap = new HashMap<>();

            BaseApiPostMethod.ApiGetUserAllTypeResponse apiService =
                    ApiHelper.storeAndCreate(requestParam, stringMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);

            // The callback gets uID along with this activity.
            apiService.all(stringMap).enqueue(new DeviceAuthCallback(OTPVerification.this, uID));

            progressBar.setVisibility(View.INVISIBLE);

    }




    /** choose where to resend the code: phone or email */
    public void chooseWhereToResendCode(){

        AlertDialog.Builder builder =  new AlertDialog.Builder(OTPVerification.this);

        final LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the dialog, not a parent view, hosts the layout.
        final View dialogLayout =  inflater.inflate(R.layout.dialoge_title_radio_button_ok, null);
        builder.setView(dialogLayout);

       final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final RadioButton userPhone = dialogLayout.findViewById(R.id.user_phone);
        final RadioButton userEmail = dialogLayout.findViewById(R.id.user_email);
        final RadioGroup rdbutton = dialogLayout.findViewById(R.id.choose_option);
        final Button sendOTP = dialogLayout.findViewById(R.id.dialog_send);

        // Registration hides only the email option and leaves phone; the other flows show the
        // stored email.
        if (activityName.equalsIgnoreCase("newRegistration")) {
            userEmail.setVisibility(View.INVISIBLE);
        }else {
            userEmail.setVisibility(View.VISIBLE);
            userEmail.setText(PreferenceStore.getString("uEmail", "null"));
        }

        userPhone.setText(PreferenceStore.getString("Phone", "null"));

        sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no button checked this returns -1, no case matches, and otpDestinationType
                // keeps its earlier value, null the first time.
                int selectedID = rdbutton.getCheckedRadioButtonId();

                switch (selectedID){

                    case R.id.user_email:
                        otpDestinationType = "email";
                        break;

                    case R.id.user_phone:
                        otpDestinationType = "phone";
                        break;

                }


                // Turned on here and not turned off in this handler.
                progressBar.setVisibility(View.VISIBLE);

                JSONObject requestParam = new JSONObject();

                try {
                    requestParam.put("action","getOTP");
                    requestParam.put("OTPType", activityName);
                    // OTPType reuses activityName, so the request names the current flow.
                    requestParam.put("OTPDestinationType", otpDestinationType);
                    requestParam.put("phone", PreferenceStore.getString("Phone","null"));
                    requestParam.put("email",PreferenceStore.getString("uEmail","null"));
                    requestParam.put("os","android");
                    requestParam.put("txID",DateUtils.getDate());

                } catch (JSONException exception) {
                    exception.printStackTrace();
                }


                // create header requestParams
                Map<String, String> stringMap = new HashMap<>();

                BaseApiPostMethod.ApiGetUserAllTypeResponse apiService =
                        ApiHelper.storeAndCreate(requestParam, stringMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);



                //calling the api
                apiService.all(stringMap).enqueue(new OtpResendCallback(OTPVerification.this));


                //dismiss the dialog
                alertDialog.dismiss();



            }
        });



    }



    /**
     * Left empty so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
        // back press is ignored
    }

    @Override
    public void onOTPReceived(String otp) {

        // Codes of any other length are ignored, yet the receiver is still unregistered below, so
        // a later SMS will not be read.
        if (otp.length() == 4) {

            // Each setText fires afterTextChanged, which moves focus along as the fields fill.
            otpInput1.setText(String.valueOf(otp.charAt(0)));
            otpInput2.setText(String.valueOf(otp.charAt(1)));
            otpInput3.setText(String.valueOf(otp.charAt(2)));
            otpInput4.setText(String.valueOf(otp.charAt(3)));


            // Runs the confirm handler, so an SMS-filled code goes through the same branch logic
            // as a typed one.
            confirmButton.performClick();
        }

        if(smsReceiver!=null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * Nothing happens on timeout; the user can still type the code.
     */
    @Override
    public void onOTPTimeOut() {

    }

    @Override
    public void onOTPReceivedError(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onOTPReceived has not already done so and cleared the field.
        if(smsReceiver!=null) {
            unregisterReceiver(smsReceiver);

        }

        finish();
    }
}
