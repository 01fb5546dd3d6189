package com.quabebex.myofer.models;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A sale comment, read by Gson, so field names are the JSON keys. parentid is 0 for a top-level
 * comment; its replies are not in its JSON and are set through setSubComments (a posted comment
 * starts with none).
 */
public class Comment {
    private int id;
    private int parentid;
    private int userid;
    private String text;
    private String image;
    private String fullname;
    private String createdate;
    private boolean isadmin;
    private ArrayList<Comment> subComments = new ArrayList<>();

    public static Comment fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Comment.class);
    }

    public int getId() {
        return id;
    }

    public int getParentid() {
        return parentid;
    }

    public int getUserid() {
        return userid;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getFullName() {
        return fullname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public boolean isadmin() {
        return isadmin;
    }

    public ArrayList<Comment> getSubComments() {
        return subComments;
    }

    public void setSubComments(ArrayList<Comment> subComments) {
        this.subComments = subComments;
    }
}
