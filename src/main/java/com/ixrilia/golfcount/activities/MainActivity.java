package com.ixrilia.golfcount.activities;

import adcontrol.AdController;
import app.base.TouchAdActivity;
import app.callbacks.BackgroundTask;
import app.callbacks.UserInfoDialogListener;
import app.core.ConfigValueSupplier;
import app.core2.MatchJsonConverter;
import app.dialog.MatchResumeDialogFragment;
import app.dialog.ConfirmListener;
import app.dialog.BackupConfirmDialogFragment;
import app.holder.ValueHolder;
import app.storage.GameStore;
import app.storage.PreferencesStore;
import app.storage.RecoveryStore;
import app.util.BackupCallback;
import app.util.FileUtils;
import app.util.Parcels;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The main screen: a new match (course, player, game on the server, first hole), the saved games,
 * the club, the settings and what's new. On start it offers the unfinished game, or else a flagged backup of
 * the saved games.
 */
public class MainActivity extends TouchAdActivity implements View.OnClickListener, ConfirmListener {

    /**
     * Set in onCreate; each new main screen replaces it.
     */
    public static MainActivity instance;

    /** The unfinished game, files/recovery. */
    public RecoveryStore backupStore;
    /** The saved games' backup, files/backups. */
    public RecoveryStore savedGamesBackupStore;
    /** Prefs "preferences": the player (USERNAME, USERHANDICAP, USERTEE) and backup_flag. */
    public PreferencesStore settings;
    /** Shown while the server creates the game; BackgroundTask closes it. */
    public ProgressDialog loadingDialog;
    /** The course chosen for the new match. */
    public Field field;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // settings must be ready before the start-up check below reads backup_flag.
        this.settings = new PreferencesStore();
        this.settings.preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        this.backupStore = new RecoveryStore(this, new ValueHolder(10));
        this.savedGamesBackupStore = new RecoveryStore(getApplicationContext(), new ValueHolder(10));

        findViewById(R.id.mainNewGameButton).setOnClickListener(this);
        findViewById(R.id.mainSavedGamesButton).setOnClickListener(this);
        findViewById(R.id.mainClubButton).setOnClickListener(this);
        findViewById(R.id.mainSettingsButton).setOnClickListener(this);
        findViewById(R.id.mainWhatsNewButton).setOnClickListener(this);

        // The prompts show only on a fresh start. After recreation the chosen course comes back
        // instead, and neither dialog shows again. The unfinished game comes first: the backup
        // prompt shows only when there is no recovery file.
        if (savedInstanceState != null) {
            this.field = Parcels.get(savedInstanceState, "field", Field.class);
        } else if (this.backupStore.recoveryFile.exists()) {
            new MatchResumeDialogFragment().show(getSupportFragmentManager(), "resume");
        } else if (this.settings.preferences.getBoolean("backup_flag", false)) {
            BackupConfirmDialogFragment dialog = new BackupConfirmDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", getString(R.string.main_backup_message));
            args.putString("ok", getString(R.string.main_backup_restore));
            args.putString("cancel", getString(R.string.main_backup_discard));
            dialog.setArguments(args);
            BackupCallback callback = new BackupCallback();
            // The backup prompt acts on the saved-games backup, not on the unfinished game's
            // store.
            callback.store = this.savedGamesBackupStore;
            callback.activity = this;
            dialog.listener = callback;
            dialog.show(getSupportFragmentManager(), "backup");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // field is null until a course is chosen; the null is stored as it is.
        outState.putParcelable("field", this.field);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mainNewGameButton) {
            // Request code 21 marks the course chooser in onActivityResult.
            startActivityForResult(new Intent(this, FieldChooserActivity.class), 21);
        } else if (id == R.id.mainSavedGamesButton) {
            startActivity(new Intent(this, SavedGamesActivity.class));
        } else if (id == R.id.mainClubButton) {
            startActivity(new Intent(this, MainClubActivity.class));
        } else if (id == R.id.mainSettingsButton) {
            startActivity(new Intent(this, ConfigurationActivity.class));
        } else if (id == R.id.mainWhatsNewButton) {
            // What's new goes on to a new main screen when the user continues.
            startActivity(new Intent(this, WhatsNewActivity.class));
            // Finishing keeps this screen from staying under What's new.
            finish();
        }
    }

    /**
     * Request 21 is the course chooser: the player is asked to play as stored or to change the
     * data first, or, with no player stored, goes to the player form. Request 20 is the player's
     * own data: it is stored where loadPlayer reads it and the match starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, for both requests.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 21) {
            this.field = Parcels.get(data.getExtras(), "field", Field.class);
            Player player = this.settings.loadPlayer();
            if (player.name.isEmpty()) {
                // No player stored yet: the player form comes first.
                new UserInfoDialogListener(this, this.settings, this.field).onClick(null, 0);
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.main_player_message, player.name, player.handicapValue))
                    .setPositiveButton(R.string.main_play, (dialog, which) -> startNewGame())
                    .setNegativeButton(R.string.main_change_player, new UserInfoDialogListener(this, this.settings, this.field))
                    .show();
        } else if (requestCode == 20) {
            // apply updates the in-memory values at once, so loadPlayer in startNewGame already
            // sees the new player. A missing handicap or tee is stored as 0.
            this.settings.preferences.edit()
                    .putString("USERNAME", data.getStringExtra("USERNAME"))
                    .putFloat("USERHANDICAP", data.getFloatExtra("USERHANDICAP", 0))
                    .putInt("USERTEE", data.getIntExtra("USERTEE", 0))
                    .apply();
            // With no course chosen, the player data is only stored and no match starts.
            if (this.field != null) {
                startNewGame();
            }
        }
    }

    /**
     * Creates the game on the server for the stored player on the chosen course; BackgroundTask
     * opens the first hole, or shows why it could not.
     */
    public void startNewGame() {
        Match match = new Match(this.field, null, null, 0, 0, this.settings.loadPlayer());
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the user cannot leave it while the game is created; only
        // BackgroundTask closes it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        BackgroundTask task = new BackgroundTask(3);
        task.target = ConfigValueSupplier.getInstance(this);
        task.input = new ValueHolder(1, this);
        task.execute(new Match[]{match});
    }

    /**
     * Puts the restored games into the saved-games store, one file per name, replacing games of
     * the same name.
     */
    public void saveGames(HashMap games) {
        // One store serves the whole loop; 1 is the saved-games store.
        GameStore store = new GameStore(this, 1);
        for (Object item : games.entrySet()) {
            // The map is raw: keys must be Strings and values matches, or the casts throw.
            Map.Entry entry = (Map.Entry) item;
            String json = ((MatchJsonConverter) store.holder.value).toJson(entry.getValue());
            // The key is the file name, so games of the same name overwrite each other. A failed
            // write is only printed, and the loop goes on.
            FileUtils.write(new File(store.directory, (String) entry.getKey()), json);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public int getScreenId() {
        return 1;
    }

    @Override
    public AdController createAdController() {
        return new AdController(this, 4);
    }
}
