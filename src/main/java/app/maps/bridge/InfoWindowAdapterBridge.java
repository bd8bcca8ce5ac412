package app.maps.bridge;

import app.maps.bridge.c_2;
import n4.y_2;

public final class InfoWindowAdapterBridge extends y_2 {
    public final c_2.a_2 listener;
    public InfoWindowAdapterBridge(c_2.a_2 listener) {
        this.listener = listener;
    }
    /**
     * zzb serves the info contents and zzc the whole info window, each with a freshly wrapped
     * marker.
     */
    public final t3.b_2 zzb(g4.b_2 marker) {
        return t3.d_2.wrap(listener.getInfoContents(new o4.h_2(marker)));
    }
    public final t3.b_2 zzc(g4.b_2 marker) {
        return t3.d_2.wrap(listener.getInfoWindow(new o4.h_2(marker)));
    }
}
