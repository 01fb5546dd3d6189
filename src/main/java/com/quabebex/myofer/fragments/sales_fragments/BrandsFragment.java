package com.quabebex.myofer.fragments.sales_fragments;

import android.content.Intent;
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
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.adapters.BrandsAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.BrandRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Brand;
import com.quabebex.myofer.models.Mall;

import java.util.ArrayList;

/**
 * Brands of the user mall as a grid of logos, paged on scroll. A click opens the brand's sales.
 */
public class BrandsFragment extends SalesBaseFragment implements BrandsAdapter.Callbacks, SwipeRefreshLayout.OnRefreshListener {

    private View rootView = null;
    private RecyclerView recyclerView;
    private WrapContentGridLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvCategoryText;
    private RelativeLayout view_no_data;
    private BrandsAdapter adapter;

    private ArrayList<Brand> brands = new ArrayList<>();
    private BrandRequests brandRequests = new BrandRequests();
    // Bumped on every reset so responses to requests made before it are ignored.
    private int requestGeneration = 0;

    public BrandsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and loaded once; the same view is returned when the pager recreates the page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sales, container, false);
            initView(rootView);
            getBrands();
        }
        return rootView;
    }

    private void initView(View view) {
        tvCategoryText = view.findViewById(R.id.tvCategoryText);
        tvCategoryText.setVisibility(View.GONE);

        view_no_data = view.findViewById(R.id.view_no_data);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        adapter = new BrandsAdapter(getActivity(), brands, this, brandRequests);

        recyclerView = view.findViewById(R.id.rvSalesByCategory);
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        // The loading footer (type 2) takes the full row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 2) return 3;
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // load the next page once the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisibleItems >= totalItemCount) && pastVisibleItems >= 0 && brandRequests.hasMoreCountObjects) {
                    getBrands();
                    // Cleared so further scroll callbacks don't request again until a response
                    // sets it back.
                    brandRequests.hasMoreCountObjects = false;
                }
            }
        });
    }

    private void getBrands() {
        final int generation = requestGeneration;
        brandRequests.getBrandsByMall(getActivity(), new BrandRequests.BrandsListener() {
            @Override
            public void OnSuccess(ArrayList<Brand> _brands) {
                if (generation != requestGeneration) {
                    return;
                }
                // Page 1 is a fresh load, so the old items are dropped first.
                if (brandRequests.pageNumber == 1) {
                    brands.clear();
                }
                swipeRefreshLayout.setRefreshing(false);
                brands.addAll(_brands);
                view_no_data.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                // Names the next page to fetch.
                brandRequests.pageNumber++;
            }

            @Override
            public void OnFailure(String errorMessage) {
                Log.i("brandsRequest", errorMessage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClicked(int pos) {
        Intent intent = new Intent(getActivity(), SalesByBrandActivity.class);
        intent.putExtra("brandId", brands.get(pos).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        resetBrandRequests();
        getBrands();
    }

    public void resetBrandRequests() {
        requestGeneration++;
        brandRequests.pageNumber = 1;
        brandRequests.totalPages = 1;
        brandRequests.hasMoreCountObjects = false;
    }

    /**
     * getBrandsByMall reads the mall from Settings, which the caller has already switched.
     */
    @Override
    public void updateMall(Mall mall) {
        resetBrandRequests();
        getBrands();
    }

    public void scrollToTop() {
        new RVScroller().scrollTo(recyclerView, 0);
    }
}
