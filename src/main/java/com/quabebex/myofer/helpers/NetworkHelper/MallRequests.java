/*
 * Loads mall data through the NetworkManager singleton and reports it through MallsListener. One
 * request fetches a paged list of malls for a sale, parsed by initMalls. A settings request
 * returns a single data item carrying malls, the Android version entry, user permissions, links,
 * greeting card types and images, feature flags and storage settings. Both parse meta into the
 * same paging fields, and the settings parse also writes storage values into the S3Settings
 * singleton, state shared beyond this class.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.S3Settings;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallRequests {
    public boolean hasMoreCountObjects = false;
    /**
     * Sent as the offset query value of the sale request and overwritten with meta.currentPage by
     * each parse, so repeating the call without changing it fetches the same page.
     */
    public int pageNumber = 1;
    public int totalPages = 1;
    public int limit = 20;

    /**
     * Requests one page of malls for a sale; for example, saleId 12 on page 1 gives
     * malls/sale/12?offset=1&limit=20.
     */
    public void getMallsBySaleId(String saleId, Context context, final MallsListener listener) {
        String url = "malls/sale/" + saleId + "?offset=" + pageNumber + "&limit=" + limit;
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                try {
                    // initMalls handles its own errors, so this catch fires only when the body is
                    // not a JSON object, and then OnFailure is called.
                    listener.OnSuccess(initMalls(new JSONObject(result)), null, null, null, null, null, false, false, false);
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
     * Updates the paging fields as a side effect. Errors are printed and whatever was collected is
     * returned: a missing meta gives an empty list with the old paging values, and a bad item
     * gives the malls before it.
     */
    public ArrayList<Mall> initMalls(JSONObject jsonObject) {
        ArrayList<Mall> malls = new ArrayList<>();

        try {
            JSONObject JSONMeta = jsonObject.getJSONObject("meta");
            totalPages = JSONMeta.getInt("totalpages");
            pageNumber = JSONMeta.getInt("currentPage");
            // Paging continues until the two values are equal: totalpages 3 with currentPage 2
            // gives true, 3 with 3 gives false, and 3 with 4 gives true.
            hasMoreCountObjects = totalPages != pageNumber;

            JSONArray jsonDataArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonDataArray.length(); i++) {
                JSONObject jsonDataArrayObject = jsonDataArray.getJSONObject(i);
                JSONObject jsonAttributesObject = jsonDataArrayObject.getJSONObject("attributes");
                malls.add(Mall.fromJson(jsonAttributesObject));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return malls;
    }

    public void getAllMalls(Context context, final MallsListener listener) {
        // Fetches settings and unpacks data[0].attributes section by section into locals that
        // start at empty or default values.
        NetworkManager.getInstance().get(2, "settings", context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String result) {
                Log.i("OnSuccess", result);
                final ArrayList<Mall> malls = new ArrayList<>();
                Version version = null;
                UserPermissions userPermissions = new UserPermissions();
                final ArrayList<OferLink> oferLinks = new ArrayList<>();
                ArrayList<GreetingCardType> greetingCardTypeArrayList = new ArrayList<>();
                ArrayList<GreetingCardImage> greetingCardImageArrayList = new ArrayList<>();
                // These flags stay false if the applicationsettings section is never reached or
                // lacks a key, since optBoolean falls back to false.
                boolean giftCardAvailable=false , infuseAvailable=false , myparkingAvailable=false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject JSONMeta = jsonObject.getJSONObject("meta");
                    totalPages = JSONMeta.getInt("totalpages");
                    pageNumber = JSONMeta.getInt("currentPage");
                    hasMoreCountObjects = totalPages != pageNumber;

                    // Every section below is read from the same data[0].attributes object, in a
                    // fixed order, under one try. A missing key ends parsing at that point, so
                    // later sections keep their defaults, and S3Settings is left unchanged if the
                    // storage section is not reached.
                    JSONArray jsonArray = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONArray("malls");
                    JSONArray jsonVersionArray = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONArray("versions");
                    // Keeps the first version entry whose applicationtype is android; version
                    // stays null when none matches.
                    for (int i = 0; i < jsonVersionArray.length(); i++) {
                        Version aversion = Version.fromJson(jsonVersionArray.getJSONObject(i));
                        if(aversion.getApplicationtype().equals("android")){
                            version = aversion;
                            break;
                        }
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        malls.add(Mall.fromJson(jsonArray.getJSONObject(i)));
                    }

                    JSONObject jsonPermissions = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONObject("userpermissions");
                    userPermissions = UserPermissions.fromJson(jsonPermissions);

                    JSONArray jsonOferLinks = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONArray("links");
                    for (int i = 0; i < jsonOferLinks.length(); i++) {
                        oferLinks.add(OferLink.fromJson(jsonOferLinks.getJSONObject(i)));
                    }

                    JSONArray greetingCardTypes = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONArray("greetingcardtypes");
                    for (int i = 0; i < greetingCardTypes.length(); i++) {
                        // Greeting card types and images are mapped with Gson from each element's
                        // JSON text, while the other models use their fromJson factories.
                        greetingCardTypeArrayList.add(new Gson().fromJson(greetingCardTypes.getJSONObject(i).toString(), GreetingCardType.class));
                    }

                    JSONArray greetingCardImages = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONArray("greetingcardimages");
                    for (int i = 0; i < greetingCardImages.length(); i++) {
                        greetingCardImageArrayList.add(new Gson().fromJson(greetingCardImages.getJSONObject(i).toString(), GreetingCardImage.class));
                    }

                    JSONObject jsonAppSettings = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONObject("applicationsettings");
                    giftCardAvailable=jsonAppSettings.optBoolean("giftcardavailable",false);
                    infuseAvailable=jsonAppSettings.optBoolean("infuseavailable",false);
                    myparkingAvailable=jsonAppSettings.optBoolean("myparkingavailable",false);

                    JSONObject jsons3Settings = jsonObject.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getJSONObject("applications3settings");
                    // Copies the storage settings into the S3Settings singleton. Every key is read
                    // with getString, so a missing key stops the copy partway, with the earlier
                    // setters already applied.
                    S3Settings.getInstance().setRegion(jsons3Settings.getString("region"));
                    S3Settings.getInstance().setEndpoint(jsons3Settings.getString("endpoint"));
                    S3Settings.getInstance().setAccelerateEndPoint(jsons3Settings.getString("acceleratorurl"));
                    S3Settings.getInstance().setGreetingCardImagesFolder(jsons3Settings.getString("greetingcardimagesfolder"));
                    S3Settings.getInstance().setGreetingCardVideosFolder(jsons3Settings.getString("greetingcardvideosfolder"));
                    S3Settings.getInstance().setBucket(jsons3Settings.getString("bucket"));
                    S3Settings.getInstance().setBaseurl(jsons3Settings.getString("baseurl"));
                    S3Settings.getInstance().setAppContentFolder(jsons3Settings.getString("appcontentfolder"));
                    S3Settings.getInstance().setAppContentMenuStaging(jsons3Settings.getString("appcontentmenustaging"));
                    S3Settings.getInstance().setAppContentMenuProduction(jsons3Settings.getString("appcontentmenuproduction"));
                    S3Settings.getInstance().setAppContentPublicQuestions(jsons3Settings.getString("appcontentpublicquestions"));

                    S3Settings.getInstance().setMediaBucket(jsons3Settings.getString("mediabucket"));
                    S3Settings.getInstance().setMediaFolder(jsons3Settings.getString("mediafolder"));
                    S3Settings.getInstance().setMediaAcceleratorUrl(jsons3Settings.getString("mediaacceleratorurl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // reported even after a parse error, with whatever was read so far
                listener.OnSuccess(malls, version, userPermissions, oferLinks, greetingCardTypeArrayList, greetingCardImageArrayList, giftCardAvailable, infuseAvailable, myparkingAvailable);
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);
            }
        });
    }

    /**
     * One callback shape serves both requests; for the sale request only malls is filled, the
     * other references are null and the flags are false.
     */
    public interface MallsListener {
        void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> oferLinks, ArrayList<GreetingCardType> greetingCardTypeArrayList, ArrayList<GreetingCardImage> greetingCardImageArrayList, boolean giftCardAvailable, boolean infuseAvailable, boolean myparkingAvailable);
        void OnFailure(String errorMessage);
    }

}
