package app.maps.bridge;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

import n4.m_2;

/**
 * Each drag callback wraps the raw marker in a new Marker and casts the listener to MarkerManager,
 * so any other listener type throws ClassCastException.
 */
public final class MarkerDragBridge extends m_2 {
    public final GoogleMap.OnMarkerDragListener listener;

    public MarkerDragBridge(GoogleMap.OnMarkerDragListener listener) {
        this.listener = listener;
    }

    public final void zzd(g4.b_2 marker) {
        ((MarkerManager) listener).onMarkerDragStart(new Marker(marker));
    }

    public final void zzb(g4.b_2 marker) {
        ((MarkerManager) listener).onMarkerDrag(new Marker(marker));
    }

    public final void zzc(g4.b_2 marker) {
        ((MarkerManager) listener).onMarkerDragEnd(new Marker(marker));
    }
}
