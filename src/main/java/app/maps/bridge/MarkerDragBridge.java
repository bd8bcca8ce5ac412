package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.m_2;

/**
 * Each drag callback wraps the raw marker in a new o4.h_2 and casts the listener to d8.c_2, so any
 * other listener type throws ClassCastException.
 */
public final class MarkerDragBridge extends m_2 {
    public final c_2.f_2 listener;

    public MarkerDragBridge(c_2.f_2 listener) {
        this.listener = listener;
    }

    public final void zzd(g4.b_2 marker) {
        ((d8.c_2) listener).onMarkerDragStart(new o4.h_2(marker));
    }

    public final void zzb(g4.b_2 marker) {
        ((d8.c_2) listener).onMarkerDrag(new o4.h_2(marker));
    }

    public final void zzc(g4.b_2 marker) {
        ((d8.c_2) listener).onMarkerDragEnd(new o4.h_2(marker));
    }
}
