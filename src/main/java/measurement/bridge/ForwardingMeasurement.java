package measurement.bridge;

import app.core.Measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Implementacion que delega cada llamada
 * en un {@link Measurement} interno.
 */
public final class ForwardingMeasurement extends MeasurementBase {

    /**
     * Fixed at construction. Every method forwards its arguments unchanged, so thread rules,
     * timeouts, empty results and the property limit all come from the delegate. This class adds
     * no checks or state.
     */
    public final Measurement delegate;

    public ForwardingMeasurement(Measurement delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getPropertyLimit(String str) {
        return this.delegate.getPropertyLimit(str);
    }

    @Override
    public final long nextLong() {
        return this.delegate.nextLong();
    }

    @Override
    public final String getCachedId() {
        return this.delegate.getCachedId();
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    /**
     * Forwarded separately from getCachedId; whether the two match depends on the delegate.
     */
    @Override
    public final String getInstanceId() {
        return this.delegate.getInstanceId();
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.delegate.getConditionalUserProperties(str, str2);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z2) {
        return this.delegate.getUserProperties(str, str2, z2);
    }

    @Override
    public final void beginUsage(String str) {
        this.delegate.beginUsage(str);
    }

    @Override
    public final void clearProperty(String str, String str2, Bundle bundle) {
        this.delegate.clearProperty(str, str2, bundle);
    }

    @Override
    public final void endUsage(String str) {
        this.delegate.endUsage(str);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.delegate.logEvent(str, str2, bundle);
    }

    @Override
    public final void setProperty(Bundle bundle) {
        this.delegate.setProperty(bundle);
    }
}
