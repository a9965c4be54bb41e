/*
 * Base screen with an optional sequence of hints. onCreate sets the subclass layout. When this
 * screen's preference allows it, onCreate then creates the subclass's AdController, prepares it
 * and shows the first hint. While the controller's progress is below its limit, touches are
 * intercepted: a press is held back, and a tap that moves no farther than the touch slop advances
 * to the next hint instead of reaching the views. isHintEnabled maps the screen id to a per-screen
 * preference that defaults to on.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import adcontrol.AdController;
import app.core2.ActivityLauncher;
import util.ValueMapper;

public abstract class TouchAdActivity extends NoTitleActivity {
    public AdController adController;
    public float downX, downY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        if (isHintEnabled()) {
            adController = createAdController();
            adController.prepare();
            adController.showNext();
        }
    }

    public abstract int getLayoutResId();

    public abstract AdController createAdController();

    public abstract int getScreenId();

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        // adController stays null when hints are off, so this check lets every event pass straight
        // through.
        if (adController != null && adController.progress < adController.limit) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press is consumed and its position kept for the check on release. Views
                    // under it never get this down event.
                    downX = event.getX();
                    downY = event.getY();
                    result = true;
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    float upY = event.getY();
                    float touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                    // With a slop of 24 px, a press at (100,100) released at (110,130) moves 30 on
                    // y, which exceeds 24, so the release goes to normal dispatch.
                    float deltaX = Math.abs(downX - upX);
                    float deltaY = Math.abs(downY - upY);
                    // a tap without movement advances the hints
                    if (deltaX > touchSlop || deltaY > touchSlop) {
                        result = super.dispatchTouchEvent(event);
                    } else {
                        result = adController.showNext();
                    }
                    break;
                default:
                    result = super.dispatchTouchEvent(event);
                    break;
            }
        } else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    public final boolean isHintEnabled() {
        ActivityLauncher launcher = ActivityLauncher.getInstance(this);
        int screenId = getScreenId();
        // Reads the private "preferences" file through the launcher's first context. Each screen
        // key defaults to true, and an ordinal outside 0 to 10 returns false.
        SharedPreferences preferences = ((Context) launcher.first).getSharedPreferences("preferences", Context.MODE_PRIVATE);
        switch (ValueMapper.ordinal(screenId)) {
            case 0:
                return preferences.getBoolean("main", true);
            case 1:
                return preferences.getBoolean("saved_games", true);
            case 2:
                return preferences.getBoolean("field", true);
            case 3:
                return preferences.getBoolean("game_list", true);
            case 4:
                return preferences.getBoolean("new_match", true);
            case 5:
                return preferences.getBoolean("password", true);
            case 6:
                return preferences.getBoolean("lobby", true);
            case 7:
                return preferences.getBoolean("hole", true);
            case 8:
                return preferences.getBoolean("game_card", true);
            case 9:
                return preferences.getBoolean("score_table", true);
            case 10:
                return preferences.getBoolean("premios", true);
            default:
                return false;
        }
    }
}
