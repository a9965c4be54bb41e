/*
 * Runs saved-games work off the main thread, in two modes. Mode 0 reads every file in the game
 * store's directory and turns each one into a Match with the store's JSON converter. It puts the
 * results in a name-to-match map on the activity, and onPostExecute builds the list adapter from
 * that map. Any other mode saves whatever matchesById holds through the activity's loader and sets
 * a backup flag. On success it offers the file in a share chooser, and on failure it shows an
 * error dialog. Both modes show the progress bar before the work and hide it afterwards.
 */
package app.callbacks;

import android.content.Context;
import com.ixrilia.golfcount.R;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixrilia.golfcount.activities.SavedGamesActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;
import java.util.LinkedHashMap;

import app.util.FileUtils;
import app.storage.GameStore;
import app.core2.MatchJsonConverter;
import app.dialog.InfoDialogFragment;
import app.errors.BackupException;
import app.holder.ValueHolder;

public final class LoadSavedGamesTask extends AsyncTask<Void, Void, Object> {
    /**
     * 0 loads the saved games, and any other value writes and shares a backup.
     */
    public final int kind;

    public final SavedGamesActivity activity;

    public LoadSavedGamesTask(SavedGamesActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Void[] voidArr) {
        File file;
        switch (kind) {
            case 0:

            GameStore gameStore = this.activity.gameStore;
            // A LinkedHashMap keeps the directory listing order, and that order becomes the order
            // of the adapter's items.
            LinkedHashMap gamesList = new LinkedHashMap();
            File directory = (File) gameStore.directory;
            File[] files = directory.listFiles();
            // listFiles returns null when the directory is missing or unreadable; the empty-array
            // fallback then leaves the map empty instead of throwing.
            for (File file2 : files != null ? files : new File[0]) {
                String fileName = file2.getName();
                // Rebuilding the path from the directory and the name gives the same file as
                // file2.
                File gameFile = new File(directory, fileName);
                // The converter is held inside a ValueHolder on the store. A null result leaves
                // the file out of the map.
                Match game = (Match) ((MatchJsonConverter) ((ValueHolder) gameStore.holder).value).fromJson(FileUtils.read(gameFile));
                // A stored savedDate of 0 is replaced with the file's last-modified time in
                // milliseconds.
                if (game != null && game.savedDate == 0L) {
                    game.savedDate = gameFile.lastModified();
                }
                if (game != null) {
                    gamesList.put(fileName, game);
                }
            }
            // Assigned on the background thread and read back by onPostExecute on the main thread.
            activity.matchesById = gamesList;
            return null;
            default:

                try {
                    // saveMatches returns the written file. A BackupException leaves file null,
                    // and onPostExecute reports that with an error dialog.
                    file = this.activity.loader.saveMatches(this.activity.matchesById);
                    // The next main screen offers to restore this backup (MainActivity).
                    this.activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("backup_flag", true).commit();
                } catch (BackupException e) {
                    file = null;
                }
                return file;
        }
    }

    @Override
    public final void onPostExecute(Object arg) {
        ItemAdapter itemAdapter;
        switch (kind) {
            case 0:
                super.onPostExecute(arg);
                this.activity.progressBar.setVisibility(View.GONE);
                LinkedHashMap matchMap = this.activity.matchesById;
                // The adapter is built with mode 3, and its items are the map's keys in map order.
                // For example, files "x" and "y" become items {"x","y"}, each looked up in source.
                itemAdapter = new ItemAdapter(3);
                itemAdapter.source = matchMap;
                itemAdapter.items = (String[]) matchMap.keySet().toArray(new String[matchMap.size()]);
                this.activity.adapter = itemAdapter;
                this.activity.gamesList.setAdapter(itemAdapter);
            return;
            default:
                super.onPostExecute((File) arg);
                this.activity.progressBar.setVisibility(View.GONE);
                if (arg != null) {
                    File file1 = (File) arg;
                    String packageName = this.activity.getApplicationContext().getPackageName();
                    // The package name is used as the FileProvider authority, and getUriForFile
                    // throws IllegalArgumentException if no provider is declared with that
                    // authority.
                    Uri uri = FileProvider.getUriForFile(this.activity, packageName, file1);
                    String gameName = this.activity.getString(R.string.app_name);
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The MIME type is "text/" followed by the app name.
                    intent.setType("text/" + gameName);
                    intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_subject, gameName));
                    intent.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.share_text, gameName));
                    // The read grant lets the receiving app open the content URI passed in
                    // EXTRA_STREAM.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.EMAIL", new String[0]);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // Request code 30 identifies this chooser when its result comes back to the
                    // activity.
                    this.activity.startActivityForResult(Intent.createChooser(intent, this.activity.getString(R.string.share_chooser_title)), 30);
                } else {
                    InfoDialogFragment errorDialog = new InfoDialogFragment();
                    Bundle data = new Bundle();
                    // TYPE 46 selects the dialog shown when the backup file could not be written.
                    data.putInt("TYPE", 46);
                    errorDialog.setArguments(data);
                    errorDialog.show(this.activity.getSupportFragmentManager(), "error");
                }
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (kind) {
            case 0:
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the progress bar is visible
                // for the whole task in either mode.
                this.activity.progressBar.setVisibility(View.VISIBLE);
            return;
            default:
                super.onPreExecute();
                this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
