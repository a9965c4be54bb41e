// Stand-in for play-services-measurement's zzag (not served): the constructor MultiParcelCreator calls.
package measurement.internal;

public final class zzag {
    public zzag(int field2, long field1, long field3) {
    }
}
