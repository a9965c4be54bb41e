/*
 * A frame layout that inflates view_today into itself, then casts its first two children to an
 * ImageView and a ScrollView, so the layout must supply them in that order.
 */
package com.ixrilia.golfcount.clases.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.ixrilia.golfcount.R;

public class TodayMenuView extends FrameLayout {
    public TodayMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.view_today, this, true);
        ScrollView mainContainer = (ScrollView) getChildAt(1);
        ImageView coreDraw = (ImageView) getChildAt(0);
    }
}
