/*
 * Sends the payment calls through the NetworkManager singleton and turns each reply into a
 * listener callback. Three GET calls report whether the user has a stored card, a shipping address
 * or both. Three POST calls charge an amount with a stored token, with full card details, or
 * through one endpoint that takes either. Request bodies are JSONObjects whose save flags are
 * encoded as 1 or 0 and whose address fields are copied from a Shipping object. The class keeps no
 * state, so the calls can run in any order and each result arrives only through its listener.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.Shipping;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment calls. A response is read from the first element of its "data" array. A JSONException
 * while parsing is printed and reported through OnFailure.
 */
public class PaymentRequests {

    /**
     * shipping is null unless isGotShipping is true; ccDigits is passed on as the server sent it,
     * whatever the card flag.
     */
    public interface HasCCAndShippingListener {
        void OnSuccess(boolean isGotCC, String ccDigits, boolean isGotShipping, Shipping shipping);
        void OnFailure(String reason);
    }

    /**
     * shipping is null whenever isGotShipping is false.
     */
    public interface HasShippingListener {
        void OnSuccess(boolean isGotShipping, Shipping shipping);
        void OnFailure(String reason);
    }

    /**
     * ccDigits is read from the reply even when isGotCC is false.
     */
    public interface HasCreditListener {
        void OnSuccess(boolean isGotCC, String ccDigits);
        void OnFailure(String reason);
    }

    /**
     * transactionID comes from attributes.transactionid of the reply.
     */
    public interface TransactionListener {
        void OnSuccess(int transactionID);
        void OnFailure(String reason);
    }

    /**
     * message is the attributes.message string of the reply.
     */
    public interface PaymentListener {
        void OnSuccess(String message);
        void OnFailure(String reason);
    }

    /**
     * Card and shipping state come from one response, under the same attributes object of data[0].
     * Failures are logged and reported through OnFailure.
     */
    public void isUserGorCCAndShiping(Context context, final HasCCAndShippingListener listener) {
        // The listener is called without a null check in every callback of this class, so callers
        // must pass one.
        NetworkManager.getInstance().get("payments/creditcard/address", context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                Log.i("OnSuccess", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject attributesCC = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");
                    JSONObject dataCC = attributesCC.getJSONObject("creditcard");

                    // digits is read before the flag, so a reply without a digits key fails even
                    // when it reports no card.
                    String Digits = dataCC.getString("digits");
                    boolean hascreditcard = dataCC.getBoolean("hascreditcard");

                    JSONObject attributesAddress = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");
                    JSONObject dataAddress = attributesAddress.getJSONObject("address");
                    boolean hasshippingaddress = dataAddress.getBoolean("hasshippingaddress");

                    Shipping shipping = null;
                    if(hasshippingaddress) {
                        // Gson fills Shipping from the keys of the address object by field name
                        // and ignores keys that have no matching field.
                        shipping = new Gson().fromJson(dataAddress.toString(), Shipping.class);
                    }
                    listener.OnSuccess(hascreditcard, Digits, hasshippingaddress,shipping);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Here the exception text, not a server reason, becomes the failure reason.
                    listener.OnFailure(e.getMessage());
                }
            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);
                listener.OnFailure(reason);
            }
        });
    }

    /**
     * Here the flag and the address fields share one attributes object, so Gson is given that
     * whole object to build the Shipping.
     */
    public void isUserGotShipping(Context context, final HasShippingListener listener) {
        NetworkManager.getInstance().get("payments/usershasshippingaddress", context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject attributes = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");
                    boolean hasshippingaddress = attributes.getBoolean("hasshippingaddress");
                    Shipping shipping = null;
                    if(hasshippingaddress) {
                        shipping = new Gson().fromJson(attributes.toString(), Shipping.class);
                    }
                    listener.OnSuccess(hasshippingaddress, shipping);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }

            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);
                listener.OnFailure(reason);
            }
        });
    }

    /**
     * Same reply as the card part of isUserGorCCAndShiping, but flat: digits and hascreditcard sit
     * directly in attributes, and digits must be present even when there is no card.
     */
    public void isUserGotCC(Context context, final HasCreditListener listener) {
        NetworkManager.getInstance().get("payments/usershascreditcard", context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject attributes = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");

                    String Digits = attributes.getString("digits");
                    boolean hascreditcard = attributes.getBoolean("hascreditcard");
                    listener.OnSuccess(hascreditcard, Digits);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }
            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);
                listener.OnFailure(reason);
            }
        });
    }

    /**
     * Charges a stored card. The body carries only the amount, the order id and a lower-case sale
     * type, plus the address when shipping is given. For example, amount 150, orderId "A1" and no
     * shipping send {"Amount":150,"SaleID":"A1","Type":"sale"}.
     */
    public void payWithToken(Context context, int amount, String orderId, boolean saveAddress,
                             Shipping shipping, final TransactionListener listener) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Amount", amount);
            jsonObject.put("SaleID", orderId);
            jsonObject.put("Type", "sale");

            if (shipping != null) {
                // saveAddress is sent only alongside an address, encoded as 1 or 0; with shipping
                // null the flag is not sent at all.
                jsonObject.put("SaveAddress", saveAddress ? 1 : 0);
                jsonObject.put("AddressStreetName", shipping.getStreetname());
                jsonObject.put("AddressStreetNumber", shipping.getStreetnumber());
                jsonObject.put("AddressAppartmentNumber", shipping.getAppartmentnumber());
                jsonObject.put("AddressZipNumber", shipping.getZipnumber());
                jsonObject.put("AddressEntrance", shipping.getEntrance());
                jsonObject.put("AddressCity", shipping.getCity());
            }

            NetworkManager.getInstance().post("payments/token", jsonObject, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                    try {
                        // This local shadows the request body of the same name and holds the
                        // parsed reply.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject attributes = jsonObject.getJSONArray("data").
                                getJSONObject(0).getJSONObject("attributes");

                        // A missing "transactionid" throws here and is reported through
                        // OnFailure.
                        int transactionID = attributes.getInt("transactionid");
                        listener.OnSuccess(transactionID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.OnFailure(e.getMessage());
                    }
                }

                @Override
                public void OnFailure(String reason) {
                    Log.i("OnFailure", reason);
                    listener.OnFailure(reason);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One endpoint serves both payment modes. With paymentWithToken false, the card owner's
     * details and SaveCard are added; with true they are left out, and the server gets only the
     * token flag and the common fields. The address goes in only when isUseAddress is set and
     * shipping is not null.
     */
    public void payments(Context context, boolean paymentWithToken,
                         String id,
                         String ownerCreditCard,
                         String CVV,
                         String month,
                         String year,
                         String ownerFullname,
                         String ownerPhone,
                         String ownerEmail,
                         int amount,
                         String orderId,
                         boolean saveCard,
                         boolean saveAddress,
                         Shipping shipping,
                         boolean isUseAddress,
                         int mallId,
                         final PaymentListener listener) {

        try {
            JSONObject jsonObject = new JSONObject();
            if (!paymentWithToken) {
                jsonObject.put("IdentityNumber", id);
                jsonObject.put("CreditCardNumber", ownerCreditCard);
                jsonObject.put("CreditCardCVV", CVV);
                // month and year are joined as given, with no separator or padding, so a
                // two-character month and a two-character year give four characters.
                jsonObject.put("CreditCardDateExpire", month + year);
                jsonObject.put("CreditCardFirstName", ownerFullname);
                jsonObject.put("Phone", ownerPhone);
                jsonObject.put("Email", ownerEmail);
                jsonObject.put("SaveCard", saveCard ? 1 : 0);
            }

            if (isUseAddress && shipping != null) {
                jsonObject.put("SaveAddress", saveAddress ? 1 : 0);
                jsonObject.put("AddressStreetName", shipping.getStreetname());
                jsonObject.put("AddressStreetNumber", shipping.getStreetnumber());
                jsonObject.put("AddressAppartmentNumber", shipping.getAppartmentnumber());
                jsonObject.put("AddressZipNumber", shipping.getZipnumber());
                jsonObject.put("AddressEntrance", shipping.getEntrance());
                jsonObject.put("AddressCity", shipping.getCity());
            }

            // Unlike SaveCard and SaveAddress, this flag is sent as a JSON boolean, not as 1 or 0.
            jsonObject.put("payWithToken" , paymentWithToken);
            jsonObject.put("Amount", amount);
            jsonObject.put("SaleID", orderId);
            // The type is "Sale" with a capital S here and in payWithCard, while payWithToken
            // sends "sale".
            jsonObject.put("Type", "Sale");
            // -1 means: use the mall the user picked in the settings
            jsonObject.put("mallId", mallId == -1? Settings.getInstance().getUserMall().getId() : mallId);


            NetworkManager.getInstance().post("payments", jsonObject, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject attributes = jsonObject.getJSONArray("data").
                                getJSONObject(0).getJSONObject("attributes");

                        // The reply's attributes.message is handed to OnSuccess; this call reads
                        // no transaction id.
                        String message = attributes.getString("message");
                        listener.OnSuccess(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.OnFailure(e.getMessage());
                    }
                }

                @Override
                public void OnFailure(String reason) {
                    listener.OnFailure(reason);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Charges a new card. The card owner fields, amount, order id, sale type and SaveCard are
     * always sent, and the address is added only when shipping is not null.
     */
    public void payWithCard(Context context,
                            String id, String ownerCreditCard,
                            String CVV, String month,
                            String year, String ownerFullname,
                            String ownerPhone, String ownerEmail,
                            int amount, String orderId,
                            boolean saveCard, boolean saveAddress,
                            Shipping shipping, final TransactionListener listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IdentityNumber", id);
            jsonObject.put("CreditCardNumber", ownerCreditCard);
            jsonObject.put("CreditCardCVV", CVV);
            jsonObject.put("CreditCardDateExpire", month + year);
            jsonObject.put("CreditCardFirstName", ownerFullname);
            jsonObject.put("Phone", ownerPhone);
            jsonObject.put("Email", ownerEmail);
            jsonObject.put("Amount", amount);
            jsonObject.put("SaleID", orderId);
            jsonObject.put("Type", "Sale");
            jsonObject.put("SaveCard", saveCard ? 1 : 0);

            if (shipping != null) {
                jsonObject.put("SaveAddress", saveAddress ? 1 : 0);
                jsonObject.put("AddressStreetName", shipping.getStreetname());
                jsonObject.put("AddressStreetNumber", shipping.getStreetnumber());
                jsonObject.put("AddressAppartmentNumber", shipping.getAppartmentnumber());
                jsonObject.put("AddressZipNumber", shipping.getZipnumber());
                jsonObject.put("AddressEntrance", shipping.getEntrance());
                jsonObject.put("AddressCity", shipping.getCity());
            }

            NetworkManager.getInstance().post("payments/card", jsonObject, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A reply with a top-level status key is checked for "error", and its
                        // message goes to OnFailure. Only a reply without a status key is read for
                        // data[0].attributes.transactionid.
                        if(jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if(status.equals("error")) {
                                String message = jsonObject.getString("message");
                                listener.OnFailure(message);
                            }
                        } else {
                            JSONObject attributes = jsonObject.getJSONArray("data").
                                    getJSONObject(0).getJSONObject("attributes");

                            int transactionID = attributes.getInt("transactionid");
                            listener.OnSuccess(transactionID);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.OnFailure(e.getMessage());
                    }
                }

                @Override
                public void OnFailure(String reason) {
                    Log.i("OnFailure", reason);
                    listener.OnFailure(reason);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends year from its third character onward to month. For example, month "05" and a
     * four-character year keep the year's last two characters, giving four characters. A year
     * shorter than two characters throws StringIndexOutOfBoundsException.
     */
    private String getModifiedDate(String month, String year) {
        return month + year.substring(2);
    }
}
