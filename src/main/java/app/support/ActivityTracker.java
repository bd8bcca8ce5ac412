package app.support;

import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;

import org.json.JSONObject;

import prefs.PreferenceStore;
import ui.ApiHelper;

/**
 * Counts a visit of a screen on the back end (action "setActivityCountToServer"). Fire and
 * forget: it never throws.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static void setActivityCountToServer(String activity) {
        try {
            JSONObject object = new JSONObject();
            object.put("action", "setActivityCountToServer");
            object.put("activity", activity);
            object.put("uID", PreferenceStore.getString("uID"));
            object.put("txID", DateUtils.getDate());
            HashMap<String, String> fields = new HashMap<>();
            ApiHelper.storeAndCreate(object, fields, "data", BaseApiPostMethod.ApiGetUserAllTypeResponse.class)
                    .all(fields).enqueue(ErrorReporter.IGNORE);
        } catch (Exception | LinkageError ignored) {
            // a visit that cannot be counted is dropped
        }
    }
}
