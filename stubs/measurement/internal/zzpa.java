// Stand-in for play-services-measurement's zzpa (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;

import app.parcel.MultiParcelCreator;

public final class zzpa {
    public static final Parcelable.Creator CREATOR = new MultiParcelCreator(25);

    public zzpa(long field1, byte[] field2, String field3, Bundle field4, int field5, long field6, String field7) {
    }
}
