package data.records;

import java.util.ArrayList;

/**
 * Posición con un contador y una lista de elementos asociados.
 */
public final class Position {

    public float latitude;

    public float longitude;

    public int count;

    /**
     * Starts empty, so items is non-null on a new instance.
     */
    public ArrayList items = new ArrayList();
}
