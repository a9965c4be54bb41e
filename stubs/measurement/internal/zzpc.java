// Stand-in for play-services-measurement's zzpc (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

import java.util.ArrayList;

public final class zzpc {
    public zzpc(ArrayList field1) {
    }
}
