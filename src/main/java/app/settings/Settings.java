package app.settings;

import java.util.ArrayList;

/**
 * The app's configuration as stored in "configuracion".
 */
public final class Settings {
    /** Distance to the green, in metres, at or under which the hole map shows this value. */
    public float minGreenDistance;
    /** Minutes between two fetches of the ads. */
    public float adRefreshMinutes;
    /** Seconds an ad stays on screen. */
    public int interval;
    /** The tees in the order they are offered. */
    public ArrayList<TeeOrder> teeOrder;
}
