/*
 * Shows bought gift cards as a paged list that reloads on pull-down and grows when the user
 * scrolls to the bottom. Loading goes through onResume or onRefresh, then resetGiftCardRequests,
 * getGiftCards and setAdapter. The shared GiftCardRequests object carries the paging state
 * (pageNumber, totalPages, hasMoreCountObjects) between these calls and is also handed to the
 * adapter. Each successful page is appended to giftCards, the list the adapter is built with.
 * Tapping a row opens a status screen, and the resend action calls the server and confirms with a
 * dialog.
 */
package com.quabebex.myofer.fragments.gift_card_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.gift_cards_activities.StatusOfGiftCardActivity;
import com.quabebex.myofer.adapters.GiftCardOrderAdapter;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GiftCardSentDialog;
import com.quabebex.myofer.fragments.main_fragments.GiftCardFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.util.ArrayList;

public class PurchasedGiftCardsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, GiftCardOrderAdapter.Callbacks, GiftCardSentDialog.Callbacks
{

    private View rootView = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyView;

    private RecyclerView rvGiftCards;
    private LinearLayout btnGoToBuyCoupon;

    private LinearLayoutManager giftCardsLayoutManager;

    private GiftCardSentDialog giftCardSentDialog;
    /**
     * Holds every page loaded so far; it is emptied only when a page-1 response arrives.
     */
    private ArrayList<GiftCard> giftCards = new ArrayList<>();

    private GiftCardOrderAdapter adapter;
    /**
     * Paging state lives on this request object and is read and changed both here and by the
     * adapter it is passed to.
     */
    private GiftCardRequests giftCardRequests = new GiftCardRequests();

    public PurchasedGiftCardsFragment() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_purchased_gift_cards, container, false);
            initView(rootView);
        }
        return rootView;
    }


    private void initView(View _rootView)
    {
        swipeRefreshLayout = (SwipeRefreshLayout) _rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ofer_pink));
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        rvGiftCards = (RecyclerView) _rootView.findViewById(R.id.rvGiftCards);

        giftCardsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvGiftCards.setLayoutManager(giftCardsLayoutManager);

        rvGiftCards.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = giftCardsLayoutManager.getChildCount();
                int totalItemCount = giftCardsLayoutManager.getItemCount();
                int pastVisibleItem = giftCardsLayoutManager.findFirstVisibleItemPosition();

                // True when the last item is on screen: for example, 10 items with 4 shown from
                // position 6 gives 4 + 6 >= 10. A first visible position of -1 means no item is
                // laid out, and that case is excluded.
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount && pastVisibleItem >= 0)
                {
                    if (giftCardRequests.hasMoreCountObjects)
                    {
                        getGiftCards();
                        // Clearing the flag right after starting the request keeps the many
                        // onScrolled calls that follow from requesting another page before the
                        // response arrives.
                        giftCardRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

        emptyView = (LinearLayout) _rootView.findViewById(R.id.emptyView);
        btnGoToBuyCoupon = (LinearLayout) _rootView.findViewById(R.id.btnGoToBuyCoupon);
        btnGoToBuyCoupon.setOnClickListener(this);
    }



    private void getGiftCards()
    {
        giftCardRequests.getBoughtGiftCards(getContext(), new GiftCardRequests.BoughtGiftCardsListener() {
            @Override
            public void OnSuccess(ArrayList<GiftCard> _giftCards)
            {
                // pageNumber still names the page just fetched, because setAdapter increments it
                // only afterwards. A page-1 response therefore replaces the list instead of
                // appending to it, and the adapter is notified at once about the emptied list.
                if (giftCardRequests.pageNumber == 1)
                {
                    giftCards.clear();
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                }

                swipeRefreshLayout.setRefreshing(false);
                giftCards.addAll(_giftCards);
                // Must run after addAll, because on page 1 it builds the adapter from the filled
                // list.
                setAdapter();

                // The empty view replaces the list only when no page has added any card.
                if (giftCards.size() > 0)
                {
                    emptyView.setVisibility(View.GONE);
                    rvGiftCards.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.VISIBLE);
                    rvGiftCards.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailure(String error)
            {
                // On failure pageNumber is not advanced, so the next load asks for the same page
                // again.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }



    private void setAdapter()
    {
        // Page 1 gets a new adapter, while later pages only notify because their items were
        // appended to the same list. In both cases pageNumber then advances, so the next request
        // fetches the following page.
        if (giftCardRequests.pageNumber == 1)
        {
            adapter = new GiftCardOrderAdapter(getActivity(), this, giftCardRequests, true, giftCards);
            rvGiftCards.setLayoutManager(giftCardsLayoutManager);
            rvGiftCards.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        giftCardRequests.pageNumber++;
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnGoToBuyCoupon:
                // Assumes this fragment is a child of GiftCardFragment; any other parent makes
                // this cast fail.
                GiftCardFragment fragment = (GiftCardFragment)getParentFragment();
                fragment.goToBuyGiftCard();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("", "");
    }

    private void resetGiftCardRequests()
    {
        // Back to page 1 so the next successful response clears and rebuilds the list rather than
        // appending to it.
        giftCardRequests.pageNumber = 1;
        giftCardRequests.totalPages = 1;
        giftCardRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onRefresh()
    {
        resetGiftCardRequests();
        getGiftCards();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Loads only when nothing is shown, so returning to the screen keeps the pages already
        // loaded; pull-to-refresh is the only way to reload a filled list.
        if (giftCards == null || giftCards.isEmpty())
        {
            resetGiftCardRequests();
            getGiftCards();
        }
    }

    @Override
    public void onItemClicked(int position) {
        Intent statusOfGiftCardActivityIntent = new Intent(getActivity(), StatusOfGiftCardActivity.class);
        // The card travels as a string extra under "giftCardString". The screen is started through
        // the activity with request code 1091, so the result reaches the activity's
        // onActivityResult, not this fragment's.
        statusOfGiftCardActivityIntent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCards.get(position)));
        getActivity().startActivityForResult(statusOfGiftCardActivityIntent, 1091);
    }


    @Override
    public void onSendAgainClicked(final int position)
    {
        giftCardRequests.resendGiftCardAgain(getContext(), giftCards.get(position).getGiftCardOrder().getId(), new GiftCardRequests.SendAgainListener()
        {
            @Override
            public void OnSuccess(String response)
            {
                Log.i("OnSuccess", response);
                // Only this row's cansendagain flag changes, and notifyItemChanged redraws just
                // that row.
                giftCards.get(position).getGiftCardOrder().setCansendagain(false);
                adapter.notifyItemChanged(position);
                String dialogTitle = getString(R.string.gift_card_sent);

                openGiftCardSentDialog(dialogTitle);
            }

            @Override
            public void OnFailure(String response)
            {
                Log.i("OnFailure", response);
                try
                {
                    // getString throws IllegalStateException if the fragment is detached by the
                    // time the response arrives; the catch absorbs that.
                    BMHelper.showAlertDialog(getContext(), getString(R.string.default_error));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void openGiftCardSentDialog(String dialogTitle)
    {
        giftCardSentDialog = new GiftCardSentDialog(getContext(), dialogTitle, this);
        giftCardSentDialog.show();
    }

    @Override
    public void onCloseButtonClicked() {
        BMHelper.hideSpinner(1);

    }
}
