package com.quabebex.myofer.helpers;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * The application class. shared gives code without a Context of its own (NetworkData, the
 * parking requests, the Room database, parking analytics) the application context.
 */
public class App extends Application {

    /**
     * Null until onCreate has run.
     */
    public static Context shared;

    @Override
    public void onCreate() {
        super.onCreate();
        shared = this;
        // FirebaseMessaging needs the default FirebaseApp. This returns null, without throwing,
        // when the Firebase values are missing from the resources, and returns the existing app
        // when it was already set up.
        FirebaseApp.initializeApp(this);
        // The splash screen's deferred app link and the log-in screens need the Facebook SDK set up.
        // Its own init provider does this where the library manifests are merged; calling it again
        // is harmless.
        FacebookSdk.sdkInitialize(this);
    }
}
