/*
 * Play services client builder whose subclasses create the API client from a context, looper,
 * client settings, options object and connection and failure listeners.
 */
package app.connect;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public abstract class ClientFactory extends Api.AbstractClientBuilder {
    public abstract Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object obj, ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener);
}
