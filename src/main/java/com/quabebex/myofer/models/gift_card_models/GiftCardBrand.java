package com.quabebex.myofer.models.gift_card_models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A brand where a gift card can be used, read by Gson; only its logo is shown.
 */
public class GiftCardBrand {
    private String logoaurl;

    public static GiftCardBrand fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), GiftCardBrand.class);
    }

    public String getLogoaurl() {
        return logoaurl;
    }
}
