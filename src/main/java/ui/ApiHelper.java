/*
 * Stores the JSON object's string form in fields under key, then returns a Retrofit service of
 * type cls built from the shared post-method client.
 */
package ui;

import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.Map;

import org.json.JSONObject;

public final class ApiHelper {

    public static <T> T storeAndCreate(JSONObject object, Map<String, String> fields, String key, Class<T> cls) {
        fields.put(key, object.toString());
        return BaseApiPostMethod.getRetrofit().create(cls);
    }
}
