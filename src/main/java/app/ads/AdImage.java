package app.ads;

import android.graphics.Bitmap;

/**
 * Information about an advertisement
 */
public final class AdImage {

    /**
     * Advertisement slot
     */
    public int slot;

    /**
     * The bitmap of the advertisement
     */
    public Bitmap bitmap;

    /**
     * Information about the ad
     */
    public AdEntry ad;
}
