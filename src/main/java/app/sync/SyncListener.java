package app.sync;

/**
 * Told how a score sync with the server ended: onDataChanged after the server's scores were
 * merged, onSyncResult with the server's code (0 when there was no answer) otherwise.
 */
public interface SyncListener {
    void onDataChanged();

    void onSyncResult(int code);
}
