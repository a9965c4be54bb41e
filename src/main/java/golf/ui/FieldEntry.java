package golf.ui;

/**
 * Entrada con posición, nombre y categoría; se muestra por su nombre.
 */
public final class FieldEntry {

    public int position;

    public String category;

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
