/*
 * Pairs a gift card with its order, parsed together by Gson from one JSON object. The static
 * helpers serialize one pair back to JSON and split a list of pairs into parallel lists of cards
 * and orders.
 */
package com.quabebex.myofer.models.gift_card_models;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class GiftCardFullData {
    private GiftCard giftcard;
    private GiftCardOrder giftcardorder;

    public static GiftCardFullData fromJson(JSONObject jMEntry) {
        return new Gson().fromJson(jMEntry.toString(), GiftCardFullData.class);
    }


    public static String fromObjectToString(GiftCardFullData giftCardFullData) {
        return new Gson().toJson(giftCardFullData);
    }

    /**
     * The result has the same size and order as the input, so card i lines up with order i from
     * getAllGiftCardOrders. A pair without a card contributes null at its index.
     */
    public static ArrayList<GiftCard> getAllGiftCards(ArrayList<GiftCardFullData> pDataGiftCards) {
        ArrayList<GiftCard> giftCardsArray = new ArrayList<>();
        for (int i = 0; i < pDataGiftCards.size(); i++) {
            giftCardsArray.add(pDataGiftCards.get(i).getGiftcard());
        }
        return giftCardsArray;
    }

    public static ArrayList<GiftCardOrder> getAllGiftCardOrders(ArrayList<GiftCardFullData> pDataGiftCards) {
        ArrayList<GiftCardOrder> giftCardsArray = new ArrayList<>();
        for (int i = 0; i < pDataGiftCards.size(); i++) {
            giftCardsArray.add(pDataGiftCards.get(i).getGiftcardorder());
        }
        return giftCardsArray;
    }

    public GiftCard getGiftcard() {
        return giftcard;
    }

    public void setGiftcard(GiftCard giftcard) {
        this.giftcard = giftcard;
    }

    public GiftCardOrder getGiftcardorder() {
        return giftcardorder;
    }

    public void setGiftcardorder(GiftCardOrder giftcardorder) {
        this.giftcardorder = giftcardorder;
    }
}
