package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.e_2;

public final class InfoWindowClickBridge extends e_2 {
    public final c_2.c_3 listener;
    public InfoWindowClickBridge(c_2.c_3 listener) {
        this.listener = listener;
    }
    /**
     * The listener must be a d8.c_2, or this cast throws ClassCastException.
     */
    public final void zzb(g4.b_2 marker) {
        ((d8.c_2) listener).onInfoWindowClick(new o4.h_2(marker));
    }
}
