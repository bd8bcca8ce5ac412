package ui;

import com.galsavo.brexplorer.model.BaseApi.BaseApiPostMethod;

import java.util.HashMap;

import org.json.JSONObject;

public final class ApiHelper {

    @SuppressWarnings("unchecked")
    public static Object storeAndCreate(JSONObject object, HashMap hashMap, String string, Class cls) {
        // Stores the JSON text under the given key before create(cls) is called.
        hashMap.put(string, object.toString());
        return BaseApiPostMethod.getLocateTrain().create(cls);
    }
}
