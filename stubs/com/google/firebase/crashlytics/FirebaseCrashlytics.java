package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, which is not served to this build: only the members the app
 * calls. It keeps the collection switch and never sends a report.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored here; real Crashlytics turns report collection on or off with it.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
