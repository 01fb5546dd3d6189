/*
 * Wraps the gift card endpoints: each public method builds a relative URL or a JSON body and hands
 * it to the NetworkManager singleton. The success callback then parses the response text into
 * model objects and calls the method's own listener interface. Most responses are read from a data
 * array whose items hold an attributes object, while the balance call reads a top-level field
 * instead. The list calls share mutable paging state with the instance: pageNumber and limit are
 * read when the URL is built, and parsing the response's meta object overwrites pageNumber,
 * totalPages and hasMoreCountObjects. Because of that sharing, one instance keeps a single paging
 * position across the mall, purchased and received gift card lists.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.gift_card_models.CreditCard;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.quabebex.myofer.models.gift_card_models.GiftCardBrand;
import com.quabebex.myofer.models.gift_card_models.GiftCardFullData;
import com.quabebex.myofer.models.gift_card_models.GiftCardOrder;
import com.quabebex.myofer.models.gift_card_models.GreetingCard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardRequests {
    /**
     * True while the last parsed page is not the final one. For example, totalpages 3 with
     * currentPage 2 gives true, and 3 with 3 gives false. A currentPage beyond totalPages reads
     * as false.
     */
    public boolean hasMoreCountObjects = false;
    /**
     * Sent as the offset query value of the list requests, so it counts pages, not items. Each
     * parsed list response overwrites it with meta.currentPage, so repeating a request without
     * changing it asks for the same page; for example, currentPage 2 keeps the next URL at
     * offset=2.
     */
    public int pageNumber = 1;
    /**
     * Copied from meta.totalpages by the list parsers and compared with pageNumber to set
     * hasMoreCountObjects.
     */
    public int totalPages = 1;
    /**
     * Page size sent as the limit query value of every list request.
     */
    public int limit = 20;


    /**
     * Issues a GET to giftcardorders/{id}/sendagain and passes the raw response text or the error
     * message straight to the listener, without parsing.
     */
    public void resendGiftCardAgain(Context context, int id, final SendAgainListener listener) {
        String url = "giftcardorders/" + id + "/sendagain";

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                listener.OnSuccess(result);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * Callback for resendGiftCardAgain; OnSuccess receives the unparsed response body.
     */
    public interface SendAgainListener {
        void OnSuccess(String successStatus);

        void OnFailure(String errorMessage);
    }

    /**
     * Builds a request body with three nested objects (giftCardOrder, creditCard and
     * greetingCard), posts it to giftcardorders and parses the reply through initGiftCardOrder.
     * String fields go through BMHelper.createEmptyFromNull and boolean flags through
     * BMHelper.boolToBin before being put, while the ids and the greeting event type id are put as
     * the getters return them.
     */
    public void postGiftCardOrder(Context context, GiftCard giftCard, CreditCard creditCard, final GiftCardOrderListener listener) {
        final GiftCardOrder giftCardOrder = giftCard.getGiftCardOrder();
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject giftCardOrderObject = new JSONObject(), creditCardObject = new JSONObject(), greetingCardObject = new JSONObject();

            giftCardOrderObject.put("giftCardId", giftCardOrder.getGiftcardid());
            giftCardOrderObject.put("mallId", giftCardOrder.getMallid());
            // The price is put as String.valueOf of the getter value, so it reaches the server as
            // a JSON string rather than a number.
            giftCardOrderObject.put("price", String.valueOf(giftCardOrder.getPrice()));
            giftCardOrderObject.put("senderPhone", BMHelper.createEmptyFromNull(giftCardOrder.getSenderphone()));
            giftCardOrderObject.put("receiverEmail", BMHelper.createEmptyFromNull(giftCardOrder.getReceiveremail()));
            giftCardOrderObject.put("receiverPhone", BMHelper.createEmptyFromNull(giftCardOrder.getReceiverphone()));
            giftCardOrderObject.put("sendByEmail", BMHelper.boolToBin(giftCardOrder.isSendbyemail()));
            giftCardOrderObject.put("sendByPhone", BMHelper.boolToBin(giftCardOrder.isSendbyphone()));
            giftCardOrderObject.put("sendType", BMHelper.createEmptyFromNull(giftCardOrder.getSendtype()));
            giftCardOrderObject.put("ecard", BMHelper.boolToBin(giftCardOrder.isEcard()));
            giftCardOrderObject.put("collectMallId", giftCardOrder.getCollectmallid());
            giftCardOrderObject.put("collectPhoneNumber", BMHelper.createEmptyFromNull(giftCardOrder.getCollectphonenumber()));
            giftCardOrderObject.put("sendDateTime", BMHelper.createEmptyFromNull(giftCardOrder.getSenddatetime()));
            // Fixed value for every order; it is not read from the GiftCardOrder.
            giftCardOrderObject.put("type", "GiftCard");

            jsonObject.put("giftCardOrder", giftCardOrderObject);

            creditCardObject.put("hasCreditCardToken", BMHelper.boolToBin(creditCard.isHasCreditCardToken()));
            creditCardObject.put("identityNumber", BMHelper.createEmptyFromNull(creditCard.getIdentityNumber()));
            creditCardObject.put("creditCardNumber", BMHelper.createEmptyFromNull(creditCard.getCreditCardNumber()));
            creditCardObject.put("creditCardCVV", BMHelper.createEmptyFromNull(creditCard.getCreditCardCVV()));
            creditCardObject.put("creditCardFourDigits", BMHelper.createEmptyFromNull(creditCard.getCreditCardFourDigits()));
            creditCardObject.put("creditCardDateExpire", BMHelper.createEmptyFromNull(creditCard.getCreditCardDateExpire()));
            creditCardObject.put("creditCardFirstName", BMHelper.createEmptyFromNull(creditCard.getCreditCardFirstName()));
            creditCardObject.put("phone", BMHelper.createEmptyFromNull(creditCard.getPhone()));
            creditCardObject.put("email", BMHelper.createEmptyFromNull(creditCard.getEmail()));
            creditCardObject.put("saveCard", BMHelper.boolToBin(creditCard.isSaveCard()));

            jsonObject.put("creditCard", creditCardObject);

            // A gift card without a greeting card gets a new GreetingCard set on the caller's
            // object, so the greetingCard section is still sent, built from that object's default
            // field values.
            if (giftCard.getGreetingCard() == null) {
                giftCard.setGreetingCard(new GreetingCard());
            }

            greetingCardObject.put("greetingCardReceiver", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardReceiver()));
            greetingCardObject.put("greetingCardSender", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardSender()));
            greetingCardObject.put("greetingCardMediaType", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardMediaType()));
            greetingCardObject.put("greetingCardMediaUrl", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardMediaUrl()));
            greetingCardObject.put("greetingCardEventTypeId", giftCard.getGreetingCard().getGreetingCardEventTypeId());
            greetingCardObject.put("greetingCardEventText", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardEventText()));
            greetingCardObject.put("greetingCardText", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardText()));
            greetingCardObject.put("greetingCardEventBackgroundUrl", BMHelper.createEmptyFromNull(giftCard.getGreetingCard().getGreetingCardEventBackgroundUrl()));

            jsonObject.put("greetingCard", greetingCardObject);

            // The reply is converted by initGiftCardOrder, which returns a blank GiftCardOrder
            // when the body cannot be parsed, so OnSuccess still fires in that case.
            NetworkManager.getInstance().post("giftcardorders", jsonObject, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String result) {
                    Log.i("OnSuccess", result);
                    listener.OnSuccess(initGiftCardOrder(result));
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.i("OnFailure", errorMessage);
                    listener.OnFailure(errorMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface GiftCardOrderListener {
        void OnSuccess(GiftCardOrder giftCardOrder);

        void OnFailure(String errorMessage);
    }

    /**
     * Fetches giftcards/{id}. In the reply, data[0].attributes holds both the card under giftcard
     * and the related brands array, and both are handed to the listener in one OnSuccess call.
     */
    public void getGiftCardById(final int giftCardId, final Context context, final GiftCardAndBrandsListener listener) {
        String url = "giftcards/" + giftCardId;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                // Any error here, including an empty "data" array, is printed and passed to the
                // listener through OnFailure.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonDataArray = jsonObject.getJSONArray("data");
                    JSONObject itemObject = jsonDataArray.getJSONObject(0);
                    JSONObject itemAttributesObject = itemObject.getJSONObject("attributes");
                    JSONArray giftCardArray = itemAttributesObject.getJSONArray("brands");
                    listener.OnSuccess(GiftCard.fromJson(itemAttributesObject.getJSONObject("giftcard")), initGiftCardBrands(giftCardArray));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnFailure(e.toString());
                }

            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface GiftCardAndBrandsListener {
        void OnSuccess(GiftCard giftCard, ArrayList<GiftCardBrand> giftCardBrandArrayList);

        void OnFailure(String errorMessage);
    }

    /**
     * Unlike the other calls, the balance is read from a top-level "balance" field rather than
     * from the data/attributes envelope. A parse error is passed to the listener through OnFailure.
     */
    public void getGiftCardBalance(Context context, String giftcardNumber, final GiftCardBalanceListener listener) {
        // The card number is appended to the path exactly as passed in.
        String url = "giftcards/" + giftcardNumber + "/balance";
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("", "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    double balance = jsonObject.getDouble("balance");
                    listener.OnSuccess(balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.toString());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("", "");
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * Reads data[0].attributes of the order reply into a GiftCardOrder. If the body is not JSON,
     * data is empty or attributes is absent, the stack trace is printed and the freshly
     * constructed order is returned instead of null.
     */
    private GiftCardOrder initGiftCardOrder(String jsonString) {
        GiftCardOrder giftCardOrder = new GiftCardOrder();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonDataArray = jsonObject.getJSONArray("data");
            JSONObject itemObject = jsonDataArray.getJSONObject(0);
            JSONObject itemAttributesObject = itemObject.getJSONObject("attributes");
            giftCardOrder = GiftCardOrder.fromJson(itemAttributesObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return giftCardOrder;
    }

    /**
     * Converts each brand object in turn. The try surrounds the whole loop, so a bad element stops
     * it and the brands before it are returned; for example, a failure at index 2 of 5 yields the
     * brands at indexes 0 and 1.
     */
    private ArrayList<GiftCardBrand> initGiftCardBrands(JSONArray jsonDataArray) {
        ArrayList<GiftCardBrand> giftCardBrands = new ArrayList<>();
        try {

            for (int i = 0; i < jsonDataArray.length(); i++) {
                giftCardBrands.add(GiftCardBrand.fromJson(jsonDataArray.getJSONObject(i)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return giftCardBrands;
    }

    /**
     * Parses a paged gift card list: the paging fields are updated from meta first, then each data
     * item's attributes becomes a GiftCard. One try wraps every step, so a missing meta leaves the
     * paging fields unchanged and returns an empty list, and a failure at some item returns the
     * cards read before it.
     */
    private ArrayList<GiftCard> initGiftCards(JSONObject jsonObject) {
        ArrayList<GiftCard> giftCards = new ArrayList<>();
        try {
            JSONObject metaObject = jsonObject.getJSONObject("meta");
            totalPages = metaObject.getInt("totalpages");
            pageNumber = metaObject.getInt("currentPage");
            hasMoreCountObjects = pageNumber < totalPages;

            JSONArray jsonDataArrays = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonDataArrays.length(); i++) {
                JSONObject itemObject = jsonDataArrays.getJSONObject(i);
                JSONObject itemAttributesObject = itemObject.getJSONObject("attributes");
                giftCards.add(GiftCard.fromJson(itemAttributesObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return giftCards;
    }

    /**
     * Parses order lists in which each attributes object holds a giftcard and a giftcardorder, and
     * attaches the order to its card. Unlike initGiftCards, each item has its own try, so a bad
     * item is skipped and the rest are still parsed. The meta fields are re-read on every
     * iteration. With an empty data array the paging fields keep their previous values, and with a
     * missing meta every item is skipped and an empty list is returned.
     */
    private ArrayList<GiftCard> parseGiftCards(JSONObject jsonObject, JSONArray jsonDataArray) {
        ArrayList<GiftCard> giftCards = new ArrayList<>();

        for (int i = 0; i < jsonDataArray.length(); i++) {
            try {
                JSONObject metaObject = jsonObject.getJSONObject("meta");
                totalPages = metaObject.getInt("totalpages");
                pageNumber = metaObject.getInt("currentPage");
                hasMoreCountObjects = pageNumber < totalPages;

                JSONObject jsonAttr = jsonDataArray.getJSONObject(i).getJSONObject("attributes");
                giftCards.add(GiftCard.fromJson(jsonAttr.getJSONObject("giftcard")));

                // If giftcardorder is missing, the card added above stays in the list with no
                // order set.
                JSONObject giftcardorder = jsonDataArray.getJSONObject(i).getJSONObject("attributes").getJSONObject("giftcardorder");
                // the card added just above, even when earlier items were skipped
                giftCards.get(giftCards.size() - 1).setGiftCardOrder(GiftCardOrder.fromJson(giftcardorder));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return giftCards;
    }

    /**
     * Maps each data item's attributes to a GiftCardFullData, skipping items that fail to parse;
     * the paging fields are not touched.
     */
    private ArrayList<GiftCardFullData> parseGiftCardFullDataList(JSONArray jsonDataArray) {
        ArrayList<GiftCardFullData> giftCardFullDataList = new ArrayList<>();

        for (int i = 0; i < jsonDataArray.length(); i++) {
            try {
                JSONObject jsonAttr = jsonDataArray.getJSONObject(i).getJSONObject("attributes");
                giftCardFullDataList.add(GiftCardFullData.fromJson(jsonAttr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return giftCardFullDataList;
    }

    public interface GiftCardListener {
        void OnSuccess(GiftCard giftCard);

        void OnFailure(String errorMessage);
    }

    /**
     * Callback for getGiftCardBalance; OnSuccess receives the value read from the top-level
     * balance field.
     */
    public interface GiftCardBalanceListener {
        void OnSuccess(double successStatus);

        void OnFailure(String errorMessage);
    }

    /**
     * Requests one page of a mall's gift cards; for example, mallId 7 on pageNumber 2 gives
     * giftcards?mallId=7&offset=2&limit=20. initGiftCards absorbs its own parse errors, so the
     * listener gets whatever list was built, possibly an empty one. A body that is not a JSON
     * object is caught by the outer handler and printed.
     */
    public void getGiftCards(final String mallId, final Context context, final GiftCardsListener listener) {
        String url = "giftcards?mallId=" + mallId + "&offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                try {
                    listener.OnSuccess(initGiftCards(new JSONObject(result)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface GiftCardsListener {
        void OnSuccess(ArrayList<GiftCard> giftCards);

        void OnFailure(String errorMessage);
    }

    /**
     * Requests the current page of gift card orders received by the user and converts it with
     * parseGiftCards, which attaches each order to its card.
     */
    public void getReceivedGiftCards(final Context context, final ReceivedGiftCardsListener listener) {
        String url = "giftcardorders/receives?&offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    JSONArray jsonDataArray = jsonResult.getJSONArray("data");
                    // parseGiftCards also updates the paging fields from "meta". If "data" is
                    // missing, OnFailure is called.
                    ArrayList<GiftCard> giftCards = parseGiftCards(jsonResult, jsonDataArray);
                    listener.OnSuccess(giftCards);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnFailure(e.toString());
                }

            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface ReceivedGiftCardsListener {
        void OnSuccess(ArrayList<GiftCard> giftCards);

        void OnFailure(String errorMessage);
    }

    public void getBoughtGiftCards(final Context context, final BoughtGiftCardsListener listener) {
        // Same flow as getReceivedGiftCards against the purchases endpoint, so both lists read and
        // overwrite the same pageNumber on this instance.
        String url = "giftcardorders/purchases?&offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    JSONArray jsonDataArray = jsonResult.getJSONArray("data");
                    ArrayList<GiftCard> giftCards = parseGiftCards(jsonResult, jsonDataArray);
                    listener.OnSuccess(giftCards);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnFailure(e.toString());
                }

            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface BoughtGiftCardsListener {
        void OnSuccess(ArrayList<GiftCard> giftCards);

        void OnFailure(String errorMessage);
    }

    /**
     * Reads "result" and "message" from data[0].attributes. An empty data array or a missing key
     * is reported through OnFailure.
     */
    public void canRedeem(Context context, final CanRedeemListener listener) {
        String url = "users/canredeem/giftcard";
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonDataArray = jsonObject.getJSONArray("data");
                    JSONObject itemObject = jsonDataArray.getJSONObject(0);
                    JSONObject itemAttributesObject = itemObject.getJSONObject("attributes");
                    boolean el = itemAttributesObject.getBoolean("result");
                    String message = itemAttributesObject.getString("message");
                    listener.OnSuccess(el, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.OnFailure(e.toString());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface CanRedeemListener {
        void OnSuccess(boolean can, String message);

        void OnFailure(String errorMessage);
    }
}
