package app.di;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.emoji2.text.a_2;
import androidx.emoji2.text.h_2;

import app.backends.PairFactory;
import app.backends.SimpleFactory;
import app.inject.Providers;
import app.platform.ApiLevel;
import app.provider.Provider;
import app.scheduling.SchedulerFactory;
import app.scheduling.SchedulingConfig;
import app.tasks.BackgroundTask;
import app.transport.CompositeFactory;
import app.transport.ExecutorFactory;
import app.transport.TransportComponent;
import app.upload.InitializerFactory;
import app.upload.UploaderFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Builds the object graph for the transport component and also starts a background initializer on
 * a short-lived thread.
 */
public final class AppDependencies implements h_2 {

    public Context context;

    /**
     * Throws IllegalStateException unless a context was given. Each call builds a new component,
     * but parts wrapped by Providers.cached are created once within that component.
     */
    public TransportComponent createComponent() {
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        TransportComponent dependencies = new TransportComponent();

        dependencies.executorProvider = Providers.cached(ExecutorFactory.INSTANCE);
        SimpleFactory contextFactory = new SimpleFactory(3, context);
        dependencies.contextProvider = contextFactory;
        SimpleFactory creationContextFactory = new SimpleFactory(0, contextFactory);
        dependencies.backendRegistryProvider = Providers.cached(
                new PairFactory(contextFactory, creationContextFactory, 0));
        // The schema manager, config and event store all hang off the one context provider, so
        // they share a single context.
        SimpleFactory contextProvider = dependencies.contextProvider;
        dependencies.schemaManagerProvider = new SimpleFactory(2, contextProvider);
        Provider configProvider = dependencies.configProvider = Providers.cached(new SimpleFactory(1, contextProvider));
        SimpleFactory schemaManagerProvider = dependencies.schemaManagerProvider;
        // A single cached event store instance is handed to the scheduler, the uploader and the
        // initializer, often to several parameters at once.
        Provider eventStoreProvider = Providers.cached(new PairFactory(schemaManagerProvider, configProvider, 1));
        dependencies.eventStoreProvider = eventStoreProvider;
        SchedulingConfig schedulingConfig = new SchedulingConfig();
        SimpleFactory appContextProvider = dependencies.contextProvider;
        CompositeFactory workScheduler = new CompositeFactory(appContextProvider, eventStoreProvider, schedulingConfig, 1);
        Provider executorProvider = dependencies.executorProvider;
        Provider backendRegistryProvider = dependencies.backendRegistryProvider;
        SchedulerFactory scheduler = new SchedulerFactory(executorProvider, backendRegistryProvider, workScheduler,
                eventStoreProvider, eventStoreProvider);
        UploaderFactory uploader = new UploaderFactory(appContextProvider, backendRegistryProvider,
                eventStoreProvider, workScheduler, executorProvider, eventStoreProvider, eventStoreProvider);
        InitializerFactory initializer = new InitializerFactory(executorProvider, eventStoreProvider, workScheduler,
                eventStoreProvider);
        dependencies.runtimeProvider = Providers.cached(new CompositeFactory(scheduler, uploader, initializer, 0));

        return dependencies;
    }

    /**
     * Mode 2 keeps the application context, so an activity is not held by this object; every other
     * mode keeps the given context as it is.
     */
    public AppDependencies(Context context, int mode) {
        switch (mode) {
            case 2:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public void a(FileStorage setupComplete) {
        a_2 factory = new a_2("EmojiCompatInitializer");

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), factory);

        threadPoolExecutor.allowCoreThreadTimeOut(true);

        threadPoolExecutor.execute(new BackgroundTask(this, setupComplete, threadPoolExecutor, 1));
    }

    public ApplicationInfo getAppInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(packageName, flags);
    }

    /**
     * When the caller is this process, the answer comes from FileStorage.isInstantApp. Another
     * caller is looked up by package name, and only on API levels that support instant apps.
     */
    public boolean isCallerInstantApp() {
        int uid = Binder.getCallingUid();
        if (uid == Process.myUid()) {
            return FileStorage.isInstantApp(context);
        } else if (ApiLevel.supportsInstantApps()) {
            PackageManager pm = context.getPackageManager();
            String callingPackage = pm.getNameForUid(uid);
            // A uid with no package name is treated as not being an instant app.
            if (callingPackage != null) {
                return pm.isInstantApp(callingPackage);
            }
        }

        return false;
    }

    public AppDependencies() {
    }
}
