/*
 * Loads the question-and-answer list from an S3 content path, turns each item into a QnA, and
 * shows the list in a RecyclerView. Tapping an item flips its open state and redraws only that
 * row. Tapping the action bar scrolls the list back to the top. A network failure is only logged,
 * and the list view is then never set up.
 */
package com.quabebex.myofer.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.QnAAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.S3Settings;
import com.quabebex.myofer.helpers.WrapContentLinearLayoutManager;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.QnA;
import com.quabebex.myofer.models.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QNAActivity extends BaseActivity implements QnAAdapter.MyClickListener, View.OnClickListener {

    private RecyclerView rvQNA;
    private QnAAdapter qnaAdapter;
    /**
     * Filled by the S3 callback and handed to the adapter; onQNAClicked indexes into it by adapter
     * position.
     */
    private ArrayList<QnA> qnas = new ArrayList<>();
    private RelativeLayout mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna);
        mActionBar = (RelativeLayout) findViewById(R.id.action_bar);
        mActionBar.setOnClickListener(this);
        // The action bar takes the colors of the user's mall.
        BMHelper.updateActionBarColor(this, mActionBar, Settings.getInstance().getUserMall());
        getQA();
    }

    private void getQA() {
        final S3Settings s3Settings = S3Settings.getInstance();
        NetworkManager networkManager = NetworkManager.getInstance();

        // The body must be a JSON array of objects with "title" and "content". A bad item is
        // skipped; a body that is not an array leaves initView uncalled.
        networkManager.getFromS3(s3Settings.getAppContentPublicQuestions(), this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String body) {
                Log.i("OnSuccess", body);
                try {
                    JSONArray jsonArray = new JSONArray(body);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject qnaItem = jsonArray.getJSONObject(i);
                            // Each item needs both the "title" and "content" strings; a missing
                            // field throws and is caught by the inner catch.
                            qnas.add(new QnA(qnaItem.getString("title"), qnaItem.getString("content")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
            }
        });
    }

    private void initView() {
        // If initView runs again, the old adapter is notified before a new adapter over the same
        // list replaces it.
        if (qnaAdapter != null) qnaAdapter.notifyDataSetChanged();

        rvQNA = (RecyclerView) findViewById(R.id.rvQNA);
        // Uses a vertical, non-reversed list layout.
        rvQNA.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        qnaAdapter = new QnAAdapter(this, qnas, this);
        rvQNA.setAdapter(qnaAdapter);
    }


    @Override
    public void onQNAClicked(int position) {
        // The position indexes qnas directly; flipping the open flag and calling notifyItemChanged
        // redraws just that row.
        boolean isOpen = qnas.get(position).isOpen();
        qnas.get(position).setOpen(!isOpen);
        qnaAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar:
                RVScroller rvScroller = new RVScroller();
                // Scrolls the list to its first item, position 0.
                rvScroller.scrollTo(rvQNA, 0);
                break;
        }
    }
}
