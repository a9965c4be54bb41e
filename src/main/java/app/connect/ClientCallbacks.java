/*
 * A Play services API client that also receives a connection callback.
 */
package app.connect;

import com.google.android.gms.common.api.Api;

public interface ClientCallbacks extends Api.Client {
    void onConnected();
}
