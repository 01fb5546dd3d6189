/*
 * Sends a finished order to the server as one JSON POST to orders/sales/ followed by the order id,
 * built from the shared FunDayGreeting and FunDayOrder singletons. Greeting fields carry real
 * values only when canSendGreeting is true, so the greeting must be validated first. Otherwise
 * they go out as empty strings, 0 or false. The network outcome is passed unchanged to the
 * caller's PostOrderListener.
 */
package com.quabebex.myofer.fun_day.requests;

import android.content.Context;

import com.quabebex.myofer.fun_day.models.FunDayGreeting;
import com.quabebex.myofer.fun_day.models.FunDayOrder;
import com.quabebex.myofer.helpers.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FunDayRequests {

    public void postFunDayOrder(Context context, String orderId, final PostOrderListener listener) {
        String path = "orders/sales/" + orderId;
        JSONObject data = new JSONObject();
        try {
            // Every greeting field repeats the same canSendGreeting test, so the flag's value at
            // call time decides the whole block. For example, a greeting that has text but was
            // never validated is sent blank.
            data.put("GreetingCardMediaType", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getGreetingCardMediaType() : "");
            data.put("GreetingCardMediaUrl", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getGreetingCardMediaUrl() : "");
            data.put("GreetingCardEventTypeId", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getGreetingCardEventTypeId() : 0);
            data.put("GreetingCardEventText", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getGreetingCardEventText() : "");
            data.put("GreetingCardText", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getGreetingCardText() : "");
            data.put("SendByEmail", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().isSendByEmail() : false);
            data.put("SendByPhone", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().isSendByPhone() : false);
            data.put("SendDateTime", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getSendDateTime() : "");
            data.put("SendType", FunDayGreeting.getInstance().isCanSendGreeting() ? FunDayGreeting.getInstance().getSendType() : "");
            data.put("GreetingCardEventBackgroundUrl", FunDayGreeting.getInstance().isCanSendGreeting()? FunDayGreeting.getInstance().getGreetingCardEventBackgroundUrl(): "");
            // Receiver fields are sent as stored; org.json removes a key whose value is null, so
            // an unset email leaves out ReceiverEmail.
            data.put("ReceiverFullName", FunDayOrder.getInstance().getReceiverFullName());
            data.put("ReceiverPhone", FunDayOrder.getInstance().getReceiverPhone());
            data.put("ReceiverEmail", FunDayOrder.getInstance().getReceiverEmail());
            // Throws NullPointerException if no slot was chosen, which isOrderValid guards
            // against.
            data.put("VacantUnix",FunDayOrder.getInstance().getFunDayOpenSlot().getUnixTime());
            data.put("SendReminderTo", FunDayOrder.getInstance().getSendReminderTo());
            // NetworkManager performs the request, and each of its callbacks is forwarded to the
            // matching listener method.
            NetworkManager.getInstance().post(path, data, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    listener.OnSuccess(response);
                }

                @Override
                public void OnFailure(String error) {
                    listener.OnFailure(error);
                }
            });
        } catch (JSONException e) {
            // On a JSONException no request is made and the listener is never called.
            e.printStackTrace();

        }
    }

    /**
     * Receives the response or error text relayed from NetworkManager.
     */
    public interface PostOrderListener {
        void OnSuccess(String response);
        void OnFailure(String error);


    }
}
