package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.r_2;

public final class PolylineClickBridge extends r_2 {

    public final c_2.h_2 listener;

    public PolylineClickBridge(c_2.h_2 listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a d8.e_2, or this cast throws ClassCastException.
     */
    public final void zzb(g4.h_2 polyline) {
        ((d8.e_2) listener).onPolylineClick(new o4.m_2(polyline));
    }
}
