package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.p_2;

public final class PolygonClickBridge extends p_2 {

    public final c_2.g_2 listener;

    public PolygonClickBridge(c_2.g_2 listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a d8.d_2, or this cast throws ClassCastException.
     */
    public final void zzb(g4.e_2 polygon) {
        ((d8.d_2) listener).onPolygonClick(new o4.k_2(polygon));
    }
}
