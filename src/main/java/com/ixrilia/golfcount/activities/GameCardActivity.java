/*
 * Shows a match's scorecards in a three-page pager, with the front nine on page 1 and the back
 * nine on page 2. Scores are computed by Match.computeScores from three options, method, relative
 * and slope, which are read from the "preferences" shared preferences on first creation, carried
 * in the saved state after recreation, and written back in finish. refreshCards recomputes and
 * pushes the result into both cards; setMethod and onDataChanged call it. A ScoreSyncTask runs on
 * first creation when the caller asked for refresh and the device is online, or when the refresh
 * button is pressed, and reports back through onSyncResult. finish always returns the match with
 * RESULT_OK.
 */
package com.ixrilia.golfcount.activities;

import app.adapters.GameCardPagerAdapter;
import app.adapters.ScoreAdapter;
import adcontrol.AdController;
import app.base.TouchAdActivity;
import app.callbacks.ScoreSyncTask;
import app.core.ConfigValueSupplier;
import app.dialog.BackNineRow;
import app.dialog.FrontNineRow;
import app.dialog.GameCardListener;
import app.dialog.InfoDialogFragment;
import app.storage.PreferencesStore;
import app.sync.SyncListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Match;
import app.util.Parcels;
import app.util.NetworkState;

/**
 * This activity shows the scorecards for a given match
 */
public class GameCardActivity extends TouchAdActivity implements GameCardListener, View.OnClickListener, ViewPager.OnPageChangeListener, SyncListener {
	public Match match;
	public GameCardPagerAdapter pagerAdapter;
	public PreferencesStore settings;
	/**
	 * Set from the "refresh" extra and read only on first creation; it is not kept in the instance
	 * state.
	 */
	public boolean autoRefresh = false;

	/**
	 * Scoring method 0, 1 or 2; getMethodLabel has a label for each, and setMethod clears relative
	 * for 2 and slope for 0.
	 */
	public int method = 0;
	public boolean relative = false;
	public boolean slope = false;
	public ViewPager pager;
	public View frontButton;
	public View saveButton;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final PreferencesStore settings = new PreferencesStore();
		settings.preferences = this.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		this.settings = settings;

		if (savedInstanceState == null) {
			final Bundle intentValue = this.getIntent().getExtras();
			this.match = Parcels.get(intentValue, "Match", Match.class);
			this.autoRefresh = this.getIntent().getExtras().getBoolean("refresh", false);
			final PreferencesStore settingsValue = this.settings;
			final SharedPreferences prefs = settingsValue.preferences;
			// Keys missing from the preferences fall back to method 0, relative false and slope
			// false.
			final int methodValue = prefs.contains("method") ? prefs.getInt("method", 0) : 0;
			final boolean relativeValue = prefs.contains("relative") ? prefs.getBoolean("relative", false) : false;
			final boolean slopeValue = prefs.contains("slope") ? prefs.getBoolean("slope", false) : false;
			this.method = methodValue;
			this.relative = relativeValue;
			this.slope = slopeValue;
		} else {
			// After recreation the options come from the saved state rather than the preferences,
			// since the preferences are only written in finish and would lose choices made on this
			// screen.
			this.match = Parcels.get(savedInstanceState, "Match", Match.class);
			this.method = savedInstanceState.getInt("method");
			this.relative = savedInstanceState.getBoolean("relative");
			this.slope = savedInstanceState.getBoolean("slope");
		}

		this.findViewById(R.id.buttonRefresh).setOnClickListener(this);
		this.frontButton = this.findViewById(R.id.buttonSetupFront);
		this.saveButton = this.findViewById(R.id.buttonSave);
		this.saveButton.setOnClickListener(this);
		this.frontButton.setOnClickListener(this);
		// Scores are computed before the pager exists, so the cards read computed values when they
		// first build.
		match.computeScores(method, relative, slope);

		this.pager = this.findViewById(R.id.pager);
		this.pagerAdapter = new GameCardPagerAdapter(getSupportFragmentManager());
		// The page cache and activity reference are set before setAdapter, which is what starts
		// page creation.
		this.pagerAdapter.pageCache = new SparseArray<>();
		this.pagerAdapter.activity = this;
		this.pager.setAdapter(this.pagerAdapter);
		// With a limit of 2 from page 1, all three pages stay alive, which refreshCards and
		// onPageSelected rely on when they ask instantiateItem for pages 1 and 2 and use their
		// views.
		this.pager.setOffscreenPageLimit(2);
		this.pager.setCurrentItem(1);
		this.pager.addOnPageChangeListener(this);

		// Only on first creation, so a rotation does not start another sync.
		if ((savedInstanceState == null && NetworkState.isOnline(this) && this.autoRefresh)) {
			this.fetchHandicap();
		}
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("Match", this.match);
		outState.putInt("method", this.method);
		outState.putBoolean("relative", this.relative);
		outState.putBoolean("slope", this.slope);
	}

	@Override
	public final int getScreenId() {
		return 9;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_gamecard;
	}

	@Override
	public final AdController createAdController() {
		return new AdController(this, 1);
	}

	/**
	 * Recomputes scores with the current options and updates both cards; the card pages must
	 * already have views, because getView and getListView are used on them.
	 */
	public final void refreshCards() {
		this.match.computeScores(this.method, this.relative, this.slope);

		final String methodMessage = this.getMethodLabel(this.method);

		// Front card
		final FrontNineRow frontCard = (FrontNineRow) this.pagerAdapter.instantiateItem(this.pager, 1);
		// When the card already holds this same match object, only the relative flag is pushed
		// into its adapter and the list redrawn; a different object gets a fresh adapter through
		// setupAdapter.
		if (!(this.match != frontCard.match)) {
			final ScoreAdapter scoreAdapter = frontCard.adapter;
			scoreAdapter.showRelative = this.relative;
			scoreAdapter.notifyDataSetChanged();
			frontCard.adapter.notifyDataSetChanged();
		} else {
			frontCard.setupAdapter(this.match, this.relative);
		}
		TextView locationText = frontCard.getView().findViewById(R.id.textViewLocationFront);
		locationText.setText(methodMessage);

		// Back card
		final BackNineRow backCard = (BackNineRow) this.pagerAdapter.instantiateItem(this.pager, 2);
		if (!(this.match != backCard.match)) {
			final ScoreAdapter scoreAdapter = backCard.adapter;
			scoreAdapter.showRelative = this.relative;
			scoreAdapter.notifyDataSetChanged();
			backCard.adapter.notifyDataSetChanged();
		} else {
			backCard.setupAdapter(this.match, this.relative);
		}
		// The back card's layout uses the same view id for its method label.
		locationText = backCard.getView().findViewById(R.id.textViewLocationFront);
		locationText.setText(methodMessage);

	}


	/**
	 * Method 2 turns relative off and method 0 turns slope off before the refresh; e.g.
	 * setMethod(2) with relative true recomputes with method 2, relative false and the current
	 * slope. Method 1 leaves both flags as they are.
	 */
	public final void setMethod(final int method) {
		this.method = method;
		switch (method) {
			case 2:
				this.relative = false;
				break;
			case 0:
				this.slope = false;
				break;
			default:
				break;
		}
		this.refreshCards();
	}

	@Override
	public void onClick(final View aView) {
		switch (aView.getId()) {
			case R.id.buttonRefresh:
				if (NetworkState.isOnline(this)) {
					this.fetchHandicap();
				} else {
					final InfoDialogFragment dialogError = InfoDialogFragment.newInstanceTypeFour();
					dialogError.show(getSupportFragmentManager(), "Internet");
				}
				break;
			case R.id.buttonSetupFront: {
				// Moves to page 0; onPageSelected then applies the same visibility for that page.
				this.pager.setCurrentItem(0);
				frontButton.setVisibility(View.GONE);
				break;
			}
			case R.id.buttonSave:
				// This is the same result finish sets; calling finish also stores the options in
				// the preferences.
				final Intent intent = new Intent();
				intent.putExtra("Match", (Parcelable) this.match);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
		}
	}

	/**
	 * Any method other than 0, 1 or 2 gives an empty label.
	 */
	public final String getMethodLabel(final int method) {
		String methodMessage = "";
		switch (method) {
			case 0:
				methodMessage = this.getResources().getString(R.string.GC_PERHITS);
				break;
			case 1:
				methodMessage = this.getResources().getString(R.string.GC_PERHITS_GALL2);
				break;
			case 2:
				methodMessage = this.getResources().getString(R.string.GC_PERHITS_BOTH);
				break;
		}
		return methodMessage;
	}

	public final void fetchHandicap() {
		final ConfigValueSupplier config = ConfigValueSupplier.getInstance(this);
		if (NetworkState.isOnline(this)) {
			// The task reports to onSyncResult through its result field; when offline, an info
			// dialog of type 40 is shown instead.
			final ScoreSyncTask handicapTask = new ScoreSyncTask(this, config, this.match);
			handicapTask.result = this;
			handicapTask.execute(new Integer[]{0});
		} else {
			final InfoDialogFragment dialogFragment = new InfoDialogFragment();
			final Bundle messageArgument = new Bundle();
			messageArgument.putInt("TYPE", 40);
			dialogFragment.setArguments(messageArgument);
			dialogFragment.show(getSupportFragmentManager(), "error");
		}
	}

	/**
	 * Every call, including the one from the save button, returns the current match with
	 * RESULT_OK, which FinalActivity uses to replace its copy for request code 10.
	 */
	@Override
	public final void finish() {
		final Intent intent = new Intent();
		intent.putExtra("Match", (Parcelable) this.match);
		this.setResult(Activity.RESULT_OK, intent);
		final SharedPreferences.Editor editor = settings.preferences.edit();
		editor.putInt("method", method);
		editor.putBoolean("relative", relative);
		editor.putBoolean("slope", slope);
		// commit writes synchronously, so the options are stored before the activity closes.
		editor.commit();
		super.finish();
	}

	@Override
	public final void onDataChanged() {
		this.refreshCards();
	}

	@Override
	public final void onSyncResult(final int error) {
		// Sync codes 0 and 514 each show an info dialog, of type 41 and 39; any other code shows
		// nothing.
		InfoDialogFragment dialog = null;

		switch (error) {
			case 0:
				dialog = new InfoDialogFragment();
				final Bundle messageArgument = new Bundle();
				messageArgument.putInt("TYPE", 41);
				dialog.setArguments(messageArgument);
				break;
			case 514:
				dialog = new InfoDialogFragment();
				final Bundle messageArgument1 = new Bundle();
				messageArgument1.putInt("TYPE", 39);
				dialog.setArguments(messageArgument1);
				break;
			default:
				break;
		}
		if (dialog != null) {
			dialog.show(getSupportFragmentManager(), "error");
		}
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {

	}

	@Override
	public final void onPageScrolled(final int position, final float offset, final int offsetPx) {

	}

	@Override
	public final void onPageSelected(final int position) {
		// Keeps both nines scrolled to the same row: page 1 takes the back card's first visible
		// row and page 2 the front card's, e.g. a back card showing row 4 first makes the front
		// card select row 4 when page 1 appears.
		switch (position) {
			case 0:
				frontButton.setVisibility(View.GONE);
				saveButton.setVisibility(View.INVISIBLE);
				break;
			case 1:
				frontButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.VISIBLE);
				final ListFragment backCard = (BackNineRow) pagerAdapter.instantiateItem(pager, 2);
				final int scrollPosition = backCard.getListView().getFirstVisiblePosition();
				final ListFragment frontCard = (FrontNineRow) pagerAdapter.instantiateItem(pager, 1);
				frontCard.getListView().setSelection(scrollPosition);
				break;
			case 2:
				saveButton.setVisibility(View.VISIBLE);
				frontButton.setVisibility(View.INVISIBLE);
				final ListFragment frontCard2 = (FrontNineRow) pagerAdapter.instantiateItem(pager, 1);
				final int scrollPositionB = frontCard2.getListView().getFirstVisiblePosition();
				final ListFragment backCard2 = (BackNineRow) pagerAdapter.instantiateItem(pager, 2);
				backCard2.getListView().setSelection(scrollPositionB);
				break;
		}
	}
}
