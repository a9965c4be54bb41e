package app.util;

/**
 * What the backup prompt (BackupConfirmDialogFragment) acts on, set by the screen that shows it: the
 * store of the backup and that screen, which restores it.
 */
public final class BackupCallback {
    /**
     * Untyped, so a wrong object here fails only when the dialog casts it.
     */
    public Object store;
    public Object activity;
}
