/*
 * Both forms go through one path. A JSONObject of action, user ID, form fields, platform and a
 * txID from DateUtils is handed to send. send posts it asynchronously through Retrofit and parses
 * the reply into UserResponseModel. A reply that cannot be parsed, or a failed call, is reported
 * through ErrorReporter under the action name, and the user gets no alert on those paths.
 */
package helpers;

import android.app.Activity;

import com.galsavo.brexplorer.R;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.AdviceActivity;
import com.galsavo.brexplorer.activities.OnboardExtras.registerComplainAdvice.ComplainActivity;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;
import com.galsavo.brexplorer.model.UserAllTypeResponse.UserResponseModel;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.AlertDialogs;
import app.support.DateUtils;
import app.support.ErrorReporter;
import prefs.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.ApiHelper;

/**
 * Sends the complaint (registerComplain) and the advice (registerAdvice) screens' forms. Error
 * code "0" shows the server's message in the success alert, which closes the screen; any other
 * code shows the server's message as an alert and leaves the form open.
 */
public final class ComplainHelper {
    private ComplainHelper() {
    }

    /** Values not chosen go out as the text "null", and the ticked types joined by "##". */
    public static void sendComplain(ComplainActivity activity) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("action", "registerComplain");
            // Without a stored uID, the literal text "null" is sent.
            parameters.put("uID", PreferenceStore.getString("uID", "null"));
            parameters.put("trainName", activity.trainValue);
            parameters.put("station", activity.stationValue);
            parameters.put("coachNo", activity.coachValue);
            parameters.put("seatNo", activity.seatNumberInput.getText().toString());
            parameters.put("complainType", activity.selectedComplaintsText);
            parameters.put("otherAccused", activity.otherAccusedInput.getText().toString());
            parameters.put("description", activity.complainDescriptionInput.getText().toString());
            parameters.put("os", "android");
            parameters.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(activity, parameters, "registerComplain");
    }

    public static void sendAdvice(AdviceActivity activity) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("action", "registerAdvice");
            parameters.put("uID", PreferenceStore.getString("uID", "null"));
            parameters.put("advice", activity.adviceDescriptionInput.getText().toString());
            parameters.put("os", "android");
            parameters.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(activity, parameters, "registerAdvice");
    }

    private static void send(final Activity activity, JSONObject parameters, final String action) {
        // params starts empty. storeAndCreate receives it along with the JSON and the field name
        // "data", and api.all sends that same map.
        HashMap<String, String> params = new HashMap<>();
        BaseApiPostMethod.ApiGetUserAllTypeResponse api = ApiHelper.storeAndCreate(parameters, params, "data",
                BaseApiPostMethod.ApiGetUserAllTypeResponse.class);
        // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread, so
        // the alerts can touch the activity, which stays referenced until the reply arrives.
        api.all(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // For a non-2xx reply body() is null, Gson returns null for it, and
                    // getErrorCode then throws; that lands in the catch below, as malformed JSON
                    // does.
                    UserResponseModel model = new Gson().fromJson(response.body(), UserResponseModel.class);
                    // Success is exactly "0"; any other code, such as "1" or "00", shows the
                    // server's message in the DarkRed alert.
                    if (model.getErrorCode().equalsIgnoreCase("0")) {
                        new AlertDialogs().show_successAlert(activity,
                                activity.getString(R.string.alert_successfully_recorded), model.getMessage());
                    } else {
                        AlertDialogs.AlerterCustom(activity, activity.getString(R.string.alert), model.getMessage(), R.color.DarkRed);
                    }
                } catch (Exception e) {
                    new ErrorReporter().sendErrorToServer(activity, action, "unable to send " + action
                            + " to the server uID:" + PreferenceStore.getString("uID", "null"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // t.getMessage() can be null for an exception without a message; it is passed on
                // as it is.
                new ErrorReporter().sendErrorToServer(activity, action, t.getMessage());
            }
        });
    }
}
