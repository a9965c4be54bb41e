/*
 * Keeps one shared AppDependencies, created on first request while holding the singleton's lock.
 * It wraps the application context, or the given context when that is null.
 */
package app.di;

import android.content.Context;

public final class DependenciesProvider {

    public static final DependenciesProvider instance = new DependenciesProvider();

    public AppDependencies dependencies = null;

    public static AppDependencies getDependencies(Context context) {
        synchronized (instance) {
            if (instance.dependencies == null) {
                Context applicationContext = context.getApplicationContext();
                instance.dependencies = new AppDependencies(applicationContext != null ? applicationContext : context, 0);
            }
            return instance.dependencies;
        }
    }
}
