package app.support;

/**
 * Which parts of the configuration a load step sets up, as flags: GPS_DISTANCE, AD_TIMINGS and
 * TEE_ORDER; 7 is all three.
 */
public final class Mode {
    public static final int GPS_DISTANCE = 1;
    public static final int AD_TIMINGS = 2;
    public static final int TEE_ORDER = 4;

    public final int parts;

    public Mode(int parts) {
        this.parts = parts;
    }

    /**
     * True when any bit of part is set, so has(3) holds if either of its flags is on.
     */
    public boolean has(int part) {
        return (parts & part) != 0;
    }
}
