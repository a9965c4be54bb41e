/*
 * Draws a filled, outlined circle in the colours of the TeeColor entry whose value matches the tee
 * code. The code and stroke width come from XML, and applyColors resolves the two colour resources
 * into the paints. setTee repeats that and redraws. The height is measured and sized from the
 * width, so the view stays square.
 */
package com.ixrilia.golfcount.clases.views;


import ui.TeeColor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.ixrilia.golfcount.R;

import androidx.core.content.ContextCompat;

public class TeeView extends View {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public int tee = 0;

    public TeeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.fillPaint = new Paint();
        this.strokePaint = new Paint();

        // Leer los atributos del XML
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.TeeView, 0, 0);
            this.tee = typedArray.getInt(R.styleable.TeeView_teeCode, 0);
            // With no teeStrokeWidth attribute the debug_stroke_width dimension is used; with no
            // attrs at all, Paint's default width of 0 draws a hairline.
            this.strokePaint.setStrokeWidth(typedArray.getDimensionPixelOffset(
                    R.styleable.TeeView_teeStrokeWidth, this.getResources().getDimensionPixelOffset(R.dimen.debug_stroke_width)
            ));
            typedArray.recycle();
        }

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.applyColors();
    }

    /**
     * Takes the first TeeColor whose value equals tee, or BLANCO, so it never returns null.
     */
    private TeeColor getTeeColors() {
        TeeColor[] colors = TeeColor.values();
        for (TeeColor color : colors) {
            if (color.getValue().intValue() == this.tee) {
                return color;
            }
        }
        return TeeColor.BLANCO; // Por defecto blanco
    }

    public final void applyColors() {
        TeeColor colors = this.getTeeColors();
        if (colors != null) {
            this.fillPaint.setColor(ContextCompat.getColor(this.getContext(), colors.getFillColor().intValue()));
            this.strokePaint.setColor(ContextCompat.getColor(this.getContext(), colors.getStrokeColor().intValue()));
        }

    }

    @ColorInt
    public int getContrastColor() { // Color de contraste para el Tee seleccionado
        int color = Color.BLACK;
        // Chosen by enum ordinal, so the entries at positions 2, 3, 9 and 10 get white and the
        // rest black; reordering TeeColor changes this.
        switch (this.getTeeColors().ordinal()) {
            case 2:
            case 3:
            case 9:
            case 10:
                color = Color.WHITE;
                break;
        }
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int measuredWidth = this.getWidth();
        int measuredHeight = this.getHeight();
        float halfWidth = measuredWidth / 2;
        float halfHeight = measuredHeight / 2;
        float mStrokeWidth = this.strokePaint.getStrokeWidth();
        canvas.drawCircle(halfWidth, halfHeight, halfHeight, this.fillPaint);
        // A stroke is centred on its path, so the radius shrinks by half the stroke width to keep
        // the outline inside the fill: height 40 and stroke 4 give radius 18, painted from 16 to
        // 20.
        canvas.drawCircle(halfWidth, halfHeight, halfHeight - mStrokeWidth / 2.0F, this.strokePaint);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The width spec is passed for the height too, so the view is as tall as it is wide.
        super.onMeasure(widthSpec, widthSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, w, oldw, oldh);
    }

    public void setTee(int tee) {
        this.tee = tee;
        this.applyColors();
        this.invalidate();
    }
}
