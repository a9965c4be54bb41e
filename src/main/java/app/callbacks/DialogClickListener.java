package app.callbacks;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixrilia.golfcount.activities.MainActivity;
import com.ixrilia.golfcount.activities.WhatsNewActivity;

public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Message msg;
        switch (mode) {
            // Only mode 0 opens WhatsNew; every other mode treats target as the dialog.
            case 0:
                WhatsNewActivity activity = (WhatsNewActivity) target;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
        }
        androidx.appcompat.app.j_2 dialog = (androidx.appcompat.app.j_2) target;
        msg = null;
        if (view == dialog.o && (msg = dialog.q) != null) {
            // The stored message is copied so the template remains reusable for later clicks.
            msg = Message.obtain(msg);
        }
        else if (view == dialog.s && (msg = dialog.u) != null) {
            msg = Message.obtain(msg);
        }
        else if (view == dialog.w && (msg = dialog.y) != null) {
            msg = Message.obtain(msg);
        }
        if (msg != null) {
            msg.sendToTarget();
        }

        // The dialog is always asked to dismiss, even after a button with no message is pressed.
        dialog.P.obtainMessage(1, dialog.b).sendToTarget();
    }
}
