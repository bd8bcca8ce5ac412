package app.support;

import android.app.Activity;
import android.provider.Settings;

import java.util.UUID;

/**
 * Gives this device the id that logins send as deviceID. It is set in AppConstants.deviceIdKey at
 * once; the pref userDeviceID is written only after the server has trusted it (deviceAuth).
 */
public final class DeviceIdFetcher {

    /** The server keeps device ids of at most this many characters. */
    private static final int MAX_LENGTH = 20;

    private DeviceIdFetcher() {
    }

    /**
     * Takes the system's ANDROID_ID, or a random id where there is none or it is too long.
     */
    public static void getNewDeviceID(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty() || id.length() > MAX_LENGTH) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, MAX_LENGTH);
        }
        AppConstants.deviceIdKey = id;
    }
}
