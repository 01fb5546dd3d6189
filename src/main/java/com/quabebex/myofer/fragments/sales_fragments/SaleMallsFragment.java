/*
 * Shows, in a list, the malls returned for one sale. Creating the view reads the sale id from the
 * arguments and starts a mall request. On success the callback refills the malls list and sets a
 * new adapter on the list view; a failure is only logged and leaves the list as it was.
 */
package com.quabebex.myofer.fragments.sales_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleMallAdapter;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.util.ArrayList;

/**
 * Lists the malls a sale is offered in. The sale id comes in the "saleId" argument.
 */
public class SaleMallsFragment extends Fragment {

    private ListView lvMalls;
    private ArrayList<Mall> malls = new ArrayList<>();
    private MallRequests mallRequests = new MallRequests();

    public SaleMallsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_benefit_mall_list, container, false);
        lvMalls = rootView.findViewById(R.id.lvMalls);
        // The fragment must be created with arguments holding "saleId", because getArguments() is
        // used without a null check. Each new view sends a new request.
        getMalls(getArguments().getString("saleId"));
        return rootView;
    }

    private void getMalls(String saleId) {
        mallRequests.getMallsBySaleId(saleId, getActivity(), new MallRequests.MallsListener() {
            @Override
            public void OnSuccess(ArrayList<Mall> _malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> oferLinks, ArrayList<GreetingCardType> greetingCardTypes, ArrayList<GreetingCardImage> greetingCardImages, boolean giftCardAvailable, boolean infuseAvailable, boolean myparkingAvailable) {
                // Clearing first means a repeated answer replaces the list instead of appending to
                // it.
                malls.clear();
                malls.addAll(_malls);
                lvMalls.setAdapter(new SaleMallAdapter(lvMalls.getContext(), malls));
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("OnFailure", errorMessage);
            }
        });
    }
}
