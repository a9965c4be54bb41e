package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.ClickHandler;
import app.callbacks.DialogOkListener;
import app.callbacks.ItemAdapter;
import app.callbacks.NotificationController;
import app.model.NotificationItem;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import java.util.ArrayList;

/**
 * Lists the kept push messages, newest first, with the unread mark of those not seen before; a
 * message with a link opens it from its row.
 */
public class NotificationActivity extends NoTitleActivity {
    public static final int INITIAL_STATE = 0;
    public static final int DEFAULT = 0;

    public ArrayList<NotificationItem> notifications;
    public ItemAdapter adapter;
    public ListView listView;
    /**
     * Built with the activity, so it exists before onCreate hands it to the adapter.
     */
    public final NotificationController controller = new NotificationController(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        listView = findViewById(R.id.notification_listview);

        notifications = NotificationItem.loadAll(this);

        // The adapter shows this list with the read flags as loaded, so unread marks still appear
        // on this opening.
        adapter = new ItemAdapter(1);
        adapter.source = notifications;
        adapter.items = controller;
        listView.setAdapter(adapter);

        // Opened from a notification: its message is brought into view.
        int notificationID = getIntent().getIntExtra("notificationID", INITIAL_STATE);
        // No break: if ids repeat, the last match is selected. Without the extra the id is
        // INITIAL_STATE, so only a message with that id would be selected.
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).id == notificationID) {
                listView.setSelection(i);
            }
        }

        // The rows keep their marks while shown; from now on every message counts as read.
        ArrayList<NotificationItem> seen = NotificationItem.loadAll(this);
        // Only this second list is marked and saved; the adapter's list is never changed, so the
        // marks disappear on the next opening.
        for (NotificationItem item : seen) {
            item.read = true;
        }
        NotificationItem.saveAll(this, seen);

        findViewById(R.id.notification_button).setOnClickListener(new ClickHandler(3, this));
    }

    /**
     * Dialogo de error: 1 = sin conexion.
     */
    public static class MessageDialogFragment extends DialogFragment {

        /**
         * The type goes into the arguments Bundle, so it is still there when the system re-creates
         * the fragment.
         */
        public static MessageDialogFragment newInstance(int dialog) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialog", dialog);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Any other value gives a dialog with no message and only the OK button.
            if (getArguments().getInt("dialog") == 1) {
                builder.setMessage(R.string.internet_error);
            }
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogOkListener(3, this));
            return builder.create();
        }
    }
}
