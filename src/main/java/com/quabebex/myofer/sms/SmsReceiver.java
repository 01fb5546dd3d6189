package com.quabebex.myofer.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the verification SMS that Play services' SMS Retriever hands to the app (the message
 * ends with the hash AppSignatureHelper computes) and passes its code on through SmsObservable.
 */
public class SmsReceiver extends BroadcastReceiver {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private static final Pattern CODE = Pattern.compile("\\d{4}");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        String message = extras == null ? null : extras.getString(EXTRA_SMS_MESSAGE);
        if (message == null) return;
        Matcher matcher = CODE.matcher(message);
        if (matcher.find()) {
            SmsObservable.getInstance().updateValue(matcher.group());
        }
    }
}
