/*
 * Shows the user's transaction history five entries per page. loadHistory posts a
 * getUserTransactionHistoryList request for the offset held in currentIndex. Its callback parses
 * the reply with Gson, toggles the no-data text, the message text and the paging buttons, and
 * binds a fresh adapter to the returned packages. The next and previous buttons shift currentIndex
 * by five and reload; both stay hidden until a response decides their visibility.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import app.adapter.TransactionHistoryAdapter;
import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.TransactionHistoryModel.TransactionHistoryModel;

import base.BaseActivity;

import com.google.gson.Gson;

import prefs.PreferenceStore;

import ui.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHistory extends BaseActivity {

    /**
     * Each load replaces this field with a new dialog, and both callbacks dismiss whichever dialog
     * the field holds when they run.
     */
    public ProgressDialog progressDialog;
    public Button nextButton, prevButton, backButton;
    /**
     * Offset of the first requested entry. It moves only in steps of five, and the previous-page
     * guard keeps it at zero or above.
     */
    public int currentIndex;
    public TextView noDataText, messageText;
    public TransactionHistoryAdapter historyAdapter;
    public RecyclerView historyList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TransactionHistory.this.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.show_next);
        prevButton = findViewById(R.id.show_prev);
        noDataText = findViewById(R.id.no_subscribed_promo_pack);
        messageText = findViewById(R.id.message);
        // Both paging buttons start hidden; only a successful response makes them visible.
        nextButton.setVisibility(View.INVISIBLE);
        prevButton.setVisibility(View.INVISIBLE);
        currentIndex = 0;
        // Offline, no request is made and the list stays empty apart from the alert.
        if (NetworkUtils.isConnected(this)) {
            loadHistory(currentIndex);
        } else {
            AlertDialogs.alerter_for_no_internet(this);
        }
        // Pages are requested five entries at a time
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset has no upper check here; the button is hidden by the response handler
                // when no further page exists. Example: from 0 a click requests entries starting
                // at offset 5.
                currentIndex += 5;
                loadHistory(currentIndex);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents a negative offset. At 5 a click loads offset 0; at 0 it does nothing.
                if (currentIndex >= 5) {
                    currentIndex -= 5;
                    loadHistory(currentIndex);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends one page request for indexStart and updates the views when the reply arrives.
     * indexStart is captured by the callback, which uses it to decide whether the previous button
     * is shown.
     */
    public final void loadHistory(int indexStart) {
        String phone = PreferenceStore.getString("Phone", "null");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Shown unconditionally, unlike the finishing check in the password screen.
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("action", "getUserTransactionHistoryList");
            object.put("phone", phone);
            object.put("uID", PreferenceStore.getString("uID", "null"));
            // Paging is by offset plus a fixed count of 5, which matches the step used by both
            // buttons.
            object.put("indexStart", indexStart);
            object.put("numberOfData", 5);
            object.put("os", "android");
            object.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> apiParams = new HashMap<>();
        Call<String> call = ApiHelper.storeAndCreate(object, apiParams, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class).all(apiParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                // A null body, as on an error response, makes Gson return null, and that case is
                // caught by the check below.
                TransactionHistoryModel historyModel = gson.fromJson(response.body(), TransactionHistoryModel.class);
                // A missing model, a non-zero error code or zero total rows all show the no-data
                // text and leave the list and buttons as they were.
                if (historyModel == null || historyModel.getErrorCode() != 0 || historyModel.getTotalDBRows() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    noDataText.setVisibility(View.INVISIBLE);
                    if (historyModel.getMessage().isEmpty() || historyModel.getMessage().length() == 0) {
                        messageText.setVisibility(View.GONE);
                    } else {
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(historyModel.getMessage());
                    }

                    // The next button is hidden only when exactly one row remains past the
                    // reported end index. Example: 11 total rows with an end index of 10 hides it;
                    // 12 with 10 shows it.
                    if ((historyModel.getTotalDBRows() - historyModel.getCurrentEndIndex()) == 1) {
                        nextButton.setVisibility(View.INVISIBLE);
                    } else {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                    // The previous button shows on every page except the first, where indexStart
                    // is 0.
                    if (indexStart < 5) {
                        prevButton.setVisibility(View.INVISIBLE);
                    } else {
                        prevButton.setVisibility(View.VISIBLE);
                    }
                    // The list is configured again on every response. A new adapter replaces the
                    // previous page's rows rather than appending to them.
                    historyList = findViewById(R.id.transaction_history_list);
                    historyList.setHasFixedSize(true);
                    final LinearLayoutManager layoutManager = new LinearLayoutManager(TransactionHistory.this);
                    historyList.setLayoutManager(layoutManager);
                    historyAdapter = new TransactionHistoryAdapter(historyModel.getPackages(), TransactionHistory.this);
                    historyList.setAdapter(historyAdapter);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure the no-data text is reused to show the no-internet
                // message, and the throwable's message is sent to the error reporter.
                progressDialog.dismiss();
                noDataText.setText(getResources().getText(R.string.alert_description_no_internet));
                noDataText.setVisibility(View.VISIBLE);
                ErrorReporter reporter = new ErrorReporter();
                reporter.sendErrorToServer(TransactionHistory.this, "getUserLiveTrainLocationHistoryList", t.getMessage());
            }
        });
    }
}
