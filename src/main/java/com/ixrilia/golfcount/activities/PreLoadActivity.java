/*
 * Decides at launch whether the bundled course data must be imported. When the stored version
 * equals the installed version code and the first-load flag is cleared, it goes straight to
 * MainActivity. Otherwise it puts a course-import step and a default-settings step on one
 * MultiModeTask. The import copies the files listed under the "campos" asset folder into the app's
 * private "campos" directory.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.MultiModeTask;
import app.data.AssetCopyJob;
import app.info.AppInfo;
import app.loading.LoadStep;
import app.steps.CourseImportStep;
import app.steps.DefaultSettingsStep;
import app.storage.PreferencesStore;
import app.support.Mode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;

import java.io.IOException;

public class PreLoadActivity extends NoTitleActivity {

    //region Variable Definitions - Data Members
    public TextView titleView, subtitleView;
    public PreLoadActivity activity;
    public LinearLayout progressLayout;
    public SharedPreferences preferences;
    //endregion

    //region Overrides - Android Callbacks
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preloadactivity);
        this.activity = this;

        // Initialize our layout views
        this.progressLayout = findViewById(R.id.preLoadContainer);
        this.titleView = findViewById(R.id.preLoadTitleView);
        this.subtitleView = findViewById(R.id.preLoadSubtitleView);

        this.titleView.setText(getResources().getString(R.string.app_name));
        this.subtitleView.setText(getResources().getString(R.string.preLoadText));
        this.subtitleView.setTextColor(Color.WHITE);

        this.preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // Integer.MIN_VALUE is the default when nothing has been stored, so on a fresh install the
        // version check fails and the import runs.
        int lastVersion = this.preferences.getInt("version", Integer.MIN_VALUE);
        int version = AppInfo.getVersionCode(this);
        boolean isFirstLoad = this.preferences.getBoolean("firstLoad", true);

        // Already loaded for this version: skip the import
        if (lastVersion == version && !isFirstLoad) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes this screen from the back stack, so Back from MainActivity does not
            // return here.
            finish();
            return;
        }

        MultiModeTask importCourses = new MultiModeTask(this);
        DefaultSettingsStep importCoursesModel = new DefaultSettingsStep(new PreferencesStore(this), new Mode(7));

        CourseImportStep import_ = new CourseImportStep();

        // getDir creates the private directory if needed, and its absolute path becomes the copy
        // target.
        String path = getDir("campos", Context.MODE_PRIVATE).getAbsolutePath();

        AssetCopyJob config = new AssetCopyJob(2);

        config.context = this;
        config.targetPath = path;

        // If listing the assets fails, the stack trace is printed, config.files is left unassigned
        // and the steps are still executed.
        try {
            config.files = getAssets().list("campos");
        } catch (IOException e) {
            e.printStackTrace();
        }

        import_.job = config;

        // Both steps go to the task in one array, with the course import listed before the default
        // settings.
        importCourses.execute(new LoadStep[]{import_, importCoursesModel});
    }
    //endregion
}
