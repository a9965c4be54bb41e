package app.kiosk;

/**
 * The kiosk's data from fetch_datos_kiosco11: the PDF's path relative to the API host, and the
 * kiosk's phone number.
 */
public final class KioskInfo {
    /**
     * A relative path, so it needs the API host in front to be fetched.
     */
    public final String url;
    public final String phone;

    public KioskInfo(String url, String phone) {
        this.url = url;
        this.phone = phone;
    }
}
