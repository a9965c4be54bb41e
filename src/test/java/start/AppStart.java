/*
 * Starts the local StandInServer and launches the activity the manifest registers for the MAIN
 * action and LAUNCHER category. It lays the window out at 480 by 800 pixels, prints the texts the
 * screen shows and saves a PNG drawing of it. The server is stopped in a finally block, so its
 * address property never outlives the run.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The host's part of starting the app (run it with `mvn -q test -Dtest=AppStart`): starts the
 * stand-in server, launches the activity that the manifest names MAIN/LAUNCHER through that
 * intent, prints the texts the screen shows and writes a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // setPackage limits the lookup to this app's own activities. If none matches,
            // resolveActivity returns null and the next line throws.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(context, launcher.activityInfo.name);
            // setup() takes the activity through create, start and resume, so its views exist
            // before they are measured.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();

            View root = activity.getWindow().getDecorView();
            // EXACTLY fixes the size whatever the emulated display is. Layout must follow measure,
            // or the views keep zero size and draw nothing.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.println("Screen " + launcher.activityInfo.name + ", server " + server.url());
            printTexts(root);
            // The bitmap matches the laid-out size, so the whole window is drawn.
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            server.stop();
        }
    }

    /** The text, or else the hint, of every shown TextView, in layout order. */
    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree, because the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field, such as an EditText, prints its hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
