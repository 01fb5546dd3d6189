package com.quabebex.myofer.models;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * One entry of the user's notification list, read by Gson, so field names are the JSON keys.
 * status 0 means unread; the type decides what a tap opens.
 */
public class UserNotification {
    private int id;
    private int type;
    private int status;
    private String title;
    private String message;
    private String image;
    private int saleid;
    private String commentid;

    public static UserNotification fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), UserNotification.class);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public int getSaleid() {
        return saleid;
    }

    public String getCommentid() {
        return commentid;
    }
}
