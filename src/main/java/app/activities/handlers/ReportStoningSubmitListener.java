/*
 * Submits a stoning report when the dialog is confirmed. It closes the dialog and builds a JSON
 * body from the texts of the form's train, date, time and coach buttons, plus the stored user ID
 * and last saved location. It then sends the request asynchronously, and ReportStoningCallback
 * handles the reply.
 */
package app.activities.handlers;

import android.content.DialogInterface;

import com.galsavo.brexplorer.activities.OnboardExtras.ReportStoning;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;
import app.support.DateUtils;
import ui.ApiHelper;

public class ReportStoningSubmitListener implements DialogInterface.OnClickListener {
    public final ReportStoning activity;

    public ReportStoningSubmitListener(ReportStoning activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even if building or sending the request goes
        // wrong.
        dialog.dismiss();
        JSONObject json = new JSONObject();
        try {
            json.put("action", "reportStoning");
            // If no value is stored, the user ID falls back to the text "null" and the coordinates
            // fall back to "0", so these keys still appear in the body.
            json.put("uID", PreferenceStore.getString("uID", "null"));
            json.put("trainName", this.activity.trainNameButton.getText().toString());
            json.put("date", this.activity.dateButton.getText().toString());
            json.put("time", this.activity.timeButton.getText().toString());
            json.put("coachNo", this.activity.coachNoButton.getText().toString());
            json.put("lat", PreferenceStore.getString("Latitude", "0"));
            json.put("lon", PreferenceStore.getString("Longitude", "0"));
            json.put("os", "android");
            json.put("txID", DateUtils.getDate());
        } catch (JSONException e) { e.printStackTrace(); }

        // Call api
        HashMap fields = new HashMap<>();
        // The same fields map is passed to storeAndCreate and then to all(), so whatever
        // storeAndCreate puts in it becomes the request's fields. Retrofit's enqueue returns at
        // once, and the outcome arrives later in ReportStoningCallback.
        ApiHelper.storeAndCreate(json, fields, "data",
                BaseApiPostMethod.ApiGetUserAllTypeResponse.class).all(fields)
                .enqueue(new ReportStoningCallback(this.activity));
    }
}
