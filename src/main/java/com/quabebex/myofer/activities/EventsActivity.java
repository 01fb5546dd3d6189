package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.EventsAdapter;
import com.quabebex.myofer.fragments.MallListFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.models.Event;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsActivity extends AppCompatActivity implements MallListFragment.Callbacks {

    private RecyclerView rvEvents;
    private EventsAdapter adapter;
    private ArrayList<Event> events = new ArrayList<>();
    private RelativeLayout actionBar;
    private FrameLayout mFrameLayout;
    private TextView mTvMallName;
    private ImageView mBtnOpenMallsList, mBtnBack;
    private MallListFragment mMallListFragment;
    private int mMallId;
    int eventId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        // -1 means no event was requested; OnSuccess only looks for a match to expand when eventId
        // is not -1.
        eventId = getIntent().getIntExtra("eventId",-1);
        actionBar = findViewById(R.id.actionBar);
        // The action bar colour follows the stored user mall. onMallClicked recolours it when the
        // mall changes.
        BMHelper.updateActionBarColor(EventsActivity.this, actionBar, Settings.getInstance().getUserMall());
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this,"events_screen");
        firebaseViewEventsPage();
    }


    private void firebaseViewEventsPage() {
        Bundle params = new Bundle();
        // The mall is named only when one is stored, as in initView.
        if (Settings.getInstance().getUserMall() != null) {
            params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
            params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        }
        FirebaseEventHelper.logEvent(this, "view_events_page", params);
    }

    private void firebaseViewPlainEvent(Event event) {
        Bundle params = new Bundle();
        if (Settings.getInstance().getUserMall() != null) {
            params.putInt("mall_id", Settings.getInstance().getUserMall().getId());
            params.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        }
        params.putInt("event_id", event.getId());
        params.putString("event_name", event.getName());
        FirebaseEventHelper.logEvent(this, "view_plain_event", params);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A "mallId" extra in the intent takes precedence over the stored user mall. This runs on
        // every onStart, so the intent value is read again each time. No mall is stored yet when the
        // system restarts the app on this screen; without an extra, the mall id is then -1.
        Mall userMall = Settings.getInstance().getUserMall();
        mMallId = getIntent().getIntExtra("mallId", userMall != null ? userMall.getId() : -1);
        initView();
        // The adapter is rebuilt on every onStart.
        // The same events list object is passed to it each time.
        adapter = new EventsAdapter(this, events, new EventsAdapter.EventsAdapterListener() {
            @Override
            public void onMoreDetailsClicked(int position) {
                Intent intent = new Intent(EventsActivity.this, EventDetailsActivity.class);
                // The position indexes events directly, so adapter positions have to stay in step
                // with this list.
                intent.putExtra("eventId", events.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onExpand(int pos, Event event) {
                // Scrolling brings the expanded row into view. Expansion is also logged as a plain
                // event view.
                rvEvents.getLayoutManager().smoothScrollToPosition(rvEvents, new RecyclerView.State(), pos);
                firebaseViewPlainEvent(event);
            }
        });
        rvEvents.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEvents.setAdapter(adapter);
        // Events are fetched on every start, so returning to the screen reloads the list.
        getEvents(mMallId);
    }

    private void getEvents(int mallId) {
        // Spinner id 1 is hidden in both OnSuccess and OnFailure. Each path has to hide it, or it
        // stays on screen.
        BMHelper.showSpinner(EventsActivity.this, 1);
        NetworkManager.getInstance().get("events/mall/" + mallId, EventsActivity.this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String value) {
                // The spinner is hidden before parsing, so a JSONException still leaves it closed.
                BMHelper.hideSpinner(1);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only the first entry of "data" is read. An empty "data" array throws
                    // JSONException, which is caught below, and the current list is cleared.
                    JSONArray eventsJsonArray = jsonArray.getJSONObject(0).getJSONObject("attributes").getJSONArray("events");
                    Type listType = new TypeToken<List<Event>>() {
                    }.getType();
                    ArrayList<Event> list = new Gson().fromJson(eventsJsonArray.toString(), listType);
                    // The list is refilled in place because this same object was handed to
                    // EventsAdapter.
                    events.clear();
                    events.addAll(list);
                    adapter.notifyDataSetChanged();
                    rvEvents.scheduleLayoutAnimation();
                    // Expand and scroll to the event requested by the caller, if any
                    if (eventId != -1){
                        for (int i = 0; i < events.size(); i++) {
                            if (events.get(i).getId() == eventId){
                                adapter.expandItem(i);
                                rvEvents.smoothScrollToPosition(i);
                                // Only the first event with a matching id is expanded. If nothing
                                // matches, every row stays collapsed.
                                return;
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    events.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String value) {
                BMHelper.hideSpinner(1);
                Log.i("OnFailure", value);
            }
        });
    }

    private void initView() {
        mBtnBack = findViewById(R.id.btnMore);
        mBtnBack.setImageResource(R.drawable.back);
        mTvMallName = findViewById(R.id.tvMallName);
        mBtnOpenMallsList = findViewById(R.id.btnOpenMallList);
        // The title is set only when a user mall is stored. Otherwise the text view keeps its
        // layout text.
        if (Settings.getInstance().getUserMall() != null)
            mTvMallName.setText(Settings.getInstance().getUserMall().getTitle());
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvMallName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMallsFragment();
            }
        });

        mBtnOpenMallsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMallsFragment();
            }
        });
        mFrameLayout = findViewById(R.id.chooseMallFragmentContainer);
        rvEvents = findViewById(R.id.rvEvents);
    }

    private void openMallsFragment() {
        mFrameLayout.setVisibility(View.VISIBLE);
        mMallListFragment = new MallListFragment();
        BMHelper.openMallFragment(mMallListFragment, getSupportFragmentManager());
        BMHelper.rotateCCV(this, mBtnOpenMallsList);
    }

    @Override
    public void onBackPressed() {
        // While the mall picker is visible, back closes the picker instead of leaving the
        // activity; an expanded event is folded up before the activity is left.
        if (mFrameLayout.getVisibility() == View.VISIBLE) {
            closeMallsFragment();
        } else if (!adapter.handleBackPress())
            super.onBackPressed();
    }

    @Override
    public void onMallClicked(Mall mall) {
        // The chosen mall is stored and any "mallId" intent extra is dropped, so the refetch, the
        // action bar and later onStart calls use the new mall.
        Settings.getInstance().setUserMall(mall);
        getIntent().removeExtra("mallId");
        BMHelper.updateActionBarColor(EventsActivity.this, actionBar, mall);
        closeMallsFragment();
        mMallId = mall.getId();
        mTvMallName.setText(mall.getTitle());
        getEvents(mMallId);
    }

    private void closeMallsFragment() {
        BMHelper.closeMallFragment(mMallListFragment, getSupportFragmentManager());
        mFrameLayout.setVisibility(View.GONE);
    }

}
