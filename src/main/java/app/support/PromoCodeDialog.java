/*
 * Collects a promo code in a dialog and submits it to the server. Both ApplyPromoDialogBox
 * variants show the same layout and use the same submit rule; the one taking a code prefills it
 * and sets plain-text input. A code of four or more characters goes to PromoCodeApply. That method
 * shows a spinner, posts a JSON request built with ApiHelper and reports the reply in an Alerter
 * banner.
 */
package app.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import com.google.gson.Gson;
import ui.ApiHelper;

public class PromoCodeDialog {
    /**
     * Must be an Activity, because every banner path casts it.
     */
    public Context context;

    public PromoCodeDialog(Context context) {
        this.context = context;

    }

    public void ApplyPromoDialogBox(){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_txt_edit_btn, null);
        mDialog.setView(dialogView);
        final AlertDialog dialog = mDialog.create();
        dialog.show();
        TextView dialog_title = (TextView) dialogView.findViewById(R.id.alert_et_header);
        final EditText editText_edt = (EditText) dialogView.findViewById(R.id.alert_et_input_box);
        Button dialogOk = (Button) dialogView.findViewById(R.id.alert_submit);

        dialog_title.setText(context.getResources().getString(R.string.promo_enter));
        editText_edt.setHint(R.string.title_promo_enter);
        dialogOk.setText(R.string.submit);
        dialog.findViewById(R.id.alert_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The length is taken untrimmed, so "AB1" (3 characters) shows the red prompt and
                // sends nothing, while "AB12" or four spaces is submitted. The dialog is dismissed
                // in both cases, so a short entry means reopening it.
                if (editText_edt.getText().toString().length()<4){
                    AlertDialogs.AlerterCustom((Activity)context, context.getString(R.string.status), context.getString(R.string.please_Enter_Your_Code),R.color.DarkRed);
                }
                else {
                    PromoCodeApply(editText_edt.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

    public void ApplyPromoDialogBox(String code){
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_txt_edit_btn, null);
        mDialog.setView(dialogView);
        final AlertDialog dialog = mDialog.create();
        dialog.show();
        TextView dialog_title = (TextView) dialogView.findViewById(R.id.alert_et_header);
        final EditText editText_edt = (EditText) dialogView.findViewById(R.id.alert_et_input_box);
        Button dialogOk = (Button) dialogView.findViewById(R.id.alert_submit);
        // The passed code is prefilled and stays editable. Submitting applies the same
        // four-character rule as the other variant.
        editText_edt.setInputType(InputType.TYPE_CLASS_TEXT);
        editText_edt.setText(code);
        dialog_title.setText(context.getResources().getString(R.string.promo_enter));
        editText_edt.setHint(R.string.title_promo_enter);
        dialogOk.setText(R.string.submit);

        dialog.findViewById(R.id.alert_submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editText_edt.getText().toString().length()<4){
                    AlertDialogs.AlerterCustom((Activity)context, context.getString(R.string.status), context.getString(R.string.please_Enter_Your_Code),R.color.DarkRed);
                }
                else {
                    PromoCodeApply(editText_edt.getText().toString());
                }
                dialog.dismiss();
            }
        });
    }

    public void PromoCodeApply(String promocode){
        // The spinner is dismissed in both callbacks and nowhere else.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please wait....");
        progressDialog.setTitle("Checking");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "addCouponCode");
            // With no stored phone, the literal string "null" is sent. txID comes from
            // DateUtils.getDate().
            jsonObject.put("phone", PreferenceStore.getString("Phone", "null"));
            jsonObject.put("couponCode", promocode);
            jsonObject.put("txID", DateUtils.getDate());

        } catch (JSONException e) {
            // After a JSONException, the partly filled object is still sent.
            e.printStackTrace();
        }
        // fields starts empty and goes to ApiHelper.storeAndCreate along with the JSON and the
        // name "data". The same map is then the call's argument.
        HashMap<String, String> fields = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(jsonObject, fields, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        Call<String> call = api.all(fields);

        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread,
        // where dialogs and banners may be shown.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                UserResponseModel userResponseModel = new Gson().fromJson(response.body(), UserResponseModel.class);
                // The server's own message is shown in DarkRed whatever the outcome; an error
                // status (no body) shows the failure text.
                AlertDialogs.AlerterCustom((Activity)context, context.getString(R.string.status), userResponseModel == null ? "Connection ERROR" : userResponseModel.getMessage(),R.color.DarkRed);
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                // Network or parse failures land here, unlike an HTTP error status. The title here
                // is the literal "Status", not the string resource.
                AlertDialogs.AlerterCustom((Activity)context, "Status", "Connection ERROR",R.color.DarkRed);
            }
        });
    }
}
