package app.dialog;

/**
 * Marks the host of ConfirmDialogFragment2, the screen that resumes or drops an unfinished match.
 */
public interface ConfirmListener {
}
