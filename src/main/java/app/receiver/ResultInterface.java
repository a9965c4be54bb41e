package app.receiver;

import android.support.v4.os.IResultReceiver;

/**
 * The result-receiver binder interface under the descriptor its callers' parcels carry.
 */
public interface ResultInterface extends IResultReceiver {
    /**
     * Must equal the token callers write into their parcels, or enforceInterface fails.
     */
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
}
