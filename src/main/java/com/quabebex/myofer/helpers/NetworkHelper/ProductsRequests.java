/*
 * Fetches pages of products from two lists, the products path and redeem/products, and redeems one
 * product for a barcode. Both list calls build their query from pageNumber and limit and parse the
 * reply through initProducts, which overwrites pageNumber, totalPages and hasMoreCountObjects from
 * the reply's meta. Because the two lists share these fields, alternating them on one instance
 * starts each from the page the other last reported.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsRequests {

    public interface ProductsListener {
        void OnSuccess(ArrayList<Product> products);
        void OnFailure(String reason);
    }

    public interface RedeemListener {
        void OnSuccess(String barcode);
        void OnFailure(String reason);
    }

    /**
     * Paging state read by the list calls and rewritten by initProducts after each reply.
     */
    public boolean hasMoreCountObjects = false;
    public int pageNumber = 1;
    public int totalPages = 1;
    public int limit = 20;

    /**
     * With pageNumber 2 and limit 20 the path is products?offset=2&limit=20, with the page number
     * going in offset.
     */
    public void getProducts(Context context, final ProductsListener listener) {
        String url = "products" + "?offset=" + pageNumber +
                "&limit=" + limit;

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<Product> products = initProducts(jsonObject);
                    listener.OnSuccess(products);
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
     * Uses the same paging and parsing as getProducts, against redeem/products.
     */
    public void getUserProducts(final Context context, final ProductsListener listener) {
        String url = "redeem/products" + "?offset=" + pageNumber +
                "&limit=" + limit;

        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<Product> products = initProducts(jsonObject);
                    listener.OnSuccess(products);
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
     * Posts with no body to redeem/products/{productId} and passes back the barcode from
     * data[0].attributes; a reply without it fails through OnFailure.
     */
    public void postRedeem(int productId, final Context context, final RedeemListener listener) {
        String url = "redeem/products" + "/" + productId;
        NetworkManager.getInstance().post(url, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject attributesObj = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");
                    String barcode = attributesObj.getString("barcode");
                    listener.OnSuccess(barcode);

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
     * Being public, it can parse a reply fetched elsewhere, and it still updates the paging
     * fields. A missing meta throws before anything is set and gives an empty list. A missing
     * currentPage leaves totalPages updated but pageNumber as before.
     */
    public ArrayList<Product> initProducts(JSONObject jsonObject) {
        ArrayList<Product> products = new ArrayList<>();
        try {
            JSONObject jsonMeta = jsonObject.getJSONObject("meta");
            totalPages = jsonMeta.getInt("totalpages");
            pageNumber = jsonMeta.getInt("currentPage");
            // For example, totalpages 3 with currentPage 3 gives false. Only currentPage below
            // totalpages gives true.
            hasMoreCountObjects = pageNumber < totalPages;

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i).getJSONObject("attributes");
                // An error on one entry stops the loop, and the products parsed so far are
                // returned.
                products.add(Product.fromJson(object));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }


}
