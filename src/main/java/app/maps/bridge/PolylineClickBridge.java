/*
 * Forwards r_2 polyline clicks. zzb wraps the raw g4.h_2 in a new Polyline and calls
 * onPolylineClick on the listener, treated as a PolylineManager.
 */
package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.collections.PolylineManager;

import n4.r_2;

public final class PolylineClickBridge extends r_2 {

    public final GoogleMap.OnPolylineClickListener listener;

    public PolylineClickBridge(GoogleMap.OnPolylineClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a PolylineManager, or this cast throws ClassCastException.
     */
    public final void zzb(g4.h_2 polyline) {
        ((PolylineManager) listener).onPolylineClick(new Polyline(polyline));
    }
}
