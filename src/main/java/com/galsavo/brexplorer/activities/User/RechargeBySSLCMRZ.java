/*
 * Shows a recharge screen that loads purchasable packages from the server and lets the user buy a
 * custom package through the SSLCommerz payment library. On create, fetchPackageList fills
 * packageModel; its packages go to a RecyclerView, and its custom package price tiers are later
 * read by calculate_costing_total_sms. The custom-package dialog prices the chosen request count,
 * then passes the amount to SSLCMRZ_payment_gateway, which hands it to the library with this
 * activity as listener. The package id and type are shared through PreferenceStore keys, and the
 * chosen counts through AppConstants static fields, which transactionSuccess reads when it
 * confirms the payment to the server.
 */
package com.galsavo.brexplorer.activities.User;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.rey.material.widget.Slider;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCAdditionalInitializer;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;
import com.galsavo.brexplorer.R;
import app.adapter.PackageAdapter;
import app.support.AlertDialogs;
import app.support.AppConstants;
import app.support.DateUtils;
import app.support.ErrorReporter;
import app.support.NetworkUtils;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.PackageCustomPackageModel.CustomPackage;
import com.galsavo.brexplorer.model.PackageCustomPackageModel.PackageCustomPackageModel;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;
import ui.ApiHelper;

import base.BaseActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import com.google.gson.Gson;

/**
 * Acts as the SSLCommerz listener, so the gateway started in SSLCMRZ_payment_gateway reports back
 * through transactionSuccess, transactionFail or merchantValidationError on this same activity.
 */
public class RechargeBySSLCMRZ extends BaseActivity implements SSLCTransactionResponseListener {

    public Button customPackageButton,backButton;
    public TextView messageView;
    public PackageAdapter packageAdapter;
    public RecyclerView packageListView;
    /**
     * Set only by the fetchPackageList response and null until then; it holds both the package
     * list shown in the RecyclerView and the custom tiers used for pricing.
     */
    public PackageCustomPackageModel packageModel;
    /**
     * Assigned once in onCreate, so every payment started from one instance of this screen reuses
     * the same id in the payment, customer info and value B.
     */
    public String transactionId;
    /**
     * Recreated on every fetchPackageList call and dismissed in both the success and failure
     * callbacks.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_by_sslcmrz);

        customPackageButton = findViewById(R.id.custom_package);
        backButton = findViewById(R.id.back);
        messageView = findViewById(R.id.message);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /* The current date string serves as the transaction id. */
        transactionId = DateUtils.getDate();

        // Without a connection only an alert is shown and the package list is not requested, so
        // packageModel stays null.
        if (NetworkUtils.isConnected(this)) {
            fetchPackageList();
        } else {
            AlertDialogs.alerter_for_no_internet(RechargeBySSLCMRZ.this);
        }
        customPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(RechargeBySSLCMRZ.this)) {
                    Amount_for_custom_pkg();
                } else {
                    AlertDialogs.AlerterCustom(RechargeBySSLCMRZ.this, getString(R.string.alert_title_no_internet), (String) getText(R.string.alert_description_no_internet), R.color.DarkRed);
                }
            }
        });
    }

    /**
     * Builds the custom-package dialog, where each slider and its text field mirror each other;
     * only the message-count field drives the price, and the purchase button parses that price
     * back from its label.
     */
    public void Amount_for_custom_pkg() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RechargeBySSLCMRZ.this);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_subscribe_custom_pkg, null);
        builder.setView(mView);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();

        final TextView alertHeader = mView.findViewById(R.id.alert_et_header);
        final TextView predictAmount = mView.findViewById(R.id.predict_amount);
        final TextView customPackageDescription = mView.findViewById(R.id.custom_package_description);
        final Slider msgSlider = mView.findViewById(R.id.custom_package_sms);
        final Slider daysSlider = mView.findViewById(R.id.custom_package_days);
        final EditText setMsgCount = mView.findViewById(R.id.custom_package_msg_count);
        final EditText setDaysCount = mView.findViewById(R.id.custom_package_days_count);
        final Button processToSubscribe = mView.findViewById(R.id.process_to_subscribe);

        alertHeader.setText(getString(R.string.custom_package));
        processToSubscribe.setText(getString(R.string.purchase));
        // Writing the slider value into the text field fires the count field's TextWatcher, which
        // recomputes the price, so dragging the slider updates the price through the text.
        msgSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos,
                                          int oldValue, int newValue) {
                setMsgCount.setText(String.valueOf(msgSlider.getValue()));
            }
        });

        daysSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos,
                                          int oldValue, int newValue) {
                setDaysCount.setText(String.valueOf(daysSlider.getValue()));
            }
        });
        // These writes happen before the TextWatchers are attached, so they trigger no pricing,
        // and the fixed starting price of 20 stays on screen until the count field changes.
        setMsgCount.setText(String.valueOf(msgSlider.getValue()));
        setDaysCount.setText(String.valueOf(daysSlider.getValue()));
        predictAmount.setText("20" + " " + getResources().getString(R.string.bdt));
        setMsgCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and "0" are skipped, leaving the slider and the previously shown
                // price unchanged.
                if (!(setMsgCount.getText().toString().length() == 0) && !(setMsgCount.getText().toString().equalsIgnoreCase("0"))) {
                    msgSlider.setValue(Float.valueOf(setMsgCount.getText().toString()), true);
                    // The price label is built as "<amount> <currency>"; the purchase handler
                    // depends on that format to read the amount back.
                    int amount = calculate_costing_total_sms(setMsgCount.getText().toString(),
                            customPackageDescription);
                    predictAmount.setText(amount + " " + getResources().getString(R.string.bdt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setDaysCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(setDaysCount.getText().toString().length() == 0) && !(setDaysCount.getText().toString().equalsIgnoreCase("0"))) {
                    // The days field only moves its slider; the day count has no effect on the
                    // price.
                    daysSlider.setValue(Float.valueOf(setDaysCount.getText().toString()), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The counts are saved in AppConstants here because transactionSuccess needs them after
        // the asynchronous payment finishes.
        dialog.findViewById(R.id.process_to_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppConstants.totalRequestsKey = setMsgCount.getText().toString();
                AppConstants.totalDaysKey = setDaysCount.getText().toString();
                // Takes the text before the first space of the label, for example "270 BDT" gives
                // 270, which becomes the payment amount.
                String[] trimPredictAmountText = predictAmount.getText().toString().split(" ");
                int Amount = Integer.parseInt(trimPredictAmountText[0]);
                SSLCMRZ_payment_gateway(Amount, "custom_pkg");
            }
        });
    }

    // SSLCMRZ payment gateway implementation
    public void SSLCMRZ_payment_gateway(float amount, String type) {
        // Builds three initializers from the amount, transactionId and values in PreferenceStore;
        // the type argument ("custom_pkg" from the dialog) is passed through to the library
        // unchanged.
        SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization(
                "YOUR_STORE_ID",
                "YOUR_STORE_PASSWORD",
                amount,
                "BDT",
                transactionId,
                type,
                "LIVE"
        );
        SSLCCustomerInfoInitializer customerInfoInitializer = new SSLCCustomerInfoInitializer(
                transactionId,
                PreferenceStore.getString("uEmail", "null"),
                PreferenceStore.getString("uID", "null"),
                AppConstants.appVersionCode(RechargeBySSLCMRZ.this),
                PreferenceStore.getString("userDeviceID", "null"),
                "BD",
                PreferenceStore.getString("Phone", "null")
        );
        // Values A to D carry the user id, transaction id, package type name and package id. The
        // last two are read from PreferenceStore as written by the most recent pricing call. Value
        // A defaults to null here, while the other reads default to the string "null".
        SSLCAdditionalInitializer additionalInitializer = new SSLCAdditionalInitializer();
        additionalInitializer.setValueA(PreferenceStore.getString("uID", null));
        additionalInitializer.setValueB(transactionId);
        additionalInitializer.setValueC(PreferenceStore.getString("packageTypeName", "null"));
        additionalInitializer.setValueD(PreferenceStore.getString("packageID", "null"));

        // buildApiCall(this) starts the payment; its outcome arrives later, through the listener
        // methods below rather than as a return value.
        IntegrateSSLCommerz
                .getInstance(RechargeBySSLCMRZ.this)
                .addSSLCommerzInitialization(sslCommerzInitialization)
                .addCustomerInfoInitializer(customerInfoInitializer)
                .addAdditionalInitializer(additionalInitializer)
                .buildApiCall(this);
    }

    /**
     * Shows a spinner and posts action getAllPackageList with the user id, phone, os and a
     * date-based txID. The call is asynchronous: enqueue returns at once, and Retrofit runs the
     * callback on the main thread.
     */
    public final void fetchPackageList() {
        progressDialog = new ProgressDialog(RechargeBySSLCMRZ.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        JSONObject PostData = new JSONObject();
        try {
            PostData.put("action", "getAllPackageList");
            PostData.put("uID", PreferenceStore.getString("uID", "null"));
            PostData.put("phone", PreferenceStore.getString("Phone", "null"));
            PostData.put("os", "android");
            // A fresh date string, separate from the transactionId field.
            PostData.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap retMap = new HashMap<>();
        ((BaseApiPostMethod.ApiGetAllPackageList) ApiHelper.storeAndCreate(PostData, retMap, "data", BaseApiPostMethod.ApiGetAllPackageList.class)).all(retMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                try {
                    // Any exception while parsing or reading the message is swallowed here, and
                    // execution still continues to the list setup below.
                    packageModel = gson.fromJson(response.body(), PackageCustomPackageModel.class);
                    if (packageModel.getMessage().isEmpty() || packageModel.getMessage().length() == 0) {
                        messageView.setVisibility(View.GONE);
                    } else {
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(packageModel.getMessage());
                    }
                } catch (Exception ignored) {

                }
                // The RecyclerView and its adapter are created anew on each successful response,
                // using the packages from packageModel.
                packageListView = findViewById(R.id.package_list);
                packageListView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(RechargeBySSLCMRZ.this);
                packageListView.setLayoutManager(layoutManager);
                packageAdapter = new PackageAdapter(packageModel.getPackages(), RechargeBySSLCMRZ.this);
                packageListView.setAdapter(packageAdapter);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                new ErrorReporter().sendErrorToServer(RechargeBySSLCMRZ.this,
                        "getAllPackageList", t.getMessage());
            }
        });
    }

    /**
     * Returns the price for the given request count, using the first custom tier whose inclusive
     * range contains it. The price is count times price per request, reduced by the discount
     * percent with integer division. For example, count 150 in tier 101 to 500, with price 2 and
     * discount 10, gives 150*2 = 300, then 300*90/100 = 270. If no tier matches, it returns 0.
     */
    public int calculate_costing_total_sms(String number, TextView desctext) {
        int numberConverted = Integer.parseInt(number);
        int total = 0;
        String id = "null";

        List<CustomPackage> packageList = packageModel.getCustomPackages();

        if (packageList != null) {
            for (CustomPackage class_obj : packageModel.getCustomPackages()) {
                // Both bounds are inclusive, and the break below means that with overlapping
                // ranges the earlier tier in the list wins.
                if (numberConverted >= Integer.parseInt(class_obj.getRangeStart()) &&
                        numberConverted <= Integer.parseInt(class_obj.getRangeEnd())) {
                    if (Integer.parseInt(class_obj.getDiscount()) > 0) {
                        int multiple = numberConverted *
                                Integer.parseInt(class_obj.getPricePerRequest());
                        // Multiplying before dividing keeps precision until the end; 7 requests at
                        // 3 with discount 15 gives 21*85 = 1785, and 1785/100 truncates to 17.
                        total = (multiple * (100 - Integer.parseInt(class_obj.getDiscount()))) / 100;
                    } else {
                        total = Integer.parseInt(String.valueOf(numberConverted *
                                Integer.parseInt(class_obj.getPricePerRequest())));
                    }

                    // The dialog's description text switches to the matched tier's description as
                    // a side effect of pricing.
                    desctext.setText(class_obj.getDescription());
                    id = class_obj.getId();
                    break;
                }
            }
            // Written even when no tier matched, in which case the stored id is the string "null";
            // the package type is always stored as "custom" on this path.
            PreferenceStore.putString("packageID", id);
            PreferenceStore.putString("packageTypeName", "custom");
            return total;
        } else {

            // Requests the list again when there are no custom tiers, and returns 0 at once, so
            // the dialog shows "0 BDT" until the user edits the count again.
            fetchPackageList();

            return total;

        }
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel) {

        // Posts paymentConfirmationOnPackagePurchase, combining the library's transaction details
        // with the package id and type from PreferenceStore and the counts saved in AppConstants
        // at purchase time.
        String userID = PreferenceStore.getString("uID", "null");
        String userPhone = PreferenceStore.getString("Phone", "null");

        JSONObject PostData = new JSONObject();
        try {
            PostData.put("action", "paymentConfirmationOnPackagePurchase");
            PostData.put("uID", userID);
            PostData.put("os", "android");
            PostData.put("packageID", PreferenceStore.getString("packageID", "null"));
            PostData.put("packageTypeName", PreferenceStore.getString("packageTypeName", "null"));
            PostData.put("numberOfRequests", AppConstants.totalRequestsKey);
            PostData.put("numberOfDays", AppConstants.totalDaysKey);
            PostData.put("phone", userPhone);
            PostData.put("amount", sslcTransactionInfoModel.getAmount());
            PostData.put("currencyAmount", sslcTransactionInfoModel.getCurrencyAmount());
            PostData.put("cardNo", sslcTransactionInfoModel.getCardNo());
            PostData.put("cardType", sslcTransactionInfoModel.getCardType());
            PostData.put("cardIssuer", sslcTransactionInfoModel.getCardIssuer());
            PostData.put("tranID", sslcTransactionInfoModel.getTranId());
            PostData.put("valID", sslcTransactionInfoModel.getValId());
            PostData.put("bankTranID", sslcTransactionInfoModel.getBankTranId());
            PostData.put("currencyType", sslcTransactionInfoModel.getCurrencyType());
            PostData.put("sessionKey", sslcTransactionInfoModel.getSessionkey());
            PostData.put("status", sslcTransactionInfoModel.getStatus());
            PostData.put("tranDate", sslcTransactionInfoModel.getTranDate());
            // txID is sent as the library's transaction id, the same value as tranID, not the
            // activity's transactionId.
            PostData.put("txID", sslcTransactionInfoModel.getTranId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap retMap = new HashMap<>();
        ((BaseApiPostMethod.ApiGetUserAllTypeResponse) ApiHelper.storeAndCreate(PostData, retMap, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class)).all(retMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                AlertDialogs AD = null;
                Gson gson = new Gson();
                try {
                    UserResponseModel res = gson.fromJson(response.body(), UserResponseModel.class);
                    // An error code of "0" means the subscription succeeded; both branches use
                    // show_successAlert with the same title and differ only in the message. If
                    // parsing fails, the error is reported and no alert is shown.
                    if (res.getErrorCode().equalsIgnoreCase("0")) {
                        AD = new AlertDialogs();
                        AD.show_successAlert(RechargeBySSLCMRZ.this, getResources().getString(R.string.done),
                                getResources().getString(R.string.alert_successfully_subscribed));
                    } else {
                        AD = new AlertDialogs();
                        AD.show_successAlert(RechargeBySSLCMRZ.this, getResources().getString(R.string.done),
                                getResources().getString(R.string.alert_failed_to_subscribed));
                    }
                } catch (Exception ex) {
                    new ErrorReporter().sendErrorToServer(RechargeBySSLCMRZ.this, "paymentConfirmationOnPackagePurchase", ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The payment itself already went through at this point; only the confirmation
                // request failed, and that is reported with a fixed message.
                Toast.makeText(RechargeBySSLCMRZ.this, getString(R.string.alert_failed_to_subscribed),
                        Toast.LENGTH_LONG).show();
                new ErrorReporter().sendErrorToServer(RechargeBySSLCMRZ.this, "Transaction issue",
                        "successful transaction sending to server failed.");
            }
        });
    }

    @Override
    public void transactionFail(String s) {
        // Shows the same failure text as a failed confirmation and reports the library's message
        // under a separate tag.
        Toast.makeText(RechargeBySSLCMRZ.this, getString(R.string.alert_failed_to_subscribed),
                Toast.LENGTH_LONG).show();
        new ErrorReporter().sendErrorToServer(RechargeBySSLCMRZ.this, "TransectionFailed", s);
    }

    @Override
    public void merchantValidationError(String s) {
        // Only reported to the server; the user sees no message for a merchant validation error.
        new ErrorReporter().sendErrorToServer(RechargeBySSLCMRZ.this, "merchantValidationError", s);
    }
}
