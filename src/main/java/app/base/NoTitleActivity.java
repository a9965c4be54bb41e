package app.base;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.C_2;

/**
 * Base for screens that show no window title bar.
 */
public abstract class NoTitleActivity extends C_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
