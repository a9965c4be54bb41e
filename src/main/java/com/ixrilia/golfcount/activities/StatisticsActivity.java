/*
 * Shows per-player statistics for one match and can sync its scores in the background. The match
 * comes from the launching intent, or from saved state after recreation. The same match supplies
 * the title, a count of scored holes and the adapter's data. A ScoreSyncTask reports back through
 * this activity as its SyncListener: onDataChanged refreshes the list and onSyncResult shows a
 * dialog for known result codes. Every finish hands the match back with RESULT_OK.
 */
package com.ixrilia.golfcount.activities;

import app.adapters.StatisticsAdapter;
import app.base.NoTitleActivity;
import app.callbacks.ScoreSyncTask;
import app.core.ConfigValueSupplier;
import app.dialog.InfoDialogFragment;
import app.sync.SyncListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Match;
import app.util.Parcels;
import app.util.NetworkState;

public class StatisticsActivity extends NoTitleActivity implements View.OnClickListener, SyncListener {

    /**
     * Reset to false in onCreate and set from the "refresh" extra only on a fresh start.
     */
    public boolean refreshOnStart;
    public ConfigValueSupplier configSupplier;
    public Match match;
    public ListView statsList;

    /**
     * Syncs only when the device is online; otherwise shows info dialog type 43.
     */
    public void loadStatistics() {
        if (NetworkState.isOnline(this)) {
            ScoreSyncTask task = new ScoreSyncTask(this, this.configSupplier, this.match);
            // With this activity set as the task's result, the sync outcome reaches onDataChanged
            // and onSyncResult here.
            task.result = this;
            task.execute(new Integer[]{0});
            return;
        }

        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 43);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "error");
    }

    @Override
    public void onDataChanged() {
        // The adapter holds the match's own player list, so notifying it redraws from the players'
        // current state. Before the adapter is set, the call does nothing.
        StatisticsAdapter adapter = (StatisticsAdapter)this.statsList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSyncResult(int result) {
        InfoDialogFragment dialog = null;
        // Only codes 0 and 514 have a dialog, info types 44 and 42. Any other result shows
        // nothing.
        switch (result) {
            case 0:
                dialog = new InfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 44);
                dialog.setArguments(bundle);
                break;
            case 514:
                dialog = new InfoDialogFragment();
                bundle = new Bundle();
                bundle.putInt("TYPE", 42);
                dialog.setArguments(bundle);
                break;
        }
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "error");
        }
    }

    @Override
    public void finish() {
        // Every exit through finish returns the current match with RESULT_OK, including the
        // back-button branch of onClick.
        Intent intent = new Intent();
        intent.putExtra("Match", (Parcelable) this.match);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the match back from here after recreation.
        outState.putParcelable("Match", this.match);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.statsReloadButton) {
            loadStatistics();
            return;
        }
        if (view.getId() == R.id.statsBackButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        this.configSupplier = ConfigValueSupplier.getInstance(this);
        this.refreshOnStart = false;

        if (savedInstanceState == null) {

            Bundle extras = getIntent().getExtras();

            this.match = Parcels.get(extras, "Match", Match.class);
            this.refreshOnStart = getIntent().getBooleanExtra("refresh", false);
        } else {
            this.match = Parcels.get(savedInstanceState, "Match", Match.class);
        }

        TextView gameTitleView = findViewById(R.id.statsGameTitle);
        TextView subtitleView = findViewById(R.id.statsSubtitle);

        findViewById(R.id.statsReloadButton).setOnClickListener(this);
        findViewById(R.id.statsBackButton).setOnClickListener(this);

        gameTitleView.setText(String.format(getString(R.string.statisticsGameTitle), this.match.gameName));

        String format = getString(R.string.statisticsSubTitle);

        // Example: if only holes 1 to 9 are flagged, scoredCount is 9 and the subtitle format
        // receives 9. The loop reads exactly 18 entries, so the array must hold at least 18.
        boolean[] scoredFlags = this.match.getHoleScoredFlags();
        int scoredCount = 0;

        for (int i = 0; i < 18; i++) {
            if (scoredFlags[i]) {
                scoredCount++;
            }
        }

        subtitleView.setText(String.format(format, new Object[]{Integer.valueOf(scoredCount)}));

        this.statsList = findViewById(R.id.stats_list);

        StatisticsAdapter adapter = new StatisticsAdapter();

        // The adapter shares the match's players, ground and hole flags rather than copies made
        // here.
        adapter.players = this.match.players;
        adapter.inflater = LayoutInflater.from(this);
        adapter.ground = this.match.ground;
        adapter.scoredHoles = this.match.getHoleScoredFlags();
        this.statsList.setAdapter(adapter);

        // Saved state is null only on a fresh start, so the automatic sync does not run again
        // after the screen is recreated.
        if (savedInstanceState == null && this.refreshOnStart) {
            loadStatistics();
        }
    }
}
