package com.ixrilia.golfcount;

import android.app.Application;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class BaseApplication extends Application implements Configuration.Provider {

    public static BaseApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Firebase starts only when Play Services reports success; otherwise Crashlytics and Messaging
        // remain unconfigured.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
        // Assigned last, so the static instance is still null while the Firebase setup above runs.
        instance = this;
    }

    /**
     * WorkManager starts on its first use (the token registration) with its default settings.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
