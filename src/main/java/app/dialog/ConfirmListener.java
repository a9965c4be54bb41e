package app.dialog;

/**
 * Marks the host of MatchResumeDialogFragment, the screen that resumes or drops an unfinished match.
 */
public interface ConfirmListener {
}
