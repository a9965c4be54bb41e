package app.viewconfig;

import androidx.core.view.WindowInsetsCompat;

public final class ViewConfigFirst {
  /**
   * Shared instance; the class holds no state.
   */
  public static final ViewConfigFirst instance = new ViewConfigFirst();

  public final int getValue() {
    return WindowInsetsCompat.Type.systemBars();
  }
}
