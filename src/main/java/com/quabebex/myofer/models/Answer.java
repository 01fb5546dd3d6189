package com.quabebex.myofer.models;

/**
 * One answer of a survey Question, read by Gson with the question.
 */
public class Answer {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
