/*
 * Shows the end-of-round summary for a match received as a parcel: the phone user's stroke total
 * and green-shot total, six score-type bars sharing one maximum, and the elapsed time. Two buttons
 * open StatisticsActivity or GameCardActivity with request code 10 and the current match, and
 * onActivityResult swaps in the match those screens return, so the next screen opens with their
 * edits. The match and parent name are written in onSaveInstanceState and read back under the same
 * keys in onCreate after recreation. The third button goes through the back-press dispatcher,
 * which reaches the BackPressCallback registered at the end of onCreate.
 */
package com.ixrilia.golfcount.activities;

import adcontrol.AdController;
import app.ads.AdManager;
import app.base.TouchAdActivity;
import app.callbacks.AdCountdownTimer;
import app.callbacks.BackPressCallback;
import app.dialog.FinalActivityListener;
import app.dialog2.WarningDialog;
import app.dialog2.WarningDialogListener;
import app.dialog2.WarningType;

import app.storage.GameStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.views.HitsView;
import com.ixrilia.golfcount.clases.views.ScoringView;
import app.util.Parcels;

import util.ValueMapper;

/**
 * This is the results screen where users can select to see the players performance or their scores card.
 */
public class FinalActivity extends TouchAdActivity implements View.OnClickListener, WarningDialogListener, FinalActivityListener {
	/**
	 * Activity.RESULT_OK is -1, so this constant is 0.
	 */
	public static final int  NO_RESULT = Activity.RESULT_OK+1;

	public Match match;

	// Layouts
    public LinearLayout scoringLayout;
    public HitsView frontHitsView;
    public HitsView backHitsView;

	public String title;
	// Name of the activity that opened this screen
	public String parentName;

	public GameStore gameStore;
	// The name the game is being saved under
	public String saveName;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved-games store that the save dialogs write into
		gameStore = new GameStore(this, 1);

		final Bundle bundle;
		// On first launch the values come from the intent extras; after recreation they come from
		// the bundle written by onSaveInstanceState, which uses the same "Match" and "parent"
		// keys.
		if (savedInstanceState == null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = savedInstanceState;
		}

		this.match = Parcels.get(bundle, "Match", Match.class);
		this.parentName = bundle.getString("parent");

        this.scoringLayout = findViewById(R.id.linearLayoutScoring);
        this.frontHitsView = findViewById(R.id.hitsViewPlayer);
        this.backHitsView = findViewById(R.id.hitsViewLeg);

        // Takes the first player with both controlledByPhone and phoneUser set; if there is none,
        // the circles and bars keep their layout defaults.
        Player userPlayer = null;
        for (final Object item: match.players) {
			final Player player = (Player) item;
			if (player.controlledByPhone && player.phoneUser) {
				userPlayer = player;
				break;
			}
		}

		if (userPlayer != null) {
			// Totals are recomputed before they are summed, so the circle texts match the player's
			// current holes.
			userPlayer.updateTotals();
			this.frontHitsView.setCircleText(Player.sum(userPlayer.totalScores));
			this.backHitsView.setCircleText(Player.sum(userPlayer.greenShots));

			final int[] totals = userPlayer.countScoreTypes(match.ground.holes);
			// The largest of the first six counts is given to every bar as maxScore, so all rows
			// share one scale; e.g. counts 1, 3, 5, 2, 0, 0 give a maximum of 5.
			int maximumAmount = 0;

			for (int index = 0; index < 6; index++) {
				final int score = totals[index];
				maximumAmount = maximumAmount > score ? maximumAmount : score;
			}

			int value = 0;
			for (final int type : ValueMapper.values(6)) {
				// The ordinal chooses both the count to show and the child of scoringLayout that
				// shows it, so the layout's first six children must be ScoringViews in the same
				// order; an ordinal outside 0..5 would keep the previous value.
				switch (ValueMapper.ordinal(type)){
					case 0:     value = totals[0];  break;
					case 1:     value = totals[1];  break;
					case 2:     value = totals[2];  break;
					case 3:     value = totals[3];  break;
					case 4:     value = totals[4];  break;
					case 5:     value = totals[5];  break;
				}
                // Get scoring view
                final ScoringView scoringView = (ScoringView) scoringLayout.getChildAt(ValueMapper.ordinal(type));
                scoringView.score = value;
                scoringView.maxScore = maximumAmount;
                scoringView.scoreText.setText(String.valueOf(value));
                scoringView.updateBar();
			}
		}

		final TextView timeText = findViewById(R.id.textViewTime);
        // The placeholder is shown only when both timestamps are zero; otherwise their difference
        // is formatted.
        if (match.initTime == 0 && match.endTime == 0){
            timeText.setText("--:--");
        } else {
	        timeText.setText(millisToTimeFormat(match.endTime - match.initTime));
		}

		final TextView gameTitle = findViewById(R.id.gameTitle);
		gameTitle.setText(match.gameName);
        //Add listeners to main view
        findViewById(R.id.buttonText).setOnClickListener(this);
        findViewById(R.id.buttonSetup).setOnClickListener(this);
        findViewById(R.id.buttonCf).setOnClickListener(this);

		// When adController is still null at this point, a countdown timer on the shared AdManager
		// is started instead.
		if (this.adController == null){
				AdManager newAdManager = AdManager.getInstance(this);
				new AdCountdownTimer(this,newAdManager).start();
		}

		getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 10 is the scorecard or statistics screen; only a result that carries a match
		// replaces the one held here, so edits made there show up on later screens.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK){
			match = Parcels.get(data.getExtras(), "Match", Match.class);
		}
	}

	@Override
	public final void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		state.putParcelable("Match", this.match);
		state.putString("parent", this.parentName);
	}

	@Override
	public final int getScreenId() {
		return 10;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_final;
	}

	@Override
	public final AdController createAdController() {
		return new AdController(this, 0);
	}

	/**
	 * Shows a warning dialog of the given type.
	 */
	public final void showDialog(final WarningType type, final String dialogNameTag) {
		final WarningDialog dialogFragment = new WarningDialog();
		final Bundle arguments = new Bundle();
		// The dialog gets its type from its arguments under WarningDialog.TAG, and the tag passed
		// to show names the fragment in the fragment manager.
		arguments.putSerializable(WarningDialog.TAG, type);
		dialogFragment.setArguments(arguments);
		dialogFragment.show(getSupportFragmentManager(), dialogNameTag);
	}

	@Override
	public void onClick(final View aView) {
		switch (aView.getId()) {
			case R.id.buttonText:
				// Both buttons pass refresh false when this screen was opened from
				// SavedGamesActivity; GameCardActivity uses that flag to decide whether to sync
				// handicaps on its first creation.
				final Intent intentStatistics = new Intent(this, StatisticsActivity.class);
				intentStatistics.putExtra("Match", (Parcelable) this.match);
				if (this.parentName.equals("SavedGamesActivity")){
					intentStatistics.putExtra("refresh", false);
				} else {
					intentStatistics.putExtra("refresh", true);
				}
				// Request code 10 is the one onActivityResult checks before replacing the match.
				this.startActivityForResult(intentStatistics, 10);
				break;
			case R.id.buttonSetup:
				final Intent intentGCard = new Intent(this, GameCardActivity.class);
				intentGCard.putExtra("Match", (Parcelable) this.match);
				intentGCard.putExtra("CURRENTHOLE", 0);
				if (this.parentName.equals("SavedGamesActivity")){
					intentGCard.putExtra("refresh", false);
				} else {
					intentGCard.putExtra("refresh", true);
				}
				this.startActivityForResult(intentGCard, 10);
				break;
			case R.id.buttonCf:
				// Dispatching a back press instead of calling finish lets the BackPressCallback
				// registered in onCreate handle leaving the screen.
				getOnBackPressedDispatcher().onBackPressed();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Hours come from the whole duration and minutes wrap at 60: 5,400,000 ms gives 90 minutes, h
	 * 1 and m 30, shown as "01:30"; 100 hours or more prints three hour digits.
	 */
	private String millisToTimeFormat(final long millis) {

		final long min=millis/60000;
		
		final long h=millis/3600000;
		final long m=min%60;
		return String.format("%02d:%02d", h,m);
	}
}
