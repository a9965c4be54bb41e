package drawer.state;

import android.view.ViewGroup;

/**
 * Contenedor abstracto basado en {@link ViewGroup}.
 */
public abstract class DrawerHost extends ViewGroup {

    protected DrawerHost() {
        // Passes a null Context to the ViewGroup constructor.
        super(null);
    }
}
