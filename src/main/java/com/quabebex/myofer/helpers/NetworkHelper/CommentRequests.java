/*
 * Loads a sale's comment threads page by page and posts new comments or replies.
 * getCommentsBySaleId sends the current paging fields. initComments refreshes those fields from
 * the response meta and builds each parent Comment with its replies attached. postComment sends
 * one comment and returns the created Comment, parsed from the first data entry. The paging fields
 * live on the instance, so all calls on the same object share them.
 */
package com.quabebex.myofer.helpers.NetworkHelper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequests {

    /**
     * Paging state, overwritten by each parsed list response; hasMoreCountObjects is true while
     * totalpages exceeds currentPage.
     */
    public boolean hasMoreCountObjects = false;
    public int pageNumber = 1;
    public int totalPages = 1;
    public int limit = 20;

    public interface CommentsListener {
        void OnSuccess(ArrayList<Comment> comments);
        void OnFailure(String errorMessage);
    }

    public interface PostCommentListener {
        void OnSuccess(Comment comment);
        void OnFailure(String errorMessage);
    }

    public void getCommentsBySaleId(String id, String scrollId, Context context, final CommentsListener listener) {

        // pageNumber is sent as the offset, e.g. ?offset=1&limit=20 before any response has been
        // parsed.
        String subUrl = "comments/sale/" + id + "?offset=" + pageNumber + "&limit=" + limit;

        // A non-empty scrollId is passed on as firstCommentId; a null or empty one leaves the
        // parameter out.
        if (!BMHelper.isNullOrEmpty(scrollId)) {
            subUrl = subUrl + "&firstCommentId=" + scrollId;
        }

        NetworkManager.getInstance().get(subUrl, context, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String message) {
                Log.i("OnSuccess", message);

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    ArrayList<Comment> comments = initComments(jsonObject);

                    listener.OnSuccess(comments);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.OnFailure(e.getMessage());
                }

            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
                listener.OnFailure(errorMessage);

            }
        });
    }

    /**
     * Posts a comment. A non-empty replayId is sent as "id", otherwise the field is omitted. On a
     * request failure the listener's OnFailure is called.
     */
    public void postComment(Context context, String text, String id, String replayId, final PostCommentListener listener) {

        try {
            JSONObject params = new JSONObject();

            if (!BMHelper.isNullOrEmpty(replayId)) {
                params.put("id", replayId);
            }

            params.put("text", text);
            params.put("saleId", id);

            NetworkManager.getInstance().post("comment", params, context, new NetworkManager.NetworkListener() {
                @Override
                public void OnSuccess(String message) {
                    Log.i("OnSuccess", message);

                    // Stays null if the response cannot be parsed, and OnSuccess is still called
                    // with that null.
                    Comment comment = null;

                    try {
                        JSONObject jsonObject = new JSONObject(message);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first data entry is read, and Gson maps its attributes to a
                        // Comment.
                        JSONObject data = jsonArray.getJSONObject(0);

                        comment = new Gson().fromJson(data.getJSONObject("attributes").toString(), Comment.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    listener.OnSuccess(comment);
                }

                @Override
                public void OnFailure(String errorMessage) {
                    Log.i("OnFailure", errorMessage);
                    listener.OnFailure(errorMessage);

                }
            });

        } catch (JSONException e) {
            // If building the body fails, no request is sent and the listener is never called.
            e.printStackTrace();
        }
    }

    /**
     * Each data entry holds attributes.comment, the parent read by Comment.fromJson, and
     * attributes.comments, its replies, which Gson maps and which are set as sub-comments.
     */
    private ArrayList<Comment> initComments(JSONObject jsonObject) {
        ArrayList<Comment> comments = new ArrayList<>();

        try {
            // Missing meta leaves the paging fields unchanged and yields an empty list.
            JSONObject meta = jsonObject.getJSONObject("meta");
            totalPages = meta.getInt("totalpages");
            pageNumber = meta.getInt("currentPage");
            hasMoreCountObjects = totalPages > pageNumber;

            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i = i + 1) {
                JSONObject data = jsonArray.getJSONObject(i);
                Comment comment = Comment.fromJson(data.getJSONObject("attributes").getJSONObject("comment"));

                ArrayList<Comment> subComments = new ArrayList<>();
                JSONArray jsonArray1 = data.getJSONObject("attributes").getJSONArray("comments");
                for (int j = 0; j < jsonArray1.length(); j = j + 1) {
                    Comment subComment = new Gson().fromJson(jsonArray1.getJSONObject(j).toString(), Comment.class);
                    subComments.add(subComment);
                }

                // A JSON error anywhere stops parsing and returns the threads completed so far; an
                // entry missing its comments array is dropped along with every entry after it.
                comment.setSubComments(subComments);

                comments.add(comment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comments;
    }
}
