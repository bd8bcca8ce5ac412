/*
 * Lets a GoogleMap.InfoWindowAdapter answer y_2 callbacks. zzb returns the adapter's
 * getInfoContents view and zzc its getInfoWindow view, each built for a new Marker around the raw
 * g4.b_2 and boxed with ObjectWrapper.wrap. There is no cast, so any adapter works.
 */
package app.maps.bridge;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import n4.y_2;

public final class InfoWindowAdapterBridge extends y_2 {
    public final GoogleMap.InfoWindowAdapter listener;
    public InfoWindowAdapterBridge(GoogleMap.InfoWindowAdapter listener) {
        this.listener = listener;
    }
    public final IObjectWrapper zzb(g4.b_2 marker) {
        return ObjectWrapper.wrap(listener.getInfoContents(new Marker(marker)));
    }
    public final IObjectWrapper zzc(g4.b_2 marker) {
        return ObjectWrapper.wrap(listener.getInfoWindow(new Marker(marker)));
    }
}
