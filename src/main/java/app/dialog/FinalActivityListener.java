package app.dialog;

/**
 * Marks the final screen that SaveGameDialogFragment saves the finished match for.
 */
public interface FinalActivityListener {
}
