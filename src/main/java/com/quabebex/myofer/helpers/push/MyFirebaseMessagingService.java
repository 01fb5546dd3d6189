/*
 * Handles Firebase Cloud Messaging callbacks: it stores refreshed device tokens and re-syncs
 * analytics users, and it turns incoming data messages into custom-layout notifications that open
 * SplashActivity with push extras. Payloads without an "aps" key take the JSON-object path, which
 * requires a deeplink. Payloads with "aps" are parsed for an alert body and title, classified by
 * "type" for a message_received event, and shown through the parameter-based overload. Both
 * overloads read the shared bitmap field filled by the image download, and both register the same
 * "myofer" channel on API 26 and later.
 */
package com.quabebex.myofer.helpers.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SplashActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.DeviceRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Used only by onNewToken, which calls postDevice when the saved userType is 1.
     */
    DeviceRequests deviceRequests = new DeviceRequests();

    @Override
    public void onNewToken(String refreshedToken) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        helper.setString("deviceToken", refreshedToken);

        MixpanelHelper.getInstance(this).updateMixpanelUser(this);
        FirebaseEventHelper.updateFirebaseUser(this);
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // With no saved userType the default 0 applies, so postDevice is skipped.
        if(helper.getInt("userType", 0) == 1)
            deviceRequests.postDevice(this);
    }

    /**
     * Shared across messages on this service instance. It holds null when no image was requested
     * or the download or decode failed.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> remoteDataMap = remoteMessage.getData();
        // Wraps the string data map so keys can be tested with has() and read with getString();
        // every value, "aps" included, arrives as a string.
        JSONObject dataJObject = new JSONObject(remoteDataMap);
        // Without "aps" the message goes to the JSON-object overload; with it, the alert is parsed
        // below.
        if(!dataJObject.has("aps")) {
            try {
                // Throws when the payload has no deeplink, skipping the notification
                dataJObject.getString("deeplink");
                showNotification(dataJObject, remoteMessage.getNotification(), remoteMessage.getFrom());
                Log.i("", "");

            } catch (Exception e) {
                // Any exception here, from a missing deeplink to a failure while building the
                // notification, is only printed, so nothing is shown.
                e.printStackTrace();
            }

        } else if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                // Reset first so an image from an earlier message is not reused when this one has
                // no "attachment-url".
                bitmap = null;
                if(dataJObject.has("attachment-url")){
                    // A failed download or decode leaves bitmap null, and the notification is then
                    // shown without an image.
                    bitmap = getBitmapfromUrl(dataJObject.getString("attachment-url"));
                }
                JSONObject aps, alertObj;

                if(dataJObject.has("aps")){
                    // "aps" is a JSON string in the data map, so it is parsed again before "alert"
                    // is read; an alert that is not an object throws JSONException and drops the
                    // message.
                    aps = new JSONObject(dataJObject.getString("aps"));
                    alertObj = aps.getJSONObject("alert");
                }else {
                    alertObj = new JSONObject(dataJObject.getString("alert"));
                }

                // Absent values default to empty strings, as optString does for missing keys, so
                // the Bundle extras below are never null.
                String deepLink="";
                if(dataJObject.has("deeplink")){
                    deepLink = dataJObject.getString("deeplink");
                }

                String logId = "";
                String commentId = "";
                boolean infuseFlag = false;
                boolean ipiFlag = false;

                if(dataJObject.has("type")){
                    String type = dataJObject.getString("type");
                    if(type != null && !BMHelper.isNullOrEmpty(type)){
                        // Each path sends one message_received event. For example, type "ipi" sets
                        // ipiFlag, reads "logid" and reports "parking". A missing type, one that
                        // BMHelper.isNullOrEmpty rejects, or an unknown type reports "other".
                        switch (type) {
                            case "infuse":
                                infuseFlag = true;
                                logId = dataJObject.optString("logid");
                                mixPanelMessageReceived("infuse");
                                break;
                            case "ipi":
                                ipiFlag = true;
                                logId = dataJObject.optString("logid");
                                mixPanelMessageReceived("parking");
                                break;
                            case "comment":
                                commentId = dataJObject.optString("commentid");
                                mixPanelMessageReceived("comment");
                                break;
                            case "mixpanel":
                                mixPanelMessageReceived("mixpanel");
                                break;
                            default:
                               mixPanelMessageReceived("other");
                                break;
                        }
                    }else{
                        mixPanelMessageReceived("other");
                    }

                }else {
                    mixPanelMessageReceived("other");
                }
                // A missing "body" or "title" throws JSONException here, after the event has
                // already been tracked, so no notification appears.
                showNotification(
                        alertObj.getString("body"),
                        alertObj.getString("title"),
                        infuseFlag,
                        ipiFlag,
                        logId,
                        commentId,
                       deepLink);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }





    /**
     * Tracks message_received with message_type set to the given category. Any exception while
     * building the properties or tracking is caught and printed, so analytics problems do not stop
     * the notification from being built.
     */
    private void mixPanelMessageReceived(String type) {


        try {
            JSONObject prop = new JSONObject();
            prop.put("message_type" , type);

            MixpanelHelper.getInstance(this).trackWithProperties("message_received" , prop);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a notification for payloads without "aps" and hands SplashActivity the deeplink and
     * sender id as extras; onMessageReceived has already confirmed that "deeplink" is present.
     */
    private void showNotification(JSONObject aps, RemoteMessage.Notification notification, String from) {
        // The millisecond clock is cut to its low 32 bits, which may be negative. The result
        // serves as both the PendingIntent request code and the notification id, so pushes posted
        // in different milliseconds do not replace each other.
        int requestCode = (int) System.currentTimeMillis();
        String body="";
        String deeplink="";
        // Reads stop at the first missing key. Without "image", no image is shown.
        bitmap = null;
        try {
            body = aps.getString("body");
            deeplink= aps.getString("deeplink");
            bitmap = getBitmapfromUrl(aps.getString("image"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SplashActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean("fromPush", true);
        bundle.putString("deepLink", deeplink);
        // The sender id from RemoteMessage.getFrom() is passed under "from".
        bundle.putString("from", from);

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intent matching ignores extras, so a unique action keeps this PendingIntent from being
        // confused with an earlier one that has different extras.
        intent.setAction(String.valueOf(requestCode));
        // FLAG_ONE_SHOT lets the intent fire once; Android 12 and later require an explicit
        // mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int bgBtnImg = R.drawable.transparent_icon;
        // One RemoteViews serves as both the collapsed and the expanded content, with the body in
        // R.id.text and the optional image in R.id.image.
        RemoteViews layout = new RemoteViews(getPackageName(), R.layout.push_layout);
        layout.setTextViewText(R.id.text, body);
        if (bitmap != null)
            layout.setImageViewBitmap(R.id.image, bitmap);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "myofer";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {
            // The channel is built only when it does not yet exist. Registering an existing
            // channel again leaves its importance, lights and vibration as they were.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                // Create the NotificationChannel, but only on API 26+
                channel = new NotificationChannel(channelId,
                        "MyOfer", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                // The pattern alternates off and on durations in milliseconds, starting with off:
                // no delay, then three 300 ms buzzes separated by 200 ms pauses, ending with a 200
                // ms pause.
                long vib_res[] = new long[]{0, 300, 200, 300, 200, 300, 200};
                channel.setVibrationPattern(vib_res);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notificationManager.createNotificationChannel(channel);

        }
        // Below API 26 the channel id is ignored and setSound applies; from 26 onward the
        // channel's settings govern sound and vibration.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(bgBtnImg)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                        .setCustomContentView(layout)
                        .setCustomBigContentView(layout)
                    .setAutoCancel(true);

        if (bitmap != null)
            layout.setImageViewBitmap(R.id.image, bitmap);

        // The notification id equals the request code, so each notification pairs with its own
        // PendingIntent.
        if(notificationManager != null) notificationManager.notify(requestCode, builder.build());
    }




    /**
     * Shows the "aps" notification. It passes the log id, comment id, source flags, deeplink and
     * body to SplashActivity with isShowBanner false, and it uses the bitmap that
     * onMessageReceived fetched from "attachment-url".
     */
    private void showNotification(String messageBody, String title, boolean isFromInfuse, boolean isFromIpi, String logId, String commentId, String deeplink) {
        int requestCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, SplashActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("logId", logId);
        bundle.putBoolean("isShowBanner", false);
        bundle.putBoolean("fromPush", true);
        bundle.putBoolean("isFromInfuse", isFromInfuse);
        bundle.putBoolean("isFromIpi", isFromIpi);
        bundle.putString("deepLink", deeplink);

        bundle.putString("commentId", commentId);
        bundle.putString("messageBody", messageBody);

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // As in the other overload, the unique action keeps each PendingIntent distinct despite
        // the extras differing.
        intent.setAction(String.valueOf(requestCode));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        int bgBtnImg = R.drawable.transparent_icon;
        RemoteViews layout = new RemoteViews(getPackageName(), R.layout.push_layout);
        layout.setTextViewText(R.id.text, messageBody);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "myofer";

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                // Create the NotificationChannel, but only on API 26+
                channel = new NotificationChannel(channelId,
                        "MyOfer", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                long vib_res[] = new long[]{0, 300, 200, 300, 200, 300, 200};
                channel.setVibrationPattern(vib_res);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notificationManager.createNotificationChannel(channel);

        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(bgBtnImg)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                        .setCustomContentView(layout)
                        .setCustomBigContentView(layout)
                    .setAutoCancel(true);

            // The RemoteViews is handed to the notification only at build(), so the image set here
            // still appears.
            if (bitmap != null)
                layout.setImageViewBitmap(R.id.image, bitmap);

        if(notificationManager != null) notificationManager.notify(requestCode, builder.build());
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread. It returns null on a
     * malformed URL, on an I/O error such as an HTTP error status, on a non-HTTP URL that fails
     * the cast, or when BitmapFactory cannot decode the stream. The connection is disconnected in
     * every case.
     */
    public Bitmap getBitmapfromUrl(String img){
        URL url;
        HttpURLConnection connection = null;
        try {
            url = new URL(img);
            connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // Try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream input = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
