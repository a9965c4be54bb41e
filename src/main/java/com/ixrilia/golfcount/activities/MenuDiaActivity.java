package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.ClickHandler;

import android.os.Bundle;

import com.ixrilia.golfcount.R;

/**
 * Menu of the day: the TodayMenuView of the layout, and one button.
 */
public class MenuDiaActivity extends NoTitleActivity {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first; before it findViewById returns null and setting the
        // listener throws.
        setContentView(R.layout.activity_menu_dia);

        findViewById(R.id.menu_dia_button).setOnClickListener(new ClickHandler(2, this));
    }
}
