package app.ads;

/**
 * Defines a counter action
 */
public enum CounterAction {
    /**
     * A counter which counts each show of the ad.
     */
    ADD_ONE_PRINT,

    /**
     * A counter which counts each click on the ad.
     */
    ADD_ONE_CLICK
}
