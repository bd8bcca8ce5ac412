/*
 * Thin pass-through to an ApiClient: each method forwards its arguments unchanged to the ApiClient
 * method of the same name, and setUserProperty always adds true as a fourth argument.
 */
package app.analytics;

import android.os.Bundle;

import app.data.ApiClient;

public class AnalyticsWrapper {
    public final ApiClient measurement;

    public AnalyticsWrapper(ApiClient measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String event, String paramName, Bundle data) {
        measurement.logEvent(event, paramName, data);
    }

    public void setUserProperty(String origin, String paramName, Object data){
        measurement.setUserProperty(origin, paramName, data, true);
    }

    public final void setMeasurementEnabled(boolean value) {
        measurement.setMeasurementEnabled(value);
    }

}
