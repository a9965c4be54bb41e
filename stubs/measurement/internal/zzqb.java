// Stand-in for play-services-measurement's zzqb (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import android.os.Parcelable;

import app.parcel.MultiParcelCreator;

public class zzqb {
    public static final Parcelable.Creator CREATOR = new MultiParcelCreator(28);

    public zzqb(int field1, String field2, long field3, Long field4, Float field5, String field6, String field7, Double field8) {
    }
}
