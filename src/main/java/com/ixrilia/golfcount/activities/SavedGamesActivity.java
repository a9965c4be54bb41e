/*
 * Lists saved matches. Tapping a match opens it on the final-results screen, and a long press asks
 * for deletion. A LoadSavedGamesTask refills the list each time the screen resumes, after a
 * confirmed result from the final screen, and when btnLogin is pressed. The button uses mode 1 and
 * the other calls use mode 0. The click handlers read the adapter's items as an array of game ids
 * and look each match up in matchesById.
 */
package com.ixrilia.golfcount.activities;

import app.ads.AdManager;
import app.base.TouchAdActivity;
import app.callbacks.ItemAdapter;
import app.callbacks.LoadSavedGamesTask;
import app.storage.GameStore;
import app.dialog.DeleteDialogListener;
import app.dialog.MessageDialogFragment;
import app.holder.ValueHolder;
import adcontrol.AdController;
import app.storage.RecoveryStore;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;

public class SavedGamesActivity extends TouchAdActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DeleteDialogListener, View.OnClickListener {

    public GameStore gameStore;

    /**
     * Raw map from game id to Match. A LinkedHashMap keeps its entries in insertion order.
     */
    public LinkedHashMap matchesById;

    public ListView gamesList;
    public RecoveryStore loader;
    public ItemAdapter adapter;

    public ProgressBar progressBar;

    public int selectedPosition;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLogin) {
            new LoadSavedGamesTask(this, 1).execute(new Void[0]);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the adapter's id array, so that array must line up with the rows
        // the list shows. The id then finds the match.
        String gameId = ((String[]) SavedGamesActivity.this.adapter.items)[position];
        Match match = (Match) SavedGamesActivity.this.matchesById.get(gameId);
        Intent intent = new Intent(this, FinalActivity.class);
        intent.putExtra("Match", (Parcelable) match);
        intent.putExtra("parent", "SavedGamesActivity");
        // Request code 10 is the one onActivityResult checks before it reloads the list.
        startActivityForResult(intent, 10);
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // The position is kept in a field because the confirmation dialog is shown without it.
        this.selectedPosition = position;
        new MessageDialogFragment().show(getSupportFragmentManager(), "Borrar");
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
    
    @Override
    public int getScreenId() {
        return 2;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_saved_games;
    }

    @Override
    public AdController createAdController() {
        return new AdController(this, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the final screen reloads the list.
        if ((requestCode == 10) && (resultCode == RESULT_OK)) {
            new LoadSavedGamesTask(this, 0).execute(new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();

        this.gameStore = new GameStore(context, 1);
        this.loader = new RecoveryStore(context, new ValueHolder(10));

        this.progressBar = findViewById(R.id.progressBar);
        this.gamesList = findViewById(R.id.rounds_list);

        this.gamesList.setOnItemClickListener(this);
        this.gamesList.setOnItemLongClickListener(this);

        findViewById(R.id.btnLogin).setOnClickListener(this);

        // The ad manager is asked to fetch only when it decides a fetch is due.
        AdManager.getInstance(this).fetchIfDue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this covers the first load as well as every
        // return to the screen.
        new LoadSavedGamesTask(this, 0).execute(new Void[0]);
    }
}
