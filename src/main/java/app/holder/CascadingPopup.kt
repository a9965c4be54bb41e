package app.holder

import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

// Stand-ins for the parts of appcompat's CascadingMenuPopup (package-private there) that
// ValueHolder's menu hover listener uses: the popup, one showing menu, and the deferred hover step.
class CascadingPopup(@JvmField val subMenuHoverHandler: Handler) {
    @JvmField val showingMenus = ArrayList<CascadingMenuInfo>()
    @JvmField var shouldCloseImmediately = false
}

class CascadingMenuInfo(@JvmField val menu: MenuBuilder)

// Closes the submenu shown after the hovered menu, then opens the hovered item's own submenu.
class DeferredRunnable(
    private val holder: ValueHolder,
    private val nextInfo: CascadingMenuInfo?,
    private val item: MenuItem,
    private val menu: MenuBuilder,
) : Runnable {
    override fun run() {
        // Throws ClassCastException if holder.value is not a CascadingPopup.
        val popup = holder.value as CascadingPopup
        if (nextInfo != null) {
            // The flag is true only while this one menu closes and is reset right after, so later
            // closes see false.
            popup.shouldCloseImmediately = true
            nextInfo.menu.close(false)
            popup.shouldCloseImmediately = false
        }
        // A disabled item, or one without a submenu, only gets the close above.
        if (item.isEnabled && item.hasSubMenu()) {
            // 4: keep the menu open when the submenu opens, as appcompat passes it.
            menu.performItemAction(item, 4)
        }
    }
}
