/*
 * Forwards p_2 polygon clicks. zzb wraps the raw g4.e_2 in a new Polygon and calls onPolygonClick
 * on the listener, treated as a PolygonManager.
 */
package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.collections.PolygonManager;

import n4.p_2;

public final class PolygonClickBridge extends p_2 {

    public final GoogleMap.OnPolygonClickListener listener;

    public PolygonClickBridge(GoogleMap.OnPolygonClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a PolygonManager, or this cast throws ClassCastException.
     */
    public final void zzb(g4.e_2 polygon) {
        ((PolygonManager) listener).onPolygonClick(new Polygon(polygon));
    }
}
