/*
 * Keeps the given ResultHolder and passes each delivered Status straight to its setResult; the
 * superclass receives null.
 */
package app.sync;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends ResultCallback {
    public final ResultHolder resultHolder;

    public StatusCallback(ResultHolder resultHolder) {
        super(null);
        this.resultHolder = resultHolder;
    }

    public final void deliverStatus(Status status) {
        this.resultHolder.setResult(status);
    }
}
