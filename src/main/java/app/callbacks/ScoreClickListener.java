/*
 * Handles clicks on the score screen. Mode 0 turns the clicked cell into a score: cells a to e
 * give 1 to 5, cell g gives its parsed number, and any other view gives 0. It returns that score
 * with the activity's position and type, then closes the screen. Mode 1 lowers the number shown in
 * cell g by one while it is above 6, and any other mode raises it by one.
 */
package app.callbacks;

import android.app.Activity;
import com.ixrilia.golfcount.R;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.golfcount.activities.ScoreActivity;

public final class ScoreClickListener implements View.OnClickListener {

    public final int mode;
    public final ScoreActivity activity;

    public ScoreClickListener(ScoreActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int num;
        switch (mode) {

            case 0:
                // The score_a view keeps this default of 1, while unknown views send 0.
                num = 1;
                switch (view.getId()) {
                    case R.id.score_e:
                        num = 5;
                        break;
                    case R.id.score_d:
                        num = 4;
                        break;
                    case R.id.score_a:
                        break;
                    case R.id.score_c:
                        num = 3;
                        break;
                    case R.id.score_b:
                        num = 2;
                        break;
                    case R.id.score_g:
                        // parseScore reads the number cell g currently holds, so this returns
                        // whatever the +/- buttons last set.
                        num = ScoreActivity.parseScore(view);
                        break;
                    default:
                        num = 0;
                        break;
                }
                Intent data = new Intent();
                data.putExtra("position", this.activity.position);
                data.putExtra("type", this.activity.type);
                data.putExtra("score", num);
                // The caller receives the "position", "type" and "score" extras with RESULT_OK.
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
                return;

            case 1:
                ScoreActivity activity = this.activity;
                int parseScore = ScoreActivity.parseScore(activity.scoreCellG);
                int score = parseScore;
                // Only values above 6 are lowered. For example, 7 becomes 6, while 6 or less is
                // written back unchanged.
                if (parseScore > 6) {
                    score--;
                }
                View score2 = activity.scoreCellG;
                // The new number is written only when the cell is a ViewGroup, into its first
                // child cast to TextView; otherwise the click changes nothing on screen.
                if ((score2 instanceof ViewGroup)) {
                    ((TextView) ((ViewGroup) score2).getChildAt(0)).setText(String.valueOf(score));
                }
                return;

            default:
                ScoreActivity activity2 = this.activity;
                int parseScore2 = ScoreActivity.parseScore(activity2.scoreCellG);
                View score3 = activity2.scoreCellG;
                // There is no upper bound, so 9 becomes 10.
                int score4 = parseScore2 + 1;
                if ((score3 instanceof ViewGroup)) {
                    ((TextView) ((ViewGroup) score3).getChildAt(0)).setText(String.valueOf(score4));
                }
        }
    }
}
