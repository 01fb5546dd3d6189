/*
 * Holds the parts of a deep link as strings, each mapped by Gson from the JSON key named in its
 * SerializedName, with getters, setters and a readable string form.
 */
package com.quabebex.myofer.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeepLinkViewModel {

    /**
     * Expose only takes effect with a Gson built by excludeFieldsWithoutExposeAnnotation; every
     * field here carries it, so such a Gson still reads and writes all of them.
     */
    @SerializedName("store")
    @Expose
    private String store;
    @SerializedName("mall")
    @Expose
    private String mall;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("brandcategory")
    @Expose
    private String brandcategory;
    @SerializedName("sale")
    @Expose
    private String sale;
    @SerializedName("event")
    @Expose
    private String event;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Like the other fields, null when its key is absent from the JSON.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandcategory() {
        return brandcategory;
    }

    public void setBrandcategory(String brandcategory) {
        this.brandcategory = brandcategory;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes mall, brandcategory, type and url but not brand, sale or event, and leaves store out;
     * a null field prints as null.
     */
    @Override
    public String toString() {
        return "DeepLinkViewModel{" +
                "mall='" + mall + '\'' +
                ", brand=" + brand +
                ", brandcategory='" + brandcategory + '\'' +
                ", sale=" + sale +
                ", event=" + event +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
