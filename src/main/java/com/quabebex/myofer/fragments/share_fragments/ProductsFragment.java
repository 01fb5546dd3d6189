/*
 * Shows a paged two-column grid of products with pull-to-refresh and the user's share-and-earn
 * point balance above it. onCreateView inflates once and loads the first page. The scroll listener
 * asks for more pages when the end of the grid comes into view. Each successful response is added
 * to the shared products list, and setAdapter either builds the adapter or notifies it, then
 * advances pageNumber. The pageNumber and hasMoreCountObjects fields of productsRequests hold the
 * paging state that the listener, the callbacks and resetSaleRequests all read and write. Tapping
 * an item logs an analytics event and opens ProductActivity with the product as a string.
 */
package com.quabebex.myofer.fragments.share_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.ProductActivity;
import com.quabebex.myofer.adapters.ProductAdapter;
import com.quabebex.myofer.helpers.AppUtils;
import com.quabebex.myofer.helpers.NetworkHelper.ProductsRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Product;
import com.quabebex.myofer.models.User;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment implements ProductAdapter.Callbacks, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rvProducts;
    private ProductAdapter adapter;
    /**
     * Keeps the inflated layout so that later onCreateView calls return it without inflating or
     * fetching again.
     */
    private View rootView = null;
    private WrapContentGridLayoutManager productsLayoutManager;
    /**
     * Handed to ProductAdapter by reference, so the grid reflects changes to this list only after
     * a notify call.
     */
    private ArrayList<Product> products = new ArrayList<>();

    private TextView tvShopPoints, tvRefresh;

    private ProductsRequests productsRequests = new ProductsRequests();
    private UserRequests userRequests = new UserRequests();
    private SwipeRefreshLayout swipeRefreshLayout;
    private int screenWidth;

    private String points;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        MixpanelHelper.getInstance(getActivity()).track("view products");

        // Only the first creation wires the views and requests page 1. Later calls reuse the
        // cached view and the list it already loaded.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_store, container, false);

            initView(rootView);

            getProducts();
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the label picks up any balance stored in the User singleton
        // while another screen was showing.
        updatePoints();
    }

    private void updatePoints(){
        // A user without a first name gets neither the balance label nor the refresh hint.
        if(User.getInstance().getFirstname() != null){
            int points = User.getInstance().getShareandearnpoints();
            tvShopPoints.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            // With zero points the message is formatted with only the name. Otherwise it gets the
            // name and the count, for example a name and 120.
            if(points == 0){
                try{
                    this.points = String.format(getString(R.string.no_shop_points), User.getInstance().getFirstname());
                }catch (Exception e){
                    e.printStackTrace();
                    // Hard-coded text used when the zero-points resource cannot be loaded or
                    // formatted.
                    this.points = "אין לך עדיין נקודות";
                }

            }else{
                try{
                    this.points = String.format(getString(R.string.x_shop_points), User.getInstance().getFirstname(), points);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            tvShopPoints.setText(this.points);
        }else{
            tvShopPoints.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
        }
    }

    private void getProducts() {
        productsRequests.getProducts(getActivity(), new ProductsRequests.ProductsListener() {
            @Override
            public void OnSuccess(ArrayList<Product> _products) {
                // pageNumber is still 1 on the first load and after a refresh, because setAdapter
                // increments it only after this callback. Old items are dropped and the adapter is
                // told before the new page is added.
                if (productsRequests.pageNumber == 1) {
                    products.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                swipeRefreshLayout.setRefreshing(false);
                products.addAll(_products);
                setAdapter();
            }

            @Override
            public void OnFailure(String error) {
                swipeRefreshLayout.setRefreshing(false);
                // Re-arms the scroll trigger so that reaching the end of the grid again retries
                // the failed page.
                productsRequests.hasMoreCountObjects = true;
            }
        });
    }

    private void initView(View view) {
        screenWidth = AppUtils.getInstance().getScreenWidth();

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);

        rvProducts = (RecyclerView) view.findViewById(R.id.rvStore);
        tvShopPoints = view.findViewById(R.id.tvShopPoints);
        tvRefresh = view.findViewById(R.id.tvRefresh);

        productsLayoutManager = new WrapContentGridLayoutManager(getActivity(), 2);
        rvProducts.setLayoutManager(productsLayoutManager);

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(16, 2);
        rvProducts.addItemDecoration(itemDecoration);

        rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = productsLayoutManager.getChildCount();
                int totalItemCount = productsLayoutManager.getItemCount();
                int pastVisibleItem = productsLayoutManager.findFirstVisibleItemPosition();
                // True once the last loaded item is on screen. For example, 6 visible children
                // starting at position 14 of 20 items gives 6 + 14 = 20 >= 20, so the next page
                // loads.
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                    // pastVisibleItem is -1 while no item is laid out. The flag is cleared right
                    // after the call so further scroll events send no duplicate request while this
                    // one is pending.
                    if (pastVisibleItem >= 0 && productsRequests.hasMoreCountObjects) {
                        getProducts();
                        productsRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

        // Items of any other view type take one of the two columns.
        productsLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 2 spans the full row
                if (adapter.getItemViewType(position) == 2) {
                    return 2;
                }

                return 1;
            }
        });
    }

    private void setAdapter() {
        // Page 1 builds a fresh adapter over the same list and also gives it productsRequests.
        // Later pages only notify the existing adapter about the appended items.
        if (productsRequests.pageNumber == 1) {
            adapter = new ProductAdapter(getActivity(), this.products, this.screenWidth, this, this.productsRequests);
            rvProducts.setLayoutManager(productsLayoutManager);
            rvProducts.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // From here on, the next response counts as a later page and is appended instead of
        // replacing the list.
        productsRequests.pageNumber++;
    }

    @Override
    public void onItemClicked(int position) {
        // The tapped position is used directly as an index into the products list.
        Product product = this.products.get(position);
        mixPanelOnProductClicked(product.getId());
        showProduct(Product.convertObjectToString(product));
    }
    private void mixPanelOnProductClicked(int productid) {
        JSONObject mixPanelProperties = new JSONObject();
        try {
            mixPanelProperties.put("productId", productid);
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click product", mixPanelProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void showProduct(String productString) {
        Intent webViewActivity = new Intent(getActivity(), ProductActivity.class);
        webViewActivity.putExtra("product", productString);
        startActivity(webViewActivity);
    }

    @Override
    public void onRefresh() {
        // The reset comes first so the success callback sees page 1 and replaces the list instead
        // of appending to it.
        resetSaleRequests();
        getProducts();
        // The balance is fetched alongside the products. On success it is stored in User and
        // re-rendered; on failure the shown value stays.
        getPointsUpdate();
    }

    private void getPointsUpdate(){
        userRequests.getCurrentPoints(getActivity(), new UserRequests.PointsListener() {
            @Override
            public void OnSuccess(int points) {
                User.getInstance().setShareandearnpoints(points);
                updatePoints();
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    public void resetSaleRequests() {
        productsRequests.pageNumber = 1;
        productsRequests.totalPages = 1;
        // Clearing the flag keeps the scroll listener from requesting more while the refresh's
        // first page is still loading.
        productsRequests.hasMoreCountObjects = false;
    }
}
