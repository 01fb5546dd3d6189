/*
 * Shows the gift cards a user has received as a paged, pull-to-refresh list, and lets a guest
 * reach them by verifying a phone number. Paging follows the same path as the purchased list:
 * onResume or onRefresh resets the shared GiftCardRequests state, getGiftCards fetches a page, and
 * setAdapter builds or updates the adapter and advances pageNumber. For guests, tapping the
 * empty-state subtitle opens a phone dialog. onSendPhoneDialogButtonClicked requests a code and
 * keeps the phone in phoneToSend. onCodeEntered then verifies the code, stores the returned token,
 * loads the user when the account is not new, and reloads the list. Spinner 1, shown during
 * verification, is hidden by the list callback that ends the reload.
 */
package com.quabebex.myofer.fragments.gift_card_fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.MainActivity;
import com.quabebex.myofer.activities.gift_cards_activities.MyGiftCardDetailsActivity;
import com.quabebex.myofer.adapters.GiftCardOrderAdapter;
import com.quabebex.myofer.dialogs.gift_card_dialogs.EnterCodeAnimatedDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GuestGiftCardPhoneValidationDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivedGiftCardsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, GuestGiftCardPhoneValidationDialog.Callbacks, EnterCodeAnimatedDialog.Callbacks, GiftCardOrderAdapter.Callbacks
{

    private View rootView = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvEmptyMessageSubtitle;
    private LinearLayout emptyView;

    private RecyclerView rvGiftCards;
    private LinearLayoutManager giftCardsLayoutManager;

    private ArrayList<GiftCard> giftCards = new ArrayList<>();
    private GiftCardOrderAdapter adapter;
    private GiftCardRequests giftCardRequests = new GiftCardRequests();

    private AuthorizationRequests authorizationRequests = new AuthorizationRequests();
    private UserRequests userRequests = new UserRequests();
    /**
     * Set in onAttach; getUser passes it to the user request and the analytics helpers.
     */
    private Context context;
    /**
     * Phone number from the last phone dialog; onCodeEntered sends it with the code, so the code
     * step depends on the phone step having run first.
     */
    private String phoneToSend;


    public ReceivedGiftCardsFragment() {

    }

    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        context = _context;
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
            rootView = inflater.inflate(R.layout.fragment_received_gift_cards, container, false);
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

                // Same end-of-list test as in the purchased list; the flag is cleared so that
                // repeated scroll events fire only one page request.
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount && pastVisibleItem >= 0)
                {
                    if (giftCardRequests.hasMoreCountObjects)
                    {
                        getGiftCards();
                        giftCardRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

        emptyView = (LinearLayout) _rootView.findViewById(R.id.emptyView);
        tvEmptyMessageSubtitle = (TextView) _rootView.findViewById(R.id.tvEmptyMessageSubtitle);
        tvEmptyMessageSubtitle.setOnClickListener(this);
    }



    private void getGiftCards()
    {
        giftCardRequests.getReceivedGiftCards(getContext(), new GiftCardRequests.ReceivedGiftCardsListener() {
            @Override
            public void OnSuccess(ArrayList<GiftCard> _giftCards)
            {
                // Checked before setAdapter increments pageNumber, so a page-1 response replaces
                // the list instead of appending.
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
                setAdapter();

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
                // Runs on both outcomes, so the spinner shown by onCodeEntered closes once the
                // reload that follows verification ends.
                BMHelper.hideSpinner(1);
            }

            @Override
            public void OnFailure(String error)
            {
                swipeRefreshLayout.setRefreshing(false);
                BMHelper.hideSpinner(1);
            }
        });
    }



    private void setAdapter()
    {
        // Same page-1 rule as the purchased list, but the adapter gets false where the purchased
        // list passes true.
        if (giftCardRequests.pageNumber == 1)
        {
            adapter = new GiftCardOrderAdapter(getActivity(), this, giftCardRequests, false, giftCards);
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
    public void onResume()
    {
        super.onResume();
        // Re-evaluated on every resume, so the guest-only subtitle hides once the user has become
        // a member.
        if (User.getInstance().getUserType() == User.UserType.Member)
        {
            tvEmptyMessageSubtitle.setVisibility(View.GONE);
        }
        else
        {
            tvEmptyMessageSubtitle.setVisibility(View.VISIBLE);
        }
        // Loads only when the list is empty, so pages already loaded survive leaving and returning
        // to the screen.
        if (giftCards == null || giftCards.isEmpty())
        {
            resetGiftCardRequests();
            getGiftCards();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvEmptyMessageSubtitle:
                // The guard repeats the visibility rule, so the phone dialog opens only for
                // non-members even if the subtitle is showing.
                if (User.getInstance().getUserType() != User.UserType.Member)
                {
                    new GuestGiftCardPhoneValidationDialog(getActivity(), this).show();
                }
                break;
        }
    }

    private void resetGiftCardRequests()
    {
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
    public void onItemClicked(int position) {
        Intent myGiftCardDetailsActivityIntent = new Intent(getActivity(), MyGiftCardDetailsActivity.class);
        myGiftCardDetailsActivityIntent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCards.get(position)));
        // Passes the card as a "giftCardString" extra and starts through the activity with request
        // code 5000, so the activity, not this fragment, receives the result.
        getActivity().startActivityForResult(myGiftCardDetailsActivityIntent, 5000);
    }



    @Override
    public void onSendAgainClicked(int position)
    {

    }

    @Override
    public void onSendPhoneDialogButtonClicked(final String phone)
    {
        // The code dialog opens before the request is sent, and phoneToSend is set at once so it
        // is ready when a code is entered. The request's outcome is only logged, so a failed send
        // shows the user no error.
        new EnterCodeAnimatedDialog(getActivity(), this, phone).show();
        phoneToSend = phone;

        authorizationRequests.getGiftCardGuestCode(getActivity(), phone, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String response)
            {
                Log.i("OnSuccess", response);
            }

            @Override
            public void OnFailure(String response)
            {
                Log.i("OnFailure", response);
            }
        });
    }


    @Override
    public void onCodeEntered(String code)
    {
        // Spinner 1 stays up until the list reload after success, the parse-error path or the
        // failure path closes it.
        BMHelper.showSpinner(getActivity(), 1);
        authorizationRequests.postGiftCardGuestVerifyCode(getActivity(), phoneToSend, code, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String response)
            {
                // The response carries the auth token, so it is not logged
                Log.i("OnSuccess", "guest code verified");
                try
                {
                    JSONObject commandDataJson = new JSONObject(response);
                    // getString and getBoolean throw JSONException when a key is missing or has
                    // the wrong type. The token is saved before isNewUser is read, so a missing
                    // flag still leaves the token stored but skips the reload.
                    String token = commandDataJson.getString("token");

                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity());
                    sharedPreferencesHelper.setString("token", token);

                    boolean isNewUser = commandDataJson.getBoolean("isNewUser");

                    // Only an existing account has a profile to fetch; for a new user the list
                    // reloads without it. getUser and the list reload run side by side, and
                    // nothing orders their responses.
                    if (!isNewUser)
                    {
                        getUser();
                    }

                    resetGiftCardRequests();
                    getGiftCards();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    BMHelper.hideSpinner(1);
                }
            }

            @Override
            public void OnFailure(String response)
            {
                Log.i("OnFailure", response);
                // The spinner is hidden and the server's response shown as an alert only while the
                // activity is still running.
                if (!getActivity().isFinishing())
                {
                    BMHelper.hideSpinner(1);
                    BMHelper.showAlertDialog(getActivity(), response);
                }
            }
        });
    }

    private void getUser()
    {
        userRequests.getUser(context, new UserRequests.UserListener()
        {
            @Override
            public void OnSuccess(User userObj)
            {
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity());
                // Saves the profile's mall id under "mallId" before replacing the shared user.
                sharedPreferencesHelper.setInt("mallId", userObj.getMallid());

                User.setUser(userObj);
                // Marking the user as a Member makes later onResume and onClick calls hide the
                // subtitle and skip the phone dialog.
                User.getInstance().setUserType(User.UserType.Member);

                MixpanelHelper.getInstance(getActivity()).updateMixpanelUser(context);
                // After the analytics updates the host is cast to MainActivity, so this fragment
                // must live inside MainActivity when a returning guest verifies.
                FirebaseEventHelper.updateFirebaseUser(context);

                ((MainActivity)getActivity()).changePersonalAreaText();

                Log.i("", "");
            }

            @Override
            public void OnFailure(String response)
            {
                Log.i("OnFailure", response);
            }
        });
    }
}
