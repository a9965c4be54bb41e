/*
 * Lists the fields stored in the private "campos" directory and opens the chosen one. onCreate
 * puts the directory in an ActivityLauncher as first and an empty list as second, then reads that
 * list back after scanFileEntries. It sorts the list with FieldComparator(1) and shows it. A tap
 * in onItemClick rescans the directory and hands the chosen FieldEntry to a MultiModeTask.
 */
package com.ixrilia.golfcount.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.adapters.MultiModeAdapter;
import app.callbacks.MultiModeTask;
import com.ixrilia.golfcount.R;
import app.base.NoTitleActivity;
import app.core2.ActivityLauncher;
import app.comparators.FieldComparator;
import golf.ui.FieldEntry;

public class FieldChooserActivity extends NoTitleActivity implements AdapterView.OnItemClickListener {

    public static final int NO_RESULT = 0;
    public FieldChooserActivity activity;
    public ListView listView;
    public ActivityLauncher fieldStore;
    public ArrayList fieldList;

    @Override
    public final void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_field_chooser);

        activity = this;

        // getDir creates the directory when it is missing, so a first run scans an empty folder
        // rather than failing.
        String dir = new ContextWrapper(this).getDir("campos", Context.MODE_PRIVATE).getAbsolutePath();
        fieldStore = new ActivityLauncher(2);
        fieldStore.first = new File(dir);
        fieldStore.second = new ArrayList();
        fieldStore.scanFileEntries();
        // When the scan finds nothing, no adapter is attached and fieldList stays null, so no item
        // click can reach onItemClick.
        if (((ArrayList) fieldStore.second).size() > 0) {
            fieldList = (ArrayList) fieldStore.second;
            Collections.sort(fieldList, new FieldComparator(1));

            MultiModeAdapter multiModeAdapter = new MultiModeAdapter(
                    this.activity,
                    R.layout.file_chooser_item,
                    fieldList,
                    0
            );

            // The adapter's data field points to the same sorted list, so list positions match
            // fieldList indexes.
            multiModeAdapter.data = fieldList;
            listView = findViewById(R.id.campos_available_lista);
            listView.setOnItemClickListener(this);
            listView.setAdapter(multiModeAdapter);
            // A single available field is opened right away.
            if (fieldList.size() == 1) {
                // The view and adapter are passed as null, which works because onItemClick reads
                // only the position.
                onItemClick(null, null, 0, 0);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        FieldEntry fieldEntry = (FieldEntry) this.fieldList.get(position);
        ActivityLauncher fileStore = new ActivityLauncher(2);

        File fileParent = new File(new ContextWrapper(this).getDir("campos", Context.MODE_PRIVATE).getAbsolutePath());

        fileStore.first = fileParent.getAbsoluteFile();
        fileStore.second = new ArrayList();
        fileStore.scanFileEntries();
        // fieldStore is replaced by a fresh scan, but fieldList and the adapter keep the earlier
        // sorted list.
        this.fieldStore = fileStore;
        MultiModeTask multiModeTask = new MultiModeTask(this);
        // The chosen entry is passed to the task as a one-element array.
        multiModeTask.execute(new FieldEntry[]{fieldEntry});
    }
}
