package measurement.bridge;

import app.core.Component;
import app.core.EventManager;
import app.core.Logger;
import app.core.MeasurementUtils;
import app.core.QueryTask;
import app.core.Scheduler;
import app.core.ScreenInfo;
import app.core.ScreenTracker;
import app.core.ServiceRoot;
import app.core.UsageTracker;
import app.core.UserQueryTask;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzqb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.codec.Checks;
import app.codec.GolfRecordCodec;
import maps.PropertyMap;

/**
 * Implementacion de {@link Measurement} respaldada por un {@link ServiceRoot}
 * y su {@link EventManager}.
 */
public final class MeasurementImpl extends MeasurementBase {

    public final ServiceRoot app;
    public final EventManager eventManager;

    public MeasurementImpl(ServiceRoot delegate) {
        // Fails at once if delegate is null or its event manager is not initialized; both must
        // hold before any call.
        Checks.checkNotNull(delegate);
        this.app = delegate;
        EventManager ds = delegate.eventManager;
        ServiceRoot.requireInitialized(ds);
        this.eventManager = ds;
    }

    @Override
    public final int getPropertyLimit(String packageName) {
        Component component = this.eventManager;
        // getClass here serves only as a null check on the component and its owner. The limit is
        // fixed at 25 for any non-empty package name.
        component.getClass();
        Checks.checkNotEmpty(packageName);
        ((ServiceRoot) component.owner).getClass();
        return 25;
    }

    @Override
    public final long nextLong() {
        MeasurementUtils utils = this.app.utils;
        ServiceRoot.requireCreated(utils);
        return utils.nextRandomLong();
    }

    @Override
    public final String getCachedId() {
        // Same value as getInstanceId; both read the event manager's cached id.
        return (String) this.eventManager.cachedId.get();
    }

    @Override
    public final String getCurrentScreenClass() {
        EventManager eventManager = this.eventManager;
        ScreenTracker tracker = ((ServiceRoot) eventManager.owner).screenTracker;
        ServiceRoot.requireInitialized(tracker);
        // Null when no screen is tracked. Name and class are both read from the same current
        // entry.
        ScreenInfo current = tracker.current;
        if (current != null) {
            return current.className;
        }
        return null;
    }

    @Override
    public final String getCurrentScreenName() {
        EventManager eventManager = this.eventManager;
        ScreenTracker tracker = ((ServiceRoot) eventManager.owner).screenTracker;
        ServiceRoot.requireInitialized(tracker);
        ScreenInfo current = tracker.current;
        if (current != null) {
            return current.name;
        }
        return null;
    }

    @Override
    public final String getInstanceId() {
        return (String) this.eventManager.cachedId.get();
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        Component component = this.eventManager;
        ServiceRoot service = (ServiceRoot) component.owner;
        Scheduler scheduler = service.scheduler;
        ServiceRoot.requireReady(scheduler);
        // Blocking reads are refused on the analytics worker thread and on the main thread; each
        // refusal logs and returns an empty result.
        if (scheduler.isWorkerThread()) {
            Logger logger = service.logger;
            ServiceRoot.requireReady(logger);
            logger.error.log("Cannot get conditional user properties from analytics worker thread");
            return new ArrayList(0);
        }
        if (GolfRecordCodec.isMainThread()) {
            Logger logger2 = service.logger;
            ServiceRoot.requireReady(logger2);
            logger2.error.log("Cannot get conditional user properties from main thread");
            return new ArrayList(0);
        }
        AtomicReference atomicReference = new AtomicReference();
        Scheduler scheduler2 = service.scheduler;
        ServiceRoot.requireReady(scheduler2);
        // Waits up to 5000 ms. A result that is still null afterwards counts as a timeout and
        // gives an empty list.
        scheduler2.runAndWait(atomicReference, 5000L, "get conditional user properties",
                new QueryTask(component, atomicReference, str, str2, 3, false));
        List list = (List) atomicReference.get();
        if (list == null) {
            Logger logger3 = service.logger;
            ServiceRoot.requireReady(logger3);
            logger3.error.logWith(null, "Timed out waiting for get conditional user properties");
            return new ArrayList();
        }
        return MeasurementUtils.convertProperties(list);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean z2) {
        Component component = this.eventManager;
        ServiceRoot service = (ServiceRoot) component.owner;
        Scheduler scheduler = service.scheduler;
        ServiceRoot.requireReady(scheduler);
        if (scheduler.isWorkerThread()) {
            Logger logger = service.logger;
            ServiceRoot.requireReady(logger);
            logger.error.log("Cannot get user properties from analytics worker thread");
            // Collections.EMPTY_MAP is immutable, so callers must not add to an empty result.
            return Collections.EMPTY_MAP;
        }
        if (GolfRecordCodec.isMainThread()) {
            Logger logger2 = service.logger;
            ServiceRoot.requireReady(logger2);
            logger2.error.log("Cannot get user properties from main thread");
            return Collections.EMPTY_MAP;
        }
        AtomicReference atomicReference = new AtomicReference();
        Scheduler scheduler2 = service.scheduler;
        ServiceRoot.requireReady(scheduler2);
        // Same thread rules and 5000 ms wait as getConditionalUserProperties; z2 is logged as
        // includeInternal.
        scheduler2.runAndWait(atomicReference, 5000L, "get user properties",
                new UserQueryTask(component, atomicReference, str, str2, z2, 1));
        List<zzqb> list = (List) atomicReference.get();
        if (list == null) {
            Logger logger3 = service.logger;
            ServiceRoot.requireReady(logger3);
            logger3.error.logWith(z2, "Timed out waiting for handle get user properties, includeInternal");
            return Collections.EMPTY_MAP;
        }
        PropertyMap propertyMap = new PropertyMap(list.size());
        // Properties with a null value are skipped, so the map can be smaller than the list.
        for (zzqb property : list) {
            Object value = property.b();
            if (value != null) {
                propertyMap.put(property.p, value);
            }
        }
        return propertyMap;
    }

    @Override
    public final void beginUsage(String str) {
        ServiceRoot service = this.app;
        UsageTracker tracker = service.usageTracker;
        ServiceRoot.requireStarted(tracker);
        service.clock.getClass();
        // elapsedRealtime is monotonic, so usage spans are unaffected by wall-clock changes;
        // endUsage uses the same clock.
        tracker.begin(str, SystemClock.elapsedRealtime());
    }

    @Override
    public final void clearProperty(String str, String str2, Bundle bundle) {
        ServiceRoot service = this.app;
        EventManager manager = service.eventManager;
        ServiceRoot.requireInitialized(manager);
        manager.clearProperty(str, str2, bundle);
    }

    @Override
    public final void endUsage(String str) {
        ServiceRoot service = this.app;
        UsageTracker tracker = service.usageTracker;
        ServiceRoot.requireStarted(tracker);
        service.clock.getClass();
        tracker.end(str, SystemClock.elapsedRealtime());
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        EventManager manager = this.eventManager;
        ((ServiceRoot) manager.owner).clock.getClass();
        // Events and properties are stamped with wall-clock time, unlike usage spans.
        manager.logEvent(str, str2, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final void setProperty(Bundle bundle) {
        EventManager manager = this.eventManager;
        ((ServiceRoot) manager.owner).clock.getClass();
        manager.setProperty(bundle, System.currentTimeMillis());
    }
}
