package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment misuse reported with its message; the fragment itself is not kept.
 */
public final class FragmentHolder extends RuntimeException {
    public FragmentHolder(Fragment fragment, String str) {
        super(str);
    }
}
