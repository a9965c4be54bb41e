/*
 * Shared singleton that returns the WindowInsetsCompat type mask for all system bars: status,
 * navigation and caption.
 */
package app.viewconfig;

import androidx.core.view.WindowInsetsCompat;

public final class SystemBarsInsetType {
  public static final SystemBarsInsetType instance = new SystemBarsInsetType();

  public final int getValue() {
    return WindowInsetsCompat.Type.systemBars();
  }
}
