/*
 * A bar cell for one score count: it inflates view_score and reads scoreValue, maxScore and
 * scoreStyle. The style picks the label string, the score text background and the bar colour. The
 * bar's height is its weight, score, out of a weight sum of maxScore. setScore later changes the
 * number and the bar, while maxScore and the style stay as built.
 */
package com.ixrilia.golfcount.clases.views;


import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.ValueMapper;

public class ScoringView extends LinearLayout {

    // Definiciones

    public int score;
    public int maxScore;
    public int scoreStyle;
    public final TextView scoreText;
    public final TextView labelText;
    public final View scoreBar;


    // Constructores

    public ScoringView(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(this.getContext()).inflate(com.ixrilia.golfcount.R.layout.view_score, this, true);
        // Vertical, with the children at the bottom and centred.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.scoreText = this.findViewById(com.ixrilia.golfcount.R.id.score_text);
        this.labelText = this.findViewById(com.ixrilia.golfcount.R.id.text_view_score);
        this.scoreBar = this.findViewById(com.ixrilia.golfcount.R.id.score_bar);

        // Obtener atributos
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, com.ixrilia.golfcount.R.styleable.ScoringView, 0, 0);
            this.score = typedArray.getInteger(com.ixrilia.golfcount.R.styleable.ScoringView_scoreValue, 0);
            this.maxScore = typedArray.getInteger(com.ixrilia.golfcount.R.styleable.ScoringView_maxScore, 0);
            // The raw style attribute indexes the ValueMapper table, so it must lie within that
            // table's bounds.
            this.scoreStyle = ValueMapper.values(6)[typedArray.getInteger(com.ixrilia.golfcount.R.styleable.ScoringView_scoreStyle, 0)];
            typedArray.recycle();
        }

        // Configurar la vista
        this.scoreText.setText(String.valueOf(this.score));

        // Poner etiqueta
        TextView labelView = this.labelText;
        // The style numbers are 1 eagle, 2 bogey, 3 par, 4 double bogey, 5 triple bogey, 6 birdie.
        // They are not in score order.
        int printedScore;
        // A style outside 1 to 6, including the 0 left when attrs is null, reaches throw null,
        // which throws NullPointerException and stops construction; the two switches below do the
        // same.
        switch (this.scoreStyle) {
            case 1:
                printedScore = com.ixrilia.golfcount.R.string.eagle;
                break;
            case 2:
                printedScore = com.ixrilia.golfcount.R.string.bogey;
                break;
            case 3:
                printedScore = com.ixrilia.golfcount.R.string.par;
                break;
            case 4:
                printedScore = com.ixrilia.golfcount.R.string.double_bogey;
                break;
            case 5:
                printedScore = com.ixrilia.golfcount.R.string.triple_bogey;
                break;
            case 6:
                printedScore = com.ixrilia.golfcount.R.string.birdie;
                break;
            default:
                throw null;
        }

        labelView.setText(printedScore);

        // Poner el estilo del score
        View scoreView = this.scoreText;
        int scoreBackground;
        switch (this.scoreStyle) {
            case 1:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_eagle;
                break;
            case 2:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_bogey;
                break;
            case 3:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_par;
                break;
            case 4:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_double_bogey;
                break;
            case 5:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_triple_bogey;
                break;
            case 6:
                scoreBackground = com.ixrilia.golfcount.R.drawable.bg_score_birdie;
                break;
            default:
                throw null;
        }

        scoreView.setBackgroundResource(scoreBackground);

        // Poner el estilo de la barra
        View barView = this.scoreBar;
        Resources resources = this.getResources();
        int barColor;

        switch(this.scoreStyle) {
            case 1:
                barColor = com.ixrilia.golfcount.R.color.eagle;
                break;
            case 2:
                barColor = com.ixrilia.golfcount.R.color.bogey;
                break;
            case 3:
                barColor = com.ixrilia.golfcount.R.color.par;
                break;
            case 4:
                barColor = com.ixrilia.golfcount.R.color.double_bogey;
                break;
            case 5:
                barColor = com.ixrilia.golfcount.R.color.triple_bogey;
                break;
            case 6:
                barColor = com.ixrilia.golfcount.R.color.birdie;
                break;
            default:
                throw null;
        }

        barView.setBackgroundColor(resources.getColor(barColor));
        // With maxScore 10 and score 4 the bar takes 4/10 of the height. With maxScore 0,
        // LinearLayout uses the sum of the children's weights instead.
        this.setWeightSum((float)this.maxScore);
        this.updateBar();
    }


    public final void updateBar() {
        // Width 10 px and height 0 with weight score, so in this vertical layout the weight alone
        // sets the bar's height.
        this.scoreBar.setLayoutParams(new LinearLayout.LayoutParams(10, 0, (float)this.score));
    }

    public void setScore(int score) {
        this.score = score;
        // Updates the text and the bar weight; maxScore and the colours stay unchanged.
        this.scoreText.setText(String.valueOf(score));
        this.updateBar();
    }


    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        // Reapplies the bar weight after each draw pass, so the bar also follows a score that was
        // assigned directly instead of through setScore.
        this.updateBar();
    }
}
