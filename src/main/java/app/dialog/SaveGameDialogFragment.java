/*
 * Asks for a name and saves the FinalActivity's match as JSON under that name in the game store's
 * directory. The name starts from the "gameName" argument, survives recreation through the saved
 * state, and is pre-filled in the text field. saveGame runs on the keyboard's done action or on a
 * click from a view with id save_btn. An empty entry puts back the previous name, an existing file
 * triggers the override warning, and otherwise the match is stamped with the current time,
 * written, and a success dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.FinalActivity;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;

import app.callbacks.DialogOkListener;
import app.dialog2.WarningType;
import app.holder.ValueHolder;
import app.util.FileUtils;
import app.storage.GameStore;
import app.core2.MatchJsonConverter;

public class SaveGameDialogFragment extends DialogFragment implements TextView.OnEditorActionListener,View.OnClickListener {

    /**
     * Holds the last accepted name. saveGame replaces it only with non-empty input.
     */
    public String gameName;
    public EditText nameInput;
    public FinalActivityListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (FinalActivityListener) context;
        } catch (ClassCastException ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // First creation requires an arguments Bundle, because getArguments() is used without a
        // null check.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            gameName = args.getString("gameName");
        } else {
            gameName = savedInstanceState.getString("gameName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("gameName", gameName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.save_heading);
        builder.setMessage(R.string.save_message);
        // The OK button is handled by DialogOkListener with code 7, not by saveGame here.
        builder.setPositiveButton(R.string.ok, new DialogOkListener(7,this));

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Inflated with a null parent because the AlertDialog places the view itself through
        // setView.
        View view = inflater.inflate(R.layout.save_game, null);
        nameInput = (EditText) view.findViewById(R.id.save_input);
        nameInput.setText(gameName);
        nameInput.setOnEditorActionListener(this);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Other editor actions, such as next, are left to the field's default handling.
        if(EditorInfo.IME_ACTION_DONE == actionId) {
            // return true if the listener has consumed the event (false if it has not, or if it is not interested in the event)
            saveGame();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.save_btn) {
            saveGame();
        }
    }

    public void saveGame() {
        String name = nameInput.getText().toString();

        if (!TextUtils.isEmpty(name)) {
            gameName = name;
            FinalActivity activity = (FinalActivity) listener;
            // saveName is set on the activity in both branches, and the write below reads it back
            // as the file name.
            activity.saveName = gameName;
            GameStore store = activity.gameStore;
            // an existing file with that name asks before overwriting
            if (new File((File) store.directory, gameName).exists()) {
                activity.showDialog(WarningType.OVERRIDE_WARNING, "override");
            } else {
                // savedDate is stamped in epoch milliseconds just before toJson runs, so the
                // written JSON includes it.
                activity.match.savedDate = System.currentTimeMillis();
                GameStore saveStore = activity.gameStore;
                String fileName = activity.saveName;
                Match match = activity.match;
                FileUtils.write(new File((File) saveStore.directory, fileName),
                        ((MatchJsonConverter) ((ValueHolder) saveStore.holder).value).toJson(match));
                activity.showDialog(WarningType.SUCCESS, "success");
            }
            // The dialog closes in both branches once a non-empty name is given. An empty name
            // keeps it open and puts gameName back into the field.
            dismiss();
        } else {
            nameInput.setText(gameName);
        }
    }
}
