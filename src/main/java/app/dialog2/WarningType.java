/*
 * Warnings whose declaration order gives the ordinals WarningDialog and DialogClickListener switch
 * on.
 */
package app.dialog2;

public enum WarningType {
    SAVE_WARNING,
    SYNC_WARNING,
    OVERRIDE_WARNING,
    SUCCESS
}
