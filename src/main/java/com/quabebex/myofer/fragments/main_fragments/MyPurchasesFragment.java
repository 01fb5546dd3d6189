/*
 * Shows the user's redeemed sales as a two-column grid that loads page by page from SaleRequests.
 * It supports pull-to-refresh and loads the next page when the list is scrolled to its end. The
 * saleRequests object holds the paging state: pageNumber, totalPages and hasMoreCountObjects. Page
 * 1 means "replace the list": a success clears it and builds a new adapter. Each successful,
 * non-empty response advances pageNumber.
 */
package com.quabebex.myofer.fragments.main_fragments;

import android.content.Context;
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
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

public class MyPurchasesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    private static final String TAG = "MyPurchasesFragment";
    private View rootView = null;
    /**
     * This same list is passed to the adapter. Clearing it or appending to it changes what the
     * adapter shows after a notify call.
     */
    private ArrayList<Sale> sales = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SaleAdapter adapter;
    private RelativeLayout view_no_data;
    private ImageView imageView;
    private TextView tvCategoryText;
    private Context context;
    private WrapContentGridLayoutManager layoutManager;
    private SaleRequests saleRequests = new SaleRequests();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Keeps the context it is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        MixpanelHelper mixpanelHelper = MixpanelHelper.getInstance(getActivity());
        // This event is tracked each time the view is created.
        mixpanelHelper.track("view user sales");

        // Unlike a cached view, the layout is rebuilt on every view creation, and each rebuild
        // starts a fresh load.
        rootView = inflater.inflate(R.layout.fragment_my_purchases, container, false);
        initView(rootView);
        getRedeemedSales();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (getActivity() != null)
            FirebaseEventHelper.trackScreenView(getActivity(), "my_redeems_screen");
    }

    private void initView(View view)
    {
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);

        tvCategoryText = view.findViewById(R.id.tvCategoryText);
        view_no_data = view.findViewById(R.id.view_no_data);
        imageView = view_no_data.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.empty_bag);
        recyclerView = view.findViewById(R.id.rvSalesByCategory);

        SpacesItemDecoration decoration = new SpacesItemDecoration(0, 2);
        recyclerView.addItemDecoration(decoration);

        // Load the next page once the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // The load triggers once the last item is visible. For example, with 6 visible
                // children, first position 14 and 20 items, 6+14 >= 20 fires. A first position of
                // -1 (no items laid out) is excluded.
                if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        && (pastVisiblesItems >= 0)
                        && saleRequests.hasMoreCountObjects)
                {
                    getRedeemedSales();
                    // Clearing the flag stops repeated scroll events from requesting the same page
                    // again until it becomes true again.
                    saleRequests.hasMoreCountObjects = false;
                }
            }
        });

        // View types 2 and 0 take the full row width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-row items span both columns; every other type fills one of the two.
                if (adapter.getItemViewType(position) == 2)
                    return 2;
                else if (adapter.getItemViewType(position) == 0)
                    return 2;
                else
                    return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        // Uses the loader animation from the app's assets for the pull-to-refresh indicator.
        BMHelper.ShowCustomPullToRefresh(getContext(),swipeRefreshLayout,"file:///android_asset/heart_loader.gif");
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1, so the next successful response replaces the list instead of
        // appending to it.
        resetSaleRequests();
        getRedeemedSales();
    }

    private void getRedeemedSales() {

        saleRequests.getUserSales(getActivity(), new SaleRequests.SalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> _sales) {
                // On page 1 the old items are dropped before the new ones are added. The adapter
                // is notified at once so it doesn't keep showing removed rows.
                if (saleRequests.pageNumber == 1)
                {
                    sales.clear();
                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                }
                swipeRefreshLayout.setRefreshing(false);
                sales.addAll(_sales);
                setAdapter();
            }

            @Override
            public void OnFailure(String error) {
                swipeRefreshLayout.setRefreshing(false);
                // Errors are not shown while the fragment is being removed. A "forbidden" error
                // sends the user to phone authorization; any other error appears in an alert.
                if (!isRemoving()) {
                    if (error.equals("forbidden"))
                        BMHelper.showPhoneAuthorizationActivity(getActivity());
                    else
                        BMHelper.showAlertDialog(getActivity(), error);
                }
            }
        });
    }

    private void setAdapter()
    {

        // An empty list only shows the no-data view. pageNumber is not advanced, so the next
        // request asks for page 1 again.
        if(sales.size() == 0)
        {
            view_no_data.setVisibility(View.VISIBLE);
        }
        else
        {
            view_no_data.setVisibility(View.INVISIBLE);
            if (saleRequests.pageNumber == 1)
            {
                // Page 1 builds a new adapter in redeemed-sale mode. Later pages only notify the
                // existing adapter that the shared list grew.
                adapter = new SaleAdapter.Builder(getActivity(), sales, saleRequests, "user sales").setIsRedeemedSale(true).build();
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
            else
            {
                adapter.notifyDataSetChanged();
            }
            // Advancing after a success means the next scroll-triggered load requests the
            // following page.
            saleRequests.pageNumber++;
        }

    }

    /**
     * Sets page and total back to 1 and disables scroll-triggered loading until a response turns
     * it back on.
     */
    public void resetSaleRequests() {
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    public void scrollToTop() {
        RVScroller rvScroller = new RVScroller();
        // Scrolls the grid back to its first item.
        rvScroller.scrollTo(recyclerView, 0);
    }

}
