package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Adds nothing to FragmentInfo; it only pairs a fragment with a string.
 */
public final class FragmentHolder extends FragmentInfo {
    public FragmentHolder(Fragment fragment, String str) {
        super(fragment, str);
    }
}
