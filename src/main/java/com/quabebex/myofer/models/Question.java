package com.quabebex.myofer.models;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A survey question with its possible answers, read by Gson; field names are the JSON keys.
 */
public class Question {
    private int questionid;
    private String questiontext;
    private ArrayList<Answer> answers;

    public static Question fromJson(JSONObject json) {
        return new Gson().fromJson(json.toString(), Question.class);
    }

    public int getQuestionid() {
        return questionid;
    }

    public String getQuestiontext() {
        return questiontext;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }
}
