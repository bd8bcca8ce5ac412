/*
 * Loader that queries the stored uri through the content resolver of the holder's context.
 */
package app.data;

import android.content.Context;

public final class UriQueryTask implements Loader {
    public final ContextHolder host;
    public final String uri;

    @Override
    public final Object get() {
        // The context is read from the holder on each call, not at construction.
        Context context = this.host.context;
        return ContentQuery.query(context.getContentResolver(), this.uri, null);
    }

    public UriQueryTask(ContextHolder host, String uri) {
        this.host = host;
        this.uri = uri;
    }
}
