package app.dialog2;

/**
 * Marks the final screen that WarningDialog's buttons act on.
 */
public interface WarningDialogListener {
}
