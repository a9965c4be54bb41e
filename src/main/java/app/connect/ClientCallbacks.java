package app.connect;

import app.client.Client;

/**
 * A client that also receives a callback once its connection is up.
 */
public interface ClientCallbacks extends Client {
    void onConnected();
}
