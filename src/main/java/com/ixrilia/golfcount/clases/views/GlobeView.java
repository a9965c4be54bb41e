/*
 * A text view whose background drawable comes from the globeStyle attribute, one of five, with
 * unknown values falling back to the empty style. The original top padding is reapplied on all
 * four sides, and the text is set to black HelveticaNeue.
 */
package com.ixrilia.golfcount.clases.views;


import golf.ui.FontLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ixrilia.golfcount.R;

public class GlobeView extends TypefacedTextView {

    private static final int GLOBE_STYLE_EMPTY = 0;
    private static final int GLOBE_STYLE_EAGLE = 1;
    private static final int GLOBE_STYLE_BIRDIE = 2;
    private static final int GLOBE_STYLE_BOGEY = 3;
    private static final int GLOBE_STYLE_DOUBLE_BOGEY = 4;
    private static final int GLOBE_STYLE_DEFAULT = GLOBE_STYLE_EMPTY;

    public GlobeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without XML attributes nothing below runs, so the view keeps the superclass font and no
        // globe background.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GlobeView, 0, 0);
        int globeStyle = typedArray.getInt(R.styleable.GlobeView_globeStyle, GLOBE_STYLE_DEFAULT);

        // Set background
        int padding = getPaddingTop();
        int background;
        switch (globeStyle) {
            case GLOBE_STYLE_EMPTY:
            default:
                background = R.drawable.bg_globe_empty;
                break;
            case GLOBE_STYLE_EAGLE:
                background = R.drawable.bg_globe_eagle;
                break;
            case GLOBE_STYLE_BIRDIE:
                background = R.drawable.bg_globe_birdie;
                break;
            case GLOBE_STYLE_BOGEY:
                background = R.drawable.bg_globe_bogey;
                break;
            case GLOBE_STYLE_DOUBLE_BOGEY:
                background = R.drawable.bg_globe_double_bogey;
                break;
        }
        setBackgroundResource(background);
        setPadding(padding, padding, padding, padding);

        // Set font
        setTextColor(Color.BLACK);
        // Replaces whatever typeface the superclass picked from customTypeface.
        setTypeface(FontLoader.getTypeface(getContext(), "HelveticaNeue"));

        // Clean up
        typedArray.recycle();
    }
}
