/*
 * Task that calls getMaxUserProperties on the client's service for one package and hands the
 * listener over to receive the answer; on failure the listener gets null instead.
 */
package app.data;

import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertiesTask extends BaseTask {
    public final ApiClient client;
    public final String packageName;
    public final Callback listener;

    @Override
    public final void execute() {
        // checkNotNull throws if the service is still null when execute runs.
        Preconditions.checkNotNull(this.client.service).getMaxUserProperties(this.packageName, this.listener);
    }

    public UserPropertiesTask(ApiClient client, String packageName, Callback listener) {
        super(client, true);
        this.client = client;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public final void onFailure() {
        this.listener.onResult(null);
    }
}
