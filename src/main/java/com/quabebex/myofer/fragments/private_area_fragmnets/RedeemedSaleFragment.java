/*
 * Shows the user's redeemed sales in a two-column grid that loads page by page and supports
 * pull-to-refresh. onCreateView builds the views and asks for the first page. Each successful
 * response is added to sales, and setAdapter then either builds the adapter (page 1) or notifies
 * it, and moves saleRequests.pageNumber forward. The scroll listener requests the next page when
 * the last item comes into view and saleRequests.hasMoreCountObjects allows it. A refresh resets
 * the paging fields so the next response counts as page 1 and replaces the list.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleAdapter;
import com.quabebex.myofer.adapters.pager_adapters.UserPagerAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

public class RedeemedSaleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, UserPagerAdapter.ScrollingFragment {

    private final static String TAG = "RedeemedSaleFragment";

    private View rootView = null;
    private RecyclerView recyclerView;
    private WrapContentGridLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvCategoryText;
    private SaleAdapter adapter;
    private RelativeLayout view_no_data;
    private ImageView imageView;

    private ArrayList<Sale> sales = new ArrayList<>();
    private SaleRequests saleRequests = new SaleRequests();

    public RedeemedSaleFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null)
            FirebaseEventHelper.trackScreenView(getActivity(), "my_redeems_screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike a cached root view, a new view is inflated and a new request is made every time
        // the view is created.
        rootView = inflater.inflate(R.layout.fragment_sales, container, false);

        initView(rootView);
        getRedeemedSales();

        return rootView;
    }

    private void initView(View rootView) {

        layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        tvCategoryText = (TextView) rootView.findViewById(R.id.tvCategoryText);
        tvCategoryText.setVisibility(View.GONE);

        view_no_data = (RelativeLayout) rootView.findViewById(R.id.view_no_data);
        imageView = view_no_data.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.empty_bag);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvSalesByCategory);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 2);
        recyclerView.addItemDecoration(itemDecoration);
        // load the next page once the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // The last item is in view when first-visible plus visible count reaches the
                // total; for example, with 10 items, the first visible at 6 and 4 on screen, 6 + 4
                // >= 10 triggers a load. The check pastVisibleItems >= 0 rules out the -1 returned
                // when nothing is laid out.
                if ((visibleItemCount + pastVisibleItems >= totalItemCount) && pastVisibleItems >= 0 && saleRequests.hasMoreCountObjects) {
                    getRedeemedSales();
                    // The flag is cleared right after the request starts, so further scroll events
                    // do not start another load until it is set true again.
                    saleRequests.hasMoreCountObjects = false;
                }
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View types 2 and 0 span both columns as full-width rows; every other type fills
                // one grid cell.
                if (adapter.getItemViewType(position) == 2)
                    return 2;
                else if (adapter.getItemViewType(position) == 0)
                    return 2;
                else
                    return 1;
            }

        });

        recyclerView.setLayoutManager(layoutManager);
        // On the first setup adapter is still null; the real adapter is set in setAdapter after
        // page 1 arrives.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        resetSaleRequests();
        getRedeemedSales();
    }

    private void getRedeemedSales() {

        saleRequests.getUserSales(getActivity(), new SaleRequests.SalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> _sales) {
                // Page 1 means a first load or a refresh, so the old items are cleared and the
                // adapter is told before the new ones are added.
                if (saleRequests.pageNumber == 1) {
                    sales.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);

                sales.addAll(_sales);
                setAdapter();
            }

            @Override
            public void OnFailure(String error) {
                swipeRefreshLayout.setRefreshing(false);

                // Skips dialogs and navigation while the fragment is being removed.
                if (isRemoving())
                    return;

                // A "forbidden" error sends the user to phone authorization instead of showing the
                // message.
                if (error.equals("forbidden"))
                    BMHelper.showPhoneAuthorizationActivity(getActivity());
                else
                    BMHelper.showAlertDialog(getActivity(), error);
            }
        });
    }

    private void setAdapter() {

        // An empty result returns before pageNumber is incremented, so the next request asks for
        // the same page again.
        if (sales.size() == 0) {
            view_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            view_no_data.setVisibility(View.INVISIBLE);
        }

        if (saleRequests.pageNumber == 1) {
            // The adapter receives saleRequests as well as the list, so it works from the same
            // paging state as this fragment.
            adapter = new SaleAdapter.Builder(getActivity(), sales, saleRequests, "user sales").setIsRedeemedSale(true).build();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        } else {
            // Later pages reuse the adapter built for page 1 and only notify it of the larger
            // list.
            adapter.notifyDataSetChanged();
        }

        // Moves to the next page after every non-empty response, so the next scroll load asks for
        // the following page.
        saleRequests.pageNumber++;
    }

    public void resetSaleRequests() {
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        // Clearing the flag keeps scroll events from loading more pages until a new response
        // arrives.
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_register:
                BMHelper.showPhoneAuthorizationActivity(getActivity());
                break;
        }
    }

    @Override
    public void scrollToTop() {
        // Called by the pager to return this list to its first item.
        new RVScroller().scrollTo(recyclerView, 0);
    }
}
