/*
 * Inflates view_player into itself and caches its child views once XML inflation finishes. Taps on
 * the three counter buttons go to PlayerClickListener instances built with this view and codes 0,
 * 1 and 2. setButtonsEnabled attaches them, and player and playerListener are plain public fields
 * set by callers.
 */
package com.ixrilia.golfcount.clases.views;

import ui.PlayerClickListener;
import ui.PlayerListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Player;

public class PlayerView extends LinearLayout {

    // Variables

    public TextView nameView;
    public TextView handicapView;
    public TextView scoreView;
    public TeeView teeView;
    public TextView hitsView;
    public View holeView;

    public Player player;
    public PlayerListener playerListener;


    // Constructores

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(this.getContext()).inflate(R.layout.view_player, this, true);
    }


    public void setOnPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * The main button's listener is always attached; enabled only switches the plus and minus
     * listeners on or off, with null making taps do nothing. All three ids must exist in
     * view_player, or findViewById returns null and this throws.
     */
    public final void setButtonsEnabled(boolean enabled) {

        // Main button
        View mainButton = findViewById(R.id.counter_main_button);
        View firstButton = findViewById(R.id.counter_plus_button);
        View secondButton = findViewById(R.id.counter_minus_button);

        mainButton.setOnClickListener(mainClickListener);

        if (enabled) {
            firstButton.setOnClickListener(firstClickListener);
            secondButton.setOnClickListener(secondClickListener);
        } else {
            firstButton.setOnClickListener(null);
            secondButton.setOnClickListener(null);
        }
    }


    // Listeners de los botones

    public final PlayerClickListener mainClickListener = new PlayerClickListener(this, 0);
    public final PlayerClickListener firstClickListener = new PlayerClickListener(this, 1);
    public final PlayerClickListener secondClickListener = new PlayerClickListener(this, 2);


    @Override
    public void onFinishInflate() {
        // This is called only when the view comes from XML; a PlayerView built in code leaves
        // these fields null.
        super.onFinishInflate();

        this.nameView = this.findViewById(R.id.text_player_name);
        this.handicapView = this.findViewById(R.id.text_player_handicap);
        this.scoreView = this.findViewById(R.id.text_player_score);
        this.teeView = this.findViewById(R.id.view_player_tee);
        this.hitsView = this.findViewById(R.id.text_player_hits);
        this.holeView = this.findViewById(R.id.layout_hit_buttons);
    }
}
