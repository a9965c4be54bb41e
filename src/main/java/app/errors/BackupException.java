package app.errors;

/**
 * The saved games could not be written to or read back from a backup file.
 */
public final class BackupException extends Exception {
}
