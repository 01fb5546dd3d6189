package com.quabebex.myofer.sms;

import java.util.Observable;

/**
 * One Observable for the whole app, through which a received verification code reaches the code
 * screen. The screen adds its observer in onCreate and removes all observers when it closes.
 */
public class SmsObservable extends Observable {

    private static SmsObservable instance = null;

    public static SmsObservable getInstance() {
        if (instance == null) {
            instance = new SmsObservable();
        }
        return instance;
    }

    /**
     * Hands a received code to the observers; Observable notifies only after setChanged.
     */
    public void updateValue(Object code) {
        synchronized (this) {
            setChanged();
            notifyObservers(code);
        }
    }
}
