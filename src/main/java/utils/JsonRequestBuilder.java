package utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.DateUtils;

import prefs.PreferenceStore;

/**
 * Starts a request body with the fields every user request carries: the action, the stored user id
 * and phone ("null" when none is stored), the os and the txID.
 */
public final class JsonRequestBuilder {
    private JsonRequestBuilder() {
    }

    public static JSONObject commonJsonObject(Context context, String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("uID", PreferenceStore.getString("uID", "null"));
            jsonObject.put("phone", PreferenceStore.getString("Phone", "null"));
            jsonObject.put("os", "android");
            jsonObject.put("txID", DateUtils.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
