package app.dialog;

/**
 * Marks the host of ConfirmDialogFragment (the hole screen, which finishes the match on yes).
 */
public interface ConfirmDialogListener {
}
