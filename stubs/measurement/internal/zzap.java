// Stand-in for play-services-measurement's zzap (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import android.os.Bundle;

public final class zzap {
    public zzap(Bundle bundle) {
    }
}
