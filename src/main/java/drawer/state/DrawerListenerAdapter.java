package drawer.state;

import android.view.View;

/**
 * {@link DrawerCallbacks} con implementaciones vacias por comodidad.
 *
 */
public abstract class DrawerListenerAdapter implements DrawerCallbacks {

    /**
     * Invocado cuando un cajon se desliza.
     *
     * @param drawerView .......... vista del cajon
     * @param slideOffset .......... desplazamiento del deslizamiento
     */
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Callback intencionalmente vacio.
    }

    /**
     * Invocado cuando cambia el estado del cajon.
     *
     * @param newState .......... nuevo estado
     */
    public void onDrawerStateChanged(int newState) {
        // Callback intencionalmente vacio.
    }

}
