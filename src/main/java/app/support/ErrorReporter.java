package app.support;

import android.content.Context;
import android.os.Build;

import com.galsavo.brexplorer.BuildConfig;
import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;

import org.json.JSONObject;

import prefs.PreferenceStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.ApiHelper;

/**
 * Sends an error seen on the device to the back end (action "sendErrorToServer"): where it
 * happened and its message. Fire and forget: callers call it from catch blocks, so it never throws.
 */
public class ErrorReporter {

    public void sendErrorToServer(Context context, String where, String message) {
        try {
            JSONObject object = new JSONObject();
            object.put("action", "sendErrorToServer");
            object.put("where", where);
            object.put("message", String.valueOf(message));
            object.put("uID", PreferenceStore.getString("uID"));
            object.put("appVersion", BuildConfig.VERSION_NAME);
            object.put("deviceInfo", Build.MODEL + Build.DEVICE + Build.BRAND);
            object.put("txID", DateUtils.getDate());
            HashMap<String, String> fields = new HashMap<>();
            ApiHelper.storeAndCreate(object, fields, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class)
                    .all(fields).enqueue(IGNORE);
        } catch (Exception | LinkageError ignored) {
            // an error report that cannot be sent is dropped
        }
    }

    static final Callback<String> IGNORE = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
        }
    };
}
