/*
 * Shows an information message chosen by the integer TYPE argument, with a single yes button that
 * closes it. The two factories build fragments for types 3 and 4. Other types need a caller that
 * fills the bundle itself, and types 0 and 29 also read an integer MAX that fills a format
 * placeholder in the message. The text is resolved from resources each time the dialog is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import app.callbacks.DismissClickListener;

public class InfoDialogFragment extends DialogFragment {
    
    /**
     * Sets only TYPE, which selects the picker_local_help message.
     */
    public static InfoDialogFragment newInstanceTypeFour() {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle bundle = new Bundle();
        // The key must be exactly "TYPE", the name onCreateDialog reads.
        bundle.putInt("TYPE", 4);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets only TYPE, which selects the picker_bag_help message.
     */
    public static InfoDialogFragment newInstanceTypeThree() {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 3);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to be called before the dialog is created, so it sits here and not in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Resources come from the activity, so the fragment must be attached when this runs.
        Resources resources = getActivity().getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // A missing TYPE reads as 0. Unlisted values, such as 6, 12 to 14 and 47, give a dialog
        // with no message.
        switch (getArguments().getInt("TYPE")) {
            case 0:
                // MAX fills the placeholder, and an absent MAX shows 0. With MAX 36, for example,
                // the stableford_info text is formatted with 36 in the device's default locale.
                builder.setMessage(String.format(resources.getString(R.string.stableford_info), Integer.valueOf(getArguments().getInt("MAX"))));
                break;
            case 1:
                // Types 1 and 15 show the same stroke_info text.
                builder.setMessage(resources.getString(R.string.stroke_info));
                break;
            case 2:
                builder.setMessage(resources.getString(R.string.quick_stats_info));
                break;
            case 3:
                builder.setMessage(resources.getString(R.string.picker_bag_help));
                break;
            case 4:
                // Some cases pass the resolved string and others the resource id; setMessage
                // accepts both, and the shown text is the same.
                builder.setMessage(R.string.picker_local_help);
                break;
            case 5:
                builder.setMessage(R.string.code_check_failed_info);
                break;
            case 7:
                // Types 7 and 8 fill their placeholder with a fixed 14, not with an argument.
                builder.setMessage(String.format(resources.getString(R.string.battle_long_info), Integer.valueOf(14)));
                break;
            case 8:
                builder.setMessage(String.format(resources.getString(R.string.battle_info), Integer.valueOf(14)));
                break;
            case 9:
                builder.setMessage(resources.getString(R.string.duel_stroke_long_info));
                break;
            case 10:
                builder.setMessage(resources.getString(R.string.duel_info));
                break;
            case 11:
                builder.setMessage(resources.getString(R.string.duel_stroke_info));
                break;
            case 15:
                builder.setMessage(resources.getString(R.string.stroke_info));
                break;
            case 16:
                builder.setMessage(resources.getString(R.string.bingo_info));
                break;
            case 17:
                builder.setMessage(R.string.bingo_selected_info);
                break;
            case 18:
                builder.setMessage(R.string.bingo_stars_info);
                break;
            case 19:
                builder.setMessage(R.string.aim_info);
                break;
            case 20:
                builder.setMessage(R.string.bingo_move_info);
                break;
            case 21:
                builder.setMessage(R.string.race_info);
                break;
            case 22:
                builder.setMessage(R.string.collect_info);
                break;
            case 23:
                builder.setMessage(R.string.photos_in_hole_info);
                break;
            case 24:
                builder.setMessage(R.string.stats_photos_info);
                break;
            case 25:
                builder.setMessage(R.string.total_photos_info);
                break;
            case 26:
                builder.setMessage(R.string.club_used_info);
                break;
            case 27:
                builder.setMessage(R.string.total_distance_info);
                break;
            case 28:
                builder.setMessage(R.string.total_hits_info);
                break;
            case 29:
                // Like type 0, this reads MAX from the arguments and shows 0 when it is absent.
                builder.setMessage(String.format(resources.getString(R.string.stats_streak_info), Integer.valueOf(getArguments().getInt("MAX"))));
                break;
            case 30:
                builder.setMessage(R.string.stats_photo_shots_info);
                break;
            case 31:
                builder.setMessage(R.string.shot_evolution_info);
                break;
            case 32:
                builder.setMessage(R.string.stats_shot_tiles_info);
                break;
            case 33:
                builder.setMessage(R.string.ud_shot_streak_info);
                break;
            case 34:
                // The placeholder gets the fixed value 50.
                builder.setMessage(String.format(resources.getString(R.string.stats_percents_info), Integer.valueOf(50)));
                break;
            case 35:
                builder.setMessage(R.string.game_stats_gir_info);
                break;
            case 36:
                builder.setMessage(R.string.game_stats_club_used_info);
                break;
            case 37:
                builder.setMessage(R.string.game_stats_total_distance_info);
                break;
            case 38:
                builder.setMessage(R.string.game_stats_hits_info);
                break;
            case 39:
                builder.setMessage(R.string.l1_metrics_info);
                break;
            case 40:
                builder.setMessage(R.string.l2_metrics_info);
                break;
            case 41:
                builder.setMessage(R.string.l3_metrics_info);
                break;
            case 42:
                builder.setMessage(R.string.gd_metrics_info);
                break;
            case 43:
                builder.setMessage(R.string.put_length_metrics_info);
                break;
            case 44:
                builder.setMessage(R.string.sg_shot_stats_info);
                break;
            case 45:
                builder.setMessage(R.string.continuous_mode_info);
                break;
            case 46:
                builder.setMessage(R.string.ud_stroke_info);
                break;
            case 48:
                builder.setMessage(R.string.profile_shot_info);
                break;
            case 49:
                builder.setMessage(R.string.profile_putt_info);
                break;
        }
        // Every type, including unlisted ones, gets this button. An AlertDialog button dismisses
        // the dialog when pressed, so even a dialog with no message can be closed.
        builder.setPositiveButton(R.string.yes, new DismissClickListener(3));
        return builder.create();
    }
}
