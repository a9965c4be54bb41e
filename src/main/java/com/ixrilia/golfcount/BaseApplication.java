package com.ixrilia.golfcount;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.playservices.GoogleApiHelper;
import app.playservices.PlayServicesConstants;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Firebase starts only when Play Services reports 0; otherwise Crashlytics and Messaging
        // remain unconfigured.
        if (GoogleApiHelper.instance.checkAvailability(this, PlayServicesConstants.VERSION_CODE) == 0) {
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
        // Assigned last, so the static instance is still null while the Firebase setup above runs.
        instance = this;
    }
}
