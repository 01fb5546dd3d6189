/*
 * Builds paged store requests, sends them through the shared NetworkManager, and turns the JSON
 * replies into store models for a listener. Each public request builds a relative URL from the
 * current paging fields, then parses a successful body with one of the private init methods. The
 * paging fields are instance state shared by all three requests. A parse run with hasMeta true
 * overwrites pageNumber and totalPages from the reply's meta object, so they follow whichever such
 * reply was handled last.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.store_models.Store;
import com.quabebex.myofer.models.store_models.StoreCategory;
import com.quabebex.myofer.models.store_models.StoreDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresRequests {
    /**
     * True while the last paged response named a current page before the last one. For
     * example, totalpages 3 with currentPage 2 gives true, and currentPage 3 gives false.
     */
    public boolean hasMoreCountObjects = false;

    /**
     * Sent as the offset query value by getStoreCategories and getStores, starting at 1. The value
     * sent is whatever this holds at call time, and a parse with hasMeta true then replaces it
     * with the server's currentPage.
     */
    public int pageNumber = 1;

    /**
     * Copied from meta totalpages on parses with hasMeta true, then compared with pageNumber to
     * set hasMoreCountObjects.
     */
    public int totalPages = 1;

    /**
     * Sent as the limit query value, 20 items per request unless it is changed before the call.
     */
    public int limit = 20;

    public void getStoreCategories(Context context, StoreCategoriesListener listener) {
        // initStoreCategories is called with hasMeta false below, so this request reads the paging
        // fields but its reply leaves them unchanged.
        String url = "stores/categories?offset=" + pageNumber + "&limit=" + limit;

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    try {
                        // If the body is not valid JSON, the error is only printed and the
                        // listener gets neither callback.
                        listener.onSuccessCategories(initStoreCategories(new JSONObject(response), false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (listener != null) {
                    listener.onFailureCategories(error);
                }
            }
        });
    }

    public void getStoreDetailes(Context context, int id, int mallId, StoreDetailsListener listener) {
        // The id goes into the path and mallId into the query, e.g. id 7 and mallId 3 give
        // stores/7?mallid=3.
        String url = "stores/" + id + "?mallid=" + mallId;

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    try {
                        listener.onSuccessStoreDetails(initStoreDetails(new JSONObject(response), true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (listener != null) {
                    listener.onFailureStoreDetails(error);
                }
            }
        });
    }

    public void getStores(Context context, int categoryId, int mallId, String query, StoresListener listener) {
        String url = "stores/mall/" + mallId + "?categoryId=" + categoryId + "&offset=" + pageNumber + "&limit=" + limit;
        // A null or empty query sends no parameters at all, only the URL. Any other text goes out
        // as searchTerms.
        RequestParams params = (query != null && !query.isEmpty()) ? new RequestParams("searchTerms", query) : null;

        NetworkManager.getInstance().get(url, params, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    try {
                        listener.onSuccessStores(initStores(new JSONObject(response), true));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {
                if (listener != null) {
                    listener.onFailureStores(error);
                }
            }
        });
    }

    private ArrayList<StoreCategory> initStoreCategories(JSONObject response, boolean hasMeta) {
        ArrayList<StoreCategory> storeCategories = new ArrayList<>();

        try {
            // meta is read before the hasMeta check. A reply without it throws here, and the
            // method returns an empty list even when hasMeta is false.
            JSONObject meta = response.getJSONObject("meta");

            if(hasMeta) {
                totalPages = meta.getInt("totalpages");
                pageNumber = meta.getInt("currentPage");

                hasMoreCountObjects = pageNumber < totalPages;
            }

            JSONArray jsonArray = response.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element contributes its attributes object. A missing key aborts the loop,
                // and the items already added are still returned.
                storeCategories.add(StoreCategory.fromJson(jsonArray.getJSONObject(i).getJSONObject("attributes")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return storeCategories;
    }

    private StoreDetails initStoreDetails(JSONObject response, boolean hasMeta) {
        StoreDetails storeDetails = new StoreDetails();

        try {
            JSONObject meta = response.getJSONObject("meta");

            if(hasMeta) {
                totalPages = meta.getInt("totalpages");
                pageNumber = meta.getInt("currentPage");

                hasMoreCountObjects = pageNumber < totalPages;
            }

            JSONArray jsonArray = response.getJSONArray("data");

            // The loop runs once, so only the first data element is parsed. An empty data array
            // throws, and the default StoreDetails built above is returned.
            for (int i = 0; i <  1; i++) {
                storeDetails = StoreDetails.fromJson(jsonArray.getJSONObject(i).getJSONObject("attributes"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return storeDetails;
    }

    private ArrayList<Store> initStores(JSONObject response, boolean hasMeta) {
        ArrayList<Store> stores = new ArrayList<>();

        try {
            JSONObject meta = response.getJSONObject("meta");

            if(hasMeta) {
                totalPages = meta.getInt("totalpages");
                pageNumber = meta.getInt("currentPage");

                hasMoreCountObjects = pageNumber < totalPages;
            }

            // Stores sit under the first data element's categorywithstores array, each wrapped in
            // a store object. Other data elements are not read.
            JSONArray jsonArray = response.getJSONArray("data").getJSONObject(0).getJSONObject("attributes")
                    .getJSONArray("categorywithstores");

            for (int i = 0; i <  jsonArray.length(); i++) {
                stores.add(Store.fromJson(jsonArray.getJSONObject(i).getJSONObject("store")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stores;
    }

    /**
     * The request methods above skip these callbacks when the listener they were given is null.
     */
    public interface StoreCategoriesListener {
        void onSuccessCategories(ArrayList<StoreCategory> storeCategories);

        void onFailureCategories(String error);
    }

    public interface StoresListener {
        void onSuccessStores(ArrayList<Store> stores);
        void onFailureStores(String error);
    }

    public interface StoreDetailsListener {
        void onSuccessStoreDetails(StoreDetails storeDetails);
        void onFailureStoreDetails(String error);
    }
}
