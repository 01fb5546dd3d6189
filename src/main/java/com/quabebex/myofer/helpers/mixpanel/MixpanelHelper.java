package com.quabebex.myofer.helpers.mixpanel;

import android.app.Activity;
import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Mixpanel client for the whole app. With an empty MIXPANEL_TOKEN no client is made and every
 * call here does nothing, so nothing leaves the device.
 */
public class MixpanelHelper {

    /**
     * The Mixpanel project token. None is set for this build.
     */
    private static final String MIXPANEL_TOKEN = "";

    private static MixpanelHelper instance = null;
    private MixpanelAPI mixpanel;

    private MixpanelHelper(Context context) {
        if (!BMHelper.isNullOrEmpty(MIXPANEL_TOKEN))
            mixpanel = MixpanelAPI.getInstance(context.getApplicationContext(), MIXPANEL_TOKEN, false);
    }

    /**
     * The first call creates the client from the context's application context; later calls
     * ignore the context.
     */
    public static MixpanelHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MixpanelHelper(context);
        }
        return instance;
    }

    public void track(String eventName) {
        if (mixpanel != null)
            mixpanel.track(eventName);
    }

    public void trackWithProperties(String eventName, JSONObject properties) {
        if (mixpanel != null)
            mixpanel.track(eventName, properties);
    }

    /**
     * Every event carries "user_type" and "mall_id" from now on. A member is identified by the
     * guid, and the profile gets name, contact details, birthday month, mall and the push token
     * stored under "deviceToken". A guest stays anonymous and gets no profile.
     */
    public void updateMixpanelUser(Context context) {
        if (mixpanel == null)
            return;

        User user = User.getInstance();
        SharedPreferencesHelper preferences = new SharedPreferencesHelper(context);
        boolean isMember = user.getUserType() == User.UserType.Member;
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("user_type", isMember ? "member" : "guest");
            superProperties.put("mall_id", preferences.getInt("mallId", -1));
            mixpanel.registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!isMember || BMHelper.isNullOrEmpty(user.getGuid()))
            return;

        mixpanel.identify(user.getGuid());
        MixpanelAPI.People people = mixpanel.getPeople();
        people.set("$first_name", user.getFirstname());
        people.set("$last_name", user.getLastname());
        people.set("$email", user.getEmail());
        people.set("$phone", user.getPhone());
        people.set("gender", user.getGender());
        people.set("birthday_month", getBirthDayMonth(user.getBirthdate()));
        people.set("mall_id", user.getMallid());
        String deviceToken = preferences.getString("deviceToken", "");
        if (!BMHelper.isNullOrEmpty(deviceToken))
            people.union("$android_devices", new JSONArray().put(deviceToken));
    }

    /**
     * Records whether location is allowed, as the "location_permission" property of every later
     * event and, for a member, of the profile.
     */
    public void updateMixpanelUserLocation(Context context) {
        if (mixpanel == null)
            return;

        boolean isAllowed = BMHelper.isLocationPermissionAllowed(context);
        try {
            JSONObject superProperties = new JSONObject();
            superProperties.put("location_permission", isAllowed);
            mixpanel.registerSuperProperties(superProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (User.getInstance().getUserType() == User.UserType.Member)
            mixpanel.getPeople().set("location_permission", isAllowed);
    }

    /**
     * Called once the start screen has no deep link to open, the moment Mixpanel's in-app
     * message window could be shown. The Mixpanel SDK no longer has in-app messages, so there is
     * nothing to show.
     */
    public void setNotWindow(Activity activity) {
    }

    /**
     * Returns the month of a "dd/MM/yyyy" date, so "07/03/1990" gives "03". Anything else gives
     * an empty string.
     */
    public String getBirthDayMonth(String date) {
        if (BMHelper.isNullOrEmpty(date))
            return "";
        String[] parts = date.split("/");
        if (parts.length != 3)
            return "";
        return parts[1];
    }
}
