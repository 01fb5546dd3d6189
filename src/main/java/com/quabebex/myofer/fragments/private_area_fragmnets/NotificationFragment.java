/*
 * Lists the user's notifications, marks unread ones as read when tapped, and opens whatever each
 * one points to. The view is inflated once and cached, so the first request and the view event run
 * once per fragment instance. The response replaces the notifications field, and setTheAdapter
 * builds a new adapter around it or shows the empty view. A tap first updates read status, the
 * local count and the tab badge. It then dispatches on the item's type to a sale screen, a dialog,
 * the store, or a sibling screen in the parent fragment. The car-number and birthday dialogs call
 * back here, and the new value is saved on the server and in the shared User instance.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.NewTabBarMainActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.adapters.UserNotificationAdapter;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.dialogs.BDayDialog;
import com.quabebex.myofer.dialogs.CarNumberDialog;
import com.quabebex.myofer.fragments.main_fragments.FavFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserNotification;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements AdapterView.OnItemClickListener,
        CarNumberDialog.Callbacks, BDayDialog.Callbacks, SwipeRefreshLayout.OnRefreshListener, UserPagerAdapter.ScrollingFragment {

    /**
     * Kept across view recreation so onCreateView returns the same view instead of inflating and
     * requesting again.
     */
    private View rootView = null;
    /**
     * Set in onAttach; used where a Context is needed apart from getActivity(), such as Mixpanel,
     * the birthday alert and getUser.
     */
    private Context context;
    /**
     * The response assigns a new list to this field, so the adapter built afterwards holds that
     * list, not this initial one.
     */
    private ArrayList<UserNotification> notifications = new ArrayList<>();
    private UserRequests userRequests = new UserRequests();
    private ListView listView;
    private UserNotificationAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout empty_view;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_notification, container, false);
            initView(rootView);
            if (context != null)
                MixpanelHelper.getInstance(context).track("view_whats_new");
            getUserNotifications();
        }


        return rootView;
    }

    private void setTheAdapter() {
        // Returns while detached, since the adapter is built with the activity.
        if (getActivity() == null) return;
        if (notifications == null) return;
        if (notifications.size() > 0) {
            // A new adapter is built on each call rather than updating the previous one.
            adapter = new UserNotificationAdapter(getActivity(), notifications);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    private void firebaseWhatsNewClicked(String typeName){
        Bundle bundle = new Bundle();
        bundle.putString("type_name",typeName);
        FirebaseEventHelper.logEvent(getActivity(),"click_whats_new",bundle);

    }

    private void mixPanel(String event){
        JSONObject properties = new JSONObject();
        try {
            properties.put("type_name",event);
            MixpanelHelper.getInstance(context).trackWithProperties("click_whats_new",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView(View rootView) {
        empty_view = (LinearLayout) rootView.findViewById(R.id.empty_view);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null){
            FirebaseEventHelper.trackScreenView(getActivity(),"whats_new_screen");
        }
    }

    private void getUserNotifications() {
        if(getActivity()!=null) {
            userRequests.getUserNotification(getActivity(), new UserRequests.UserNotificationListener() {
                @Override
                public void OnSuccess(ArrayList<UserNotification> _notifications) {

                    Log.i("OnSuccess", "");
                    // The spinner is stopped on both paths, so a pull-to-refresh ends whatever the
                    // result.
                    swipeRefreshLayout.setRefreshing(false);

                    // The field now points at the response list itself; onRefresh later clears
                    // this same list.
                    notifications = _notifications;
                    setTheAdapter();


                }

                @Override
                public void OnFailure(String error) {
                    Log.i("OnFailure", error);
                    swipeRefreshLayout.setRefreshing(false);
                    // A failure shows the empty view even if items were loaded before.
                    listView.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type is read before the item may be removed below, because the switch still needs it
        // after a type-7 item is gone.
        int type = notifications.get(position).getType();

        // Only unread items (status 0) are updated: status set to 1 locally, the server told, the
        // user's count lowered by one and the tab badge refreshed; any other status goes straight
        // to the switch.
        if (notifications.get(position).getStatus() == 0) {
            notifications.get(position).setStatus(1);
            if(getActivity()!=null)
                userRequests.updateNotificationStatus(getActivity(), notifications.get(position).getId());

            // Type-7 items are dropped once read; items of other types stay at their position, so
            // the switch can still read them by position.
            if (notifications.get(position).getType() == 7) {
                notifications.remove(position);
            }

            updateTheAdapter();
            updateUserNotificationCount();
            updateNotificationCountView();
        }
        switch (type){
            case 1:{ // end of sale
                mixPanel("endofsale");
                firebaseWhatsNewClicked("endofsale");
                int saleId = notifications.get(position).getSaleid();
                String commentId = notifications.get(position).getCommentid();

                goToSaleActivity(saleId,commentId);
                break;
            }
            // Opens the same sale screen as case 1 but sends no analytics event.
            case 2:{ // open the sale
                int saleId = notifications.get(position).getSaleid();
                String commentId = notifications.get(position).getCommentid();
                goToSaleActivity(saleId,commentId);
                break;
            }
            case 3:{ // parking - ask for car number
                mixPanel("parking");
                firebaseWhatsNewClicked("parking");
            openCarDialog();
            break;
        }
            case 4:{ // birthday
                mixPanel("birthday");
                firebaseWhatsNewClicked("birthday");
                // When the user already has a birthday an alert is shown instead of the date
                // dialog.
                if(!BMHelper.userHasBirthday())
                    openBDayDialog();
                else
                    BMHelper.showAlertDialog(context ,"לא ניתן לשנות תאריך לידה");
                break;
            }
                // Cases 5 and 6 send no analytics event.
                case 5:{ // go to google play
            goToGooglePlay();
            break;
        }
                case 6:{ // go to questions

                    goToQuestionsFragment();

                    break;
                }

            case 7:{ // go to my favorites

                mixPanel("my_favorites");
                firebaseWhatsNewClicked("my_favorites");
                goToMyFavoritesFragment();

                break;
            }
            default:
                break;

        }

    }

    /**
     * Assumes the host activity is a NewTabBarMainActivity; the cast throws otherwise.
     */
    private void updateNotificationCountView(){
        if(getActivity()!=null)
            ((NewTabBarMainActivity)getActivity()).showNotificationIfNeeded();
    }

    private void updateUserNotificationCount(){
        // Lowers the shared count by one for each unread item opened, without reading it back from
        // the server.
        User.getInstance().setNotificationscount(User.getInstance().getNotificationscount()-1);
    }

    private void updateTheAdapter() {
        // Does nothing until a response has built an adapter; after that it refreshes it and
        // switches between list and empty view, for example after the last type-7 item is removed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (notifications != null) {
                if (notifications.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

            }
        }
    }

    private void openBDayDialog() {
        if (getActivity() == null) return;
        BDayDialog bDayDialog = new BDayDialog(getActivity(), this);
        // Unlike the car-number dialog, this one can be dismissed with the back key.
        bDayDialog.setCancelable(true);
        bDayDialog.show();
    }

    private void goToGooglePlay() {
        if (getActivity() == null) return;
        // Tries the store app's market URI first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the web store page is opened instead.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens as its own document task and is not kept in this app's history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    /**
     * Assumes the parent fragment is a FavFragment; the cast throws otherwise, and the same holds
     * for goToMyFavoritesFragment.
     */
    private void goToQuestionsFragment(){
        ( (FavFragment) getParentFragment() ).goToQuestionsFragment();

    }

    private void goToMyFavoritesFragment(){
        ( (FavFragment) getParentFragment() ).goToMyFavoritesFragment();

    }

    private void openCarDialog() {
        if (getActivity() == null) return;
        CarNumberDialog carNumberDialog = new CarNumberDialog(getActivity(), this);
        // Not cancelable, so the dialog closes only through its own controls and callbacks.
        carNumberDialog.setCancelable(false);
        carNumberDialog.show();
    }

    private void goToSaleActivity(int saleId, String commentId) {
        try {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SaleActivity.class);
                // The sale id travels as a string extra, and this method sets isJustFinish to true
                // on each call.
                intent.putExtra("saleId", String.valueOf(saleId));
                intent.putExtra("commentId", commentId);
                intent.putExtra("isJustFinish", true);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSaveCarNumber(String carNumber) {
        // putUser returns before the server answers, so the success event is tracked whatever the
        // request's outcome.
        putUser(carNumber);
        try {
            if(getActivity()!= null) {
                MixpanelHelper.getInstance(getActivity()).trackWithProperties("tap car popup",new JSONObject().put("type","success"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void putUser(String carNumber) {
        try {
            // The whole profile is resent from the shared User with the new plate; a null Facebook
            // id is sent as an empty string.
            JSONObject json = new JSONObject();
            json.put("firstName", User.getInstance().getFirstname());
            json.put("lastName", User.getInstance().getLastname());
            json.put("email", User.getInstance().getEmail());
            json.put("gender", User.getInstance().getGender());
            json.put("mallId", User.getInstance().getMallid());
            json.put("facebookId", User.getInstance().getFacebookid() == null ? "" : User.getInstance().getFacebookid());
            json.put("imageUrl", User.getInstance().getImageurl());
            json.put("licenseplate", carNumber);
            if(getActivity()!=null) {
                userRequests.putUser(getActivity(), json, new AuthorizationRequests.AuthorizationListener() {
                    @Override
                    public void OnSuccess(String authorization) {
                        // After a save the user is fetched again so the shared User reflects what
                        // the server stored.
                        getUser();
                    }

                    @Override
                    public void OnFailure(String msgError) {
                        // A "forbidden" error sends the user to phone authorization; any other
                        // message is shown in an alert.
                        if (msgError.equals("forbidden")) {
                            BMHelper.showPhoneAuthorizationActivity(getActivity());
                        } else
                            BMHelper.showAlertDialog(getActivity(), msgError);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUser() {
        if (context != null)
            userRequests.getUser(context, new UserRequests.UserListener() {
                @Override
                public void OnSuccess(User user) {
                    // Replaces the shared user and marks it as a member.
                    User.setUser(user);
                    User.getInstance().setUserType(User.UserType.Member);
                }

                @Override
                public void OnFailure(String error) {
                    Log.i("OnFailure", error);
                }
            });
    }

    @Override
    public void onRemoveIcon() {
        try {
            if(getActivity()!= null) {
                // Counterpart of the success event in onSaveCarNumber, tracking that the car popup
                // was closed.
                MixpanelHelper.getInstance(getActivity()).trackWithProperties("tap car popup",new JSONObject().put("type","close"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDatePicked(String date) {
        // The local User is updated without waiting for the server, since putBirthdate takes no
        // listener.
        User.getInstance().setBirthdate(date);
        if(getActivity()!=null)
            userRequests.putBirthdate(getActivity(), date);

        // The cast is inside try, so a parent that isn't a FavFragment only prints the stack
        // trace.
        try {
            ( (FavFragment) getParentFragment() ).updateBirthDay(date);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list the adapter holds and tells the adapter. The list is refilled when the
        // response arrives.
        notifications.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getUserNotifications();
    }

    @Override
    public void scrollToTop() {
        RVScroller scroller = new RVScroller();
        scroller.scrollTo(listView, 0);
    }
}
