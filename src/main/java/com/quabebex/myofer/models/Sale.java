/*
 * Data holder for a sale, filled by Gson from JSON and convertible to and from a JSON string, with
 * several keys renamed through SerializedName. Most accessors hand back fields as stored;
 * getDuedate instead parses the due date and shifts it by one day, getSecretCodeLinkUri parses the
 * link into a Uri, and hasVideo derives a flag from the video URL. The nested SaleType and
 * ErrorTypes classes hold integer codes.
 */
package com.quabebex.myofer.models;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.quabebex.myofer.helpers.BMHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Sale {
    private String id;
    private String title;
    private String description;

    /**
     * Read from key videourl; hasVideo treats null or empty as no video, while whitespace-only
     * text still counts as one.
     */
    @SerializedName("videourl")
    private String mVideoUrl;

    @SerializedName("shorttitle")
    private String mShortTitle;

    private String duedate;
    /**
     * A nested JSON object under key brand is mapped field by field into a Brand.
     */
    private Brand brand;
    private String brandid;
    private String imageurl;
    private String mobileimageurl;

    private String foregroundimage;
    private String phonenumber;

    /**
     * Read from key hastimer and exposed by hasToShowTimer; false when the key is absent.
     */
    @SerializedName("hastimer")
    private boolean hasToShowTimer;

    @SerializedName("issecret")
    private boolean isSecretSale;


    /**
     * Returns isNeedClosure, declared further down and read from key isneedclosure; Java and Gson
     * accept fields declared after their accessors.
     */
    public boolean isNeedClosure() {
        return isNeedClosure;
    }

    @SerializedName("secretcodepopuptext")
    private String secretCodeText;

    @SerializedName("secretcodelinktext")
    private String secretCodeLinkText;

    /**
     * Kept as raw text and only turned into a Uri when getSecretCodeLinkUri is called.
     */
    @SerializedName("secretcodelinkurl")
    private String secretCodeLinkUrl;

    public void setNeedClosure(boolean needClosure) {
        isNeedClosure = needClosure;
    }

    @SerializedName("isneedclosure")
    private boolean isNeedClosure;
    private boolean isactive;
    private boolean iscurrentlyactive;
    private boolean isdigitalsale;
    private String digitalurl;
    private boolean isbothdigitalnbarcode;
    private boolean isinfosale;
    private String textbutton;
    private boolean personalization;
    private boolean ispaymentsale;
    private boolean isshippingsale;
    /**
     * Stored as a string, so the getter hands back whatever text the JSON held, unparsed.
     */
    private String limitperuser;
    private double price;
    private String leadtext;
    private int type;
    private int personalizationtype;

    /**
     * Read from key images; null when absent, and getImageUrls returns this same array, so changes
     * made through it change the sale.
     */
    @SerializedName("images")
    private String[] mImageUrls;

    /**
     * Turns the org.json object back into text and lets Gson map it; unknown keys are ignored and
     * missing ones leave defaults.
     */
    public static Sale fromJson(JSONObject json) {
        Gson gson = new Gson();
        return gson.fromJson(json.toString(), Sale.class);
    }

    /**
     * Writes each field under its JSON name, renamed ones included, and leaves out null fields;
     * convertStringToObject reverses it.
     */
    public static String convertObjectToString(Sale  object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Null or empty input returns null; malformed text throws JsonSyntaxException.
     */
    public static Sale convertStringToObject(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, Sale.class);
    }

    public String getSecretCodeText(){
        return secretCodeText;
    }

    public String getSecretCodeLinkText(){
        return secretCodeLinkText;
    }

    /**
     * Returns null when BMHelper.isNullOrEmpty accepts the stored text, otherwise the Uri that
     * Uri.parse builds from it.
     */
    public Uri getSecretCodeLinkUri(){
        if (BMHelper.isNullOrEmpty(secretCodeLinkUrl)){
            return null;
        }else {
            return Uri.parse(secretCodeLinkUrl);
        }
    }

    public String getForegroundimage() {
        return foregroundimage;
    }

    public void setForegroundimage(String foregroundimage) {
        this.foregroundimage = foregroundimage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPersonalization() { return personalization; }

    public void setPersonalization(boolean personalized) {
        this.personalization = personalized;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Parses the stored text as a local date-time, adds one day and formats it with the same
     * pattern, so a time on the last day of a month comes back on the first of the next month at
     * the same clock time. Text that does not fit the pattern throws ParseException, a null value
     * throws NullPointerException, and anything after the seconds is ignored by parse and lost.
     */
    public String getDuedate() throws ParseException {
        // Built per call, so no two callers share this formatter, which is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Date dateStruct = df.parse(duedate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateStruct);
        // Calendar carries the extra day across month and year ends instead of only raising the
        // day number.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return df.format(cal.getTime());
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getMobileimageurl() {
        return mobileimageurl;
    }

    public void setMobileimageurl(String mobileimageurl) {
        this.mobileimageurl = mobileimageurl;
    }

    public boolean isactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public boolean iscurrentlyactive() {
        return iscurrentlyactive;
    }

    public void setIscurrentlyactive(boolean iscurrentlyactive) {
        this.iscurrentlyactive = iscurrentlyactive;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public boolean isdigitalsale() {
        return isdigitalsale;
    }

    public void setIsdigitalsale(boolean isdigitalsale) {
        this.isdigitalsale = isdigitalsale;
    }

    public String getDigitalurl() {
        return digitalurl;
    }

    public void setDigitalurl(String digitalurl) {
        this.digitalurl = digitalurl;
    }

    public boolean isbothdigitalnbarcode() {
        return isbothdigitalnbarcode;
    }

    public void setIsbothdigitalnbarcode(boolean isbothdigitalnbarcode) {
        this.isbothdigitalnbarcode = isbothdigitalnbarcode;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTextbutton() {
        return textbutton;
    }

    public void setTextbutton(String textbutton) {
        this.textbutton = textbutton;
    }

    public boolean isPaymentSale() { return ispaymentsale; }

    public boolean isShippingSale() { return isshippingsale; }

    public String getLimitperuser() {
        return limitperuser;
    }

    public double getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads leadtext; both accessor names differ from that JSON key.
     */
    public String getLeadmessage() {
        return leadtext;
    }

    public void setLeadmessage(String message) { leadtext = message; }

    public int getPersonalizationType() {
        return personalizationtype;
    }

    public void setPersonalizationType(int type) { personalizationtype = type; }

    public boolean isSecretSale() { return  isSecretSale; }

    public void setSecretSale(boolean isSecretSale) { this.isSecretSale = isSecretSale; }

    public String[] getImageUrls() {
        return mImageUrls;
    }

    public boolean hasToShowTimer() {
        return hasToShowTimer;
    }

    public boolean hasVideo() {
        return this.mVideoUrl != null && !this.mVideoUrl.equals("");
    }

    public String getVideoUrl () { return this.mVideoUrl; }

    public void setVideoUrl (String url) { this.mVideoUrl = url; }

    public String getShortTitle() {
        return mShortTitle;
    }

    /**
     * Integer sale-type codes; TYPE_LEAT_SALE and TYPE_LEAT_ID_SALE share the value 8, so a switch
     * cannot list both as cases, and no constant here has the value 6.
     */
    public class SaleType {
        public static final int TYPE_REGULAR_SALE = 1;
        public static final int TYPE_BOTH_DIGITAL_IN_BARCODE = 2;
        public static final int TYPE_NEED_CLOSURE = 3;
        public static final int TYPE_JOIN_SALE = 4;
        public static final int TYPE_PRESENT_SALE = 5;
        public static final int TYPE_PARKING = 7;
        public static final int TYPE_LEAT_SALE = 8;
        public static final int TYPE_LEAT_ID_SALE = 8;
        public static final int TYPE_SECRET_CODE = 9;
        public static final int TYPE_GROUP_SALE = 10;
        public static final int TYPE_OFER_SALE_MY_BEST = 11;
        public static final int TYPE_FUN_DAY = 12;
        public static final int TYPE_FUN_DAY_CHILD = 13;
        public static final int TYPE_PARKING_VIP = 14;
    }

    /**
     * Distinct integer error codes running from 0 to 7.
     */
    public class ErrorTypes {
        public static final int ALREADY_REDEEMED_PRESENT_SALE_EXCEPTION = 0;
        public static final int NO_LICENSE_PLATE_EXCEPTION = 1;
        public static final int NOT_IN_PARKING_EXCEPTION = 2;
        public static final int ALREADY_PAYED_EXCEPTION = 3;
        public static final int NO_IDENTITY_NUMBER_EXCEPTION = 4;
        public static final int INVALID_MALL_EXCEPTION = 5;
        public static final int DEFAULT_EXCEPTION = 6;
        public static final int DEPRECATED_EXCEPTION = 7;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public boolean isIsinfosale() {
        return isinfosale;
    }

    public void setIsinfosale(boolean isinfosale) {
        this.isinfosale = isinfosale;
    }
}
