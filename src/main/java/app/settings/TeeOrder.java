package app.settings;

/**
 * A tee and its place in the configured tee order.
 */
public final class TeeOrder {
    public final int tee;
    public final int order;

    /**
     * Nothing here checks that tee exists or that orders are unique.
     */
    public TeeOrder(int tee, int order) {
        this.tee = tee;
        this.order = order;
    }
}
