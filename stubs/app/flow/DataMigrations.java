// Stand-in for datastore-core's DataMigrationInitializer.runMigrations (not served, so no
// migration can be given to it).
package app.flow;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class DataMigrations {

    private DataMigrations() {
    }

    /**
     * Always throws, whereas datastore-core runs the given migrations.
     */
    public static Object runMigrations(List migrations, Object api, Continuation completion) {
        throw new UnsupportedOperationException("datastore-core is not part of this build");
    }
}
