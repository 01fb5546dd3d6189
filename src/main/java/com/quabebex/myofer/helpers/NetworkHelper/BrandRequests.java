/*
 * Fetches one page of the current mall's brands and keeps the paging state on the instance. Each
 * successful response overwrites pageNumber, totalPages and hasMoreCountObjects from its meta
 * block. The next call on the same object therefore requests whatever pageNumber holds after the
 * last response, or after the caller changes it.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Brand;
import com.quabebex.myofer.models.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandRequests {

    /**
     * True when the last parsed response reported more pages than its current page.
     */
    public boolean hasMoreCountObjects = false;
    public int pageNumber = 1;
    public int totalPages = 1;
    public int limit = 20;

    public interface BrandsListener {
        void OnSuccess(ArrayList<Brand> brand);
        void OnFailure(String errorMessage);
    }

    public void getBrandsByMall(Context context, final BrandsListener listener) {

        // pageNumber is sent as the offset value, e.g. page 2 with limit 20 gives
        // ?offset=2&limit=20.
        String subUrl = "brands/mall/" + Settings.getInstance().getUserMall().getId() + "?offset=" + pageNumber + "&limit=" + limit;

        NetworkManager.getInstance().get(subUrl, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                Log.i("OnSuccess", message);

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    ArrayList<Brand> brands = initBrands(jsonObject);

                    listener.OnSuccess(brands);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object is reported as a failure carrying the
                    // parser's message.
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

    private ArrayList<Brand> initBrands(JSONObject jsonObject) {
        ArrayList<Brand> brands = new ArrayList<>();

        try {
            JSONObject meta = jsonObject.getJSONObject("meta");
            // Example: totalpages 3 with currentPage 1 sets hasMoreCountObjects to true, and
            // currentPage 3 sets it to false. If meta is missing, the fields keep their old values
            // and an empty list is returned.
            totalPages = meta.getInt("totalpages");
            pageNumber = meta.getInt("currentPage");
            hasMoreCountObjects = totalPages > pageNumber ;

            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i = i + 1) {
                    Brand brand = Brand.fromJson(jsonArray.getJSONObject(i).getJSONObject("attributes"));
                    brands.add(brand);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return brands;
    }
}
