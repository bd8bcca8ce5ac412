/*
 * Forwards g_2 info-window long clicks. zzb wraps the raw g4.b_2 in a new Marker and calls
 * onInfoWindowLongClick on the listener, treated as a MarkerManager.
 */
package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

import n4.g_2;

public final class InfoWindowLongClickBridge extends g_2 {
    public final GoogleMap.OnInfoWindowLongClickListener listener;
    public InfoWindowLongClickBridge(GoogleMap.OnInfoWindowLongClickListener listener) {
        this.listener = listener;
    }
    /**
     * The listener must be a MarkerManager, or this cast throws ClassCastException.
     */
    public final void zzb(g4.b_2 marker) {
        ((MarkerManager) listener).onInfoWindowLongClick(new Marker(marker));
    }
}
