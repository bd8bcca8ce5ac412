package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.b0_2;

public final class GroundOverlayClickBridge extends b0_2 {
    public final c_2.b_2 listener;

    public GroundOverlayClickBridge(c_2.b_2 listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a d8.a_2, or this cast throws ClassCastException.
     */
    public final void zzb(g4.p_2 overlay) {
        ((d8.a_2) listener).onGroundOverlayClick(new o4.f_2(overlay));
    }
}
