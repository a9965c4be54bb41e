// Stand-in for play-services-measurement's zzov (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

public final class zzov {
    public zzov(int field3, long field2, String field1) {
    }
}
