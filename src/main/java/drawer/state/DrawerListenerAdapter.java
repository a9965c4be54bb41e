package drawer.state;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * {@link DrawerLayout.DrawerListener} con implementaciones vacias por comodidad.
 *
 */
public abstract class DrawerListenerAdapter implements DrawerLayout.DrawerListener {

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
