/*
 * Runs the hole-by-hole scoring screen of a golf match: it shows one hole of the match's ground,
 * which holds its par, handicaps, tee distances and up to four player rows, and it moves between
 * holes by buttons or vertical swipes with a slide animation and a sound. holeIndex is the shared
 * cursor that updateHoleInfo, refreshTees, refreshPlayers and the image and map launches all read.
 * Player edits, shot entry, game card changes and sharing run in child activities, and
 * onActivityResult folds their results back into match. Before the hole changes, before the game
 * card opens and when state is saved, loadHoleScores is called. finishMatch hands the match to
 * FinalActivity and deletes the recovery file.
 */
package com.ixrilia.golfcount.activities;

import receivers.SyncReceiver;

import app.callbacks.AnimationEndListener;
import app.callbacks.HoleHolder;
import app.callbacks.LayoutListener;
import app.callbacks.NoopBackCallback;
import app.callbacks.ScoreSyncTask;
import app.callbacks.BackgroundTask;
import callbacks.BackgroundRunnable;

import app.holder.ValueHolder;

import app.ads.AdManager;
import app.base.TouchAdActivity;
import app.core.ConfigValueSupplier;
import app.dialog.ConfirmDialogFragment;
import app.dialog.ConfirmDialogListener;
import app.dialog.HoleMenuListener;
import app.dialog.HoleMenuSheet;
import app.dialog.LocationPromptListener;
import app.dialog.LocationPromptDialog;
import app.storage.RecoveryStore;

import scoring.ScoreLoadTask;

import ui.PlayerListener;

import adcontrol.AdController;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;
import com.ixrilia.golfcount.clases.views.PlayerView;
import com.ixrilia.golfcount.clases.views.TeeView;
import com.ixrilia.golfcount.services.UpdatePlayerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import app.util.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HoleActivity extends TouchAdActivity implements View.OnClickListener, GestureDetector.OnGestureListener, ConfirmDialogListener,LocationPromptListener, PlayerListener, HoleMenuListener {

	/**
	 * Marks a hole with no second handicap; updateHoleInfo then shows handicap1 in the second
	 * handicap line.
	 */
	public static final int UNSET = 0;

	public Match match;
	public int holeIndex;
	public MediaPlayer mediaPlayer;
	public View finishButton;
	public View nextButton;
	public View previousButton;
	public ViewGroup holeContainer;
	public TextView holeNumberView;
	public View holeImageButton;
	public TextView parView;
	public TextView handicap1View;
	public TextView handicap2View;
	public LinearLayout teeContainer;
	public View gpsButton;
	public View greenImageButton;
	public PlayerView playerView1;
	public PlayerView playerView2;
	public PlayerView playerView3;
	public PlayerView playerView4;
	public ValueHolder storage;
	public View gameCardButton;
	public View menuButton;
	/**
	 * Becomes false in onCreate when the course has no greens image folder; after that,
	 * updateHoleInfo keeps the green image button hidden on every hole.
	 */
	public boolean greenImageAvailable;
	public LocationManager locationManager;
	public ValueHolder gestureHolder;
	public RecoveryStore recoveryStore;
	/**
	 * While true, hole navigation and the game-card swipe do nothing, so a second transition
	 * cannot start on top of the running one.
	 */
	public boolean animating;
	/**
	 * Only the most recent score task started by loadHoleScores(true) is kept here.
	 */
	public ScoreLoadTask holeScoreTask;
	public final HoleHolder holeHolder = new HoleHolder(this);
	public final SyncReceiver syncReceiver = new SyncReceiver(1, this);


	public HoleActivity() {
		this.greenImageAvailable = true;
		this.animating = false;
	}
	/**
	 * The end time is stamped before the match is parcelled into the intent, so FinalActivity
	 * receives it. The recovery file is deleted because the match is over.
	 */
	public void finishMatch() {
		match.endTime=System.currentTimeMillis();
		Intent intent = new Intent(this, FinalActivity.class);
		intent.putExtra("Match", (Parcelable) match);
		intent.putExtra("parent", "HoleActivity");
		intent.putExtra("refresh",true);
		startActivity(intent);
		super.finish();
		this.recoveryStore.recoveryFile.delete();
	}//finishMatch()


	public void showPreviousHole() {
		if (this.animating)
			return;

		// Called before holeIndex changes, so any work it starts still sees the hole being left.
		loadHoleScores(false);

		// moves to the previous hole, wrapping around to the last one
		if (holeIndex == 0) {
			// Wraps from the first hole to the last: with 18 holes, index 0 becomes 17.
			holeIndex = match.ground.holes.size() - 1;
		}
		else {
			holeIndex--;
		}

		// animation for the transition effect and new hole data update
		AnimatorSet animatorSet = new AnimatorSet();
		// The two animators run one after the other, 450 ms each. The first slides the hole down
		// out of view, and the second brings it in from above back to offset 0. The listeners
		// receive codes 0 and 1.
		Animator animator = ObjectAnimator.ofFloat(this.holeContainer, View.TRANSLATION_Y, 0, this.holeContainer.getHeight())
				.setDuration(450);
		animator.addListener(new AnimationEndListener(this,0));
		Animator animator2 = ObjectAnimator.ofFloat(this.holeContainer, View.TRANSLATION_Y, -this.holeContainer.getHeight(), 0)
				.setDuration(450);
		animator2.addListener(new AnimationEndListener(this,1));
		animatorSet.playSequentially(animator, animator2);
		animatorSet.start();
		// Set right after start so that swipes and button taps are ignored during the 900 ms
		// transition.
		this.animating = true;


		// plays the transition sound
		if (this.mediaPlayer != null) {
			// Any previous player is stopped and released before a new one is created, so at most
			// one MediaPlayer is held at a time.
			this.mediaPlayer.stop();
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
		}
		this.mediaPlayer = MediaPlayer.create(this, R.raw.pageslide);
		this.mediaPlayer.start();
	}//showPreviousHole()


	public void showNextHole() {
		if (this.animating)
			return;

		// Passing true starts a ScoreLoadTask for holeIndex as it is now, which is the hole being
		// left, because the increment comes after this call.
		loadHoleScores(true);

		// moves to the next hole, wrapping around to the first one
		if (holeIndex == match.ground.holes.size() - 1) {
			// Wraps from the last hole back to the first: with 18 holes, index 17 becomes 0.
			holeIndex = 0;
		}
		else {
			holeIndex++;
		}

		// animation for the transition effect and new hole data update
		AnimatorSet animatorSet = new AnimatorSet();
		// Mirrors showPreviousHole in the other direction: the hole slides up out of view, then
		// comes in from below, with listener codes 2 and 3.
		Animator animator = ObjectAnimator.ofFloat(this.holeContainer, View.TRANSLATION_Y, 0, -this.holeContainer.getHeight())
				.setDuration(450);
		animator.addListener(new AnimationEndListener(this,2));
		Animator animator2 = ObjectAnimator.ofFloat(this.holeContainer, View.TRANSLATION_Y, this.holeContainer.getHeight(), 0)
				.setDuration(450);
		animator2.addListener(new AnimationEndListener(this, 3));
		animatorSet.playSequentially(animator, animator2);
		animatorSet.start();
		this.animating = true;


		// plays the transition sound
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
		}
		this.mediaPlayer = MediaPlayer.create(this, R.raw.pageslide);
		this.mediaPlayer.start();
	}//showNextHole()

	@Override
	public boolean onDown(MotionEvent e) {
		// dispatchTouchEvent ignores the detector's return value, so this result does not decide
		// whether the touch goes on to the views.
		return true;
	}//onDown()


	@Override
	public void onShowPress(MotionEvent e) {

	}//onShowPress()


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}//onSingleTapUp()

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}//onScroll()

	@Override
	public void onLongPress(MotionEvent e) {

	}//onLongPress()


	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		AdController adController = this.adController;
		// Swipes are switched off while the ad controller's progress is still below its limit.
		if(adController!=null&& adController.progress < adController.limit) return false;

		// The first event can be null when the detector has no recorded down event.
		if (event2 == null || event1 == null)
			return false;

		// Vertical movement is checked before horizontal. A drag of more than 50 px downward goes
		// back one hole: start y 300, end y 420 gives 120, which is over 50. A drag of more than
		// 50 px upward goes forward.
		if (event2.getY() - event1.getY() > 50) {
			if(!this.animating) this.showPreviousHole();
		}
		else if (event1.getY() - event2.getY() > 50) {
			if(!this.animating) this.showNextHole();
		}
		else if (event1.getX() - event2.getX() > 50) {
			if (!this.animating) this.openGameCard();
		}
		// Returns true even when no threshold was passed, as long as both events were present.
		return true;
	}


	/**
	 * Shows the hole at holeIndex and sets it as the match's current hole, which the recovery file
	 * keeps. It then rebuilds the tee and player rows.
	 */
	public void updateHoleInfo() {
		Hole hole = match.ground.getHole(holeIndex);
		match.currentHole = holeIndex;
		this.holeNumberView.setText(this.getString(R.string.game_hole) + ' ' + hole.number);
		this.parView.setText(this.getString(R.string.game_par) + ' ' + hole.par);
		this.handicap1View.setText(this.getString(R.string.game_handicap) + ' ' + hole.handicap1);
		// When handicap2 is UNSET, the second handicap line repeats handicap1 rather than showing
		// 0.
		if (hole.handicap2 == UNSET)
			this.handicap2View.setText(this.getString(R.string.game_handicap_2) + ' ' + hole.handicap1);
		else
			this.handicap2View.setText(this.getString(R.string.game_handicap_2) + ' ' + hole.handicap2);

		// tees for the current hole
		this.refreshTees();


		this.greenImageButton.setVisibility(this.greenImageAvailable ? View.VISIBLE : View.INVISIBLE);

		this.refreshPlayers();
	}//updateHoleInfo()


	public void loadHoleScores(boolean currentHoleInfo) {
		// when requested, reloads the scores of the current hole in a new task
		if (currentHoleInfo) {

			// The old task's holder is cleared and the reference dropped before a new task is
			// created, so only one task is tracked at a time.
			if (this.holeScoreTask != null) {
				this.holeScoreTask.holder = null;
				this.holeScoreTask = null;
			}

			this.holeScoreTask = new ScoreLoadTask(this, match);
			this.holeScoreTask.holder = new HoleHolder(this);
			// The hole index is read now and passed as the task's only argument.
			this.holeScoreTask.execute(new Integer[]{holeIndex});
		}
		// The background runnable is started on every call, whatever the flag.
		new Thread(new BackgroundRunnable(0, this)).start();
	}//loadHoleScores()


	public void checkLocationAndOpenMap() {
		// check if permissions are granted
		String []permissions={Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
		// If either location permission is missing, both are requested under code 11 and the
		// method returns. onRequestPermissionsResult calls it again after a grant.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, permissions,11);
				return;
			}

		}

		LocationManager locationManager=this.locationManager;
		// The map opens only when the GPS provider is on. Otherwise the location prompt dialog is
		// shown under the tag "GPS".
		if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Hole hole = match.ground.getHole(holeIndex);
			Intent intent = new Intent(this, HoleMapActivity.class);
			intent.putExtra("hole",(Parcelable) hole);
			startActivity(intent);
		}
		else {
			new LocationPromptDialog().show(getSupportFragmentManager(),"GPS");
		}
	}//checkLocationAndOpenMap()


	public void openGameCard() {
		// Scores are handed off before the match is parcelled into the intent.
		loadHoleScores(false);

		Intent intent = new Intent(this, GameCardActivity.class);
		intent.putExtra("Match", (Parcelable) match);
		intent.putExtra("CURRENTHOLE", holeIndex);
		intent.putExtra("parent","HoleActivity");
		intent.putExtra("refresh",true);
		// Request 17 makes onActivityResult merge the returned players back into this match.
		startActivityForResult(intent,17);
	}//openGameCard()


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gpsButton: {
				this.checkLocationAndOpenMap();
				break;
			}
			case R.id.previousButton: {
				this.showPreviousHole();
				break;
			}
			case R.id.nextButton: {
				this.showNextHole();
				break;
			}
			case R.id.holeImageButton: {
				ValueHolder storage = this.storage;
				String courseFolder = this.match.ground.name;
				int image = this.holeIndex + 1;
				// Images are numbered from 1, so holeIndex 0 opens "<ground
				// name>/imagenesHoyos/H1.png" under the private "campos" directory set in
				// onCreate.
				String filePath = courseFolder + "/imagenesHoyos/H" + image + ".png";
				File imageFile = new File((File)storage.value, filePath);
				Intent intent = new Intent(this, HoleImageActivity.class);
				intent.putExtra("image", imageFile.getAbsolutePath());
				startActivity(intent);
				break;
			}

			case R.id.greenImageButton: {
				ValueHolder storage2 = this.storage;
				String courseFolder2 = this.match.ground.name;
				int image2 = this.holeIndex + 1;
				String filePath2 = courseFolder2 + "/imagenesGreens/G" + image2 + ".png";
				File imageFile2 = new File((File)storage2.value, filePath2);
				// The flag position goes along with the green image. HoleImageActivity shows the
				// flag label only when this value is not 0.
				int flagPosition=this.match.flagPosition;
				Intent intent2 = new Intent(this, HoleImageActivity.class);
				intent2.putExtra("image", imageFile2.getAbsolutePath());
				intent2.putExtra("flag",flagPosition);
				startActivity(intent2);
				break;
			}

			case R.id.finishButton: {
				// Finishing the game goes through a confirmation dialog first and does not call
				// finishMatch here.
				ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
				confirmDialog.show(getSupportFragmentManager(), "Finish Game");

				break;
			}

			case R.id.gameCardButton: {
				this.openGameCard();
				break;
			}

			case R.id.menuButton: {
				// The menu sheet is told whether the match is shared through the "SHARED"
				// argument.
				boolean shared = this.match.isShared;
				HoleMenuSheet menuDialog = new HoleMenuSheet();
				Bundle bun = new Bundle();
				bun.putBoolean("SHARED", shared);
				menuDialog.setArguments(bun);
				menuDialog.show(getSupportFragmentManager(), menuDialog.getTag());
				break;
			}
		}
	}//onClick()


	@Override

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The recovery store is created first, because finishMatch later deletes its file.
		this.recoveryStore=new RecoveryStore(this,new ValueHolder(10));

		//we check the savedInstanceState if is a new match or is a previous saved match
		if (savedInstanceState == null) {
			Intent intent = this.getIntent();
			Bundle extras = intent.getExtras();
			this.match = Parcels.get(extras, "Match", Match.class);
			this.holeIndex = extras.getInt("current");
		}
		else {
			this.match = Parcels.get(savedInstanceState, "Match", Match.class);
			this.holeIndex = savedInstanceState.getInt("current");
		}

		final AdManager adManager = AdManager.getInstance(this);
		ImageView adImage = this.findViewById(R.id.adImage);

		// Uses ad bitmap slot 1 when one is loaded; otherwise it falls back to the bundled ads_add
		// image.
		Bitmap bmp = adManager.loadBitmap(1);
		if (bmp != null) {
			Resources res = adManager.context.getResources();
			BitmapDrawable drawable = new BitmapDrawable(res, bmp);
			adImage.setImageDrawable(drawable);
		} else {
			adImage.setImageResource(R.drawable.ads_add);
		}

		// The match is prepared before any view reads its ground, holes or players.
		this.match.prepare();
		this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		this.holeContainer = this.findViewById(R.id.holeConatiner);
		this.gpsButton = this.findViewById(R.id.gpsButton);


		// the map button is only shown when Google Play services are available
		if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
			gpsButton.setVisibility(View.VISIBLE);

		this.greenImageButton = this.findViewById(R.id.greenImageButton);
		this.menuButton = this.findViewById(R.id.menuButton);
		this.gameCardButton = this.findViewById(R.id.gameCardButton);
		this.teeContainer = this.findViewById(R.id.teeContainer);
		this.holeNumberView = this.findViewById(R.id.holeNumberView);
		this.holeImageButton = this.findViewById(R.id.holeImageButton);
		this.finishButton = this.findViewById(R.id.finishButton);
		this.previousButton = this.findViewById(R.id.previousButton);
		this.nextButton = this.findViewById(R.id.nextButton);
		this.gpsButton.setOnClickListener(this);
		this.holeImageButton.setOnClickListener(this);
		this.previousButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.finishButton.setOnClickListener(this);
		// refreshTees runs here, before the player views are looked up, because it only needs
		// teeContainer and the match.
		this.refreshTees();
		this.greenImageButton.setOnClickListener(this);
		this.menuButton.setOnClickListener(this);
		this.gameCardButton.setOnClickListener(this);
		this.playerView1 = this.findViewById(R.id.playerView1);
		this.playerView2 = this.findViewById(R.id.playerView2);
		this.playerView3 = this.findViewById(R.id.playerView3);
		this.playerView4 = this.findViewById(R.id.playerView4);
		this.playerView1.setOnPlayerListener(this);
		this.playerView2.setOnPlayerListener(this);
		this.playerView3.setOnPlayerListener(this);
		this.playerView4.setOnPlayerListener(this);
		this.storage = new ValueHolder(9, false);
		// storage.value holds the private "campos" directory, and every course image path is
		// resolved under it.
		this.storage.value=getDir("campos", MODE_PRIVATE);
		this.parView = this.findViewById(R.id.parView);
		this.handicap1View = this.findViewById(R.id.handicap1View);
		this.handicap2View = this.findViewById(R.id.handicap2View);
		ValueHolder storage = this.storage;
		String courseFolder = this.match.ground.name;
		String dirPath = courseFolder + "/imagenesGreens";
		File coursesDir = (File)storage.value;
		File dirFile = new File(coursesDir, dirPath);
		// If the course has no greens folder, the button is hidden once here, and
		// greenImageAvailable stops updateHoleInfo from showing it again on later holes.
		if (!dirFile.exists()) {
			this.greenImageButton.setVisibility(View.INVISIBLE);
			this.greenImageAvailable = false;
		}
		this.updateHoleInfo();
		// The gesture holder is created only after the views are filled. dispatchTouchEvent
		// depends on it from then on.
		this.gestureHolder = new ValueHolder(this,this);
		// A restored activity only redraws the hole. A fresh one sets the start time if none is
		// set yet and starts loading the scores for the current hole.
		if (savedInstanceState != null) {
			this.updateHoleInfo();
		}
		else {
			long currentTime=System.currentTimeMillis();
			if (match.initTime == 0) match.initTime = currentTime;
			this.loadHoleScores(true);
		}

		this.holeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));
        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new NoopBackCallback(true));
    }//onCreate()


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Scores are handed off before the match is written to the bundle.
		this.loadHoleScores(false);
		outState.putParcelable("Match", match);
		outState.putInt("current", holeIndex);
	}//onSavedInstanceState()


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		((GestureDetector) this.gestureHolder.value).onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}//dispatchTouchEvent()


	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.menu_game, menu);
		return true;
	}//onCreateOptionsMenu()


	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and inflated again each time, so an item hidden earlier comes back
		// once the match is no longer shared.
		menu.clear();
		this.getMenuInflater().inflate(R.menu.menu_game, menu);

		if (this.match.isShared)
			menu.findItem(R.id.menu_clasification).setVisible(false);

		return true;
	}//onPrepareOptionsMenu()


	@Override
	public int getScreenId() {
		return 8;
	}//getScreenId()


	@Override
	public int getLayoutResId() {
		return R.layout.activity_hole;
	}//getLayoutResId()


	@Override
	public AdController createAdController() {
		return new AdController(this, 3);
	}//createAdController()



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are applied only when the child activity returned RESULT_OK; cancelled results
		// change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 12: {
					// Request 12 comes from onShotsClick. Type 1 writes calleShots and type 2
					// writes greenShots for the current hole, on the player whose number matches
					// position. Any other type changes nothing, and the rows are then redrawn.
					int position = data.getIntExtra("position", 0);
					int shotType = data.getIntExtra("type", 1);
					int shots = data.getIntExtra("score", 0);
					ArrayList<Player> players = match.getFourPlayers();
					Iterator iterator = players.iterator();

					while (iterator.hasNext()) {
						Player player = (Player) iterator.next();
						if (player.number == position) {
							if (shotType == 1)
								player.calleShots[holeIndex] = shots;
							else if (shotType == 2)
								player.greenShots[holeIndex] = shots;
							break;
						}
					}

					this.refreshPlayers();
					break;
				}

				case 13: {
					float handicapValue = data.getFloatExtra("USERHANDICAP", 0);
					int tee = data.getIntExtra("USERTEE", 0);
					String name = data.getStringExtra("USERNAME");
					// Request 13 comes from an empty player slot. The new player's details are
					// sent with the game id to ScoreSyncTask, and no local player is created here.
					new ScoreSyncTask(this, this.holeHolder).execute(match.gameId, name, handicapValue, tee);
					break;
				}

				case 15: {
					int newPassword = data.getIntExtra("password", 0);
					// Request 15 stores the new password on the match before the match is sent to
					// the background task.
					match.password = newPassword;
					ConfigValueSupplier scoresServer = ConfigValueSupplier.getInstance(this);
					ValueHolder callback = new ValueHolder(1, this);
					BackgroundTask shareGameTask = new BackgroundTask(4);
					shareGameTask.target = scoresServer;
					shareGameTask.input = callback;
					shareGameTask.execute(new Match[]{match});
					break;
				}

				case 17: {
					Bundle extras = data.getExtras();
					// This local match shadows the field. Each returned player is merged into the
					// field's match through mergePlayer, and the views are not refreshed here.
					Match match = Parcels.get(extras, "Match", Match.class);
					Iterator iterator = match.players.iterator();

					while (iterator.hasNext()) {
						Player player = (Player) iterator.next();
						this.match.mergePlayer(player, player.calleShots, player.greenShots);
					}

					break;
				}

				case 16: {
					Bundle extras2 = data.getExtras();
					// Request 16 replaces the whole match with the returned one, prepares it,
					// marks it as shared, keeps any existing start time, and redraws the players
					// and tees.
					match = Parcels.get(extras2, "Match", Match.class);
					match.prepare();
					match.isShared = true;
					long currentTime = System.currentTimeMillis();
					if (match.initTime == 0) match.initTime = currentTime;
					this.refreshPlayers();
					this.refreshTees();
					break;
				}
				case 14: {
					int number = data.getIntExtra("USERNUMBER", 0);
					float handicap = data.getFloatExtra("USERHANDICAP", 0);
					int tee = data.getIntExtra("USERTEE", 0);
					String name = data.getStringExtra("USERNAME");
					// Request 14 builds the edited player from the returned extras and sends it
					// with the game id to UpdatePlayerService under the SYNC_PLAYER action.
					Player p = new Player(name, handicap, tee);
					p.number = number;
					// The edited player is the phone user when the match's player of that number is.
					for (Player player : match.players) if (player.number == number) p.phoneUser = player.phoneUser;
					String gameId = match.gameId;
					Intent syncIntent = new Intent(this, UpdatePlayerService.class);
					syncIntent.setAction("com.ixrilia.golfcount.services.action.SYNC_PLAYER");
					syncIntent.putExtra("com.ixrilia.golfcount.services.extra.PLAYER", (Parcelable) p);
					syncIntent.putExtra("com.ixrilia.golfcount.services.extra.GAME", gameId);
					startService(syncIntent);
					// Only when the edited player is the phone user are the name, handicap and tee
					// also saved to the "preferences" settings.
					if (p.phoneUser) {
						SharedPreferences settings = this.getSharedPreferences("preferences", MODE_PRIVATE);
						settings.edit().putString("USERNAME", p.name).putFloat("USERHANDICAP", p.handicapValue).putInt("USERTEE", p.tee).apply();
					}
				}

			}
		}
	}//onActivityResult()


	@Override
	public void onStart() {
		super.onStart();
		// The receiver is registered in onStart and unregistered in onStop, a matching pair.
		LocalBroadcastManager.getInstance(this).registerReceiver(this.syncReceiver,new IntentFilter("com.ixrilia.golfcount.services.action.SYNC_PLAYER"));
	}//onStart()
	
	@Override
	public void onPause() {
		// The player is released and set to null so that the next hole change creates a new one.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		super.onPause();
    }//onPause()
	
	@Override
	public void onStop() {
		// Unregisters before super.onStop, pairing with the registration in onStart.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.syncReceiver);
		super.onStop();
    }//onStop()



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case 11: {

				// Only the first result is checked, which is fine location, since
				// checkLocationAndOpenMap lists it first. The retry checks both permissions again.
				if (grantResults.length > 0) {
					if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
						// permission was granted
						checkLocationAndOpenMap();
					}
				}
				break;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}//onRequestPermissionsResult()

	public void refreshPlayers() {
		// Slot i shows entry i of getFourPlayers. The code expects at least four entries, with
		// null for an empty slot.
		List<PlayerView> playerViews = Arrays.asList(this.playerView1, this.playerView2, this.playerView3, this.playerView4);
		ArrayList<Player> players = this.match.getFourPlayers();

		for (int i = 0; i < playerViews.size(); i++) {
			PlayerView playerView = playerViews.get(i);
			Player player = players.get(i);
			int currentHole = this.holeIndex;
			playerView.player = player;
			// An empty slot shows "+" and dashes, hides the hole view and disables its buttons, so
			// onShotsClick is not reached for a null player.
			if (player == null) {
				playerView.nameView.setText("+");
				playerView.handicapView.setText("-");
				playerView.scoreView.setText("-");
				playerView.holeView.setVisibility(View.INVISIBLE);
				playerView.setButtonsEnabled(false);
			}
			else {
				playerView.nameView.setText(player.name);
				// handicapView shows the current hole's calleShots and scoreView its greenShots,
				// both indexed by holeIndex.
				playerView.handicapView.setText(String.valueOf(player.calleShots[currentHole]));
				playerView.scoreView.setText(String.valueOf(player.greenShots[currentHole]));
				playerView.holeView.setVisibility(View.VISIBLE);
				// The player's handicap is rounded to the nearest whole number, so 12.5 shows as
				// 13. It is drawn in the tee view's contrast colour.
				playerView.hitsView.setText(String.valueOf(Math.round(player.handicapValue)));
				playerView.teeView.setTee(player.tee);
				playerView.hitsView.setTextColor(playerView.teeView.getContrastColor());
				playerView.setButtonsEnabled(true);
			}
		}
	}//refreshPlayers()


	/**
	 * An empty slot adds a player to the game (request 13); a filled one edits that player
	 * (request 14).
	 */
	@Override
	public void onPlayerClick(PlayerView playerView) {
		Player player = playerView.player;
		if (player == null) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("tipo", 0);
			intent.putParcelableArrayListExtra("Tee", match.ground.tees);
			startActivityForResult(intent, 13);
		}
		else {
			startActivityForResult(UserInfoActivity.createIntent(this, player, match.ground.tees), 14);
		}
	}//onPlayerClick()


	/**
	 * Asks for the player's shots on this hole: type 1 to the green, type 2 on it (request 12).
	 */
	@Override
	public void onShotsClick(PlayerView playerView, int type) {
		Intent intent = new Intent(this, ScoreActivity.class);
		// Reads playerView.player without a null check. This relies on refreshPlayers disabling
		// the buttons of empty slots.
		intent.putExtra("position", playerView.player.number);
		intent.putExtra("type", type);
		startActivityForResult(intent, 12);
	}//onShotsClick()


	public void refreshTees() {
		Hole hole = match.ground.getHole(holeIndex);
		// The container is cleared first, so that each call shows exactly one indicator per tee of
		// the ground.
		this.teeContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		Iterator tees = match.ground.tees.iterator();
		while (tees.hasNext()) {
			Tee tee =(Tee) tees.next();
			View teeIndicatorView = inflater.inflate(R.layout.view_tee_indicator, this.teeContainer, false);
			TeeView teeView = teeIndicatorView.findViewById(R.id.teeView);
			TextView distanceView = teeIndicatorView.findViewById(R.id.diamondView);
			teeView.setTee(tee.color);
			int distance;
			// The tee index set from the colour picks the distance field: 0 is white, 1 yellow, 2
			// blue, 3 red, 4 gold, and 5 to 10 the sixth to eleventh tees. Any other value shows
			// 0.
			switch (teeView.tee) {
				case 0:
					distance= hole.distanceWhiteTee;
					break;
				case 1:
					distance= hole.distanceYellowTee;
					break;
				case 2:
					distance= hole.distanceBlueTee;
					break;
				case 3:
					distance = hole.distanceRedTee;
					break;
				case 4:
					distance= hole.distanceGoldTee;
					break;
				case 5:
					distance= hole.distanceTeeSix;
					break;
				case 6:
					distance= hole.distanceTeeSeven;
					break;
				case 7:
					distance= hole.distanceTeeEight;
					break;
				case 8:
					distance= hole.distanceTeeNine;
					break;
				case 9:
					distance= hole.distanceTeeTen;
					break;
				case 10:
					distance= hole.distanceTeeEleven;
					break;
				default:
					distance=0;
					break;
			}//switch
			distanceView.setText(String.valueOf(distance));
			// Inflated with attachToRoot false and then added here, so each indicator is added
			// only once.
			this.teeContainer.addView(teeIndicatorView);
		}
	}//refreshTees()
}
