/*
 * A text view whose font comes from the customTypeface attribute: 0, which is also the value when
 * it is unset, gives HelveticaNeue, and any other value gives Marker Felt Wide. Without attrs it
 * keeps the platform's default font.
 */
package com.ixrilia.golfcount.clases.views;


import golf.ui.FontLoader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attrs, com.ixrilia.golfcount.R.styleable.TypefacedTextView, 0, 0);
        int typefaceCode = typedArray.getInt(com.ixrilia.golfcount.R.styleable.TypefacedTextView_customTypeface, 0);
        Context ctx = this.getContext();
        Typeface typeface = (typefaceCode == 0) ? FontLoader.getTypeface(ctx, "HelveticaNeue") : FontLoader.getTypeface(ctx, "Marker Felt Wide");
        this.setTypeface(typeface);
        typedArray.recycle();
    }
}
