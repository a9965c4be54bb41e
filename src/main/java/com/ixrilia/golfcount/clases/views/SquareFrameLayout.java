/*
 * A frame layout measured as a square whose side is the larger of the two offered sizes.
 */
package com.ixrilia.golfcount.clases.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The spec with the larger size in pixels gives both sides.
        int min = MeasureSpec.getSize(widthSpec) >= MeasureSpec.getSize(heightSpec) ? widthSpec : heightSpec;
        super.onMeasure(min, min);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both sides are reported as the larger one, so 300 by 200 is passed on as 300 by 300.
        int maxSquare = Math.max(w, h);
        super.onSizeChanged(maxSquare, maxSquare, oldw, oldh);
    }
}
