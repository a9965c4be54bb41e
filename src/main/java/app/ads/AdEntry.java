/*
 * Holds one advertisement's fields: id, slot position name, server image path, last-update stamp,
 * link URL and a visibility flag; toString lists every field except the URL.
 */
package app.ads;

/**
 * Advertisement Object with it's information.
 */
public final class AdEntry {

    public int id;
    public String position;
    public String path;
    public String lastUpdate;
    public String url;
    public boolean visible;

    /**
     * Builds a placeholder for a slot with no ad; visible false makes AdFetchTask remove it and
     * clear that slot.
     */
    public AdEntry(String position) {
        this.visible = false;
        this.position = position;
    }

    public AdEntry() {
    }

    @Override
    public final String toString() {
        String ret = "";
        ret = ret + "\n" + "ID" + ": " + id;
        ret = ret + "\n" + "Posicion" + ": " + position;
        ret = ret + "\n" + "Path" + ": " + path;
        ret = ret + "\n" + "Last_Update" + ": " + lastUpdate;
        ret = ret + "\n" + "Show " + ": " + visible;
        return ret;
    }
}
