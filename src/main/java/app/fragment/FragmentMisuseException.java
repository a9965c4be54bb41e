package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment misuse reported with its message; the fragment itself is not kept.
 */
public final class FragmentMisuseException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it. Only message reaches getMessage().
     */
    public FragmentMisuseException(Fragment fragment, String message) {
        super(message);
    }
}
