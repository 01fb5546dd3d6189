/*
 * Keeps the recipient details and the chosen slot for one order in a lazily created singleton that
 * screens fill and FunDayRequests reads. isOrderValid checks these fields plus the email flag of
 * the shared FunDayGreeting and stops at the first problem with an alert. setInstance lets callers
 * replace or clear the shared order.
 */
package com.quabebex.myofer.fun_day.models;

import android.content.Context;

import com.quabebex.myofer.helpers.BMHelper;

public class FunDayOrder {


    private FunDayOpenSlot funDayOpenSlot;
    private String receiverFullName;
    private String receiverPhone;
    private String receiverEmail;
    private String sendReminderTo;
    /**
     * Not read by isOrderValid, which uses FunDayGreeting.getInstance() instead.
     */
    private FunDayGreeting funDayGreeting;

    private static FunDayOrder instance;

    private FunDayOrder(){
    }

    /**
     * Returns false silently when context is null. Otherwise each failing check shows one alert
     * and returns false, and true means every check passed.
     */
    public boolean isOrderValid(Context context) {
        if(context == null){
            return false;
        }
        // A slot is required because the request reads its unix time without a null check.
        if(this.funDayOpenSlot==null){
            com.quabebex.myofer.helpers.BMHelper.showAlertDialog(context,"יש לבחור תאריך ושעה");
            return false;
        }
        if(BMHelper.isNullOrEmpty(this.receiverFullName)){
            BMHelper.showAlertDialog(context,"יש להזין את שם החוגג");
            return false;
        }
        if(BMHelper.isNullOrEmpty(this.receiverPhone)){
            BMHelper.showAlertDialog(context,"יש להזין מספר טלפון תקין");
            return false;
        }
        // The emptiness check above runs first, so isPhoneValid only sees non-empty input.
        if(!BMHelper.isPhoneValid(this.receiverPhone)){
            BMHelper.showAlertDialog(context,"יש להזין מספר טלפון תקין");
            return false;
        }
        // When the greeting is set to go by email, the address must pass isEmailValid, whatever
        // the greeting's canSendGreeting state.
        if (FunDayGreeting.getInstance().isSendByEmail() && !BMHelper.isEmailValid(this.receiverEmail)) {
            BMHelper.showAlertDialog(context, "יש להזין כתובת מייל תקינה");
            return false;
        }
        // Otherwise email is optional: null or empty passes, but a non-empty address must still be
        // valid.
        if(!BMHelper.isNullOrEmpty(this.receiverEmail) && !BMHelper.isEmailValid(this.receiverEmail)){
            BMHelper.showAlertDialog(context,"יש להזין כתובת מייל תקינה");
            return false;
        }
        return true;
    }

    public static FunDayOrder getInstance() {
        if(instance==null){
            instance = new FunDayOrder();
        }
        return instance;
    }

    public String getReceiverFullName() {
        return receiverFullName;
    }

    public void setReceiverFullName(String receiverFullName) {
        this.receiverFullName = receiverFullName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getSendReminderTo() {
        return sendReminderTo;
    }

    public void setSendReminderTo(String sendReminderTo) {
        this.sendReminderTo = sendReminderTo;
    }

    public FunDayOpenSlot getFunDayOpenSlot() {
        return funDayOpenSlot;
    }

    public void setFunDayOpenSlot(FunDayOpenSlot funDayOpenSlot) {
        this.funDayOpenSlot = funDayOpenSlot;
    }

    /**
     * Passing null makes the next getInstance build a new empty order.
     */
    public static void setInstance(FunDayOrder instance) {
        FunDayOrder.instance = instance;
    }

    public FunDayGreeting getFunDayGreeting() {
        return funDayGreeting;
    }

    public void setFunDayGreeting(FunDayGreeting funDayGreeting) {
        this.funDayGreeting = funDayGreeting;
    }
}
