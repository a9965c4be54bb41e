package app.dialog;

/**
 * Marks the host of HoleMenuSheet; only such a host gets the sheet's clicks.
 */
public interface HoleMenuListener {
}
