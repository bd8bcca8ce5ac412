/*
 * Adapts ground overlay clicks from the b0_2 callback. zzb wraps the raw g4.p_2 overlay in a new
 * GroundOverlay and passes it to onGroundOverlayClick on the listener, which it treats as a
 * GroundOverlayManager.
 */
package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.maps.android.collections.GroundOverlayManager;

import n4.b0_2;

public final class GroundOverlayClickBridge extends b0_2 {
    public final GoogleMap.OnGroundOverlayClickListener listener;

    public GroundOverlayClickBridge(GoogleMap.OnGroundOverlayClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be a GroundOverlayManager, or this cast throws ClassCastException.
     */
    public final void zzb(g4.p_2 overlay) {
        ((GroundOverlayManager) listener).onGroundOverlayClick(new GroundOverlay(overlay));
    }
}
