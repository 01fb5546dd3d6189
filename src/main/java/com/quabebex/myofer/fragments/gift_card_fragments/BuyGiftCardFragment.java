/*
 * Shows the gift cards for the user's mall in a RecyclerView, with pull-to-refresh and loading of
 * more pages when the list is scrolled to its end. Paging state lives on the single
 * GiftCardRequests instance: pageNumber, totalPages and hasMoreCountObjects. The fragment reads
 * and writes these fields, and the same instance is handed to the adapter. A successful load on
 * page 1 clears giftCards and creates a new adapter; later pages are appended and the adapter is
 * notified. setAdapter then advances pageNumber. Tapping a card asks guests to sign in; other
 * users are checked with the server before the amount screen opens.
 */
package com.quabebex.myofer.fragments.gift_card_fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.gift_cards_activities.ChooseGiftCardAmountActivity;
import com.quabebex.myofer.adapters.GiftCardAdapter;
import com.quabebex.myofer.dialogs.DialogUserMessage;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.util.ArrayList;

public class BuyGiftCardFragment extends Fragment implements GiftCardAdapter.Callbacks,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * The view is cached so that inflation and the first fetch happen once, and loaded pages
     * survive later onCreateView calls.
     */
    private View rootView = null;
    /**
     * Set in onAttach, before onCreateView, and used for requests, dialogs and starting
     * activities.
     */
    private Context context;

    private RecyclerView rvGiftCards;
    private GiftCardAdapter adapter;
    private LinearLayoutManager giftCardsLayoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The adapter holds this same list and the list is changed in place, so notifyDataSetChanged
     * shows new contents without building a new adapter.
     */
    private ArrayList<GiftCard> giftCards = new ArrayList<>();
    private GiftCardRequests giftCardRequests = new GiftCardRequests();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_buy_gift_card, container, false);
            initView(rootView);
            getGiftCards();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initView(View view){

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ofer_pink));
        String url = "file:///android_asset/heart_loader.gif";
        // The asset path of the refresh animation is passed to BMHelper together with the refresh
        // layout.
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, url);

        rvGiftCards = view.findViewById(R.id.rvGiftCards);
        giftCardsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvGiftCards.setLayoutManager(giftCardsLayoutManager);

        rvGiftCards.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = giftCardsLayoutManager.getChildCount();
                int totalItemCount = giftCardsLayoutManager.getItemCount();
                int firstVisibleItemPosition = giftCardsLayoutManager.findFirstVisibleItemPosition();

                // A load starts when the last visible row reaches the end, e.g. 5 visible + first
                // visible 15 >= 20 total; firstVisibleItemPosition >= 0 skips the -1 returned when
                // no row is laid out.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    // The flag is cleared right after the request starts, so later scroll events
                    // skip fetching until the flag is true again.
                    if(giftCardRequests.hasMoreCountObjects){
                        getGiftCards();
                        giftCardRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

    }


    private void getGiftCards(){
        // The mall id is read from Settings on every call, so a refresh or updateMall loads the
        // currently stored user mall.
        String mallId = String.valueOf(Settings.getInstance().getUserMall().getId());

        giftCardRequests.getGiftCards(mallId, context, new GiftCardRequests.GiftCardsListener() {
            @Override
            public void OnSuccess(ArrayList<GiftCard> _giftCards) {
                // Page 1 means a fresh load, either the first or after a reset, so old cards are
                // dropped before the new ones are appended.
                if(giftCardRequests.pageNumber == 1){
                    giftCards.clear();
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();
                }
                // The refresh spinner is stopped on both success and failure.
                swipeRefreshLayout.setRefreshing(false);
                giftCards.addAll(_giftCards);
                setAdapter();
            }

            @Override
            public void OnFailure(String message) {
                swipeRefreshLayout.setRefreshing(false);
                BMHelper.showAlertDialog(context,message);
            }
        });
    }


    private void setAdapter(){
        // pageNumber is tested before it is incremented. After the first success it becomes 2, so
        // the next scroll load goes to the notify branch; a reset to 1 builds a new adapter again.
        if(giftCardRequests.pageNumber == 1){
            adapter = new GiftCardAdapter(context,giftCards,this,giftCardRequests);
            rvGiftCards.setLayoutManager(giftCardsLayoutManager);
            rvGiftCards.setAdapter(adapter);
        }
        else{
            adapter.notifyDataSetChanged();
        }
        giftCardRequests.pageNumber++;
    }


    @Override
    public void onItemClicked(int position, View animationView) {
        // Guests see a sign-in prompt whose OK button opens phone authorization; the card is not
        // checked for them.
        if(User.getInstance().getUserType() == User.UserType.Guest){
            BMHelper.showUserMessage(getActivity(), R.drawable.img_gift_popup,
                    "על מנת ליהנות מהגיפט קארדים שלנו עליך להתחבר",
                    "מתאים לי", new DialogUserMessage.Callbacks() {
                        @Override
                        public void onOkClicked() {
                            BMHelper.showPhoneAuthorizationActivity(getActivity(),true);
                        }
                    });
        }
        else{
            // position indexes giftCards, the same list the adapter shows.
            canRedeemGiftCard(giftCards.get(position).getId());
        }
    }

    private void canRedeemGiftCard(final int giftCardId){
        // canRedeem is not given the card id; the id is kept in the final parameter and added to
        // the intent only when the server answers that the QR code should be shown.
        giftCardRequests.canRedeem(context, new GiftCardRequests.CanRedeemListener() {
            @Override
            public void OnSuccess(boolean isToShowQrCode, String message) {

                if(isToShowQrCode){
                    Intent intent = new Intent(context, ChooseGiftCardAmountActivity.class);
                    intent.putExtra("giftCardId",giftCardId);
                    context.startActivity(intent);
                }
                else{
                    // When redeeming is refused, a dialog appears only if the server sent a
                    // non-empty message.
                    if(!BMHelper.isNullOrEmpty(message)){
                        BMHelper.showAlertDialog(context,message);
                    }
                }
            }

            @Override
            public void OnFailure(String message) {
                BMHelper.showAlertDialog(context,message);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resetting first makes the fetch load page 1, so the success handler clears the list and
        // rebuilds the adapter.
        resetGiftCardRequests();
        getGiftCards();
    }

    /**
     * Clearing hasMoreCountObjects stops scroll events from requesting more while the reload is in
     * progress.
     */
    private void resetGiftCardRequests(){
        giftCardRequests.pageNumber = 1;
        giftCardRequests.totalPages = 1;
        giftCardRequests.hasMoreCountObjects = false;
    }

    /**
     * Reloads from page 1; getGiftCards reads the mall id from
     * Settings.getInstance().getUserMall().
     */
    public void updateMall(Mall mall) {
        resetGiftCardRequests();
        getGiftCards();
    }



}
