/*
 * Shows the user's phone, NID, email and referral code, read from the preference store, and
 * refreshes the first three from the server. loadUserDetails posts getUserDetails with the stored
 * phone and password. A parsed reply is written back to preferences, and showUserDetails then
 * redraws the views from those preferences, so the views never read the response directly. The
 * edit buttons open DialogHelper dialogs, while the physician and share buttons delegate to
 * ReferralHelper.
 */
package com.galsavo.brexplorer.activities.User;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAccountInfo.UserAccountInfo;

import dialog.DialogHelper;

import base.BaseActivity;

import helper.ReferralHelper;

import prefs.PreferenceStore;

import com.google.gson.Gson;

import ui.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends BaseActivity {

    public ImageButton edit_nid_bt;
    public ImageButton edit_email_bt;
    public ImageButton edit_is_physician_bt;
    public ImageButton share_link_bt;
    public Button backButton;

    /**
     * Text views filled from preferences. physicianText is set once in initView and is not touched
     * by showUserDetails.
     */
    public TextView phoneText, nidText, emailText, referralText, physicianText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // initView must run first: it assigns the text views that showUserDetails writes to, and
        // it already sends one details request.
        initView();
        // Cached preference values are shown at once, before any server reply arrives.
        showUserDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes on every resume, so a freshly created activity sends two getUserDetails
        // requests: one from initView and one from here.
        loadUserDetails();
    }

    public final void loadUserDetails() {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "getUserDetails");
            object.put("phone", PreferenceStore.getString("Phone", "null"));
            // Sends the stored "password" preference as uPass, or the string "null" if none is
            // stored.
            object.put("uPass", PreferenceStore.getString("password", "null"));
            object.put("os", "android");
            object.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> apiParams = new HashMap<>();
        Call<String> call = ApiHelper.storeAndCreate(object, apiParams, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class).all(apiParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorReporter reporter = new ErrorReporter();
                reporter.sendErrorToServer(UserProfile.this, "getUserDetails", t.getMessage());
                // On transport failure the error is reported and a custom alert is shown. The
                // views keep their cached values.
                AlertDialogs.AlerterCustom(UserProfile.this, getString(R.string.status), getString(R.string.alert_description_no_internet), R.color.DarkRed);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson jsonParser = new Gson();
                // A null body makes Gson return null, and a missing details object makes
                // getDetails fail. Either exception lands in the catch below, so preferences and
                // views stay unchanged.
                try {
                    UserAccountInfo userAccountInfo = jsonParser.fromJson(response.body(), UserAccountInfo.class);
                    // Only phone, email and NID are refreshed. The referral code and the physician
                    // flag are not updated by this reply.
                    PreferenceStore.putString("Phone", userAccountInfo.getDetails().getPhone());
                    PreferenceStore.putString("uEmail", userAccountInfo.getDetails().getEmail());
                    PreferenceStore.putString("userNid", userAccountInfo.getDetails().getNid());
                    showUserDetails();
                } catch (Exception e) {
                    ErrorReporter reporter = new ErrorReporter();
                    reporter.sendErrorToServer(UserProfile.this, "getUserDetails", e.getMessage());
                }
            }
        });
    }

    public void showUserDetails() {
        // Each field falls back to a fixed message when its preference key has never been written.
        phoneText.setText(PreferenceStore.getString("Phone", "Unable to retrieve phone number"));
        nidText.setText(PreferenceStore.getString("userNid", "No NID number found."));
        emailText.setText(PreferenceStore.getString("uEmail", "Unable to retrieve Email"));
        referralText.setText(PreferenceStore.getString("refCode", "Unable to retrieve referral code"));
    }

    public void initView() {
        phoneText = findViewById(R.id.user_phone);
        nidText = findViewById(R.id.user_nid);
        emailText = findViewById(R.id.user_email);
        referralText = findViewById(R.id.user_referral);
        physicianText = findViewById(R.id.user_is_physician);
        CardView user_phone_view = findViewById(R.id.user_phone_view);
        CardView user_nid_view = findViewById(R.id.user_nid_view);
        CardView user_email_view = findViewById(R.id.user_email_view);
        CardView user_referral_view = findViewById(R.id.user_referral_view);
        CardView user_is_physician_view = findViewById(R.id.user_is_physician_view);
        backButton = findViewById(R.id.back);
        edit_email_bt = findViewById(R.id.edit_email_bt);
        edit_nid_bt = findViewById(R.id.edit_nid_bt);
        edit_is_physician_bt = findViewById(R.id.edit_is_physician_bt);
        share_link_bt = findViewById(R.id.share_link_bt);
        // The reply arrives asynchronously, after initView has finished, so the text views found
        // above are assigned by the time showUserDetails runs.
        loadUserDetails();
        // Only users who are not yet physicians get the option to apply
        if (PreferenceStore.getBoolean("Physician", false)) {
            edit_is_physician_bt.setVisibility(View.INVISIBLE);
            // The physician status is read once here from the "Physician" preference and is not
            // rechecked on resume.
            physicianText.setText(getString(R.string.yes));
        } else {
            edit_is_physician_bt.setVisibility(View.VISIBLE);
            physicianText.setText(getString(R.string.no));
        }
        edit_is_physician_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWantToBeAPhysician();
            }
        });

        edit_nid_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same edit dialog as the email button, differing only in the tag,
                // label, sample text and button text passed to it.
                DialogHelper.editUserNIDEmailDialog(UserProfile.this, "NID", "NID number", "567678235", "Send sms");
            }
        });

        edit_email_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.editUserNIDEmailDialog(UserProfile.this, "EMAIL", "Email ID", "name@gmail.com", "send sms");
            }
        });

        share_link_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing the referral link is delegated entirely to ReferralHelper.
                ReferralHelper.referToYourFriend(UserProfile.this);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfile.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then calls finish explicitly.
        super.onBackPressed();
        UserProfile.this.finish();
    }

    /**
     * Applying as a physician is delegated to ReferralHelper.ParticipateOnBoardVolunteer with this
     * activity as context.
     */
    public void userWantToBeAPhysician() {
        ReferralHelper.ParticipateOnBoardVolunteer(UserProfile.this);
    }
}
