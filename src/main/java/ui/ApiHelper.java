package ui;

import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.Map;

import org.json.JSONObject;

public final class ApiHelper {

    public static <T> T storeAndCreate(JSONObject object, Map<String, String> hashMap, String string, Class<T> cls) {
        // Stores the JSON text under the given key before create(cls) is called.
        hashMap.put(string, object.toString());
        return BaseApiPostMethod.getRetrofit().create(cls);
    }
}
