/*
 * Makes a ResultReceiver reachable across processes as a Binder. Incoming transaction code 1 is
 * unpacked into a result code and an optional Bundle, then passed through send to the wrapped
 * receiver. The sender must write, in order: the interface token, the int result code, a presence
 * flag and then the Bundle.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverBinder extends Binder implements ResultInterface {
    public static final int defaultCode = 0;
    public final ResultReceiver receiver;

    public ResultReceiverBinder(ResultReceiver receiver) {
        this.receiver = receiver;
        // Registering under DESCRIPTOR lets a caller in the same process get this object from
        // queryLocalInterface and call send directly, with no parceling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        // Only user call codes must start with the matching descriptor token;
        // INTERFACE_TRANSACTION is outside this range, so it is answered without that check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }

        switch (code) {
            case 1: {
                // The result code and bundle are read and passed on to the receiver.
                int resultCode = data.readInt();

                Bundle resultData;
                // A nonzero flag means a Bundle follows; zero means the sender passed null, and
                // then nothing more is read.
                if (0 != data.readInt()) {
                    resultData = Bundle.CREATOR.createFromParcel(data);
                } else {
                    resultData = null;
                }
                send(resultCode, resultData);
                return true;
            }

            default:
                // Any other code goes to Binder's default handling, which serves the framework's
                // own transaction codes.
                return super.onTransact(code, data, reply, flags);
        }
    }

}
