/*
 * Represents the signed-in user as a record that Gson fills from JSON by field name, plus one
 * shared current instance. fromJson parses server JSON and installs the result as the current
 * user, while initFromJson only returns it. setInstance and setUser replace the current user
 * directly, and reset clears it so the next getInstance builds an empty one. Most members are
 * plain accessors; the birth-date and license-plate checks add small normalizing logic through
 * BMHelper.
 */
package com.quabebex.myofer.models;

import android.location.Location;

import com.google.gson.Gson;
import com.quabebex.myofer.helpers.BMHelper;

import org.json.JSONObject;

public class User {

    /**
     * The shared current user: getInstance creates an empty one on demand, and the static setters
     * or fromJson swap it out.
     */
    private static User instance = null;
    private String id;
    private String guid;
    private String firstname;
    private String lastname;
    private String imageurl;
    private int shareandearnpoints;
    private String email;
    /**
     * Gson maps this by constant name, so the JSON value must read Guest or Member exactly; any
     * other value gives null.
     */
    private UserType userType;
    private String createdate;
    private String gender;
    private String phone;
    private int statusid;
    private int mallid;
    private boolean isactive, isforbidden, parkingsubscription;
    private int activationtype;
    private double loginlatitude, loginlongitude;
    private String facebookid;
    private String invitationcode;
    private Location userLocation;
    private int notificationscount;
    private String birthdate;
    public String licenseplate;

    /**
     * Never returns null: when no user is installed it creates an empty one whose fields are null,
     * zero or false.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public static void setInstance(User user) {
        instance = user;
    }

    /**
     * Parses the whole object into a new User and makes it the current instance, dropping the
     * previous one. Unknown keys are ignored, and missing keys leave fields at their Java
     * defaults.
     */
    public static void fromJson(JSONObject jMEntry) {
        User.setInstance(new Gson().fromJson(jMEntry.toString(), User.class));
    }

    /**
     * Does the same as setInstance.
     */
    public static void setUser(User user) {
        instance = user;
    }

    /**
     * Parses the same way as fromJson but leaves the current instance untouched, so the result is
     * independent of getInstance.
     */
    public static User initFromJson(JSONObject jMEntry) {
        return new Gson().fromJson(jMEntry.toString(), User.class);

    }

    public boolean isParkingsubscription() {
        return parkingsubscription;
    }

    public void setParkingsubscription(boolean parkingsubscription) {
        this.parkingsubscription = parkingsubscription;
    }

    /**
     * Clears the static current user, not this object's fields. The object it is called on stays
     * usable, and the next getInstance returns a fresh empty User.
     */
    public void reset() {
        instance = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getShareandearnpoints() {
        return shareandearnpoints;
    }

    public void setShareandearnpoints(int shareandearnpoints) {
        this.shareandearnpoints = shareandearnpoints;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public int getMallid() {
        return mallid;
    }

    public void setMallid(int mallid) {
        this.mallid = mallid;
    }

    public int getActivationtype() {
        return activationtype;
    }

    public void setActivationtype(int activationtype) {
        this.activationtype = activationtype;
    }

    public boolean isactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public boolean isforbidden() {
        return isforbidden;
    }

    public void setIsforbidden(boolean isforbidden) {
        this.isforbidden = isforbidden;
    }

    public double getLoginlatitude() {
        return loginlatitude;
    }

    public void setLoginlatitude(double loginlatitude) {
        this.loginlatitude = loginlatitude;
    }

    public double getLoginlongitude() {
        return loginlongitude;
    }

    public void setLoginlongitude(double loginlongitude) {
        this.loginlongitude = loginlongitude;
    }

    public String getFacebookid() {
        return facebookid;
    }

    public void setFacebookid(String facebookid) {
        this.facebookid = facebookid;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }

    public String getLicenseplate() {
        return licenseplate;
    }

    /**
     * True when a plate is stored, using BMHelper's null-or-empty test.
     */
    public boolean isGotLicensePlate() {
        return !BMHelper.isNullOrEmpty(licenseplate);
    }

    public void setLicenseplate(String licenseplate) {
        this.licenseplate = licenseplate;
    }

    public int getNotificationscount() {
        return notificationscount;
    }

    public void setNotificationscount(int notificationscount) {
        this.notificationscount = notificationscount;
    }

    /**
     * Normalizes the stored value: null becomes an empty string, and a value containing T, such as
     * 1990-05-01T00:00:00, is reformatted by BMHelper. Anything else is returned unchanged.
     * setBirthdate stores the raw string, so a value written is not always the value read back.
     */
    public String getBirthdate() {
        if (birthdate != null)
            if (birthdate.contains("T"))
                return BMHelper.getModifiedDayMonthYearDateForBirthDay(birthdate);
            else return birthdate;
        else return "";
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Enumeration that Depicts The Type of user logged in into the application
     */
    public enum UserType {
        Guest, Member
    }

}
