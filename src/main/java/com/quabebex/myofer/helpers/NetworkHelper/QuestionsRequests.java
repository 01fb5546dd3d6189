/*
 * Loads the list of questions and sends answers through the NetworkManager singleton. getQuestions
 * parses data[i].attributes of the reply into Question objects with initQuestions. putAnswer sends
 * one question id and one answer id in the query string of a PUT.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Question;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsRequests {

    public interface QuestionsListener {
        void OnSuccess(ArrayList<Question> questions);
        void OnFailure(String reason);
    }

    public void getQuestions(Context context, final QuestionsListener listener) {
        String url = "questions";
        NetworkManager.getInstance().get(url, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
                // initQuestions catches its own JSONException, so a malformed reply still reaches
                // OnSuccess, as an empty or partial list.
                ArrayList<Question> questions = initQuestions(response);
                listener.OnSuccess(questions);
            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);
                listener.OnFailure(reason);
            }
        });
    }

    public void putAnswer(Context context, int questionId, int answerId, final AuthorizationRequests.AuthorizationListener listener) {
        // questionId 5 and answerId 9 give answer?QuestionId=5&AnswerIds=9, so this query carries
        // a single answer id.
        String url = "answer" + "?QuestionId=" + questionId +
                "&AnswerIds=" + answerId;
        // The PUT has no body, and its reply or failure reason is only written to the log.
        NetworkManager.getInstance().put(url, null, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);
            }

            @Override
            public void OnFailure(String reason) {
                Log.i("OnFailure", reason);

            }
        });
    }

    /**
     * Takes the raw reply string. A body that is not JSON or lacks data gives an empty list, and
     * an error partway through keeps the questions parsed before it.
     */
    public ArrayList<Question> initQuestions(String response) {
        ArrayList<Question> questions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i).getJSONObject("attributes");
                questions.add(Question.fromJson(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }
}
