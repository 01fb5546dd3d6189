/*
 * Wraps the phone-code login and guest gift-card endpoints. Two GET calls ask the server to send a
 * code to a phone number, and two POST calls submit a code for verification. Every method passes
 * NetworkManager's raw response string or error text to the caller's AuthorizationListener
 * unchanged, so any parsing is left to the caller.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationRequests {

    /**
     * Callback that receives the unparsed response body on success, or the error text from
     * NetworkManager on failure.
     */
    public interface AuthorizationListener {
        void OnSuccess(String message);
        void OnFailure(String errorMessage);
    }

    public void getGiftCardGuestCode(Context context, String phoneNumber, final AuthorizationListener listener) {

        // The phone number goes straight into the path, e.g. a number 12345 gives
        // guestgifcard/code/12345.
        String subUrl = "guestgifcard/code/" + phoneNumber;

        NetworkManager.getInstance().get(subUrl, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                Log.i("OnSuccess" , message);
                listener.OnSuccess(message);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure" , errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * Same flow as the gift-card code request but against authorization/code, and here the phone
     * number comes before the Context in the parameter list.
     */
    public void getCode(String mobile, Context context, final AuthorizationListener listener) {

        String subUrl = "authorization/code/" + mobile;

        NetworkManager.getInstance().get(subUrl, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                listener.OnSuccess(message);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public void postGiftCardGuestVerifyCode(Context context, String mobile, String verificationCode, final AuthorizationListener listener) {

        // The body is {"phone": mobile, "code": verificationCode}.
        JSONObject params = new JSONObject();

        try {
            params.put("phone", mobile);
            params.put("code", verificationCode);

            String subUrl = "guestgifcard/code/verify";

            NetworkManager.getInstance().post(subUrl, params, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String message) {
                    Log.i("OnSuccess", message);
                    listener.OnSuccess(message);
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.i("OnFailure", errorMessage);
                    listener.OnFailure(errorMessage);
                }
            });

        } catch (JSONException e) {
            // If building the body fails, no request is sent and the listener is never called.
            e.printStackTrace();
        }

    }

    /**
     * Unlike the gift-card verify, the caller builds the body and it is passed through as is; the
     * invitation code travels as a query parameter.
     */
    public void postVerify(String invitationCode, JSONObject params, Context context, final AuthorizationListener listener) {

        String subUrl = "authorization/code/verify?invitationCode=" + invitationCode;

        NetworkManager.getInstance().post(subUrl, params, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                Log.i("OnSuccess", message);
                listener.OnSuccess(message);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }
}
