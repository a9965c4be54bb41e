package golf.ui;

/**
 * Entrada con número, nombre y descripción (la ruta de su android.xml); se muestra por su nombre.
 */
public final class FieldEntry {

    public int number;

    public String description;

    /** Texto devuelto por toString. */
    public String name;

    /**
     * List widgets that display through toString show name; this returns null while name is unset.
     */
    @Override
    public final String toString() {
        return this.name;
    }
}
