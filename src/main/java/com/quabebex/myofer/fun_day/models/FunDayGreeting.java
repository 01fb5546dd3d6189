/*
 * Holds one shared greeting-card draft in a lazily created singleton that screens fill through
 * setters and that the order request reads when posting. isGreetingValid checks the draft and
 * stores the result in canSendGreeting. FunDayRequests reads that flag to decide whether greeting
 * fields are sent or blanked, so validation must run after the last edit and before posting. A
 * "later" send type also needs a date and hour that parse to a future moment. resetInstance drops
 * the draft so the next getInstance starts empty.
 */
package com.quabebex.myofer.fun_day.models;

import android.content.Context;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FunDayGreeting {



    /**
     * Compared with sendType in isGreetingValid, and only this value turns on the date and hour
     * checks, so NOW or any other value needs only greeting text.
     */
    public static final String LATER = "later";
    public static final String NOW = "now";
    private String greetingCardMediaType;
    private String greetingCardMediaUrl;
    private int greetingCardEventTypeId;
    private String greetingCardEventText;
    private String greetingCardText;
    private boolean sendByEmail;
    private boolean sendByPhone;
    private String sendDateTime;
    private String sendType;
    private String greetingCardEventBackgroundUrl;
    private String hour;
    private String date;
    /**
     * dateToShow is the string isPastDate parses, in dd/MM/yyyy form, while date is only checked
     * for emptiness.
     */
    private String dateToShow, dateToSend;
    private String fileName;


    /**
     * Written only by isGreetingValid and its setter. It stays false until a validation passes,
     * and each failed validation sets it back to false.
     */
    private boolean canSendGreeting;

    /**
     * Null until the first getInstance call, and null again after resetInstance.
     */
    private static FunDayGreeting instance;



    /**
     * Strings start empty rather than null so the isEmpty and equals calls in isGreetingValid work
     * on a fresh draft. fileName, the event type id and the two send flags keep the Java defaults
     * of null, 0 and false.
     */
    private FunDayGreeting() {
        this.greetingCardMediaType = "";
        this.greetingCardMediaUrl = "";
        this.greetingCardEventText = "";
        this.greetingCardText = "";
        this.greetingCardEventBackgroundUrl = "";
        this.sendType = "";
        this.sendDateTime = "";
        this.canSendGreeting = false;
        this.hour = "";
        this.date = "";
        this.dateToShow = "";
        this.dateToSend = "";

    }

    /**
     * Drops every field at once; references already taken through getInstance keep their old
     * values but are no longer the shared draft.
     */
    public static void resetInstance(){
        instance = null;
    }

    public static FunDayGreeting getInstance() {
        if(instance == null){
            instance = new FunDayGreeting();
        }
        return instance;
    }

    /**
     * Validates without a context, so no alert appears, yet canSendGreeting is still updated.
     */
    public boolean isGreetingValid() {
        return isGreetingValid(null);
    }

    /**
     * Checks run in order and stop at the first failure: empty text, then for LATER a missing date
     * or hour, then a moment not in the future. Each failure shows one alert when a context is
     * given. A NOW greeting that has text goes straight to true.
     */
    public boolean isGreetingValid(Context context) {
        if (this.greetingCardText.isEmpty()) {
            if (context != null) {
                showPopoup(context,"\u05dc\u05d0 \u05d1\u05d0 \u05dc\u05db\u05dd \u05dc\u05e8\u05e9\u05d5\u05dd \u05de\u05e9\u05d4\u05d5?");
            }
            this.canSendGreeting = false;
            return false;
        }
        if(this.sendType.equals(LATER)) {
            if (this.date.isEmpty() || this.hour.isEmpty()) {
                if (context != null) {
                    showPopoup(context,context.getResources().getString(R.string.choose_send_date));
                }
                this.canSendGreeting = false;
                return false;
            }

            // Only reached once date and hour are non-empty.
            if(isPastDate()){
                if (context != null) {
                    showPopoup(context,context.getResources().getString(R.string.choose_future_send_date));
                }
                this.canSendGreeting = false;
                return false;
            }
        }
        this.canSendGreeting = true;
        return true;

    }

    /**
     * The null check lets callers pass a null context and simply get no alert.
     */
    private void showPopoup(Context mContext, String messageString) {
        if (mContext != null) {
            BMHelper.showAlertDialog(mContext, messageString);
        }
    }

    /**
     * Joins dateToShow and hour with a space to fit the pattern, so a "dd/MM/yyyy" value plus a
     * "HH:mm" value gives "dd/MM/yyyy HH:mm". Parsing uses the device's default time zone and
     * lenient rules. A time equal to now counts as past. Text that fails to parse also returns
     * true, so malformed input blocks the greeting.
     */
    private boolean isPastDate() {
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        try {
            Date selectedDate = spf.parse(dateToShow+" "+hour);
            return selectedDate.getTime() - System.currentTimeMillis() <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getGreetingCardEventTypeId() {
        return greetingCardEventTypeId;
    }

    public void setGreetingCardEventTypeId(int greetingCardEventTypeId) {
        this.greetingCardEventTypeId = greetingCardEventTypeId;
    }

    public String getGreetingCardMediaType() {
        return greetingCardMediaType;
    }

    public void setGreetingCardMediaType(String greetingCardMediaType) {
        this.greetingCardMediaType = greetingCardMediaType;
    }

    public String getGreetingCardMediaUrl() {
        return greetingCardMediaUrl;
    }

    public void setGreetingCardMediaUrl(String greetingCardMediaUrl) {
        this.greetingCardMediaUrl = greetingCardMediaUrl;
    }

    public String getGreetingCardEventText() {
        return greetingCardEventText;
    }

    public void setGreetingCardEventText(String greetingCardEventText) {
        this.greetingCardEventText = greetingCardEventText;
    }

    public String getGreetingCardText() {
        return greetingCardText;
    }

    public void setGreetingCardText(String greetingCardText) {
        this.greetingCardText = greetingCardText;
    }

    public String getGreetingCardEventBackgroundUrl() {
        return greetingCardEventBackgroundUrl;
    }

    public void setGreetingCardEventBackgroundUrl(String greetingCardEventBackgroundUrl) {
        this.greetingCardEventBackgroundUrl = greetingCardEventBackgroundUrl;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendDateTime() {
        return sendDateTime;
    }

    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public boolean isSendByEmail() {
        return sendByEmail;
    }

    public void setSendByEmail(boolean sendByEmail) {
        this.sendByEmail = sendByEmail;
    }

    public boolean isSendByPhone() {
        return sendByPhone;
    }

    public void setSendByPhone(boolean sendByPhone) {
        this.sendByPhone = sendByPhone;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCanSendGreeting() {
        return canSendGreeting;
    }

    public void setCanSendGreeting(boolean canSendGreeting) {
        this.canSendGreeting = canSendGreeting;
    }

    public String getDateToShow() {
        return dateToShow;
    }

    public void setDateToShow(String dateToShow) {
        this.dateToShow = dateToShow;
    }

    public String getDateToSend() {
        return dateToSend;
    }

    public void setDateToSend(String dateToSend) {
        this.dateToSend = dateToSend;
    }

    /**
     * Backed by fileName, which unlike the other strings is null until set.
     */
    public String getMediaFileName() {
        return fileName;
    }

    public void setMediaFileName(String fileName) {
        this.fileName = fileName;
    }
}
