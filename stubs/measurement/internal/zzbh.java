// Stand-in for play-services-measurement's zzbh (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import android.os.Parcelable;

import app.parcel.MultiParcelCreator;

public class zzbh {
    public static final Parcelable.Creator CREATOR = new MultiParcelCreator(23);

    public zzbh(String field2, zzbf field3, String field4, long field5) {
    }
}
