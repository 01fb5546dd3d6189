/*
 * Models a gift card order from server JSON, parsed and serialized by Gson by field name. Most
 * fields are plain values with getters, and some also have setters. Text fields start as empty
 * strings, so keys absent from the JSON read as empty rather than null. Two getters add logic: one
 * formats the card number into dash-separated groups of four, and the other turns the collection
 * mall id into a mall title through BMHelper, each returning a fallback when it fails.
 */
package com.quabebex.myofer.models.gift_card_models;

import com.google.gson.Gson;
import com.quabebex.myofer.helpers.BMHelper;

import org.json.JSONObject;

public class GiftCardOrder {

    /**
     * Numeric ids are ints, so a key missing from the JSON reads as 0.
     */
    private int id, userid, giftcardid, mallid, giftcardmallid;
    private int amount;
    private int collectmallid;
    private int greetingcardeventtypeid, creditcardid, giftcardmaxbalance;
    /**
     * These initializers take effect on parsed objects because Gson builds the object through the
     * class's no-argument constructor. A key present with an explicit null still overwrites the
     * empty string with null.
     */
    private String status = "";
    private String giftcardnumber = "";
    private String giftcardtype = "";
    private String clearingtransactionid = "";
    private String datecreated = "";
    private String senderphone = "";
    private String receiveremail = "";
    private String receiverphone = "";
    private String sendtype = "";
    private String senddatetime = "";
    private String collectphonenumber = "";
    private String greetingcardreceiver = "";
    private String greetingcardsender = "";
    private String greetingcardmediatype = "";
    private String greetingcardmediaurl = "";
    private String greetingcardeventtext = "";
    private String greetingcardtext = "";
    private String creditcardfourdigits = "";
    private String terms = "";
    private String giftcardexpiredate = "";
    private String giftcarddescription = "";
    /**
     * These delivery flags are independent booleans, and nothing here keeps them in line with
     * sendtype.
     */
    private boolean sendbyemail;
    private boolean sendbyphone;
    private boolean ecard;
    private String pickupdate = "", opendate = "", smsmessage = "", giftcardlogo = "";
    private boolean showsendagain, cansendagain;
    private String deliverystatus = "";
    private String deliverysentdate = "";
    private double price;

    /**
     * Builds a new order from a JSON object; keys that match no field are ignored.
     */
    public static GiftCardOrder fromJson(JSONObject jMEntry) {
        return new Gson().fromJson(jMEntry.toString(), GiftCardOrder.class);
    }

    /**
     * Serializes every field by name; Gson's default output leaves out fields that are null.
     */
    public static String fromObjectToString(GiftCardOrder giftCardOrder) {
        return new Gson().toJson(giftCardOrder);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getGiftcardid() {
        return giftcardid;
    }

    public void setGiftcardid(int giftcardid) {
        this.giftcardid = giftcardid;
    }

    public int getMallid() {
        return mallid;
    }

    public void setMallid(int mallid) {
        this.mallid = mallid;
    }

    public int getGiftcardmallid() {
        return giftcardmallid;
    }

    public void setGiftcardmallid(int giftcardmallid) {
        this.giftcardmallid = giftcardmallid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCollectmallid() {
        return collectmallid;
    }

    public void setCollectmallid(int collectmallid) {
        this.collectmallid = collectmallid;
    }

    public int getGreetingcardeventtypeid() {
        return greetingcardeventtypeid;
    }

    public void setGreetingcardeventtypeid(int greetingcardeventtypeid) {
        this.greetingcardeventtypeid = greetingcardeventtypeid;
    }

    public int getCreditcardid() {
        return creditcardid;
    }

    public void setCreditcardid(int creditcardid) {
        this.creditcardid = creditcardid;
    }

    public int getGiftcardmaxbalance() {
        return giftcardmaxbalance;
    }

    public void setGiftcardmaxbalance(int giftcardmaxbalance) {
        this.giftcardmaxbalance = giftcardmaxbalance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGiftcardnumber() {
        return giftcardnumber;
    }

    public void setGiftcardnumber(String giftcardnumber) {
        this.giftcardnumber = giftcardnumber;
    }

    /**
     * Splits the stored number into groups of four separated by dashes. It inserts one dash per
     * full group and then trims a dash left at the very end.
     */
    public String getGiftcardnumberDashSeperated() {
        try {
            String giftCardNumber = this.giftcardnumber;
            StringBuilder str = new StringBuilder(giftCardNumber);
            // For group i the dash goes at (i + 1) * 4 + i, where the extra i counts the dashes
            // already inserted. With 1234567890123456 (16 characters) dashes land at 4, 9, 14 and
            // 19, giving 1234-5678-9012-3456- before the trim. With 1234567890 (10 characters)
            // they land at 4 and 9, giving 1234-5678-90 with nothing to trim. An empty number
            // stays empty.
            for (int i = 0; i < giftCardNumber.length() / 4; i++)
                str.insert((i + 1) * 4 + i, '-');
            // drop only a trailing dash, never a digit
            if (str.length() > 0 && str.charAt(str.length() - 1) == '-')
                str.deleteCharAt(str.length() - 1);
            return str.toString();
        } catch (Exception e) {
            return giftcardnumber;
        }
    }

    public String getGiftcardtype() {
        return giftcardtype;
    }

    public String getClearingtransactionid() {
        return clearingtransactionid;
    }


    public String getDatecreated() {
        return datecreated;
    }

    public String getSenderphone() {
        return senderphone;
    }

    public void setSenderphone(String senderphone) {
        this.senderphone = senderphone;
    }

    public String getReceiveremail() {
        return receiveremail;
    }

    public void setReceiveremail(String receiveremail) {
        this.receiveremail = receiveremail;
    }

    public String getReceiverphone() {
        return receiverphone;
    }

    public void setReceiverphone(String receiverphone) {
        this.receiverphone = receiverphone;
    }

    public String getSendtype() {
        return sendtype;

    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getCollectphonenumber() {
        return collectphonenumber;
    }

    public void setCollectphonenumber(String collectphonenumber) {
        this.collectphonenumber = collectphonenumber;
    }

    public String getGreetingcardreceiver() {
        return greetingcardreceiver;
    }

    public void setGreetingcardreceiver(String greetingcardreceiver) {
        this.greetingcardreceiver = greetingcardreceiver;
    }

    public String getGreetingcardsender() {
        return greetingcardsender;
    }

    public String getGreetingcardmediatype() {
        return greetingcardmediatype;
    }

    public String getGreetingcardmediaurl() {
        return greetingcardmediaurl;
    }

    public String getGreetingcardeventtext() {
        return greetingcardeventtext;
    }

    public String getGreetingcardtext() {
        return greetingcardtext;
    }

    public String getCreditcardfourdigits() {
        return creditcardfourdigits;
    }

    public String getTerms() {
        return terms;
    }

    public String getGiftcardexpiredate() {
        return giftcardexpiredate;
    }

    public String getGiftcarddescription() {
        return giftcarddescription;
    }

    public boolean isSendbyemail() {
        return sendbyemail;
    }

    public void setSendbyemail(boolean sendbyemail) {
        this.sendbyemail = sendbyemail;
    }

    public boolean isSendbyphone() {
        return sendbyphone;
    }

    public void setSendbyphone(boolean sendbyphone) {
        this.sendbyphone = sendbyphone;
    }

    public boolean isEcard() {
        return ecard;
    }

    public void setEcard(boolean ecard) {
        this.ecard = ecard;
    }

    public String getSenddatetime() {
        return senddatetime;
    }

    public void setSenddatetime(String senddatetime) {
        this.senddatetime = senddatetime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Looks up the title for collectmallid, not mallid or giftcardmallid. Any failure, including a
     * null result from the lookup, is printed and gives an empty string.
     */
    public String getMallName() {
        try {
            return BMHelper.parseIdToMall(collectmallid).getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPickupdate() {
        return pickupdate;
    }

    public String getOpendate() {
        return opendate;
    }

    public String getSmsmessage() {
        return smsmessage;
    }

    public void setSmsmessage(String smsmessage) {
        this.smsmessage = smsmessage;
    }

    public String getGiftcardlogo() {
        return giftcardlogo;
    }

    public void setGiftcardlogo(String giftcardlogo) {
        this.giftcardlogo = giftcardlogo;
    }

    public boolean isShowsendagain() {
        return showsendagain;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public String getDeliverysentdate() {
        return deliverysentdate;
    }

    public boolean isCansendagain() {
        return cansendagain;
    }

    public void setCansendagain(boolean cansendagain) {
        this.cansendagain = cansendagain;
    }
}
