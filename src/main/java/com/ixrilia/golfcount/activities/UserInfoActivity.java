/*
 * Edits a player's name, handicap and tee. The "tipo" extra picks the title (0 add, 1 edit, 2
 * extra user), and the intent also supplies the tee list and any existing player values. Each tee
 * becomes an ImageView chained left to right inside a RelativeLayout. refreshCheckedView moves a
 * single check-mark view onto whichever tee is selected. The save, delete and back buttons and the
 * tee views hand their clicks to listeners that receive this activity.
 */
package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.ActionClickListener;
import app.callbacks.UserInfoClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;

import java.util.ArrayList;
import java.util.Iterator;

public class UserInfoActivity extends NoTitleActivity implements TextView.OnEditorActionListener {

    //region Variable Definitions - Constants
    public static final int DEFAULT = -1;
    //endregion

    //region Variable Definitions - Data Members
    public View deleteButton;
    /**
     * The tee view that currently carries the check mark, or null before the first selection.
     */
    public View selectedTeeView;
    public EditText nameInput, handicapInput;
    public ArrayList tees;
    //endregion

    //region Variable Definitions - Primitives
    public int selectedTeeType, playerNumber;
    //endregion

    //region Variable Definitions - User Interface
    public TextView titleView;
    public ImageView checkMark;
    public RelativeLayout teeContainer;
    //endregion

    //region Static Methods
    public static Intent createIntent(Context context, Player player, ArrayList tees) {
        // "tipo" 1 makes onCreate show the edit title, and the player's tee colour becomes the
        // initial selection.
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("tipo", 1);
        intent.putExtra("USERNUMBER", player.number);
        intent.putExtra("USERNAME", player.name);
        intent.putExtra("USERHANDICAP", player.handicapValue);
        intent.putExtra("USERTEE", player.tee);
        intent.putParcelableArrayListExtra("Tee", tees);
        return intent;
    }
    //endregion

    //region Initialization
    public UserInfoActivity() {
        // A new player keeps number -1 unless the intent carries USERNUMBER.
        this.playerNumber = DEFAULT;
        this.selectedTeeType = DEFAULT;
        this.selectedTeeView = null;
    }
    //endregion

    //region Overrides - Android Callbacks - onCreate
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addplayeractivity);

        Bundle extras = getIntent().getExtras();

        this.titleView = findViewById(R.id.playerFormNameLabel);

        findViewById(R.id.playerFormBackButton).setOnClickListener(new UserInfoClickListener(this, 0));

        // Any other tipo leaves the title text from the layout.
        switch (extras.getInt("tipo")) {
            case 0:
                this.titleView.setText(R.string.addPlayerTitleLabel);
                break;
            case 1:
                this.titleView.setText(R.string.editPlayerTitleLabel);
                break;
            case 2:
                this.titleView.setText(R.string.addExtraUserTitleLabel);
                break;
        }

        // The tee list must be present, and the fallback below also needs it to hold at least one
        // tee.
        this.tees = extras.getParcelableArrayList("Tee");

        if (extras.containsKey("USERTEE")) {
            this.selectedTeeType = extras.getInt("USERTEE");
        }

        this.teeContainer = findViewById(R.id.tee_Layout);

        this.nameInput = findViewById(R.id.playerFormNameInput);
        this.nameInput.setOnEditorActionListener(this);

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(this.nameInput, InputMethodManager.SHOW_IMPLICIT);

        this.handicapInput = findViewById(R.id.playerFormHandicapInput);
        this.handicapInput.setOnEditorActionListener(this);

        findViewById(R.id.playerFormSaveButton).setOnClickListener(new UserInfoClickListener(this, 1));

        this.deleteButton = findViewById(R.id.playerFormDeleteButton);
        this.deleteButton.setOnClickListener(new UserInfoClickListener(this, 2));

        Bundle bundle2 = getIntent().getExtras();

        if (bundle2 != null) {
            if (bundle2.containsKey("USERNUMBER")) {
                this.playerNumber = bundle2.getInt("USERNUMBER");
            }
            this.nameInput.setText(bundle2.getString("USERNAME"));
            // The handicap goes through String.valueOf, so a missing value appears as "0.0" and
            // 12.5 as "12.5".
            this.handicapInput.setText(String.valueOf(bundle2.getFloat("USERHANDICAP", 0.0f)));
        }

        boolean found = false;
        // View ids start at 1 so each tee can anchor to the previous one by id - 1. Example: with
        // three tees, id 1 sits at the parent's left, id 2 right of 1 and id 3 right of 2, each
        // aligned to its neighbour's bottom.
        int id = 1;

        for (Iterator iterator = this.tees.iterator(); iterator.hasNext(); ) {
            Tee tee = (Tee) iterator.next();
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // found records whether any tee matches the requested colour. If none does, the first
            // tee is selected after the loop.
            if (tee.color == this.selectedTeeType) {
                found = true;
            }

            imageView.setId(id);

            params.addRule(RelativeLayout.CENTER_VERTICAL);

            if (id == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, id - 1);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, id - 1);
            }

            // Colours 0 to 10 have images, in the course data's tee codes (0 white, 1 yellow, 2 blue,
            // 3 red, ...); any other value adds a view with no image.
            switch (tee.color) {
                case 1:
                    imageView.setImageResource(R.drawable.tee_amarillos);
                    break;
                case 9:
                    imageView.setImageResource(R.drawable.tee_azulesoscuros);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.tee_azules);
                    break;
                case 0:
                    imageView.setImageResource(R.drawable.tee_blancos);
                    break;
                case 10:
                    imageView.setImageResource(R.drawable.tee_negros);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.tee_oros);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.tee_rojos);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.tee_talasclaros);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.tee_talasoscuros);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.tee_verdes);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.tee_amateurs);
                    break;
            }

            // The check mark later reuses this same params object, so it lands in this tee's
            // position.
            imageView.setLayoutParams(params);
            // Each tee view's listener receives its own Tee, so a click can report which tee was
            // chosen.
            imageView.setOnClickListener(new ActionClickListener(2, this, tee));

            this.teeContainer.addView(imageView);

            // This runs after addView, so the check mark is added later and drawn over this tee.
            if (this.selectedTeeType == tee.color) {
                refreshCheckedView(imageView);
            }

            id++;
        }

        // Fallback: mark the first tee view and adopt its colour, so a selection always exists
        // once the list is non-empty.
        if (!found) {
            refreshCheckedView(this.teeContainer.getChildAt(0));
            this.selectedTeeType = ((Tee) this.tees.get(0)).color;
        }

        boolean hide = getIntent().getBooleanExtra("hide", false);

        if (hide) {
            // INVISIBLE hides the delete button but keeps its space, so the layout does not shift.
            this.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    //region Overrides - OnEditorActionListener
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.playerFormHandicapInput:
                break;
            case R.id.playerFormNameInput:
                // Finishing the name moves focus and the keyboard to the
                // handicap field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this.handicapInput.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.handicapInput, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            default:
                onBackPressed();
                break;
        }
        // Returning false lets the editor's default handling of the action continue.
        return false;
    }
    //endregion

    public void refreshCheckedView(View selectedTeeView) {

        // The check mark takes the selected tee's layout params, which places it at the same spot
        // in the RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedTeeView.getLayoutParams();
        View previousView = this.selectedTeeView;

        // The first call creates the check-mark image. A later call with a different view removes
        // it from the container before adding it again, and a call with the already checked view
        // changes nothing.
        if (previousView == null) {
            this.checkMark = new ImageView(this);

            ImageView checkMarkView = this.checkMark;
            Resources resources = getResources();

            checkMarkView.setImageDrawable(resources.getDrawable(R.drawable.tee_ok));

        }
        else if (previousView != selectedTeeView) {
            this.teeContainer.removeView(this.checkMark);
        } else if (previousView == selectedTeeView) {
            return;
        }

        this.checkMark.setLayoutParams(params);
        this.teeContainer.addView(this.checkMark);
        this.selectedTeeView = selectedTeeView;
    }
}
