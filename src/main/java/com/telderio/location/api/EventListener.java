package com.telderio.location.api;

import java.util.HashMap;

/**
 * User defined EventListener.
 * @see EventMonitor
 */
public interface EventListener {
    /**
     * Access event params sent to the server.
     * @param params
     */
    void onEntrySuccess(HashMap<String,String> params);

    /**
     * Error was detected with server connection.
     * @param error
     */
    void onEntryError(String error);
}
