/*
 * Wraps the backend's sale endpoints: each public request method builds a relative URL, sends it
 * through the NetworkManager singleton with an anonymous NetworkListener, parses the JSON body and
 * hands the result to a caller-supplied listener interface declared alongside it. Several requests
 * read the user's mall from the Settings singleton to build their URL. The fields pageNumber,
 * totalPages, limit and hasMoreCountObjects are shared paging state: paged requests read
 * pageNumber and limit into the query string, and the parse helpers, when asked to, overwrite the
 * first three from the response's meta object. Paging through results therefore needs one instance
 * reused across calls. When no user mall is set, getPromotedSales first loads malls and then the
 * menu, and then calls itself again.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.quabebex.myofer.fun_day.models.FunDayOpenSlot;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.CanRedeemResponse;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.MallCategoryWrapper;
import com.quabebex.myofer.models.Menu;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleRequests {

    /**
     * Set by the parse helpers to totalpages > currentPage from the last parsed meta. For example,
     * totalpages 3 with currentPage 2 gives true, and 3 with 3 gives false.
     */
    public boolean hasMoreCountObjects = false;

    /**
     * Sent as the offset query parameter, so it carries a page number rather than an item count.
     * The class only copies currentPage from responses into it and never increments it, so the
     * caller must raise it before requesting the next page.
     */
    public int pageNumber = 1;
    public int totalPages = 1;
    /**
     * Page size sent as the limit query parameter by every paged request.
     */
    public int limit = 20;

    /**
     * promotedSale can be null when the response has no marketing.promotedsale object.
     */
    public interface AllSalesListener {
        void OnSuccess(ArrayList<Sale> sales, Sale promotedSale);

        void OnFailure(String errorMessage);
    }

    /**
     * Requests at most four related sales (take=4) for the user's mall. With no user mall set, no
     * request is sent and neither callback runs.
     */
    public void getRelatedSales(Context context, String saleId, final RelatedSalesListener listener) {
        if (Settings.getInstance().getUserMall() != null) {
            String url = "sales/" + saleId + "/mall/" + Settings.getInstance().getUserMall().getId() + "/related?take=4";
            NetworkManager.getInstance().get(2, url, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                    try {
                        // Parsed with hasMetaObject false, so this response leaves the shared
                        // paging fields untouched, although initSales still needs a meta object to
                        // return any sales.
                        ArrayList<Sale> relatedSales = initSales(new JSONObject(response), false);
                        listener.OnSuccess(relatedSales);
                    } catch (JSONException e) {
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
    }

    public interface RelatedSalesListener {
        void OnSuccess(ArrayList<Sale> sales);

        void OnFailure(String errorMessage);
    }

    public void getSalesForYou(Context context, final SalesForYouListener listener) {
        if (Settings.getInstance().getUserMall() != null) {
            String url = "sales/special/mall/" + Settings.getInstance().getUserMall().getId();
            NetworkManager.getInstance().get(3, url, context,
                    new NetworkManager.NetworkListener() {
                        @Override
                        public void OnSuccess(String response) {
                            Log.i("OnSuccess", response);
                            try {
                                // optInt yields 0 when meta has no totalitems, but getJSONObject
                                // throws when meta itself is missing, and then neither callback
                                // runs.
                                int totalItems = new JSONObject(response).getJSONObject("meta").optInt("totalitems", 0);
                                ArrayList<Sale> sales = initSales(new JSONObject(response), false);
                                listener.OnSuccess(sales, totalItems);
                            } catch (JSONException e) {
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
    }

    public interface SalesForYouListener {
        void OnSuccess(ArrayList<Sale> sales, int totalItems);

        void OnFailure(String errorMessage);
    }

    public void getAllSales(String categoryId, String brandId, Context context, final AllSalesListener listener) {
        if (Settings.getInstance().getUserMall() != null) {
            // Same query as getPromotedSales: the category, mall and brand filters plus
            // offset=pageNumber and limit. brandSeoName is always sent empty.
            String url = "sales?platform=application&categoryId=" + categoryId + "&mallId="
                    + Settings.getInstance().getUserMall().getId() + "&brandId=" + brandId + "&brandSeoName=&offset="
                    + pageNumber + "&limit=" + limit;
            Log.d("pageNumber", pageNumber + "");
            NetworkManager.getInstance().get(2, url, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.d("getSales", "success");
                    try {
                        // Only this parse passes true, so the paging fields are updated once per
                        // response. The promoted-sale parse below passes false so it does not
                        // write them a second time.
                        ArrayList<Sale> allSales = initRegularAndJoinSales(new JSONObject(response), true);
                        Sale promotedSale = initPromotedSale(new JSONObject(response), false);
                        listener.OnSuccess(allSales, promotedSale);
                    } catch (JSONException e) {
                        Log.d("getSalesError", e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.d("getSales", "error" + errorMessage);
                    listener.OnFailure(errorMessage);
                }
            });
        }
    }

    public interface SalesListener {
        void OnSuccess(ArrayList<Sale> sales);

        void OnFailure(String errorMessage);
    }

    /**
     * Reads data[0].attributes, whose sales array holds the regular sales and whose
     * marketing.joinsales array holds the join sales. It returns join sales first, then regular
     * sales. When hasMetaObject is true it also updates the paging fields from meta. Parsing
     * happens in one try block, so a missing key stops it at that point and only arrays already
     * found are used.
     */
    public ArrayList<Sale> initRegularAndJoinSales(JSONObject response, boolean hasMetaObject) {
        ArrayList<Sale> allSales = new ArrayList<>();
        ArrayList<Sale> regularSales = new ArrayList<>();
        ArrayList<Sale> joinSalesArray = new ArrayList<>();
        JSONArray salesJSONArray = null;
        JSONArray joinsalesJSONArray;
        try {
            // The meta object is read even when hasMetaObject is false. A response without meta
            // throws here before either array is found, so the result is an empty list.
            JSONObject metaObject = response.getJSONObject("meta");
            if (hasMetaObject && metaObject != null) {
                totalPages = metaObject.getInt("totalpages");
                pageNumber = metaObject.getInt("currentPage");
                hasMoreCountObjects = totalPages > pageNumber;
            }
            JSONObject dataObject = response.getJSONArray("data").getJSONObject(0);
            JSONObject attributes = dataObject == null ? null : dataObject.getJSONObject("attributes");

            if (attributes != null) {
                // salesJSONArray is assigned before marketing is read. If marketing or joinsales
                // is missing, the exception comes after this line, so the regular sales are still
                // returned and only the join sales are dropped.
                salesJSONArray = attributes.getJSONArray("sales");
                JSONObject marketingJSONObject = attributes.getJSONObject("marketing");
                joinsalesJSONArray = marketingJSONObject == null ? null : marketingJSONObject.getJSONArray("joinsales");
            } else {
                joinsalesJSONArray = null;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            Log.d("salesError", e2.getMessage());
            joinsalesJSONArray = null;
        }

        if (joinsalesJSONArray != null) {
            // An element that is not a JSON object leaves json null and is skipped, and the loop
            // goes on to the next one. The regular-sales loop below works the same way.
            for (int i = 0; i < joinsalesJSONArray.length(); i++) {
                JSONObject json = null;
                try {
                    json = joinsalesJSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    // The array elements are passed to Sale.fromJson directly, unlike initSales,
                    // which passes each element's attributes object.
                    joinSalesArray.add(Sale.fromJson(json));
                }
            }
        }
        if (salesJSONArray != null) {
            for (int i = 0; i < salesJSONArray.length(); i++) {

                JSONObject json = null;
                try {
                    json = salesJSONArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    regularSales.add(Sale.fromJson(json));
                }

            }
        }

        // join sales are listed before the regular sales
        allSales.addAll(joinSalesArray);
        // For example, 2 join sales and 3 regular sales give a 5-item list in which indices 0 and
        // 1 are the join sales.
        allSales.addAll(regularSales);

        Log.d("allSalesSize", allSales.size() + "");
        return allSales;
    }

    /**
     * Follows data[0].attributes.marketing.promotedsale and returns null if any step of that path
     * is missing, because the exception is caught and promotedSale keeps its initial null.
     */
    public Sale initPromotedSale(JSONObject response, boolean hasMetaObject) {
        Sale promotedSale = null;
        try {
            JSONObject metaObject = response.getJSONObject("meta");
            if (hasMetaObject && metaObject != null) {
                totalPages = metaObject.getInt("totalpages");
                pageNumber = metaObject.getInt("currentPage");
                hasMoreCountObjects = totalPages > pageNumber;
            }
            JSONArray dataArray = response.getJSONArray("data");
            JSONObject dataObject = dataArray == null ? null : dataArray.getJSONObject(0);
            JSONObject attributes = dataObject == null ? null : dataObject.getJSONObject("attributes");
            JSONObject marketingJSONObject = attributes == null ? null : attributes.getJSONObject("marketing");
            JSONObject promotedSaleObject = marketingJSONObject == null ? null : marketingJSONObject.getJSONObject("promotedsale");
            if (promotedSaleObject != null) promotedSale = Sale.fromJson(promotedSaleObject);

        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return promotedSale;
    }

    /**
     * With no user mall, it first loads the malls and the menu and then calls itself again. The
     * retry stops once getUserMall returns a value or a request in that chain fails.
     */
    public void getPromotedSales(String categoryId, String brandId, Context context, final SalesListener listener) {
        if (Settings.getInstance().getUserMall() == null) {
            getSettings(categoryId, brandId, context, listener);
        } else {
            String url = "sales?platform=application&categoryId=" + categoryId + "&mallId="
                    + Settings.getInstance().getUserMall().getId() + "&brandId=" + brandId + "&brandSeoName=&offset="
                    + pageNumber + "&limit=" + limit;
            NetworkManager.getInstance().get(2, url, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String response) {
                    Log.i("OnSuccess", response);
                    try {
                        ArrayList<Sale> allSales = new ArrayList<>();
                        // Passed false, so fetching the promoted sale leaves the paging fields
                        // unchanged.
                        Sale promotedSale = initPromotedSale(new JSONObject(response), false);
                        // The list always has exactly one element, which is null when the response
                        // carries no promoted sale.
                        allSales.add(promotedSale);
                        listener.OnSuccess(allSales);
                    } catch (JSONException e) {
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
    }

    public interface SaleListener {
        void OnSuccess(Sale sale);

        void OnFailure(String errorMessage);
    }

    /**
     * Expects the sale under data[0].attributes. A response with any other shape calls
     * OnFailure.
     */
    public void getSale(String saleId, Context context, final SaleListener listener) {
        String url = "sales/" + saleId;
        NetworkManager.getInstance().get(2, url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                try {
                    Sale sale = Sale.fromJson(new JSONObject(response).getJSONArray("data")
                            .getJSONObject(0).getJSONObject("attributes"));
                    listener.OnSuccess(sale);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * If loading the malls fails, the chain ends and the listener's OnFailure is called.
     */
    private void getSettings(final String categoryId, final String brandId, final Context context, final SalesListener listener) {
        new MallRequests().getAllMalls(context, new MallRequests.MallsListener() {
            @Override
            public void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> links, ArrayList<GreetingCardType> greetingCardTypes, ArrayList<GreetingCardImage> GreetingCardImages, boolean isGiftcarAvailable, boolean isInfuseAvailable, boolean isMyparkingAvailable) {
                // Each value from the malls response is stored on the Settings singleton before
                // the menu is requested, so they are in place when getPromotedSales runs again.
                Settings.getInstance().setMalls(malls);
                Settings.getInstance().setUserPermissions(userPermissions);
                Settings.getInstance().setLinks(links);
                Settings.getInstance().setGreetingTypes(greetingCardTypes);
                Settings.getInstance().setGreetingCardImages(GreetingCardImages);
                Settings.getInstance().setGiftcardAvailable(isGiftcarAvailable);
                Settings.getInstance().setInfuseAvailable(isInfuseAvailable);
                Settings.getInstance().setMyParkingAvailableAvailable(isMyparkingAvailable);

                // commit writes the flag to the default shared preferences synchronously, before
                // the menu request starts.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("infuseAvailable", isInfuseAvailable).commit();
                getMenu(categoryId, brandId, context, listener);
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    private void getMenu(final String categoryId, final String brandId, final Context context, final SalesListener listener) {
        new MenuRequests().getMenu(context, new MenuRequests.MenuListener() {
            @Override
            public void OnSuccess(ArrayList<MallCategoryWrapper> mallCategories) {
                Menu.getInstance().setMallCategories(mallCategories);
                // This re-enters getPromotedSales, which checks the user mall once more. If
                // loading the menu fails, the listener's OnFailure is called.
                getPromotedSales(categoryId, brandId, context, listener);
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * Fetches every open slot of a sale in one request with no paging parameters, using the get
     * overload that takes no leading number.
     */
    public void getFunDayOpenSlots(Context context, String saleId, final FunDayOpenSlotsListener listener) {
        String url = "sales/" + saleId + "/vacant";
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                // A JSONException from a malformed body is only printed here, and neither callback
                // runs.
                Log.i("", "");
                try {
                    ArrayList<FunDayOpenSlot> openSlots = initOpenSlots(new JSONObject(response));
                    listener.OnSuccess(openSlots);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    public void getFunDayOpenSlotsWithPaging(Context context, String saleId, final FunDayOpenSlotsListener listener) {
        // Same endpoint as getFunDayOpenSlots but with offset=pageNumber and limit, and its parse
        // updates the shared paging fields.
        String url = "sales/" + saleId + "/vacant?offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                try {
                    listener.OnSuccess(initOpenSlotsWithPaging(new JSONObject(response)));
                    // This runs after the listener returns, so it logs the pageNumber that the
                    // parse copied from meta.currentPage, not the one that was sent.
                    Log.i("OnSuccess", "slots: page " + pageNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * Builds one FunDayOpenSlot from each data element's attributes object. The whole loop sits in
     * one try block, so the first malformed element ends parsing and the slots read before it are
     * returned.
     */
    private ArrayList<FunDayOpenSlot> initOpenSlots(JSONObject response) {
        ArrayList<FunDayOpenSlot> openSlots = new ArrayList<>();
        try {
            JSONArray data = response.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                FunDayOpenSlot openSlot = FunDayOpenSlot.fromJson(data.getJSONObject(i).getJSONObject("attributes"));
                openSlots.add(openSlot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return openSlots;
    }

    private ArrayList<FunDayOpenSlot> initOpenSlotsWithPaging(JSONObject response) {
        ArrayList<FunDayOpenSlot> openSlots = new ArrayList<>();
        try {
            // meta is required here. Without it the method returns an empty list and leaves the
            // paging fields unchanged.
            JSONObject metaObject = response.getJSONObject("meta");
            totalPages = metaObject.getInt("totalpages");
            pageNumber = metaObject.getInt("currentPage");
            // The paging fields are written before data is parsed, so they stay updated even if
            // the slot loop later fails.
            hasMoreCountObjects = totalPages > pageNumber;
            JSONArray data = response.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                FunDayOpenSlot openSlot = FunDayOpenSlot.fromJson(data.getJSONObject(i).getJSONObject("attributes"));
                openSlots.add(openSlot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return openSlots;
    }

    public interface FunDayOpenSlotsListener {
        void OnSuccess(ArrayList<FunDayOpenSlot> openSlots);

        void OnFailure(String errorMessage);
    }

    public void getUserSales(Context context, final SalesListener listener) {
        // Lists the user's redeemed sales page by page, using the shared pageNumber and limit.
        String url = "redeem/sales?&offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(2, url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                try {
                    // Passed true, so this response updates the shared paging fields. These are
                    // the same fields that getAllSales and the slot paging use on this instance.
                    ArrayList<Sale> usedSales = initSales(new JSONObject(response), true);
                    listener.OnSuccess(usedSales);
                } catch (JSONException e) {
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

    /**
     * Posts a view of the sale with a null body. The result is only logged, and the caller gets no
     * callback.
     */
    public void postSaleView(String saleId, Context context) {
        String url = "sales/" + saleId + "/view";
        NetworkManager.getInstance().post(url, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", url + "response :" + response);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", url + "response :" + errorMessage);
            }
        });
    }

    /**
     * Expects data to be an array whose elements each hold the sale under attributes. As in
     * initOpenSlots, the first element that fails ends the loop, and the sales parsed so far are
     * returned.
     */
    public ArrayList<Sale> initSales(JSONObject response, boolean hasMetaObject) {
        ArrayList<Sale> sales = new ArrayList<>();
        try {
            // getJSONObject throws when meta is absent, so a response without meta yields an empty
            // list even when hasMetaObject is false.
            JSONObject metaObject = response.getJSONObject("meta");
            // Unlike the other helpers, this checks only the flag, since the line above has
            // already guaranteed that meta exists.
            if (hasMetaObject) {
                totalPages = metaObject.getInt("totalpages");
                pageNumber = metaObject.getInt("currentPage");
                hasMoreCountObjects = totalPages > pageNumber;
            }

            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                Sale sale = Sale.fromJson(data.getJSONObject(i).getJSONObject("attributes"));
                sales.add(sale);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sales;
    }

    public interface MallsForSaleListener {
        void OnSuccess(ArrayList<Mall> malls);

        void OnFailure(String errorMessage);
    }

    /**
     * Lists the malls where the given sale is offered. Gson maps each data element's attributes
     * object onto a Mall.
     */
    public void getMallsForSale(String saleId, Context context, final MallsForSaleListener listener) {
        String url = "malls/sale/" + saleId;

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    ArrayList<Mall> mallsArray = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        // The attributes object is turned back into a string so that Gson can bind
                        // its fields to Mall by name.
                        Mall mall = new Gson().fromJson(dataArray.getJSONObject(i).getJSONObject("attributes").toString(), Mall.class);
                        mallsArray.add(mall);
                    }
                    listener.OnSuccess(mallsArray);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch takes any Exception, including Gson binding errors as well as JSON
                    // errors, and reports it through OnFailure as e.toString().
                    listener.OnFailure(e.toString());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface CanRedeemListener {
        void OnSuccess(CanRedeemResponse users);

        void OnFailure(String errorMessage);
    }

    /**
     * Asks whether the user can redeem the sale at the given mall. The answer at
     * data[0].attributes is bound to CanRedeemResponse with Gson.
     */
    public void canUserRedeem(Context context, String saleId, int mallId, final CanRedeemListener listener) {
        String url = "users/canredeem/sale/" + saleId + "/mall/" + mallId;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                try {
                    JSONObject canRedeemJSONObject = new JSONObject(response).getJSONArray("data").getJSONObject(0).getJSONObject("attributes");
                    listener.OnSuccess(new Gson().fromJson(canRedeemJSONObject.toString(), CanRedeemResponse.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface SecretCodeListener {
        void OnSuccess();

        void OnFailure(String errorMessage);
    }

    /**
     * The secret code is placed into the URL path as given. Success means only that NetworkManager
     * reported success.
     */
    public void checkSecretCode(Context context, String saleId, String secretCode, final SecretCodeListener listener) {
        String url = "users/canredeem/sale/" + saleId + "/secretCode/" + secretCode;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                // The response body is not read, so OnSuccess carries no data.
                listener.OnSuccess();
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface RevealCodeListener {
        void OnSuccess(String redeemCode);

        void OnFailure(String errorMessage);
    }

    /**
     * Sends a PUT with a null body to mark the sale's code as seen, and returns the barcode string
     * from the response.
     */
    public void putRevealCode(Context context, String saleId, final RevealCodeListener listener) {
        String url = "redeem/sale/" + saleId + "/seen";
        NetworkManager.getInstance().put(url, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                try {
                    // barcode is read from the top level of the response, not from
                    // data[0].attributes. If it is missing, the JSONException message goes to
                    // OnFailure.
                    String barcode = new JSONObject(response).getString("barcode");
                    listener.OnSuccess(barcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                listener.OnFailure(errorMessage);
            }
        });
    }

    public interface FavoritesListener {
        void OnSuccess(Boolean favorite);

        void OnFailure(String errorMessage);
    }
}
