/*
 * Requests the user's balance with a balanceEnquiry post carrying the stored uID and phone number.
 * Before sending, it shows a spinner. The reply goes to UserBalanceCallback, which receives this
 * activity instance; the list, adapter and error reporter fields are declared public but are not
 * assigned in this class.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PackageBalanceAdapter;
import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;

import app.user.UserBalanceCallback;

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

public class UserBalanceShow extends BaseActivity {

    public Button backButton;
    public TextView noDataText, messageText;
    public RecyclerView balanceList;

    public ErrorReporter errorReporter;

    public PackageBalanceAdapter balanceAdapter;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_balance_show);
        backButton = findViewById(R.id.back);
        noDataText = findViewById(R.id.no_subscribed_promo_pack);
        messageText = findViewById(R.id.message);
        // The spinner is created only on the connected path, so when offline progressDialog stays
        // null and only the no-internet alert appears.
        if (NetworkUtils.isConnected(UserBalanceShow.this)) {
            progressDialog = new ProgressDialog(UserBalanceShow.this);
            progressDialog.setMax(100);
            progressDialog.setMessage("Please wait....");
            progressDialog.setTitle("Loading");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            JSONObject object = new JSONObject();
            try {
                object.put("action", "balanceEnquiry");
                object.put("uID", PreferenceStore.getString("uID", "null"));
                object.put("phone", PreferenceStore.getString("Phone", "null"));
                object.put("os", "android");
                object.put("txID", DateUtils.getDate());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, String> apiParams = new HashMap<>();
            // Unlike the other user screens, this call uses the ApiGetUserBalance service type.
            Call<String> call = ApiHelper.storeAndCreate(object, apiParams, "data", BaseApiPostMethod.ApiGetUserBalance.class).all(apiParams);
            call.enqueue(new UserBalanceCallback(UserBalanceShow.this));
        } else {
            AlertDialogs.alerter_for_no_internet(UserBalanceShow.this);
        }
        // The back button routes through onBackPressed so both exits share the same path.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBalanceShow.this.onBackPressed();
            }
        });
    }

    /**
     * Finishes the activity first, then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        UserBalanceShow.this.finish();
        super.onBackPressed();
    }
}
