/*
 * Sends the user-related calls (profile fetch and update, birthdate, gift-card gender,
 * notifications and share-and-earn points) through the shared NetworkManager. Each method builds a
 * JSON body or URL, sends it, and on success parses the reply into a model, a token, a number or a
 * message for its listener. getUser has side effects: it parses the user through initUser, stores
 * the guid in shared preferences, notifies the listener and then posts the device through
 * DeviceRequests. initUser may also seed a ParkingPayment builder from the parsed user. Listeners
 * are called without null checks, so callers must pass one wherever a listener is taken.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserNotification;
import com.quabebex.myofer.my_parking.activities.ParkingPayment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRequests {

    /**
     * Used only by getUser, to post the device once a user has been fetched and its guid stored.
     */
    DeviceRequests deviceRequests = new DeviceRequests();

    /**
     * Only Gender goes in the body sent to guestgifcard, and the raw reply string is handed to the
     * listener.
     */
    public void putGenderToGCGuest(Context context, String guid, String gender, PutGenderToGCGuestListener listener) {
        JSONObject param = new JSONObject();

        try {
            param.put("Gender", gender);

            NetworkManager.getInstance().put("guestgifcard", param, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);

                    listener.OnSuccess(response);
                }

                @Override
                public void OnFailure(String error) {
                    Log.i("OnFailure", error);

                    listener.OnFailure(error);
                }
            });
        } catch (JSONException e) {
            // If building the body fails, no request is sent and the listener is never called.
            e.printStackTrace();
        }
    }

    /**
     * The outcome is only logged; no caller is told whether the update worked.
     */
    public void putBirthdate(Context context, String birthdate) {
        JSONObject param = new JSONObject();

        try {
            param.put("BirthDate", birthdate);

            NetworkManager.getInstance().put("users/birthdate", param, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                }

                @Override
                public void OnFailure(String error) {
                    Log.i("OnFailure", error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is sent as UserNotificationId, and as with putBirthdate the result is only logged.
     */
    public void updateNotificationStatus(Context context, int id) {
        JSONObject param = new JSONObject();

        try {
            param.put("UserNotificationId", id);

            NetworkManager.getInstance().put("notifications/status", param, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                }

                @Override
                public void OnFailure(String error) {
                    Log.i("OnFailure", error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserNotification(Context context, UserNotificationListener listener) {
        // Always asks for offset 1 and limit 100. Unlike StoresRequests, no paging state is kept
        // here.
        String url = "notifications/user?offset=1&limit=100";

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    // If the body is not valid JSON, only the stack trace is printed and the
                    // listener is not called.
                    listener.OnSuccess(initNotification(new JSONObject(response)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                listener.OnFailure(error);
            }
        });
    }

    public void getUser(Context context, UserListener listener) {
        // Latitude and longitude are read from BMHelper at call time and concatenated into the
        // query.
        String url = "users?latitude=" + BMHelper.getUserLat(context)
                + "&longitude=" + BMHelper.getUserLng(context);

        Log.i("GET USER", url);

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    User user = initUser(new JSONObject(response));

                    // initUser returns null when data is missing or empty, and that case is
                    // reported as a failure with an empty message.
                    if (user == null) {
                        listener.OnFailure("");
                        return;
                    }

                    // The guid is saved before the listener runs and before the device is posted,
                    // so it is already in preferences when both happen.
                    SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(context);
                    preferencesHelper.setString("guid", user.getGuid());
                    listener.OnSuccess(user);

                    deviceRequests.postDevice(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                listener.OnFailure(error);
            }
        });
    }

    public void getCurrentPoints(Context context, PointsListener listener) {
        String url = "users/shareandearn";

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Points come from the first data element's attributes. Any missing step lands
                    // in the catch, which reports failure with an empty message.
                    int points = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes")
                            .getInt("shareandearnpoints");

                    listener.OnSuccess(points);
                } catch (JSONException e) {
                    e.printStackTrace();

                    listener.OnFailure("");
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                listener.OnFailure(error);
            }
        });
    }

    public void postUser(Context context, JSONObject param, AuthorizationRequests.AuthorizationListener listener) {
        NetworkManager.getInstance().post("users", param, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                // The response carries the auth token, so it is not logged
                Log.i("OnSuccess", "users");

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only the token is passed on. A body without it prints the error and calls
                    // neither callback.
                    String token = jsonObject.getString("token");

                    listener.OnSuccess(token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                listener.OnFailure(error);
            }
        });
    }

    public void putUser(Context context, JSONObject param, AuthorizationRequests.AuthorizationListener listener) {
        NetworkManager.getInstance().put(1, "users", param, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws when licencePlateMessage is absent, and the broad catch
                    // then calls no callback. A present but empty message counts as success with
                    // an empty string; any other text goes to OnFailure as the error.
                    String message = jsonObject.getString("licencePlateMessage");

                    if (BMHelper.isNullOrEmpty(message)) {
                        listener.OnSuccess("");
                    } else {
                        listener.OnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                listener.OnFailure(error);
            }
        });
    }

    /**
     * Collects each data element's attributes. A failure partway through returns the notifications
     * parsed so far.
     */
    private ArrayList<UserNotification> initNotification(JSONObject response) {
        ArrayList<UserNotification> notifications = new ArrayList<>();

        try {
            JSONArray jsonArray = response.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                notifications.add(UserNotification.fromJson(jsonArray.getJSONObject(i).getJSONObject("attributes")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return notifications;
    }

    /**
     * When data holds several elements, each one is parsed and the last one wins. An empty array
     * leaves the result null.
     */
    public User initUser(JSONObject response) {
        User user = null;

        try {
            JSONArray jsonArray = response.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("attributes");

                user = User.initFromJson(jsonObject);
            }

            // This runs only when a user was parsed and ParkingPayment's current id is empty. The
            // builder gets the subscription flag and the licence plate, with a null plate replaced
            // by an empty string.
            if (user != null && ParkingPayment.Companion.getGet().getId().isEmpty()) {
                new ParkingPayment.Builder()
                        .isRegister(user.isParkingsubscription())
                        .licenseplate(user.licenseplate == null ? "" : user.licenseplate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Each request above that takes one of these listeners calls it directly, with no null check.
     */
    public interface PointsListener {

        void OnSuccess(int points);

        void OnFailure(String error);
    }

    public interface UserListener {

        void OnSuccess(User user);

        void OnFailure(String error);
    }

    public interface UserNotificationListener {

        void OnSuccess(ArrayList<UserNotification> notifications);

        void OnFailure(String error);
    }

    public interface PutGenderToGCGuestListener {

        void OnSuccess(String response);

        void OnFailure(String error);
    }
}
