package app.dialog;

/**
 * Marks the host of MessageDialogFragment, the screen whose saved game is deleted on yes.
 */
public interface DeleteDialogListener {
}
