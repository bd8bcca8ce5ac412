/*
 * Runs the sign-in screen: it checks the phone and password fields, hashes the password with MD5
 * and posts a userLogin request whose reply goes to UserLoginCallback. Password recovery runs
 * through a phone-entry dialog (alerter), which leads to DoUserAlreadyHasCode; that either opens
 * OTPVerification or requests a recovery OTP. On creation, and again from the popup button, it
 * asks the server for a forced popup and shows the returned URL in a WebView dialog. Every request
 * is a JSON object passed to ApiHelper.storeAndCreate and sent asynchronously. Phone, device ID,
 * language and similar values are shared through PreferenceStore.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.FAQ;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import base.BaseActivity;

import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.DeviceIdFetcher;
import app.support.ErrorReporter;
import app.support.Md5;
import app.support.NetworkUtils;

import app.user.LoginGetOtpCallback;
import app.user.UserLoginCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import ui.ApiHelper;

public class Login extends BaseActivity {
    public EditText phoneInput,passwordInput;
    public Button loginButton,registerButton,forgotPasswordButton,faqButton;
    public ConstraintLayout loginKeyVisibilityLayout;
    public CheckBox rememberMeCheckBox;
    /**
     * Reassigned every time a request starts, by both the recovery path and the login path; this
     * class never dismisses it.
     */
    public ProgressDialog progressDialog;
    public ImageButton showPopupButton,viewPasswordButton;
    public ProgressBar progressBar;
    public ErrorReporter errorReporter;
    public RadioGroup languageGroup;
    /**
     * True while the password field is masked; the eye button flips it and switches the field's
     * input type to match.
     */
    public boolean passwordHidden = true;
    public final static int DEFAULT_VALUE =0;

    /**
     * Asks whether the user already holds a recovery code. Yes opens OTPVerification with
     * activityName "recoverPassword". No shows a spinner and requests a new phone OTP for the
     * phone number alerter just saved, handing the reply to LoginGetOtpCallback.
     */
    public void DoUserAlreadyHasCode(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.question)
                .setMessage(R.string.already_have_code)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent OTPIntent = new Intent(Login.this, OTPVerification.class);
                        OTPIntent.putExtra("activityName", "recoverPassword");
                        startActivity(OTPIntent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The spinner stays up after this listener returns, because the request
                        // below only completes later.
                        progressDialog = new ProgressDialog(Login.this);
                        progressDialog.setMax(100);
                        progressDialog.setMessage("Please wait....");
                        progressDialog.setTitle("Loading");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.show();
                        //creating json to push
                        final JSONObject getUserAllTypeJSONObject = new JSONObject();
                        try {
                            getUserAllTypeJSONObject.put("action", "getOTP");
                            getUserAllTypeJSONObject.put("OTPType","recoverPassword");
                            getUserAllTypeJSONObject.put("OTPDestinationType","phone");
                            // Each lookup falls back to the literal text "null" when nothing is
                            // stored, and that text is sent as it is.
                            getUserAllTypeJSONObject.put("phone",PreferenceStore.getString("Phone", "null"));
                            getUserAllTypeJSONObject.put("email",PreferenceStore.getString("uEmail", "null"));
                            getUserAllTypeJSONObject.put("txID", DateUtils.getDate());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Map<String, String> headerMap = new HashMap<>();
                        // The same header map instance given to storeAndCreate is passed to all(),
                        // so any headers placed in it travel with the call.
                        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(getUserAllTypeJSONObject, headerMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
                        retrofit2.Call<String> call = api.all(headerMap);
                        call.enqueue(new LoginGetOtpCallback(Login.this));

                        // Closes the question dialog once the OTP request has been queued.
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
    /**
     * Shows a custom dialog that asks for a mobile number. Submit writes the entry to Phone before
     * checking it, so an empty entry also replaces the stored phone. A non-empty entry moves on to
     * DoUserAlreadyHasCode and closes the dialog.
     */
    public void alerter(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_txt_edit_btn, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        // dialog.findViewById further down depends on show() having placed the inflated layout in
        // the dialog's window.
        dialog.show();
        //find the items of the dialog layout to customize them
        TextView et_header = (TextView) dialogLayout.findViewById(R.id.alert_et_header);
        final EditText et_input_box = (EditText) dialogLayout.findViewById(R.id.alert_et_input_box);
        Button b_submit = (Button) dialogLayout.findViewById(R.id.alert_submit);
        //set up the texts and input type of the dialog items
        et_header.setText(getResources().getString(R.string.alert_header_for_phone));
        et_input_box.setHint(R.string.mobileNumber);
        // Brings up a numeric keypad, so only digits can be typed.
        et_input_box.setInputType(InputType.TYPE_CLASS_NUMBER);
        b_submit.setText(R.string.submit);

        //submit the entered phone number
        dialog.findViewById(R.id.alert_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = et_input_box.getText().toString();
                PreferenceStore.putString("Phone", mobileNumber);
                if (!mobileNumber.isEmpty()) {
                    DoUserAlreadyHasCode();
                    dialog.dismiss();
                } else {
                    // An empty entry leaves the dialog open and shows an alert on top of it.
                    AlertDialogs.AlerterCustom(Login.this, getString(R.string.status),
                            getString(R.string.alert_header_for_phone), R.color.DarkRed);
                }
            }
        });

    }
    /**
     * Asks the server whether a forced popup should appear. With isButtonClicked false, as at
     * startup, the popup shows only when its contentID differs from the stored one. With true, as
     * from the popup button, it shows whenever the status is "1". Both the reply and a failure
     * hide progressBar.
     */
    public void checkForcePopupWindow(final boolean isButtonClicked){
        JSONObject popUpJsonObject = new JSONObject();
        try {
            popUpJsonObject.put("action", "forcePopupWindow");
            popUpJsonObject.put("os","android");
            popUpJsonObject.put("uID", PreferenceStore.getString("uID", "null"));
            popUpJsonObject.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> headerMap = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(popUpJsonObject, headerMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        retrofit2.Call<String> call = api.all(headerMap);

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {


                // Gson returns null for a null or empty body. That case is passed to onFailure
                // with an HttpException built from the response, so it is reported the same way as
                // a transport failure.
                UserResponseModel userResponseModel = new Gson().fromJson(response.body(), UserResponseModel.class);
                if (userResponseModel == null) {
                    onFailure(call, new retrofit2.HttpException(response));
                    return;
                }
                progressBar.setVisibility(View.GONE);

                // Only status "1" leads to a popup; any other status just ends with the bar
                // hidden.
                if (userResponseModel.getStatus().compareToIgnoreCase("1") == 0) {
                    // The new contentID is stored before the popup shows, so each piece of content
                    // pops up once by itself. Example: stored "null", server ID "7": store "7" and
                    // show. Next startup with "7": nothing happens, but the button path still
                    // reopens it.
                    if(!userResponseModel.getPopupContent().getContentID().equalsIgnoreCase(PreferenceStore.getString("contentID", "null"))){
                        PreferenceStore.putString("contentID", userResponseModel.getPopupContent().getContentID());
                        showForcePopupWindow(userResponseModel.getPopupContent().getUrl());
                    } else if (isButtonClicked) {
                        showForcePopupWindow(userResponseModel.getPopupContent().getUrl());
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // Reported under the tag forcePopupWindow. The bar is hidden so that a load
                // started from the button does not keep spinning.
                errorReporter = new ErrorReporter();
                errorReporter.sendErrorToServer(Login.this, "forcePopupWindow", t.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    public boolean isSetLanguage(){
        String language = PreferenceStore.getString("Language", null);
        boolean isSetLanguage = true;

        return isSetLanguage;
    }
    /**
     * Sets up full-screen mode and starts the popup check only when online. It then binds the
     * views, prefills the stored phone, shows a registration-success alert when asked, and wires
     * every button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // progressBar is only assigned further down, but Retrofit delivers callbacks on the main
        // thread, so they cannot run before onCreate returns and the field is set.
        if(NetworkUtils.isConnected(this)){
            checkForcePopupWindow(false);
        }else{
            AlertDialogs.alerter_for_no_internet(this);
        }

        phoneInput = (EditText) findViewById(R.id.uPhone);
        passwordInput = (EditText) findViewById(R.id.loginPass);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_pass);
        rememberMeCheckBox = (CheckBox) findViewById(R.id.remember_me);
        languageGroup = (RadioGroup) findViewById(R.id.language);
        loginKeyVisibilityLayout = (ConstraintLayout) findViewById(R.id.login_key_visibility);
        faqButton = (Button)findViewById(R.id.faq_btn);
        showPopupButton = (ImageButton) findViewById(R.id.show_pop_up);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        viewPasswordButton = (ImageButton)findViewById(R.id.view_password);

        progressBar.setVisibility(View.GONE);

        setLanguage();

        // "null" is the store's sentinel for no saved phone; in that case the field keeps its
        // layout default.
        if (!PreferenceStore.getString("Phone", "null").equalsIgnoreCase("null")) {

            // A stored value of fewer than 15 characters fills the field; a longer one clears it.
            // Example: an 11-digit number is shown, and a 15-character value leaves the field
            // empty.
            if (PreferenceStore.getString("Phone","null").length() <15) {
                phoneInput.setText(PreferenceStore.getString("Phone", "null"));
            } else phoneInput.setText("");
        }

        try {
            // getStringExtra returns null when the extra is absent. The NullPointerException from
            // equalsIgnoreCase is swallowed below, so only an intent whose status is "true" shows
            // the alert.
            if (getIntent().getStringExtra("status").equalsIgnoreCase("true")){
                AlertDialogs.AlerterCustom(Login.this, "Status", "Successfully Registered", R.color.DarkRed);
            }
        }catch (Exception e){

        }







        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remember-me is saved as the text "true" or "false" on every click, before any
                // validation.
                String rememberMe = "false";

                if (rememberMeCheckBox.isChecked())
                    rememberMe = "true";

                PreferenceStore.putString("Remember_me", rememberMe);

                final String mobileNumber = phoneInput.getText().toString();
                final String password = passwordInput.getText().toString();
                // length() counts the characters in the field, so any entry of fewer than 11
                // characters is rejected; a 10-digit entry fails here.
                if (mobileNumber.isEmpty() || phoneInput.length() < 11) {
                    AlertDialogs.AlerterCustom(Login.this, getString(R.string.status), "Phone Number Wrong", R.color.DarkRed);
                } else if (password.isEmpty()) {
                    AlertDialogs.AlerterCustom(Login.this, getString(R.string.status), "Password is not Set", R.color.DarkRed);
                } else {

                    // Asks DeviceIdFetcher for a new ID when none is stored, or when the stored
                    // one is longer than 20 characters. Otherwise the stored ID is copied into
                    // AppConstants.deviceIdKey.
                    if(PreferenceStore.getString("userDeviceID","null").equalsIgnoreCase("null")){
                        DeviceIdFetcher.getNewDeviceID(Login.this);
                    }else{
                        AppConstants.deviceIdKey =PreferenceStore.getString("userDeviceID","null");
                        if(PreferenceStore.getString("userDeviceID","null").length()>20){
                            DeviceIdFetcher.getNewDeviceID(Login.this);
                        }
                    }

                    // Whatever AppConstants.deviceIdKey holds at this moment is sent as the device
                    // ID.
                    final String deviceID = AppConstants.deviceIdKey;
                    // The password bytes use the platform default charset; the hex MD5 is both
                    // saved under "password" and handed to UserLoginCallback.
                    byte[] md5Pass = Md5.computeMD5(passwordInput.getText().toString().getBytes());
                    final String uPass = Md5.toHexString(md5Pass);
                    final String phone = phoneInput.getText().toString();
                    // Phone and hash are saved before the request is sent, so they persist even if
                    // the login is refused.
                    PreferenceStore.putString("Phone", phone);
                    PreferenceStore.putString("password", uPass);
                    String lat,lon;
                    // Location falls back to "0" for each coordinate when none has been stored.
                    lat = PreferenceStore.getString("Latitude", "0");
                    lon = PreferenceStore.getString("Longitude", "0");

                    progressDialog = new ProgressDialog(Login.this);
                    progressDialog.setMax(100);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.setTitle("Logging");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    //creating json to push
                    final JSONObject userLoginJsonObject = new JSONObject();
                    try {
                        userLoginJsonObject.put("action", "userLogin");
                        userLoginJsonObject.put("phone", phone);
                        userLoginJsonObject.put("uPass", uPass);
                        userLoginJsonObject.put("deviceID", deviceID);
                        userLoginJsonObject.put("deviceInfo", AppConstants.getDeviceInfo(Login.this, "userLogin"));
                        userLoginJsonObject.put("appVersion",AppConstants.appVersionCode(Login.this));
                        userLoginJsonObject.put("FCMToken", PreferenceStore.getString("FCM_token", "null"));
                        userLoginJsonObject.put("lat", lat);
                        userLoginJsonObject.put("lon", lon);
                        userLoginJsonObject.put("os","android");
                        userLoginJsonObject.put("txID", DateUtils.getDate());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Map<String, String> headerMap = new HashMap<>();
                    BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(userLoginJsonObject, headerMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
                    retrofit2.Call<String> call = api.all(headerMap);

                    // The reply goes to UserLoginCallback with this activity and the hash; the
                    // spinner started above is not dismissed here.
                    call.enqueue(new UserLoginCallback(Login.this,uPass));


                    // Stores English as the language when isSetLanguage reports that none is set;
                    // this runs right after the request is queued, not after its reply.
                    if (!isSetLanguage()) {
                        PreferenceStore.putString("Language", "en");
                    }

                }

            }
        });


        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Registration.class);
                startActivity(intent);
            }
        });


        loginKeyVisibilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v instanceof EditText)) {
                    // Acts only when a view holds focus, because hideSoftInputFromWindow needs
                    // that view's window token.
                    if (getCurrentFocus() != null) {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerter(Login.this);
            }
        });

        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The FAQ screen opens only when a network is available; otherwise the no-internet
                // alert is shown.
                if(NetworkUtils.isConnected(Login.this)){
                    Intent FAQintent = new Intent(Login.this, FAQ.class);
                    startActivity(FAQintent);
                }else{
                    AlertDialogs.alerter_for_no_internet(Login.this);
                }
            }
        });

        showPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtils.isConnected(Login.this)){
                    // The bar shown here is hidden by checkForcePopupWindow's callbacks, or by the
                    // popup's WebView once it starts loading.
                    progressBar.setVisibility((View.VISIBLE));
                    checkForcePopupWindow(true);
                }else{
                    AlertDialogs.alerter_for_no_internet(Login.this);
                }

            }
        });

        viewPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TYPE_CLASS_TEXT alone shows plain text; adding TYPE_TEXT_VARIATION_PASSWORD
                // masks it again.
                if(passwordHidden){
                    passwordHidden = false;
                    viewPasswordButton.setImageResource(R.drawable.ic_eye_invisible);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                }else{
                    passwordHidden = true;
                    viewPasswordButton.setImageResource(R.drawable.ic_eye);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }
    /**
     * Hides the language radio group when isSetLanguage reports a language. Otherwise it shows the
     * group and applies whichever language the user picks.
     */
    public void setLanguage() {
        if (isSetLanguage()) {
            languageGroup.setVisibility(View.INVISIBLE);
        } else {

            languageGroup.setVisibility(View.VISIBLE);

            languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    // Both choices store the code and change the locale of the base context's
                    // configuration in place. Views already inflated keep their current text until
                    // they are created again.
                    switch (i) {

                        case R.id.en:
                            PreferenceStore.putString("Language", "en");
                            Locale locale = new Locale("en");
                            Configuration config = getBaseContext().getResources().getConfiguration();
                            config.locale = locale;
                            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                            break;
                        case R.id.bn:
                            Locale locale2 = new Locale("bn");
                            Configuration config2 = getBaseContext().getResources().getConfiguration();
                            config2.locale = locale2;
                            getBaseContext().getResources().updateConfiguration(config2, getBaseContext().getResources().getDisplayMetrics());

                            PreferenceStore.putString("Language", "bn");
                            break;
                    }
                }
            });

        }
    }
    /**
     * Shows the given URL in a WebView inside a dialog. progressBar is shown at the start and
     * hidden when the page starts or finishes, on any load error, or when the dialog is cancelled.
     */
    public void showForcePopupWindow(String url){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_open_webview, null);

        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        dialog.show();

        Button cancelBtn = dialogLayout.findViewById(R.id.cancel_action);
        WebView popupWebView = dialogLayout.findViewById(R.id.web_view_popup);

        progressBar.setVisibility((View.VISIBLE));
        popupWebView.loadUrl(url);
        popupWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is hidden as soon as loading begins, not only when the page finishes.
                progressBar.setVisibility((View.GONE));

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility((View.GONE));

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility((View.GONE));
                dialog.dismiss();

                String errorInfo ="Unable to reach web URL";
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    errorInfo = String.valueOf(error.getDescription());
                }

                ErrorReporter reporter = new ErrorReporter();
                reporter.sendErrorToServer(Login.this, "WebUrlFailed", errorInfo);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling also hides the bar, in case the page never started loading.
                progressBar.setVisibility((View.GONE));
                dialog.dismiss();
            }
        });
    }
}
