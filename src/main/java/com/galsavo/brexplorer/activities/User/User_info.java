/*
 * Shows the signed-in user's account page. It fills in the phone number from preferences, then
 * asks the server for account info using the stored phone and password hash, and writes points and
 * remaining requests into text views when the reply parses. Most buttons open another screen or
 * dialog only after NetworkUtils.isConnected passes, and otherwise show a no-internet alert. The
 * query dialog hands a mailto URI to another app. Logout writes "false" into the session
 * preferences and restarts at Login with the task cleared.
 */
package com.galsavo.brexplorer.activities.User;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import prefs.PreferenceStore;
import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;
import app.support.PromoCodeDialog;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAccountInfo.UserAccountInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.ApiHelper;

public class User_info extends AppCompatActivity{

    /**
     * Assigned in init_user_info, which onCreate must call before attaching listeners; until then
     * these fields are null.
     */
    public Button logoutButton, backButton, knowBalanceButton, subscribeButton, queryButton, applyPromoButton, requestHistoryButton, transactionHistoryButton;

    public TextView phoneText, pointsText, remainingBalanceText;
    /**
     * Set only from a reply; it stays null until a response arrives, and is null too when the body
     * is null.
     */
    public UserAccountInfo userAccountInfo;

    /**
     * Opens a query dialog whose "Send Email" button turns the typed text into a mailto URI and
     * hands it to any app that views it.
     */
    public void any_query(){
        View view;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_query, null);

        builder.setView(view);

        builder.setPositiveButton("Send Email",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // R.id.query is also the activity's query button, so this lookup must stay on the
                // dialog's view to get the input box.
                EditText queryInput = view.findViewById(R.id.query);
                String query = "mailto:query@mail.example?";
                String sub = "subject=BR Explorer - Query( ".concat(PreferenceStore.getString("Phone")).concat(" )");
                String body =  "&body=".concat(Uri.encode(queryInput.getText().toString()));
                query += sub + body;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(query));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /*Initialize User Info UI*/
    public void init_user_info(){

        // Binds the views and then starts the account info request. profileButton is kept only as
        // a local variable.
        logoutButton = findViewById(R.id.logout);
        ImageButton profileButton = findViewById(R.id.profilePic);
        backButton = findViewById(R.id.back);
        knowBalanceButton = findViewById(R.id.know_balance);
        subscribeButton = findViewById(R.id.subscribe);
        queryButton = findViewById(R.id.query);
        applyPromoButton = findViewById(R.id.apply_promo);
        requestHistoryButton = findViewById(R.id.request_history);
        transactionHistoryButton = findViewById(R.id.transaction_history);

        phoneText = findViewById(R.id.phone);
        pointsText = findViewById(R.id.user_points);
        remainingBalanceText = findViewById(R.id.user_rem_balance);

        // Shows the fallback text when no phone number is stored.
        phoneText.setText(PreferenceStore.getString("Phone", "Unable to retrieve phone number"));

        JSONObject userAccountInformation = new JSONObject();
        try {
            userAccountInformation.put("action", "getUserAccountInfo");
            userAccountInformation.put("phone", PreferenceStore.getString("Phone", "null"));
            // Sends the "password" preference, which ChangePasswordCallback stores as an MD5 hex
            // string. When it is missing, the literal "null" is sent.
            userAccountInformation.put("uPass", PreferenceStore.getString("password", "null"));
            userAccountInformation.put("os", "android");
            userAccountInformation.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        // Uses the same storeAndCreate pattern as the other screens: an empty params map with the
        // key "data", then the same map passed to all().
        BaseApiPostMethod.ApiGetUserAllTypeResponse getUserAllTypeResponse = ApiHelper.storeAndCreate(userAccountInformation, params, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);

        Call<String> call = getUserAllTypeResponse.all(params);
        call.enqueue(new Callback<String>()
        {
            @Override
            public void onFailure(Call<String> call, Throwable error)
            {
                // A transport failure is both logged remotely and shown to the user as a
                // no-internet alert.
                new ErrorReporter().sendErrorToServer(User_info.this, "getUserAccountInfo", error.getMessage());
                AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.status),
                        getString(R.string.alert_description_no_internet),
                        R.color.DarkRed);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                final Gson parser = new Gson();
                try {
                    // A null body makes Gson return null, so the next call throws and the catch
                    // below handles it.
                    userAccountInfo = parser.fromJson(response.body(), UserAccountInfo.class);
                    // The label, a space, then the value. For example, 12 earned points shows as
                    // the points label followed by " 12".
                    pointsText.setText(getString(R.string.points)
                            .concat(" ")
                            .concat(userAccountInfo.getAccountInfo().getEarnedPoints().toString()));

                    remainingBalanceText.setText(getString(R.string.remaining_balance)
                            .concat(" ")
                            .concat(userAccountInfo.getAccountInfo().getRemainingRequests()));

                }catch (Exception error){
                    // Parse errors and missing fields are only logged; the text views keep
                    // whatever the layout gave them.
                    new ErrorReporter().sendErrorToServer(User_info.this, "getUserAccountInfo", error.getMessage());
                }
            }
        });

    }
    /**
     * Shows a yes/no dialog. Only "yes" changes any state.
     */
    public void logoutConfirmation(){

        View view;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        view = inflater.inflate(R.layout.dialoge_body_yes_no, null);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        TextView text = view.findViewById(R.id.dialog_body_custom);
        text.setText(getString(R.string.you_are_logging_out_this_session));

        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(User_info.this,getString(R.string.you_are_logged_out),
                        Toast.LENGTH_SHORT).show();
                // Both flags are stored as the string "false", not as booleans.
                PreferenceStore.putString("Account_status", "false");
                PreferenceStore.putString("Remember_me", "false");
                dialog.dismiss();
                startActivity(new Intent(User_info.this, Login.class));
                // finishAffinity closes this activity and those below it in the task, so Back from
                // Login does not lead back into the account screens.
                finishAffinity();
            }
        });

        dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Must run before the listeners below, because it assigns the button fields they use.
        init_user_info();

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                any_query();
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutConfirmation();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen; no preferences change.
                finish();
            }
        });

        knowBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check runs at click time, so a screen opens only if the device
                // is online at that moment.
                if(NetworkUtils.isConnected(User_info.this)) {
                   Intent intent = new Intent(User_info.this, UserBalanceShow.class);
                   startActivity(intent);
                }else AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.alert_title_no_internet),
                        (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
            }
        });

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isConnected(User_info.this)) {
                    startActivity(new Intent(User_info.this, RechargeBySSLCMRZ.class));
                }else AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.alert_title_no_internet),
                        (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
            }
        });

        applyPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isConnected(User_info.this)) {
                    // A new PromoCodeDialog is built on every click.
                    new PromoCodeDialog(User_info.this).ApplyPromoDialogBox();
                }else AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.alert_title_no_internet),
                        (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
            }
        });

        requestHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isConnected(User_info.this)) {
                    Intent intent = new Intent(User_info.this, LiveRequestHistory.class);
                    startActivity(intent);
                }else AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.alert_title_no_internet),
                        (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
            }
        });

        transactionHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtils.isConnected(User_info.this)) {
                    // Uses the same connectivity check and alert as the other history and payment
                    // buttons.
                    Intent intent = new Intent(User_info.this, TransactionHistory.class);
                    startActivity(intent);
                }else AlertDialogs.AlerterCustom(User_info.this,
                        getString(R.string.alert_title_no_internet),
                        (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
            }
        });
    }


}
