package app.viewconfig;

import androidx.core.view.G0_2;

public final class ViewConfigFirst {
  /**
   * Shared instance; the class holds no state.
   */
  public static final ViewConfigFirst instance = new ViewConfigFirst();

  public final int getValue() {
    return G0_2.C();
  }
}
