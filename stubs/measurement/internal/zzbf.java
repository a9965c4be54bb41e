// Stand-in for play-services-measurement's zzbf (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;

import app.parcel.MultiParcelCreator;

public class zzbf {
    public static final Parcelable.Creator CREATOR = new MultiParcelCreator(22);

    public zzbf(Bundle bundle) {
    }
}
