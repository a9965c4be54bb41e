package app.connect;

import app.core.ClientConfig;

import app.base.BaseClientFactory;

import android.content.Context;
import android.os.Looper;

import app.client.Client;
import app.client.ConnectionListener;
import app.client.FailureListener;

/**
 * Subclasses build the concrete client; the listeners receive connection and failure events.
 */
public abstract class ClientFactory extends BaseClientFactory {
    /**
     * The extra object is passed through untyped; subclasses must cast it themselves.
     */
    public abstract Client createClient(Context context, Looper looper, ClientConfig config, Object obj, ConnectionListener connectionListener, FailureListener failureListener);
}
