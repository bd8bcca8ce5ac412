/*
 * Runs the app's start-up screen. In onCreate it applies saved preferences, such as a one-time
 * wipe, the chosen language, session expiry, the arrival alarm and first-launch setup, and then
 * shows an animated title. A posted runnable sends an update check when the device is online. The
 * screen then moves on to Dashboard or Login in one of two ways: when the button is tapped, or
 * when a 6000 ms timer fires. The willRunHandlerThread preference and AppConstants.firstRun make
 * sure only one of these two paths navigates.
 */
package com.galsavo.brexplorer.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.NetworkType;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.ActivateArrivalAlarm;
import com.galsavo.brexplorer.activities.User.Login;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.service.CheckUpdateVersion;

import base.BaseActivity;

import prefs.PreferenceStore;

import app.support.AppConstants;
import app.support.DateUtils;
import app.support.NetworkUtils;

import ui.ApiHelper;
import ui.UpdateCheckCallback;

import androidx.work.PeriodicWorkRequest;
import androidx.work.Constraints;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity 
{
    public Button tapForLoginButton;
    public ProgressBar progressBar;
    public TextView indicatorText,appNameText;
    /**
     * Created on the main thread, so it is bound to the main looper. It is kept as a field so that
     * onDestroy can cancel the pending delayed navigation.
     */
    public final Handler splashHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This is a one-shot wipe. clear() removes every key, including this flag, so the flag is
        // written back as false afterwards; without that, nothing would stop the next start from
        // wiping again.
        if(PreferenceStore.getBoolean("clearSharedPreference",false))
        {
            PreferenceStore.clear();
            PreferenceStore.putBoolean("clearSharedPreference",false);
        }

        // This is set on every launch. A tap on the login button clears it, which makes the
        // delayed runnable below skip its navigation.
        PreferenceStore.putBoolean("willRunHandlerThread",true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The saved language is applied before super.onCreate and setContentView, so the layout
        // inflates with localized strings. When no language is stored, the system locale stays in
        // effect.
        String languageToLoad = PreferenceStore.getString("Language", null);

        if (languageToLoad != null)
        {
            Locale locale = new Locale(languageToLoad);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Posted rather than run inline, so it runs only after onCreate returns; by then
        // progressBar has been assigned further down. When there is no connection, no update
        // request is made and the progress bar stays as the layout sets it.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (NetworkUtils.isConnected(SplashScreen.this))
                {
                    progressBar.setVisibility(View.VISIBLE);

                    JSONObject jsonBody = new JSONObject();
                    try
                    {
                        jsonBody.put("action", "getApplicationUpdates");
                        jsonBody.put("deviceInfo", AppConstants.getDeviceInfo(SplashScreen.this,"getApplicationUpdates"));
                        jsonBody.put("appVersion", AppConstants.appVersionCode(SplashScreen.this));
                        jsonBody.put("phone", PreferenceStore.getString("Phone", "null"));
                        jsonBody.put("txID", DateUtils.getDate());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // The parts map is given to storeAndCreate together with the JSON body, and is
                    // then sent as the request's parts. The call is asynchronous, and its outcome
                    // is handled by UpdateCheckCallback.
                    HashMap parts = new HashMap<>();
                    BaseApiPostMethod.ApiGetUpdateVersion updateApi=ApiHelper.storeAndCreate(jsonBody, parts,"data",BaseApiPostMethod.ApiGetUpdateVersion.class);
                    Call<String> updateCall =updateApi.all(parts);

                    updateCall.enqueue(new UpdateCheckCallback(SplashScreen.this));
                }
            }
        });

        // The stored times default to 0, so a missing value gives a very large difference and
        // clears the flag. toHours truncates: 24 h 59 min gives 24, which is not greater than 24,
        // so the lost-and-found flag is kept until the 25th hour.
        long now=System.currentTimeMillis();
        long lostFoundDiffInHours=TimeUnit.MILLISECONDS.toHours(now-PreferenceStore.getLong("LostFoundThingTime",0L));
        long needHelpDiffInHours=TimeUnit.MILLISECONDS.toHours(now-PreferenceStore.getLong("MedicalAttentionTime",0L));
        if(lostFoundDiffInHours>24)
            PreferenceStore.putBoolean("isUserLostFoundSomething",false);
        if(needHelpDiffInHours>12)
            PreferenceStore.putBoolean("isUserSeekingMedicalAttention",false);
        // The session is dropped when no phone is stored, when the phone is empty, or when the
        // last login is more than 24 whole hours old. Remember_me and Account_status are the two
        // values the navigation code checks.
        long diffInHours=TimeUnit.MILLISECONDS.toHours(now-PreferenceStore.getLong("login_time",0L));
        if(PreferenceStore.getString("Phone",null)==null || PreferenceStore.getString("Phone",null).isEmpty() || diffInHours>24)
        {
            PreferenceStore.putString("Account_status", "false");
            PreferenceStore.putString("Remember_me", "false");
        }

        // On every launch the arrival alarm is either re-armed from the saved coordinates (default
        // "0") when alarmStatus is "true", or stopped otherwise.
        if (PreferenceStore.getString("alarmStatus", "null").equalsIgnoreCase("true"))
            ActivateArrivalAlarm.startAlarm(this, PreferenceStore.getString("SelectedPlaceAlarmLat", "0"), PreferenceStore.getString("SelectedPlaceAlarmLon", "0"));
        else
            ActivateArrivalAlarm.stopAlarm(this);

        appNameText = findViewById(R.id.app_name);
        indicatorText = findViewById(R.id.splash_screen_indicator_text);

        TextView brExplorerStartup = findViewById(R.id.text1);
        TextView slogan = findViewById(R.id.text3);

        tapForLoginButton = findViewById(R.id.tap_for_login);
        progressBar = findViewById(R.id.progressbar);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.splash_animation);
        LinearInterpolator interpolator = new LinearInterpolator();
        myAnim.setInterpolator(interpolator);
        // The 1-second cycle repeats until the screen goes away.
        myAnim.setRepeatCount(Animation.INFINITE);
        myAnim.setDuration(1000);
        appNameText.startAnimation(myAnim);
        // The default is true and the flag is written as false right here, so this block runs only
        // on the first launch. Later launches skip both the seeding of the version values and the
        // scheduling of the worker.
        if (PreferenceStore.getBoolean("AppStartFirstTimeInit", true))
        {
            indicatorText.setVisibility(View.VISIBLE);
            PreferenceStore.putBoolean("AppStartFirstTimeInit", false);
            PreferenceStore.putString("ApiVersionTrain", "1");
            PreferenceStore.putString("ApiVersionStation", "1");
            PreferenceStore.putString("ApiVersionSlideText", "1");
            PreferenceStore.putString("ReleaseNote", "This is release note come from Core System");
            // 15 minutes is the shortest period WorkManager allows. The constraint keeps
            // CheckUpdateVersion from running unless a network is connected.
            PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(CheckUpdateVersion.class, 15, TimeUnit.MINUTES)
                    .setConstraints(
                            new Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                    )
                    .build();

            WorkManager.getInstance().enqueue(periodicWork);
        }

        // Manual path. It clears willRunHandlerThread and firstRun so the timer's runnable does
        // nothing, and then routes by the same rule as the timer.
        tapForLoginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PreferenceStore.putBoolean("willRunHandlerThread",false);
                AppConstants.firstRun=false;
                // Dashboard is chosen only when both values read "true"; after the 24-hour reset
                // above they read "false", so the user is sent to Login. On the Login path
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity.
                if (PreferenceStore.getString("Remember_me", "null").equalsIgnoreCase("true") && PreferenceStore.getString("Account_status", "null").equalsIgnoreCase("true"))
                {
                    startActivity(new Intent(SplashScreen.this, Dashboard.class));
                    SplashScreen.this.finish();
                }
                else
                { //Show login page
                    startActivity(new Intent(SplashScreen.this, Login.class));
                    SplashScreen.this.finishAffinity();
                }
            }
        });

        // Runs after 6000 ms, only if firstRun is still true and no tap cleared
        // willRunHandlerThread. Removed when the screen is destroyed before then.
        splashHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(AppConstants.firstRun && PreferenceStore.getBoolean("willRunHandlerThread",false))
                {
                    if (PreferenceStore.getString("Remember_me", "null").equalsIgnoreCase("true") && PreferenceStore.getString("Account_status", "null").equalsIgnoreCase("true"))
                    {
                        startActivity(new Intent(SplashScreen.this, Dashboard.class));
                        SplashScreen.this.finish();
                    }
                    else
                    { //Show login page
                        startActivity(new Intent(SplashScreen.this, Login.class));
                        SplashScreen.this.finishAffinity();
                    }
                }
            }
        }, 6000);
    }

    @Override
    public void onDestroy()
    {
        // Cancels the pending 6000 ms runnable so it cannot start an activity after this screen
        // has been destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back and outside taps cannot dismiss this dialog. Its update button opens the app's store
     * listing through ACTION_VIEW and does not close the dialog, so returning to this screen shows
     * the dialog again.
     */
    public void updateApplicationDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SplashScreen.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialoge_update_application, null);
        dialog.setView(dialogView);
        Button updateButton = dialogView.findViewById(R.id.dialog_update_app);
        updateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galsavo.brexplorer"));
                startActivity(intent);
            }
        });
        dialog.setCancelable(false).create().show();
    }
}
