package com.quabebex.myofer.models;

/**
 * A shipping address. Gson fills it from the server's address object, so field names are the JSON
 * keys; the payment screen also builds one from its form.
 */
public class Shipping {
    private String streetname;
    private String streetnumber;
    private String appartmentnumber;
    private String zipnumber;
    private String entrance;
    private String city;

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getStreetnumber() {
        return streetnumber;
    }

    public void setStreetnumber(String streetnumber) {
        this.streetnumber = streetnumber;
    }

    public String getAppartmentnumber() {
        return appartmentnumber;
    }

    public void setAppartmentnumber(String appartmentnumber) {
        this.appartmentnumber = appartmentnumber;
    }

    public String getZipnumber() {
        return zipnumber;
    }

    public void setZipnumber(String zipnumber) {
        this.zipnumber = zipnumber;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
