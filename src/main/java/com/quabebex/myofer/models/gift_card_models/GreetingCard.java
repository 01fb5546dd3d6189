/*
 * Plain mutable bean for one greeting card: an int event type id plus seven text fields for
 * receiver, sender, media, event text, card text and background, each read and written through its
 * own getter and setter with no checks.
 */
package com.quabebex.myofer.models.gift_card_models;

public class GreetingCard {
    /**
     * Stays 0 until the setter runs, because int fields start at zero, so an unset id cannot be
     * told apart from a real 0.
     */
    private int greetingCardEventTypeId;
    /**
     * All string fields start as empty strings rather than null, so a card that is never filled
     * still returns non-null text from every getter; a setter given null stores it as is, and that
     * getter then returns null.
     */
    private String greetingCardReceiver="";
    private String greetingCardSender="";
    private String greetingCardMediaType="";
    private String greetingCardMediaUrl="";
    private String greetingCardEventText="";
    private String greetingCardText="";
    private String greetingCardEventBackgroundUrl="";

    public int getGreetingCardEventTypeId() {
        return greetingCardEventTypeId;
    }

    /**
     * Like every setter here, this stores the argument without checks or conversion.
     */
    public void setGreetingCardEventTypeId(int greetingCardEventTypeId) {
        this.greetingCardEventTypeId = greetingCardEventTypeId;
    }

    public String getGreetingCardReceiver() {
        return greetingCardReceiver;
    }

    public void setGreetingCardReceiver(String greetingCardReceiver) {
        this.greetingCardReceiver = greetingCardReceiver;
    }

    public String getGreetingCardSender() {
        return greetingCardSender;
    }

    public void setGreetingCardSender(String greetingCardSender) {
        this.greetingCardSender = greetingCardSender;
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

}
