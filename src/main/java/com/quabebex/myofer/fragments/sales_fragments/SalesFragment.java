package com.quabebex.myofer.fragments.sales_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SalesSpacesItemDecoration;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

/**
 * Sales of the user mall in one category, as a two-column grid paged on scroll. Category id 0
 * (allBenefits) lists every category. Page 1 rebuilds the adapter so the promoted sale becomes
 * its header.
 */
public class SalesFragment extends SalesBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView = null;
    private RecyclerView recyclerView;
    private WrapContentGridLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvCategoryText;
    private RelativeLayout view_no_data;
    private SaleAdapter adapter;

    private int categoryId;
    private String categoryText;
    private String categoryTitle;

    private ArrayList<Sale> sales = new ArrayList<>();
    private Sale promotedSale = null;
    private SaleRequests saleRequests = new SaleRequests();
    private int loadGeneration = 0;

    public SalesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and loaded once; the same view is returned when the pager recreates the page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sales, container, false);
            getData();
            initView(rootView);
            getSales();
        }
        return rootView;
    }

    private void getData() {
        Bundle bundle = getArguments();
        categoryId = bundle.getInt("categoryid", 0);
        categoryText = bundle.getString("categoryText");
        categoryTitle = bundle.getString("categoryTitle");
    }

    private void initView(View view) {
        tvCategoryText = view.findViewById(R.id.tvCategoryText);
        tvCategoryText.setText(categoryText);

        view_no_data = view.findViewById(R.id.view_no_data);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        recyclerView = view.findViewById(R.id.rvSalesByCategory);
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        // The header (type 0) and the loading footer (type 2) take the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) return 2;
                if (adapter.getItemViewType(position) == 0) return 2;
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // load the next page once the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisibleItems >= totalItemCount) && pastVisibleItems >= 0 && saleRequests.hasMoreCountObjects) {
                    getSales();
                    // Cleared so further scroll callbacks don't request again until a response
                    // sets it back.
                    saleRequests.hasMoreCountObjects = false;
                }
            }
        });
    }

    private void getSales() {
        final int generation = loadGeneration;
        saleRequests.getAllSales(String.valueOf(categoryId), "", getActivity(), new SaleRequests.AllSalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> allSales, Sale _promotedSale) {
                // A page replaced by a mall switch is detached by the time its answer comes.
                if (getActivity() == null) return;
                // An answer to a request made before the last reload belongs to an old list.
                if (generation != loadGeneration) return;
                // Page 1 is a fresh load, so the old items are dropped first.
                if (saleRequests.pageNumber == 1) {
                    sales.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    promotedSale = _promotedSale;
                }
                swipeRefreshLayout.setRefreshing(false);
                sales.addAll(allSales);
                setAdapter();
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("salesRequest", errorMessage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setAdapter() {
        if (sales.isEmpty() && promotedSale == null) {
            view_no_data.setVisibility(View.VISIBLE);
        } else {
            view_no_data.setVisibility(View.GONE);
        }

        // Only page 1 creates an adapter. Later pages append to sales and just notify it.
        if (saleRequests.pageNumber == 1) {
            adapter = new SaleAdapter.Builder(getActivity(), sales, saleRequests, "category")
                    .setHeader(promotedSale)
                    .setIsFromOutOfMall(categoryId == 12)
                    .setCategoryId(categoryId)
                    .setCategoryName(categoryTitle).build();
            // The spacing depends on whether this load has a header, so the old one is replaced.
            while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(new SalesSpacesItemDecoration(8, promotedSale != null));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Names the next page to fetch.
        saleRequests.pageNumber++;
    }

    @Override
    public void onRefresh() {
        resetSaleRequests();
        getSales();
    }

    public void resetSaleRequests() {
        loadGeneration++;
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    /**
     * getAllSales reads the mall from Settings, which the caller has already switched.
     */
    @Override
    public void updateMall(Mall mall) {
        resetSaleRequests();
        getSales();
    }

    public void scrollToTop() {
        new RVScroller().scrollTo(recyclerView, 0);
    }
}
