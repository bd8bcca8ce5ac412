package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.g_2;

public final class InfoWindowLongClickBridge extends g_2 {
    public final c_2.d_2 listener;
    public InfoWindowLongClickBridge(c_2.d_2 listener) {
        this.listener = listener;
    }
    /**
     * The listener must be a d8.c_2, or this cast throws ClassCastException.
     */
    public final void zzb(g4.b_2 marker) {
        ((d8.c_2) listener).onInfoWindowLongClick(new o4.h_2(marker));
    }
}
