/*
 * Fetches a menu as JSON from the content URL given by S3Settings and deserializes it with Gson
 * into a list of MallCategoryWrapper. It sorts each wrapper's categories in place and hands the
 * list to the caller's MenuListener; a network failure is passed on with its reason.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.S3Settings;
import com.quabebex.myofer.models.MallCategoryWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuRequests {

    public interface MenuListener {
        void OnSuccess(ArrayList<MallCategoryWrapper> menu);
        void OnFailure(String reason);
    }

    /**
     * Loads the menu JSON from the S3 content URL. On failure the reason is logged and passed to
     * the listener.
     */
    public void getMenu(final Context context, final MenuListener listener) {
        String url = S3Settings.getInstance().getAppContentMenuProduction();
        NetworkManager.getInstance().getFromS3(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds MallCategoryWrapper objects rather than maps. Gson fills a List with
                // an ArrayList, which this assignment relies on.
                Type type = new TypeToken<List<MallCategoryWrapper>>(){}.getType();
                ArrayList<MallCategoryWrapper> wrappers = gson.fromJson(response, type);
                for (int i=0;i<wrappers.size();i++) {
                    // Sorting uses the natural order of the category type, so every wrapper
                    // reaches the listener with its categories already ordered.
                    Collections.sort(wrappers.get(i).getCategories());
                }
                listener.OnSuccess(wrappers);
            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);
                listener.OnFailure(reason);
            }
        });
    }
}
