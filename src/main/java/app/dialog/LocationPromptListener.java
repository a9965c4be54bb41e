package app.dialog;

/**
 * Marks the host of LocationPromptDialog, which opens the location settings for it.
 */
public interface LocationPromptListener {
}
