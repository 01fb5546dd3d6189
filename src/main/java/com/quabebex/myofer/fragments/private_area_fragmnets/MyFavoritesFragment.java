/*
 * Shows the user's favorites in a grid and reports add and remove actions to Mixpanel and
 * Firebase. onCreateView wires the views, builds the request helper and the empty list, and
 * attaches the adapter. It then starts two asynchronous requests: one for the title and column
 * count, one for the favorites. Every favorites response, success or failure, goes through
 * setAdapter. setAdapter builds a new adapter when the request helper is on page 1 and otherwise
 * only refreshes the current one. The favorites list, the layout manager and the request helper's
 * paging fields are shared by the scroll listener, the refresh handler and the response callbacks.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.MyFavoritesPagerAdapter;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.MyFavoritesRequests;
import com.quabebex.myofer.helpers.decoration.SpaceItemDecorationBottom;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Favorite;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoritesFragment extends Fragment implements MyFavoritesPagerAdapter.MyFavoritesPagerAdapterListener,
        UserPagerAdapter.ScrollingFragment, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rvMyFavorites;
    private MyFavoritesPagerAdapter myFavoritesPagerAdapter;
    private MyFavoritesRequests myFavoritesRequests;
    /**
     * Created once in initData and then cleared and refilled in place, so the adapter built around
     * it sees each change.
     */
    private ArrayList<Favorite> favorites;
    /**
     * Replaced when the settings response brings a column count; the scroll listener reads this
     * field on each call, so it uses whichever manager is current.
     */
    private GridLayoutManager manager;
    /**
     * Column count used until the settings response returns a non-zero value.
     */
    private int quantityperrow = 3;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvTitle;

    public MyFavoritesFragment() {
        // Required empty public constructor
    }

    public static MyFavoritesFragment newInstance(String param1, String param2) {
        MyFavoritesFragment fragment = new MyFavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorites, container, false);
        // Order matters: initView finds the RecyclerView that initData configures, and initData
        // creates the request helper and list that setAdapter reads.
        initView(view);
        initData();
        setAdapter();
        getData();
        getMyFavoritesFromServer();
        informMixPanel(0,null,"view_my_favorites",false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(getActivity(),"my_favorites_screen");
    }

    private void getData() {
        myFavoritesRequests.getFavoritesSettings(getContext(), new MyFavoritesRequests.FavoritesSettingsListener() {
            @Override
            public void onSuccess(String title, int _quantityperrow) {
                // The title changes only when the server sends a non-empty one; otherwise the
                // layout's text stays.
                if(!BMHelper.isNullOrEmpty(title) && title != null){
                    tvTitle.setText(title);
                }
                // A count of zero keeps the current grid; any other value, for example 2, builds a
                // new two-column manager and puts it on the list.
                if(_quantityperrow != 0) {
                    quantityperrow = _quantityperrow;
                    manager = new GridLayoutManager(getContext(), quantityperrow);
                    if (rvMyFavorites != null) {
                        rvMyFavorites.setLayoutManager(manager);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initData() {
        myFavoritesRequests = new MyFavoritesRequests();
        favorites = new ArrayList<>();
        manager = new GridLayoutManager(getContext(), quantityperrow);
        rvMyFavorites.setLayoutManager(manager);

        SpaceItemDecorationBottom decoration = new SpaceItemDecorationBottom(12,quantityperrow);
        rvMyFavorites.addItemDecoration(decoration);

        rvMyFavorites.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A load starts when the last visible row reaches the end: with 9 items, first
                // visible position 3 and 6 children on screen, 3 + 6 = 9 >= 9.
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                int pastVisibleItems = manager.findFirstVisibleItemPosition();
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // findFirstVisibleItemPosition returns -1 when nothing is shown, so an empty
                    // list does not trigger a load here.
                    if (pastVisibleItems >= 0) {
                        if (myFavoritesRequests.hasMoreCountObjects) {
                            getMyFavoritesFromServer();
                            // Clearing the flag at once keeps the many onScrolled calls of one
                            // fling from starting more requests while it stays false.
                            myFavoritesRequests.hasMoreCountObjects = false;
                        }
                    }
                }
            }
        });
    }

    private void setAdapter() {
        if (rvMyFavorites != null) {
            // On page 1 a new adapter is built and attached; other pages rely on an adapter made
            // by an earlier call and only refresh it.
            if (myFavoritesRequests.pageNumber == 1) {
                myFavoritesPagerAdapter = new MyFavoritesPagerAdapter(favorites, getContext(), this, myFavoritesRequests);
                rvMyFavorites.setAdapter(myFavoritesPagerAdapter);
                myFavoritesPagerAdapter.notifyDataSetChanged();
                rvMyFavorites.scheduleLayoutAnimation();
            } else {
                myFavoritesPagerAdapter.notifyDataSetChanged();
                rvMyFavorites.scheduleLayoutAnimation();
            }
        }

        // Runs after every response that reaches here, so the pull-to-refresh spinner stops on
        // success and failure alike.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getMyFavoritesFromServer(){
        myFavoritesRequests.getMyFavorites(getContext(), new MyFavoritesRequests.GetFavoritesListener() {
            @Override
            public void onSuccess(ArrayList<Favorite> _favorites) {
                // The response replaces the whole list rather than appending to it; a null
                // response leaves the list and the view as they are.
                if(_favorites != null && favorites!=null){
                    favorites.clear();
                    favorites.addAll(_favorites);
                    setAdapter();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request still redraws the current list and stops the spinner.
                setAdapter();
            }
        });
    }

    private void informMixPanel(int favorite_id, String favorite_name, String event,
                                boolean isInformExtraData){
        MixpanelHelper mixpanelHelper = MixpanelHelper.getInstance(getContext());
        JSONObject properties = new JSONObject();
        try {
            // The event name is stored as both key and value; the id and name are added only when
            // isInformExtraData is true, so the 0 and null of the screen-view call are never sent.
            properties.put(event,event);
            if(isInformExtraData){
                properties.put("favorite_id",favorite_id);
                properties.put("favorite_name",favorite_name);

            }
            mixpanelHelper.trackWithProperties(event,properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        rvMyFavorites = rootView.findViewById(R.id.rvMyFavorites);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        ViewGroup.LayoutParams layoutParams = rvMyFavorites.getLayoutParams();
        // Adds 200 pixels to the height taken from the layout file.
        layoutParams.height += 200;
        rvMyFavorites.setLayoutParams(layoutParams);
    }

    @Override
    public void onFavoriteChecked(Favorite favorite) {
        // Analytics for the add are sent only after the server confirms it; a failed request is
        // only logged.
        myFavoritesRequests.setFavorite(getContext(), favorite.getFavoritesid(), new MyFavoritesRequests.setFavoriteListener() {
            @Override
            public void onSuccess() {
                Log.d("","set fav");
                informMixPanel(favorite.getFavoritesid(),favorite.getName(), "my_favorites_clicked_to_add",true);
                firebaseMyFavorites(favorite.getFavoritesid(), favorite.getName(),"my_favorites_clicked_to_add");

            }

            @Override
            public void onFailure(String error) {
                Log.d("","not set fav");
            }
        });
    }

    private void firebaseMyFavorites(int favoriteId, String favoriteName, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putInt("favorite_id", favoriteId);
        bundle.putString("favorite_name", favoriteName);
        FirebaseEventHelper.logEvent(getActivity(),eventName,bundle);

    }

    @Override
    public void onFavoriteUnChecked(Favorite  favorite) {
        // As with adding, removal is reported to Mixpanel and Firebase only after the server
        // confirms it.
        myFavoritesRequests.deleteFavorites(getContext(), favorite.getFavoritesid(), new MyFavoritesRequests.deleteFavoriteListener() {
            @Override
            public void onSuccess() {
                Log.d("","fav deleted");
                informMixPanel(favorite.getFavoritesid(),favorite.getName(),"my_favorites_clicked_to_remove", true);
                firebaseMyFavorites(favorite.getFavoritesid(),favorite.getName(),"my_favorites_clicked_to_remove");
            }

            @Override
            public void onFailure(String error) {
                Log.d("","fav not deleted");
            }
        });
    }

    @Override
    public void scrollToTop() {
        RVScroller scroller = new RVScroller();
        scroller.scrollTo(rvMyFavorites, 0);
    }

    @Override
    public void onRefresh() {
        // resetPaging puts the helper back on page 1 before the request, so the response builds a
        // fresh adapter.
        resetPaging();
        getMyFavoritesFromServer();
    }

    private void resetPaging(){
        if(favorites!=null)
            favorites.clear();
        if(myFavoritesPagerAdapter!=null)
            myFavoritesPagerAdapter.notifyDataSetChanged();

        // With the page back at 1 the next setAdapter builds a new adapter, and clearing
        // hasMoreCountObjects keeps the scroll listener from loading while it stays false.
        myFavoritesRequests.pageNumber = 1;
        myFavoritesRequests.totalPages = 1;
        myFavoritesRequests.hasMoreCountObjects = false;
    }
}
