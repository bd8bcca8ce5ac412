package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import common.DataCollector;
import androidx.core.content.ContextCompat;

/**
 * Holds the data-collection flag for one prefs name, read once at construction from prefs or,
 * failing that, from manifest metadata.
 */
public class DataCollectionSettings {

  /** Constructs a new object with a prefs instance. */
  public DataCollectionSettings(Context appContext, String name, DataCollector dataCollector) {

    Context storageContext;
    // On API 24 and up the prefs file is opened through a device-protected storage context; below
    // that the app context is used as is.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      storageContext = ContextCompat.createDeviceProtectedStorageContext(appContext);
    } else {
      storageContext = appContext;
    }
    this.context = storageContext;
    // Each name gets its own prefs file under the fixed prefix; mode 0 keeps it private to the
    // app.
    prefs = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
    this.dataCollector = dataCollector;
    // Stays true when neither prefs nor metadata hold the key, or the package lookup fails.
    boolean enabled = true;
    // A stored prefs value takes precedence; the manifest metadata is read only when none exists.
    if (prefs.contains("firebase_data_collection_default_enabled")) {
      enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(
                  "firebase_data_collection_default_enabled")) {

            enabled =
                applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Do nothing
      }
    }
    this.enabled = enabled;
  }

  /** The reference to the application context. */
  public final Context context;

  /** The reference to the data collector. */
  public final DataCollector dataCollector;

  /** Whether data collection is enabled. */
  public boolean enabled;

  /** Shared preferences holding the data collection setting. */
  public final SharedPreferences prefs;

  /** Return whether data collection is enabled or not. */
  public synchronized boolean isEnabled() {
    return enabled;
  }
}
