/*
 * A button drawn in the Marker Felt Wide typeface; in the layout editor's preview the font is not
 * loaded.
 */
package com.ixrilia.golfcount.clases.views;

import golf.ui.FontLoader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MarkerWideButton extends AppCompatButton {

    public MarkerWideButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        setTypeface(FontLoader.getTypeface(getContext(), "Marker Felt Wide"));
    }
}
