/*
 * Wraps the favorites endpoints of NetworkManager: reading display settings, fetching one page of
 * the user's favorites, and posting or deleting a favorite by store id. Only the list call keeps
 * state. It builds its query from pageNumber and limit, and its parser overwrites pageNumber,
 * totalPages and hasMoreCountObjects from the reply's meta, so a caller reads those fields after
 * onSuccess to decide whether to ask for another page. Every callback checks its listener for null
 * before calling it.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;

import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Favorite;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoritesRequests {

    public interface FavoritesSettingsListener {
        void onSuccess(String title, int quantityPerRow);
        void onFailure();
    }

    public interface GetFavoritesListener {
        void onSuccess(ArrayList<Favorite> favorites);
        void onFailure(String reason);
    }

    public interface setFavoriteListener {
        void onSuccess();
        void onFailure(String reason);
    }

    public interface deleteFavoriteListener {
        void onSuccess();
        void onFailure(String reason);
    }

    /**
     * Paging state shared by getMyFavorites and initMyFavorites. For example, meta totalpages 4
     * and currentPage 2 set totalPages to 4 and pageNumber to 2, and make hasMoreCountObjects
     * true.
     */
    public boolean hasMoreCountObjects = false;
    public int pageNumber = 1;
    public int totalPages = 1;
    public int limit = 20;

    /**
     * Reads the favorites title and items per row from the first element of the settings "data"
     * array. A parse error or a failed request calls listener.onFailure.
     */
    public void getFavoritesSettings(final Context context, final FavoritesSettingsListener listener) {
        NetworkManager.getInstance().get(2, "settings", context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty data array or any missing key throws JSONException here, which ends
                    // in onFailure just like a failed request.
                    JSONObject attributes = jsonObject.getJSONArray("data").
                            getJSONObject(0).getJSONObject("attributes");
                    JSONObject appSettings = attributes.getJSONObject("applicationsettings");

                    String userfavouritesmaintitle = appSettings.getString("userfavouritesmaintitle");
                    // getInt also accepts a numeric string such as "3", which org.json converts to
                    // 3.
                    int userfavouritesquantityperrow = appSettings.getInt("userfavouritesquantityperrow");

                    if(listener != null) {
                        listener.onSuccess(userfavouritesmaintitle, userfavouritesquantityperrow);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(listener != null) {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void OnFailure(String reason) {
                if(listener != null) {
                    listener.onFailure();
                }
            }
        });

    }

    /**
     * With pageNumber 1 and limit 20 the path is favorites?offset=1&limit=20, so the page number,
     * not an item count, goes in offset. A null listener skips parsing entirely, which leaves the
     * paging fields untouched.
     */
    public void getMyFavorites(final Context context, final GetFavoritesListener listener) {
        String url = "favorites" + "?offset=" + pageNumber +
                "&limit=" + limit;
        NetworkManager.getInstance().get(1, url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Passing true makes the parser refresh the paging fields before the list
                        // reaches the listener.
                        ArrayList<Favorite> favorites = initMyFavorites(jsonObject, true);
                        listener.onSuccess(favorites);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnFailure(String reason) {
                if (listener != null) {
                    listener.onFailure(reason);
                }
            }
        });
    }

    /**
     * The request carries no body and the reply is not read; the store id in the path alone
     * selects the favorite.
     */
    public void setFavorite(final Context context, int storeDetailsID, final setFavoriteListener listener) {
        String url = "favorites" + "/" + storeDetailsID;
        NetworkManager.getInstance().post(url, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void OnFailure(String reason) {
                if (listener != null) {
                    listener.onFailure(reason);
                }
            }
        });
    }


    /**
     * Uses the same path as setFavorite; only the DELETE method tells removal apart from adding.
     */
    public void deleteFavorites(final Context context, int storeDetailsID, final deleteFavoriteListener listener) {
        String url = "favorites" + "/" + storeDetailsID;
        NetworkManager.getInstance().delete(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void OnFailure(String reason) {
                if (listener != null) {
                    listener.onFailure(reason);
                }
            }
        });
    }


    /**
     * Entries for which Favorite.fromJson returns null are dropped. A missing meta object throws
     * before data is read, whatever the flag, and gives an empty list. An error partway through
     * data returns the favorites gathered so far.
     */
    private ArrayList<Favorite> initMyFavorites(JSONObject jsonObject, boolean isUpdatePageNumbers) {
        ArrayList<Favorite> favorites = new ArrayList<>();
        try {
            JSONArray jsonArray;
            JSONObject jsonMeta = jsonObject.getJSONObject("meta");
            if (isUpdatePageNumbers && jsonMeta != null) {
                totalPages = jsonMeta.getInt("totalpages");
                pageNumber = jsonMeta.getInt("currentPage");
                hasMoreCountObjects = totalPages > pageNumber;
            }

            jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i).getJSONObject("attributes");
                Favorite favorite = Favorite.fromJson(object);
                if(favorite != null) {
                    favorites.add(favorite);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorites;
    }
}
