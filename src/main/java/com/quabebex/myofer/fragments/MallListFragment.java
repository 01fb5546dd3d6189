/*
 * Lists the malls in a ListView through MallsAdapter. Tapping a row looks up the mall at that
 * position in Settings' mall list, logs a Mixpanel "change mall (header)" event with its id, and
 * then passes that Mall to the hosting activity. The activity must implement Callbacks, because
 * initView casts getActivity() to that interface.
 */
package com.quabebex.myofer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.MallsAdapter;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class MallListFragment extends Fragment {

    private ListView lvMalls;
    private MallsAdapter adapter;
    private Callbacks callbacks;

    public interface Callbacks {
        void onMallClicked(Mall mall);
    }

    public MallListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_list, container, false);
        initView(view);
        showData();
        return view;
    }

    private void initView(View view){
        // The cast throws ClassCastException if the host activity does not implement Callbacks; it
        // runs on every onCreateView, so a re-created view picks up the current activity.
        callbacks = (Callbacks) getActivity();
        lvMalls = view.findViewById(R.id.lvMalls);
    }

    private void showData(){
        // The adapter is built from the activity alone, while clicks index
        // Settings.getInstance().getMalls() by row position, so the rows must follow the order of
        // that list.
        adapter = new MallsAdapter(getActivity());
        lvMalls.setAdapter(adapter);
        lvMalls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onMallClicked(position);
            }
        });
    }

    /**
     * The Mixpanel event is sent before the callback, using the same position to read getMalls()
     * twice.
     */
    public void onMallClicked(int position){
        mixPanelChangeMall(Settings.getInstance().getMalls().get(position).getId());
        callbacks.onMallClicked(Settings.getInstance().getMalls().get(position));
    }

    /**
     * The parameter holds a mall id. A JSONException from put is caught and printed, so a tracking
     * failure returns normally and onMallClicked still reaches the callback.
     */
    private void mixPanelChangeMall(int mixPanelChangeMall){
        try {
            JSONObject j = new JSONObject();
            j.put("mallId", mixPanelChangeMall);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("change mall (header)",j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
