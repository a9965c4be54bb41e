package app.viewconfig;

import androidx.core.view.WindowInsetsCompat;

public final class ViewConfigSecond {
  public static final ViewConfigSecond instance = new ViewConfigSecond();

  /**
   * Same pattern as ViewConfigFirst, but reads a different value.
   */
  public final int getSecondValue() {
    return WindowInsetsCompat.Type.ime();
  }
}
