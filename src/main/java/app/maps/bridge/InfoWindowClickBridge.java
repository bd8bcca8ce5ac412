/*
 * Forwards e_2 info-window clicks. zzb wraps the raw g4.b_2 in a new Marker and calls
 * onInfoWindowClick on the listener, treated as a MarkerManager.
 */
package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

import n4.e_2;

public final class InfoWindowClickBridge extends e_2 {
    public final GoogleMap.OnInfoWindowClickListener listener;
    public InfoWindowClickBridge(GoogleMap.OnInfoWindowClickListener listener) {
        this.listener = listener;
    }
    /**
     * The listener must be a MarkerManager, or this cast throws ClassCastException.
     */
    public final void zzb(g4.b_2 marker) {
        ((MarkerManager) listener).onInfoWindowClick(new Marker(marker));
    }
}
