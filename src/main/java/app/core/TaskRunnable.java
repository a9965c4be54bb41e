package app.core;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

/**
 * Runs one of three deferred jobs, picked by type, against a target whose class depends on that
 * type. A target of the wrong class fails with ClassCastException.
 */
public final class TaskRunnable extends ScheduledTask {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, ComponentHost componentHost, int type) {
        super(componentHost);
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SessionTracker tracker = (SessionTracker) this.target;
                SessionComponent component = tracker.component;
                // Session updates must happen on the worker thread, and this throws otherwise.
                component.checkOnWorkerThread();
                MeasurementHost host = (MeasurementHost) component.host;
                host.clock.getClass();
                // The same elapsed-realtime clock is read for the tracker update and again for the
                // stored time, so the two values can differ slightly.
                tracker.update(false, false, SystemClock.elapsedRealtime());
                SettingsStore settings = host.settings;
                MeasurementHost.checkComponent(settings);
                host.clock.getClass();
                settings.recordTime(SystemClock.elapsedRealtime());
                break;
            case 1:
                UploadController controller = (UploadController) this.target;
                // Verifies the controller is ready before its host is touched.
                controller.checkReady();
                Logger logger = ((MeasurementHost) controller.host).logger;
                MeasurementHost.checkLogger(logger);
                logger.verbose.log("Starting upload from DelayedRunnable");
                controller.uploader.startUpload();
                break;
            default:
                TriggerDispatcher dispatcher = (TriggerDispatcher) this.target;
                dispatcher.worker().checkOnWorkerThread();
                // Takes at most one package per run. An empty queue still reaches scheduleNext(),
                // so draining continues one step at a time.
                String packageName = (String) dispatcher.pendingPackages.pollFirst();
                if (packageName != null) {
                    dispatcher.clock().getClass();
                    dispatcher.lastTriggerTime = SystemClock.elapsedRealtime();
                    dispatcher.logger().verbose.logArg(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    Context context = dispatcher.app.context;
                    // From API 34 the broadcast is sent with options built by BroadcastHelper.
                    // Earlier releases use a plain broadcast.
                    if (Build.VERSION.SDK_INT < 34) {
                        context.sendBroadcast(intent);
                    } else {
                        BroadcastHelper.sendBroadcast(context, intent, BroadcastHelper.configure(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                dispatcher.scheduleNext();
                return;
        }
    }
}
