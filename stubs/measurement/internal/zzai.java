// Stand-in for play-services-measurement's zzai (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

public final class zzai {
    public zzai(String field2, String field3, zzqb field4, long field5, boolean field6, String field7, zzbh field8, long field9, zzbh field10, long field11, zzbh field12) {
    }
}
