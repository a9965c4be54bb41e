/*
 * Shows a list of prizes read back from serialized files in the app's private "premios" directory,
 * sorted by the prizes' own ordering. When the device is online it starts a fetch task to refresh
 * them. Without a connection it shows an error dialog instead, and the stored prizes stay listed.
 * The adapter is given the same list object held in premiosList, so both names always see the same
 * sorted prizes.
 */
package com.ixrilia.golfcount.activities;

import app.core2.ActivityLauncher;
import app.base.TouchAdActivity;
import app.callbacks.ClickHandler;
import app.callbacks.DialogOkListener;
import app.callbacks.ItemAdapter;
import app.io.ObjectFiles;
import data.records.Prize;
import adcontrol.AdController;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;
import app.util.NetworkState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the stored prizes from local files and refreshes them from the network when the device is
 * online.
 */
public class PremiosActivity extends TouchAdActivity {
    public static final int DEFAULT_ID = 0;

    //region Variable Definitions - Data Members
    public ArrayList<Prize> premiosList;
    public ItemAdapter adapter;
    public ActivityLauncher contextHolder;
    //endregion

    //region Variable Definitions - User Interface
    public ListView listView;
    //endregion

    //region Variable Definitions - Listeners
    public final PremiosActivityHolder callback = new PremiosActivityHolder(this);
    //endregion

    //region Overrides - AdvertisementViewerActivity
    @Override
    public int getLayoutResId() {
        return R.layout.activity_premios;
    }

    @Override
    public int getScreenId() {
        return 11;
    }

    @Override
    public AdController createAdController() {
        return new AdController(this, 6);
    }
    //endregion

    //region Overrides - Android Callbacks - onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.listView = findViewById(R.id.premios_listview);

        // Load the stored prizes
        this.contextHolder = ActivityLauncher.getInstance(this);
        ArrayList<Prize> prizes = new ArrayList<>();
        File prizesDir = ((android.content.Context) this.contextHolder.first).getDir("premios", android.content.Context.MODE_PRIVATE);
        File[] files = prizesDir.listFiles();
        if (files.length != 0 && prizesDir.exists()) {
            for (File file : files) {
                // Each file in the directory is expected to hold one serialized Prize, and the
                // cast fails on any other object.
                prizes.add((Prize) ObjectFiles.read(file.getAbsolutePath()));
            }
        }
        this.premiosList = prizes;
        // Sorting after the assignment still orders premiosList, because both names refer to one
        // list. Prize must be Comparable for this call.
        Collections.sort(prizes);

        // Initialize Adapters
        this.adapter = new ItemAdapter(2);
        // The adapter reads this shared list instance, so it shows the prizes in their sorted
        // order.
        this.adapter.source = this.premiosList;
        // The callback holder receives this activity when it is created, so the adapter's items
        // can reach back into it.
        this.adapter.items = this.callback;
        this.listView.setAdapter(this.adapter);

        // Ensure network availability before refreshing prizes
        if (NetworkState.isOnline(this)) {
            // new Void[0] starts the task with no parameters; the task receives this activity
            // instead.
            new PremiosFetchTask(this).execute(new Void[0]);
        } else {
            // Dialog number 1 selects the no-connection case in ErrorDialogFragment.
            ErrorDialogFragment.newInstance(1).show(getSupportFragmentManager(), "error");
        }

        // Initialize OnClick Listeners
        findViewById(R.id.premios_back_button).setOnClickListener(new ClickHandler(4, this));
    }
    //endregion

    //region Overrides - AdvertisementViewerActivity - Supporting Classes
    public static class ErrorDialogFragment extends DialogFragment {

        /**
         * The number is stored in the fragment arguments rather than in a field, so it survives
         * when the system recreates the fragment.
         */
        public static ErrorDialogFragment newInstance(int num) {
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialog", num);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int dialogChoice = getArguments().getInt("dialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            // Any number other than 1, 2 or 3 leaves the dialog with only its OK button and no
            // message.
            switch (dialogChoice) {
                case 1:
                    builder.setMessage(R.string.statsErrorText);
                    builder.setMessage(R.string.internet_error);
                    break;
                case 2:
                    builder.setMessage(R.string.internet_error);
                    break;
                case 3:
                    builder.setMessage(R.string.statsErrorText);
                    break;
            }

            // The OK listener receives this fragment, not the activity.
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogOkListener(5, this));

            return builder.create();
        }
    }
    //endregion
}
