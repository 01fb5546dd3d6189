package com.quabebex.myofer.models.gift_card_models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A gift card as the server describes it, read by Gson, so field names are the JSON keys. The
 * purchase screens attach the order and greeting being built, and pass the whole card on as the
 * string from fromObjectToString, which fromJson reads back.
 */
public class GiftCard {
    private int id;
    private String name;
    private String description;
    private String terms;
    private String image;
    private String image2;
    private String logo;
    private String storelogos;
    private int maxbalanceamount;
    private GiftCardOrder giftCardOrder;
    private GreetingCard greetingCard;

    public static GiftCard fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), GiftCard.class);
    }

    public static String fromObjectToString(GiftCard giftCard) {
        return new Gson().toJson(giftCard);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTerms() {
        return terms;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreLogos() {
        return storelogos;
    }

    public int getMaxbalanceamount() {
        return maxbalanceamount;
    }

    public GiftCardOrder getGiftCardOrder() {
        return giftCardOrder;
    }

    public void setGiftCardOrder(GiftCardOrder giftCardOrder) {
        this.giftCardOrder = giftCardOrder;
    }

    public GreetingCard getGreetingCard() {
        return greetingCard;
    }

    public void setGreetingCard(GreetingCard greetingCard) {
        this.greetingCard = greetingCard;
    }
}
