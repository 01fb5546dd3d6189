/*
 * Shows one brand's sales in a two-column grid that loads further pages as the user scrolls and
 * reloads from the first page on pull-to-refresh. initView reads the brand id and the from-stores
 * flag from the launching intent and wires the grid, scroll listener and refresh control; getSales
 * then asks the shared SaleRequests for a page. Each successful response is appended to the sales
 * list, and setAdapter either rebuilds the adapter for a first page or just notifies it for later
 * ones, then advances SaleRequests.pageNumber. That counter is the state that tells every step
 * whether a response is a first page.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleAdapter;
import com.quabebex.myofer.helpers.AppUtils;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.decoration.SalesSpacesItemDecoration;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.RVScroller;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesByBrandActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private boolean isFromStores;
    private RecyclerView rvSalesByBrand;
    /**
     * Backing list handed to every SaleAdapter built here; pages are appended to it, and it is
     * cleared only when a first-page response arrives.
     */
    private ArrayList<Sale> sales = new ArrayList<>();
    private ImageView imgBrand;
    private SaleAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout mActionBar;
    private SaleRequests saleRequests = new SaleRequests();
    /**
     * promotedSale and isHasHeader are refreshed on each successful response; a non-null promoted
     * sale becomes the adapter header, hides the brand logo and makes the spacing decoration leave
     * room for a header.
     */
    private Sale promotedSale = null;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String brandId;
    private int screenWidth;
    private boolean isHasHeader = false;
    private SalesSpacesItemDecoration decoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_by_brand);
        initView();
        getSales();
    }

    private void getSales() {
        // The first argument is always "0" here; which page comes back follows
        // saleRequests.pageNumber, which setAdapter advances after every success.
        saleRequests.getAllSales(String.valueOf(0), brandId, this, new SaleRequests.AllSalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> allSales, Sale _promotedSale) {
                // First page only, as on the initial load or after a refresh: stale items are
                // dropped before the new ones are appended.
                if (saleRequests.pageNumber == 1) {
                    sales.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();

                    if (allSales.size() > 0) {
                        Picasso.with(SalesByBrandActivity.this).load(allSales.get(0).getBrand().getLogoaurl()).into(imgBrand);
                    }

                    // Opened from the stores screen with exactly one sale, the grid is skipped:
                    // that sale is opened directly with isJustFinish set and this screen finishes.
                    if (isFromStores && allSales.size() == 1) {
                        Intent intent = new Intent(SalesByBrandActivity.this, SaleActivity.class);
                        intent.putExtra("saleId", allSales.get(0).getId());
                        intent.putExtra("isJustFinish", true);
                        startActivity(intent);
                        finish();
                    }
                }

                swipeRefreshLayout.setRefreshing(false);
                sales.addAll(allSales);
                //---------Promoted Sale----------
                promotedSale = _promotedSale;
                // Decided per response, so a later page without a promoted sale shows the logo
                // again and clears the flag, although the adapter's header is only set when a
                // first page rebuilds it.
                if (promotedSale != null) {
                    isHasHeader = true;
                    imgBrand.setVisibility(View.GONE);
                } else {
                    isHasHeader = false;
                    imgBrand.setVisibility(View.VISIBLE);
                }
                setAdapter();
            }

            @Override
            public void OnFailure(String error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setAdapter() {
        // pageNumber is still 1 here for a first-page response because the increment comes after
        // this check; later pages reuse the adapter and only notify it.
        if (saleRequests.pageNumber == 1) {
            adapter = new SaleAdapter.Builder(this, sales, saleRequests, "brand").setHeader(setHeader()).build();

            rvSalesByBrand.setLayoutManager(gridLayoutManager);
            rvSalesByBrand.setAdapter(adapter);
            // The old decoration is removed before a new one is added so spacing doesn't stack
            // across refreshes, and the new one follows whether a header is present.
            rvSalesByBrand.removeItemDecoration(decoration);
            decoration = new SalesSpacesItemDecoration(8, (isHasHeader));
            rvSalesByBrand.addItemDecoration(decoration);

        } else {
            adapter.notifyDataSetChanged();
        }
        // Advancing after every successful page makes the next getSales call ask for the following
        // page; e.g. after the first page loads, pageNumber becomes 2.
        saleRequests.pageNumber++;
    }

    private Sale setHeader() {
        return promotedSale;
    }

    private void initView() {

        brandId = getIntent().getStringExtra("brandId");
        if (brandId != null)
            Log.d("brandId", brandId);
        isFromStores = getIntent().getBooleanExtra("isFromStores", false);
        mixPanelViewSalesByBrand();
        screenWidth = AppUtils.getInstance().getScreenWidth();
        imgBrand = findViewById(R.id.imgBrand);
        rvSalesByBrand = findViewById(R.id.rvSalesByBrand);
        decoration = new SalesSpacesItemDecoration(8, (isHasHeader));
        rvSalesByBrand.addItemDecoration(decoration);

        gridLayoutManager = new GridLayoutManager(this, 2);
        rvSalesByBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last visible position reaches the end: e.g. first visible 14 plus
                // 6 visible children against 20 items gives 20 >= 20. The flag is cleared right
                // after the request so further scroll events don't send duplicates while it runs;
                // pastVisibleItems is -1 when nothing is laid out, which the check below excludes.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    if (pastVisibleItems >= 0 && saleRequests.hasMoreCountObjects) {
                        getSales();
                        saleRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 0 take the full row
                if (adapter.getItemViewType(position) == 2) {
                    return 2;
                } else if (adapter.getItemViewType(position) == 0) {
                    return 2;
                } else {
                    return 1;
                }

            }
        });

        mActionBar = findViewById(R.id.actionBar);
        mActionBar.setOnClickListener(this);
        BMHelper.updateActionBarColor(this, mActionBar, Settings.getInstance().getUserMall());
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(this, swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        // Gives the span lookup an adapter to query before the first response replaces it in
        // setAdapter.
        adapter = new SaleAdapter.Builder(this, sales, saleRequests, "brand").build();
    }

    private void mixPanelViewSalesByBrand() {
        // Any failure building or sending the analytics event is only printed, so the screen opens
        // regardless.
        try {
            JSONObject props = new JSONObject();
            try {
                props.put("brandId", brandId);
                props.put("mallId", Settings.getInstance().getUserMall().getId());
                MixpanelHelper.getInstance(SalesByBrandActivity.this).trackWithProperties("view sales by brand", props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh()
    {
        resetSaleRequests();
        getSales();
    }
    /**
     * Puts paging back to its start so the next successful response is handled as a first page:
     * list cleared, logo reloaded, adapter rebuilt.
     */
    public void resetSaleRequests()
    {
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.actionBar)
            scrollToTop();
    }



    /**
     * Scrolls the grid back to position 0; onClick calls it when the action bar is tapped.
     */
    public void scrollToTop()
    {
        RVScroller rvScroller = new RVScroller();
        rvScroller.scrollTo(rvSalesByBrand, 0);
    }
}
