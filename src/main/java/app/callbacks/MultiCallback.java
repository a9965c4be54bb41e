package app.callbacks;

import androidx.transition.Transition;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.android.datatransport.Transformer;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import app.event.FailureCallback;

/**
 * One class serves several callback interfaces; mode picks the branch in the methods that switch
 * on it, and other methods ignore it. The app uses mode 0, the PDF viewer's error listener.
 */
public final class MultiCallback implements OnErrorListener, FailureCallback, Transformer {
    public final int mode;

    public MultiCallback(int mode) {
        this.mode = mode;
    }

    public void dispatchTransition(Transition.TransitionListener listener, Transition transition) {
        // Modes 3 to 6 map to start, end, cancel and pause; any other mode, including unexpected
        // ones, dispatches resume.
        switch (mode) {
            case 3: {
                listener.onTransitionStart(transition);
                break;
            }
            case 4: {
                listener.onTransitionEnd(transition);
                break;
            }
            case 5: {
                listener.onTransitionCancel(transition);
                break;
            }
            case 6: {
                listener.onTransitionPause(transition);
                break;
            }
            default: {
                listener.onTransitionResume(transition);
                break;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        // The argument must be a MessagingClientEventExtension, or the cast throws
        // ClassCastException.
        return ((MessagingClientEventExtension)o).toByteArray();
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only printed; no recovery happens here.
        t.printStackTrace();
    }

    /**
     * Failures are deliberately ignored by this callback.
     */
    @Override
    public void onFailure(Exception e) {

    }
}
