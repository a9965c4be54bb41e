package app.callbacks;

import android.content.Context;
import android.text.Editable;

import androidx.transition.Transition;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import event.ErrorCallback;
import app.event.FailureCallback;
import tasks.Task;
import tasks.TaskCallback;
import tasks.TaskContinuation;

/**
 * One class serves many callback interfaces; mode picks the branch in the methods that switch on
 * it, and other methods ignore it.
 */
public final class MultiCallback implements OnErrorListener, androidx.transition.x_2, ErrorCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, TaskContinuation, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, FailureCallback, TaskCallback {
    public final int mode;

    public MultiCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public Object fromResponse(Task response) {
        // Mode 16 uses d; every other mode falls back to c.
        switch (mode) {
            case 16:
                return FcmBroadcastProcessor.d(response);
            default:
                return FcmBroadcastProcessor.c(response);
        }
    }

    @Override
    public void a(Transition.TransitionListener listener, Transition transition, boolean isReverse) {
        // Modes 3 to 6 map to start, end, cancel and pause; any other mode, including unexpected
        // ones, dispatches resume.
        switch (mode) {
            case 3: {
                listener.onTransitionStart(transition, isReverse);
                break;
            }
            case 4: {
                listener.onTransitionEnd(transition, isReverse);
                break;
            }
            case 5: {
                // Cancel and pause callbacks take no isReverse argument, so that flag is dropped
                // here.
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
        // Mode 15 expects a CrashlyticsReport; every other mode casts to
        // MessagingClientEventExtension, so a mismatched argument throws ClassCastException.
        switch (mode) {
            case 15: {
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport)o);
            }
            default: {
                return ((MessagingClientEventExtension)o).toByteArray();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors are only printed; no recovery happens here.
        t.printStackTrace();
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    /**
     * Failures are deliberately ignored by this callback.
     */
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void reportError(Exception e) {
        FirebaseCrashlytics.a(e);
    }

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override
    public String extract(Object o) {
        // Modes 10, 11 and 12 choose c, b and d; any other mode uses a. The argument must be an
        // Android Context.
        switch (mode) {
            case 10: {
                return FirebaseCommonRegistrar.c((Context)o);
            }
            case 11: {
                return FirebaseCommonRegistrar.b((Context)o);
            }
            case 12: {
                return FirebaseCommonRegistrar.d((Context)o);
            }
            default: {
                return FirebaseCommonRegistrar.a((Context)o);
            }
        }
    }
}
