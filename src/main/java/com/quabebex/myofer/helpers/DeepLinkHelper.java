package com.quabebex.myofer.helpers;

import android.app.Activity;
import android.net.Uri;

import com.quabebex.myofer.models.DeepLink;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the link that is waiting to be opened: the URL that started the app or came from a
 * banner, or the DeepLink that came with a push, plus the push's flags and comment id. The main
 * screen reads it and clears it once the link has been opened.
 */
public class DeepLinkHelper {

    private static DeepLinkHelper instance = null;
    private DeepLink deepLink;
    private String url;
    private boolean fromPush = false;
    private boolean fromIpi = false;
    private boolean fromInfuse = false;
    private String commentId;

    public interface DeepLinkListener {
        void OnSuccess(DeepLink deepLink);

        void OnFailure(String errorMessage);
    }

    public static DeepLinkHelper getInstance() {
        if (instance == null) {
            instance = new DeepLinkHelper();
        }
        return instance;
    }

    /**
     * Keeps the push's deep link, such as {"type": "sale", "sale": "12"}, and marks the launch as
     * coming from a push.
     */
    public void fromPush(JSONObject json) {
        deepLink = DeepLink.fromJson(json);
        fromPush = true;
    }

    /**
     * Turns a link into a DeepLink without a server call. Query parameters named like the
     * DeepLink fields are taken as they are, for example "?type=sale&sale=12&mall=3". A link
     * without a "type" parameter is read as a shared sale link,
     * "/{mall seoname}/brands/{brand seoname}/{sale id}", which opens that sale. Any other link
     * goes to OnFailure. The activity is not needed for this.
     */
    public void paresUrl(String url, Activity activity, DeepLinkListener listener) {
        DeepLink result = null;
        try {
            Uri uri = Uri.parse(url);
            JSONObject json = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                json.put(name, uri.getQueryParameter(name));
            }

            if (!json.has("type")) {
                List<String> segments = uri.getPathSegments();
                if (segments.size() == 4 && segments.get(1).equals("brands")) {
                    json.put("type", "sale");
                    json.put("sale", segments.get(3));
                }
            }

            if (json.has("type")) {
                result = DeepLink.fromJson(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            listener.OnSuccess(result);
        } else {
            listener.OnFailure("Unknown deep link: " + url);
        }
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(DeepLink deepLink) {
        this.deepLink = deepLink;
        if (deepLink == null) {
            fromPush = false;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public boolean isFromIpi() {
        return fromIpi;
    }

    public void setFromIpi(boolean fromIpi) {
        this.fromIpi = fromIpi;
    }

    public boolean isFromInfuse() {
        return fromInfuse;
    }

    public void setFromInfuse(boolean fromInfuse) {
        this.fromInfuse = fromInfuse;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
