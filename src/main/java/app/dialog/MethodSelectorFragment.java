/*
 * Tracks one of three scoring methods (0, 1, 2) plus two on/off options, relative and slope, and
 * shows them through button colour (white when selected, gray otherwise) and visibility. Method 0
 * hides slope and shows relative, method 2 hides relative and shows slope, and method 1 shows
 * both. State comes from the saved Bundle after recreation and otherwise from the "preferences"
 * SharedPreferences. Each click also pushes the change to the GameCardActivity host. onCreateView
 * must run before any selectMethod call, because those methods use the button fields it fills.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameCardActivity;

/**
 * Lets the user pick the scoring method and the relative and slope options,
 * restoring the selection after orientation changes
 */
public class MethodSelectorFragment extends Fragment implements View.OnClickListener {

    public int method;
    /**
     * selectedButton records which method button was last styled. Each selectMethod method skips
     * all styling when it already matches.
     */
    public Button zeroButton, oneButton, twoButton, relativeButton, slopeButton, selectedButton;
    public boolean relative = false, slope = false;
    public GameCardListener callbacks;

    public MethodSelectorFragment() {
        // Starting from null makes sure the first selectMethod call after view creation applies
        // its styling, whichever method is restored.
        this.selectedButton = null;
        this.method = 0;
    }

    public static void grayOut(View button) {
        ((Button) button).setTextColor(Color.GRAY);
    }

    public void selectMethodZero() {

        method = 0;
        if (selectedButton != zeroButton) {
            selectedButton = zeroButton;
            zeroButton.setTextColor(Color.WHITE);
            oneButton.setTextColor(Color.GRAY);
            twoButton.setTextColor(Color.GRAY);

            // Hiding slope also clears its flag and grays its button, so the option is off when
            // method 1 or 2 shows it again.
            if (slopeButton.getVisibility() == View.VISIBLE) {
                slopeButton.setVisibility(View.INVISIBLE);
                slope = false;
                grayOut(slopeButton);
            }

            // Relative is shown again with the colour that matches its stored flag, because method
            // 2 may have hidden it.
            if (relativeButton.getVisibility() == View.INVISIBLE) {
                relativeButton.setVisibility(View.VISIBLE);
                if (relative) {
                    relativeButton.setTextColor(Color.WHITE);
                } else {
                    grayOut(relativeButton);
                }
            }

        }
    }

    public void selectMethodOne() {

        method = 1;
        if (selectedButton != oneButton) {
            selectedButton = oneButton;
            oneButton.setTextColor(Color.WHITE);
            zeroButton.setTextColor(Color.GRAY);
            twoButton.setTextColor(Color.GRAY);

            // When slope is already visible, for example when coming from method 2, only the
            // relative check below runs. Method 2 cleared and grayed relative when it hid it, so
            // showing it again without recolouring still gives the right gray.
            if (slopeButton.getVisibility() == View.INVISIBLE) {
                slopeButton.setVisibility(View.VISIBLE);
                if (slope) {
                    slopeButton.setTextColor(Color.WHITE);
                } else {
                    grayOut(slopeButton);
                }
                if (relative) {
                    relativeButton.setTextColor(Color.WHITE);
                } else {
                    grayOut(relativeButton);
                }
            }

            if (relativeButton.getVisibility() == View.INVISIBLE) {
                relativeButton.setVisibility(View.VISIBLE);

            }
        }

    }

    public void selectMethodTwo() {

        method = 2;
        if (selectedButton != twoButton) {
            selectedButton = twoButton;
            twoButton.setTextColor(Color.WHITE);
            zeroButton.setTextColor(Color.GRAY);
            oneButton.setTextColor(Color.GRAY);

            // This mirrors method 0: hiding relative clears its flag and grays it, so it comes
            // back off later.
            if (relativeButton.getVisibility() == View.VISIBLE) {
                relativeButton.setVisibility(View.INVISIBLE);
                relative = false;
                grayOut(relativeButton);
            }

            if (slopeButton.getVisibility() == View.INVISIBLE) {
                slopeButton.setVisibility(View.VISIBLE);
                if (slope) {
                    slopeButton.setTextColor(Color.WHITE);
                } else {
                    grayOut(slopeButton);
                }
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null Bundle means the fragment is being recreated, so the values it saved itself
        // take priority over the stored preferences.
        if (savedInstanceState != null) {
            method = savedInstanceState.getInt("method");
            relative = savedInstanceState.getBoolean("relative");
            slope = savedInstanceState.getBoolean("slope");
            // A method value other than 0, 1 or 2 sets the field but styles no button, which
            // leaves the colours set in onCreateView.
            if (method == 0) {
                selectMethodZero();
            } else if (method == 1) {
                selectMethodOne();
            } else if (method == 2) {
                selectMethodTwo();
            }
        } else {
            Context context = getActivity().getApplicationContext();
            // Reads the private preferences file named "preferences". This fragment only reads it
            // and writes nothing back.
            SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

            int selectedMethod;
            boolean relative;
            boolean slope;

            if (preferences.contains("method")) {
                selectedMethod = preferences.getInt("method", 0);
            } else {
                selectedMethod = 0;
            }

            if (preferences.contains("relative")) {
                relative = preferences.getBoolean("relative", false);
            } else {
                relative = false;
            }


            if (preferences.contains("slope")) {
                slope = preferences.getBoolean("slope", false);
            } else {
                slope = false;
            }

            // The fields are set before selectMethod runs, because selectMethodOne and
            // selectMethodTwo read relative and slope to choose the button colours.
            this.method = selectedMethod;
            this.relative = relative;
            this.slope = slope;

            if (selectedMethod == 0) {
                selectMethodZero();
            } else if (selectedMethod == 1) {
                selectMethodOne();
            } else if (selectedMethod == 2) {
                selectMethodTwo();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // onClick reaches the host only through this field, cast to GameCardActivity.
            callbacks = (GameCardListener) context;
        } catch (ClassCastException ex) {
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.zero_one:
                method = 0;
                selectMethodZero();
                ((GameCardActivity) callbacks).setMethod(0);
                break;
            case R.id.multiply:
                method = 1;
                selectMethodOne();
                ((GameCardActivity) callbacks).setMethod(1);
                break;
            case R.id.divide:
                method = 2;
                selectMethodTwo();
                ((GameCardActivity) callbacks).setMethod(2);
                break;
            case R.id.relative:

                // The local flag and colour toggle here, while the activity's own flag is flipped
                // separately before the cards refresh. For example, if both start false, one tap
                // makes both true; they stay equal only if they started equal.
                if (relative) {
                    grayOut(relativeButton);
                    relative = false;
                } else {
                    relativeButton.setTextColor(Color.WHITE);
                    relative = true;
                }

                GameCardActivity activity = (GameCardActivity) callbacks;
                activity.relative = !activity.relative;
                activity.refreshCards();

                break;
            case R.id.slope:

                if (slope) {
                    grayOut(slopeButton);
                    slope = false;
                } else {
                    slopeButton.setTextColor(Color.WHITE);
                    slope = true;
                }

                GameCardActivity cardActivity = (GameCardActivity) callbacks;
                cardActivity.slope = !cardActivity.slope;
                cardActivity.refreshCards();

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_operation_selector, container, false);
        zeroButton = (Button) view.findViewById(R.id.zero_one);
        oneButton = (Button) view.findViewById(R.id.multiply);
        twoButton = (Button) view.findViewById(R.id.divide);
        relativeButton = (Button) view.findViewById(R.id.relative);
        slopeButton = (Button) view.findViewById(R.id.slope);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        relativeButton.setOnClickListener(this);
        slopeButton.setOnClickListener(this);
        // zeroButton keeps the layout's colour here. The selectMethod call in onActivityCreated,
        // which runs after onCreateView, sets the final colours.
        grayOut(oneButton);
        grayOut(twoButton);
        grayOut(relativeButton);
        grayOut(slopeButton);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the method and the two flags are saved. selectedButton starts as null again in the
        // new instance, so the restoring selectMethod call restyles every button.
        outState.putInt("method", method);
        outState.putBoolean("relative", relative);
        outState.putBoolean("slope", slope);
    }
}
