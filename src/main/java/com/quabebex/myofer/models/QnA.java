package com.quabebex.myofer.models;

/**
 * One row of the questions-and-answers screen. open says whether the answer is shown.
 */
public class QnA {
    private String quastion;
    private String answer;
    private boolean open;

    public QnA(String quastion, String answer) {
        this.quastion = quastion;
        this.answer = answer;
    }

    public String getQuastion() {
        return quastion;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
