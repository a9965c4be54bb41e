/*
 * Lists matches on the course of the match passed in the intent and joins one after a password is
 * entered. loadMatches starts a GameListTask with the course name; onItemClick stores the chosen
 * gameId and opens PasswordActivity with request code 2. When that returns RESULT_OK,
 * onActivityResult starts a second GameListTask with the gameId, the course, a Player built from
 * saved user settings and the password, reporting to the GameListHolder through a weak reference
 * while a non-cancelable spinner is shown. Each network step checks connectivity first and shows
 * an info dialog when offline.
 */
package com.ixrilia.golfcount.activities;

import adcontrol.AdController;
import app.ads.AdManager;
import app.base.TouchAdActivity;
import app.callbacks.GameListClickListener;
import app.callbacks.GameListHolder;
import app.core.ConfigValueSupplier;
import app.dialog.InfoDialogFragment;

import scoring.GameListTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.golfcount.BaseApplication;
import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import app.util.Parcels;
import app.util.NetworkState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Displays a list of matches available for the course set by user
 */
public class GameListActivity extends TouchAdActivity implements AdapterView.OnItemClickListener {
	/**
	 * Activity.RESULT_OK is -1, so this constant is 0.
	 */
	public static final int  NO_RESULT = Activity.RESULT_OK+1;

	public TextView statusText;
	public LinearLayout emptyLayout;
	public LinearLayout loadingLayout;
	public ListView matchList;
	public Match match;

	public ProgressDialog progressDialog;
	/**
	 * onItemClick reads this list by row position, so its order must match the rows in matchList.
	 */
	public ArrayList matches;
    /**
     * Held between the item tap and the password result, and saved in the instance state because
     * the activity may be recreated while PasswordActivity is open.
     */
    public String selectedMatchId;

	/**
	 * Created with the activity and given to the join task only through a weak reference.
	 */
	public final GameListHolder handler = new GameListHolder(this);

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Intent
		final Bundle intentValue = this.getIntent().getExtras();
		this.match = Parcels.get(intentValue, "Match", Match.class);
		// The match itself is always read from the intent, so only the selected id needs
		// restoring.
		if (savedInstanceState != null) this.selectedMatchId = savedInstanceState.getString("selectedMatchId");

		// Vistas
		this.statusText = this.findViewById(R.id.textViewStatus);
		this.loadingLayout = this.findViewById(R.id.linearLayoutContent);
		this.emptyLayout = this.findViewById(R.id.linearLayoutEmpty);

		this.matchList = this.findViewById(R.id.listViewGames);
		this.matchList.setOnItemClickListener(this);
		this.findViewById(R.id.buttonText4).setOnClickListener(new GameListClickListener(this, 0));
		this.findViewById(R.id.buttonReload).setOnClickListener(new GameListClickListener(this, 1));

		// Cargar
		this.loadMatches();

		AdManager newAdManager = AdManager.getInstance(this);
		newAdManager.fetchIfDue();

		TextView title = this.findViewById(R.id.title);
		String titleText = this.getString(R.string.MSC_Pulsar) + " " + match.ground.name;
		title.setText(titleText);
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			if (requestCode == 2){
				if (NetworkState.isOnline(this)) {
					// The password comes back as an int and is sent as its decimal text; a missing
					// extra becomes "0".
					String password = String.valueOf(data.getIntExtra("password", 0));
					final GameListTask matchTask = new GameListTask();
					final ConfigValueSupplier configInstance = ConfigValueSupplier.getInstance(BaseApplication.instance);
					matchTask.api = configInstance;
					// A weak reference lets the activity and its handler be collected if the
					// activity is destroyed before the task finishes.
					matchTask.activityRef = new WeakReference<>(handler);

					this.progressDialog = new ProgressDialog(this);
					// Not cancelable, so the screen stays blocked until the task ends.
					this.progressDialog.setCancelable(false);
					this.progressDialog.setMessage(this.getResources().getString(R.string.GL_WAITING));
					this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					this.progressDialog.show();


                    final String gameIdSelected = this.selectedMatchId;
                    final Field matchField = this.match.ground;
                    //Create User Player
                    final SharedPreferences preferences = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    // Missing settings give an empty name, handicap 0 and tee 0; the tee position
                    // is always 0.
                    final String userName = preferences.getString("USERNAME", "");
                    final float userHandicap = preferences.getFloat("USERHANDICAP", 0);
                    final int userTee = preferences.getInt("USERTEE", 0);
                    final int userTeePosition = 0;
                    final Player userPlayer = new Player(userName,userHandicap,userTee,userTeePosition);
					matchTask.execute(gameIdSelected, matchField,userPlayer,password);

				} else {
					final InfoDialogFragment dialog = InfoDialogFragment.newInstanceTypeFour();
					dialog.show(getSupportFragmentManager(), "Internet error");
				}
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selectedMatchId", this.selectedMatchId);
	}

	@Override
	public final int getScreenId() {
		return 4;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_gamelist;
	}

	@Override
	public final AdController createAdController() {
		return new AdController(this, 2);
	}


	/**
	 * Loads the matches for the course of the current match.
	 */
	public final void loadMatches() {
		// When offline, no search starts and an info dialog of type 18 is shown, leaving the
		// status and layouts as they were.
		if (NetworkState.isOnline(this)) {

			this.statusText.setText(R.string.GL_SEARCHING);
			this.emptyLayout.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);

			final GameListTask matchTask = new GameListTask(this);
			matchTask.execute(new String[]{this.match.ground.name});
		} else {
			final InfoDialogFragment dialog = new InfoDialogFragment();
			final Bundle arguments = new Bundle();
			arguments.putInt("TYPE", 18);
			dialog.setArguments(arguments);
			dialog.show(getSupportFragmentManager(), "Internet error");
		}

	}

	@Override
	public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
			if (NetworkState.isOnline(this)) {
				// position indexes matches directly, so the list must be filled before a row can
				// be tapped.
				Match match = (Match) this.matches.get(position);
                this.selectedMatchId = match.gameId;
                startActivityForResult(new Intent(this, PasswordActivity.class), 2);


			} else {
				final InfoDialogFragment errorDialog = new InfoDialogFragment();
				final Bundle arguments = new Bundle();
				// Offline taps do not record a selection and show an info dialog of type 20.
				arguments.putInt("TYPE", 20);
				errorDialog.setArguments(arguments);
				errorDialog.show(getSupportFragmentManager(), "No internet");
			}
		}

}
