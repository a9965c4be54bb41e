package app.adapters;

/**
 * Stand-in for androidx.appcompat.app.AlertController.AlertParams, which the library keeps
 * package-private: just the checked items of a multi-choice list.
 */
public final class AlertParams {
    /**
     * One flag per item of the list, true while that item is checked.
     */
    public boolean[] mCheckedItems;
}
