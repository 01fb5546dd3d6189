package com.quabebex.myofer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A mall event, filled by Gson from the server's event object, so field names are the JSON keys.
 * expanded is screen state only: EventsAdapter shows an expanded event with the big layout.
 */
public class Event {
    private int id;
    private String name;
    private String subtitle;
    private String description;
    private String image;
    private String link;
    private String linksummary;
    private String moredetailsimage;
    private String moredetailsdescription;

    /**
     * The link followed when the details image is tapped. An event without one keeps this empty
     * model, whose type is null.
     */
    @SerializedName("deeplink")
    private DeepLinkViewModel deepLinkViewModel = new DeepLinkViewModel();

    private boolean expanded;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinksummary() {
        return linksummary;
    }

    public String getMoredetailsimage() {
        return moredetailsimage;
    }

    public String getMoredetailsdescription() {
        return moredetailsdescription;
    }

    public DeepLinkViewModel getDeepLinkViewModel() {
        return deepLinkViewModel;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
