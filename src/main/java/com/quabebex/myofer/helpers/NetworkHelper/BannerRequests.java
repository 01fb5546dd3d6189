/*
 * Loads the banner list for the user's current mall. getBanners builds the path from the mall id
 * in Settings, fetches it through NetworkManager, and hands the parsed body to initBanners.
 * initBanners turns the attributes of each data entry into a Banner. Failures at any stage reach
 * the listener's OnFailure.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Banner;
import com.quabebex.myofer.models.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequests {


    public interface BannerListener {
        void OnSuccess(ArrayList<Banner> banners);
        void OnFailure(String errorMessage);
    }

    public void getBanners(Context context, final BannerListener listener) {

        // The broad catch covers building the path as well as starting the request, so an
        // exception at either step is reported as OnFailure with an empty message.
        try {
            String subUrl = "banners/mall/" + Settings.getInstance().getUserMall().getId();
            NetworkManager.getInstance().get(subUrl, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String message) {

                    Log.i("OnSuccess", message);

                    // If the body is not a JSON object, the listener gets OnFailure with an
                    // empty message.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        ArrayList<Banner> banners = initBanners(jsonObject);

                        listener.OnSuccess(banners);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.OnFailure("");
                    }
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.i("OnFailure", errorMessage);
                    listener.OnFailure(errorMessage);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            listener.OnFailure("");
        }

    }

    /**
     * Expects {"data": [{"attributes": {...}}, ...]}. A JSON error stops the loop and returns the
     * banners parsed so far, so a third entry without attributes yields a list of two. A missing
     * data array yields an empty list.
     */
    public ArrayList<Banner> initBanners(JSONObject jsonObject) {
        ArrayList<Banner> banners = new ArrayList<>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i = i + 1) {
                Banner banner = Banner.fromJson(jsonArray.getJSONObject(i).getJSONObject("attributes"));
                banners.add(banner);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return banners;
    }
}
