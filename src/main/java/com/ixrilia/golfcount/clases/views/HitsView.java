/*
 * Inflates view_hits into itself, then fills its circle and hit labels from the optional
 * hitCircleText and hitText attributes, or from the field defaults.
 */
package com.ixrilia.golfcount.clases.views;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

public class HitsView extends RelativeLayout {

    public String hitText = "";
    public String circleText = "0";
    public final TextView circleView;
    public final TextView hitView;

    public HitsView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // This has to come before the findViewById calls, which search the children this adds.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_hits, this, true);
        this.circleView = findViewById(R.id.number_circle);
        this.hitView = findViewById(R.id.text_hits);

        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.HitsView, 0, 0);
            // An unset attribute keeps the defaults "0" and "".
            if (typedArray.hasValue(R.styleable.HitsView_hitCircleText)) this.circleText = typedArray.getString(R.styleable.HitsView_hitCircleText);
            if (typedArray.hasValue(R.styleable.HitsView_hitText)) this.hitText = typedArray.getString(R.styleable.HitsView_hitText);
            typedArray.recycle();
        }

        // Runs even without attrs, so both labels always start with the field values.
        this.setHitText(this.hitText);
        this.setCircleText(this.circleText);
    }

    /**
     * Shows the number as text, so 3 shows "3". Like the String setters, it changes only the view,
     * not the circleText or hitText fields.
     */
    public void setCircleText(int circleText) {
        this.circleView.setText(String.valueOf(circleText));
    }

    public void setHitText(String hitText) {
        this.hitView.setText(hitText);
    }

    public void setCircleText(String circleText) {
        this.circleView.setText(circleText);
    }
}
