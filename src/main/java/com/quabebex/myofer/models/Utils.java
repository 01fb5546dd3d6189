package com.quabebex.myofer.models;

/**
 * Flags that last for one run of the app only; nothing here is stored.
 */
public class Utils {

    private static Utils instance = null;
    /**
     * True at start, so the app-start location popup may show until the user skips location.
     */
    private boolean showLocationPopupInThisSession = true;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public boolean isShowLocationPopupInThisSession() {
        return showLocationPopupInThisSession;
    }

    public void setShowLocationPopupInThisSession(boolean showLocationPopupInThisSession) {
        this.showLocationPopupInThisSession = showLocationPopupInThisSession;
    }
}
