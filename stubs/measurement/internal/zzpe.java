// Stand-in for play-services-measurement's zzpe (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import java.util.ArrayList;

public final class zzpe {
    public zzpe(ArrayList field1) {
    }
}
