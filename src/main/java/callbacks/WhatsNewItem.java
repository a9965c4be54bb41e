package callbacks;

/**
 * One row of the "what's new" list: title and text string resources and a drawable.
 */
public final class WhatsNewItem {
    /**
     * All three are resource ids, not text or images; resolve them through Resources.
     */
    public final int title;
    public final int subtitle;
    public final int image;

    public WhatsNewItem(int title, int subtitle, int image) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
    }
}
