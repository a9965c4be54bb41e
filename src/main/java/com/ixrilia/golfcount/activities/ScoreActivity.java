/*
 * Hosts seven score cells plus next and previous buttons. All the cells share one
 * ScoreClickListener in mode 0, and each button gets its own mode, so the response to a tap lives
 * in that listener. The position and type it works on come from the launching intent the first
 * time, and from saved state after recreation.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.ScoreClickListener;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

import java.util.Arrays;
import java.util.Iterator;

public class ScoreActivity extends NoTitleActivity {

    //region Variable Definitions - Data Members
    public final ScoreClickListener clickListener = new ScoreClickListener(this, 0);
    public int position;
    public int type;
    //endregion

    //region Variable Definitions - User Interface
    public View scoreCellA, scoreCellB, scoreCellC, scoreCellD;
    public View scoreCellE, scoreCellF, scoreCellG;
    public View nextButton, previousButton;
    //endregion

    //region Static Methods
    public static int parseScore(View scoreView) {
        int score = 0;
        if (scoreView instanceof ViewGroup) {
            String scoreText = ((TextView) ((ViewGroup)scoreView).getChildAt(0)).getText().toString();
            score = Integer.valueOf(scoreText);
        }
        return score;
    }
    //endregion

    //region Overrides - Android Callbacks - onCreate
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score);

        this.scoreCellA = findViewById(R.id.score_a);
        this.scoreCellB = findViewById(R.id.score_b);
        this.scoreCellC = findViewById(R.id.score_c);
        this.scoreCellD = findViewById(R.id.score_d);
        this.scoreCellE = findViewById(R.id.score_e);

        this.scoreCellF = findViewById(R.id.score_f);
        this.nextButton = findViewById(R.id.score_next);

        this.scoreCellG = findViewById(R.id.score_g);
        this.previousButton = findViewById(R.id.score_previous);

        for (Iterator iterator = Arrays.asList(new View[]{
                this.scoreCellA, this.scoreCellB, this.scoreCellC,
                this.scoreCellD, this.scoreCellE, this.scoreCellF, this.scoreCellG
                }).iterator(); iterator.hasNext(); ) {
            View view = (View) iterator.next();
            view.setOnClickListener(this.clickListener);
        }

        this.nextButton.setOnClickListener(new ScoreClickListener(this, 1));
        this.previousButton.setOnClickListener(new ScoreClickListener(this, 2));

        // Saved state takes priority, so values restored after recreation win over the original
        // extras.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        // Bundle.getInt returns 0 when the key is absent.
        this.position = savedInstanceState.getInt("position");
        this.type = savedInstanceState.getInt("type");
    }
    //endregion

    //region Overrides - Android Callbacks - onSaveInstanceState
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("position", this.position);
        bundle.putInt("type", this.type);
    }
    //endregion
}
