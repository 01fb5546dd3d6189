package com.quabebex.myofer.helpers;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quabebex.myofer.models.User;

/**
 * Sends events and user properties to Firebase Analytics.
 */
public class FirebaseEventHelper {

    /**
     * params may be null for an event without parameters.
     */
    public static void logEvent(Context context, String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    /**
     * Logs a screen_view with the given screen name and the context's class as the screen class.
     */
    public static void trackScreenView(Context context, String screenName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.getClass().getSimpleName());
        logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * A member is identified by the guid and gets "gender"; a guest has no user id. Both get
     * "user_type" and the "mall_id" stored under "mallId".
     */
    public static void updateFirebaseUser(Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        User user = User.getInstance();
        boolean isMember = user.getUserType() == User.UserType.Member;

        analytics.setUserId(isMember ? user.getGuid() : null);
        analytics.setUserProperty("user_type", isMember ? "member" : "guest");
        analytics.setUserProperty("gender", isMember ? user.getGender() : null);
        analytics.setUserProperty("mall_id", String.valueOf(new SharedPreferencesHelper(context).getInt("mallId", -1)));
    }

    /**
     * Sets "location_permission" to "true" or "false".
     */
    public static void updateFirebaseUserLocation(Context context) {
        FirebaseAnalytics.getInstance(context).setUserProperty("location_permission",
                String.valueOf(BMHelper.isLocationPermissionAllowed(context)));
    }
}
