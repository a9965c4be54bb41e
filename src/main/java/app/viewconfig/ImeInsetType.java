package app.viewconfig;

import androidx.core.view.WindowInsetsCompat;

public final class ImeInsetType {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final ImeInsetType instance = new ImeInsetType();

  /**
   * Same pattern as SystemBarsInsetType, but reads a different value.
   */
  public final int getValue() {
    return WindowInsetsCompat.Type.ime();
  }
}
