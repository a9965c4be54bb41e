/*
 * Shows a fixed list of six what's-new entries, each built from a title string, a description
 * string and an icon resource, through an ItemAdapter in the list_link ListView. The acebot2
 * button gets a WhatsNewClickListener that receives START_INDEX and this activity.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.WhatsNewClickListener;
import app.callbacks.ItemAdapter;
import callbacks.WhatsNewItem;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.ixrilia.golfcount.R;

import java.util.ArrayList;

public class WhatsNewActivity extends NoTitleActivity {
    /**
     * Handed to the acebot2 button's listener as its index argument.
     */
    public static final int START_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        ListView lista = findViewById(R.id.list_link);
        // The adapter is given the application context rather than this activity.
        Context context = getApplicationContext();

        ArrayList<WhatsNewItem> items = new ArrayList<>();

        // Items de información de qué hay de nuevo.
        items.add(new WhatsNewItem(
                R.string.whats_new_title_1,
                R.string.whats_new_desc_1,
                R.drawable.ic_chart));
        items.add(new WhatsNewItem(
                R.string.whats_new_title_2,
                R.string.whats_new_desc_2,
                R.drawable.ic_flag));
        items.add(new WhatsNewItem(
                R.string.whats_new_title_3,
                R.string.whats_new_desc_3,
                R.drawable.ic_putter));
        items.add(new WhatsNewItem(
                R.string.whats_new_title_4,
                R.string.whats_new_desc_4,
                R.drawable.ic_play));
        items.add(new WhatsNewItem(
                R.string.whats_new_title_5,
                R.string.whats_new_desc_5,
                R.drawable.ic_heart));
        items.add(new WhatsNewItem(
                R.string.whats_new_title_6,
                R.string.whats_new_desc_6,
                R.drawable.ic_shield));

        ItemAdapter adapter = new ItemAdapter(context, items);

        lista.setAdapter(adapter);

        //region Botones
        findViewById(R.id.acebot2).setOnClickListener(new WhatsNewClickListener(START_INDEX, this));
        //endregion
    }
}
