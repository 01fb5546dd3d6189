/*
 * Shows the products the user has redeemed in a paged two-column grid, with pull-to-refresh and
 * the share-and-earn point balance. It reuses the store layout and swaps in a gift image and a "no
 * products redeemed" text for its empty-state view. getUserProducts feeds each page into the
 * shared products list, and setAdapter then builds or notifies the adapter, toggles the empty view
 * and advances pageNumber on productsRequests. The scroll listener and onRefresh drive paging
 * through the same pageNumber and hasMoreCountObjects fields. Tapping an item logs an analytics
 * event and opens ProductActivity with the product string and a purchased flag.
 */
package com.quabebex.myofer.fragments.share_fragments;

import android.content.Intent;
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
import com.quabebex.myofer.activities.ProductActivity;
import com.quabebex.myofer.adapters.ProductAdapter;
import com.quabebex.myofer.helpers.AppUtils;
import com.quabebex.myofer.helpers.BMHelper;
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

public class RedeemedProductsFragment extends Fragment implements ProductAdapter.Callbacks, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView rvProducts;
    private ProductAdapter adapter;
    /**
     * Cached layout, so that when the view is recreated the loaded list is kept and no new request
     * is made.
     */
    private View rootView = null;
    private WrapContentGridLayoutManager productsLayoutManager;
    /**
     * Shared with the adapter by reference. It is cleared on page 1 and appended to on later
     * pages.
     */
    private ArrayList<Product> products = new ArrayList<>();

    private TextView tvShopPoints;
    private ImageView imageView;
    private TextView tvNoContent;
    private TextView tvRefresh;

    private ProductsRequests productsRequests = new ProductsRequests();
    private UserRequests userRequests = new UserRequests();
    private SwipeRefreshLayout swipeRefreshLayout;
    private int screenWidth;

    private String points;
    /**
     * Empty-state overlay. setAdapter toggles it after each successful page, and a "forbidden"
     * failure also reveals it.
     */
    private RelativeLayout view_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MixpanelHelper.getInstance(getActivity()).track("view user products");

        // Inflating, wiring the views and the first request happen only once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_store, container, false);

            initView(rootView);

            getUserProducts();
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance from the User singleton each time the fragment comes back to the
        // foreground.
        updatePoints();
    }

    private void updatePoints(){
        // Without a first name, both the balance and the refresh hint are hidden.
        if(User.getInstance().getFirstname() != null){
            int points = User.getInstance().getShareandearnpoints();
            tvShopPoints.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            // Zero points formats only the name into the message. A positive count formats both
            // the name and the number.
            if(points == 0){
                try{
                    this.points = String.format(getString(R.string.no_shop_points), User.getInstance().getFirstname());
                }catch (Exception e){
                    e.printStackTrace();
                    // Fixed fallback text for when the zero-points resource fails to load or
                    // format.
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

    private void getUserProducts() {
        productsRequests.getUserProducts(getActivity(), new ProductsRequests.ProductsListener() {
            @Override
            public void OnSuccess(ArrayList<Product> _products) {
                // pageNumber is only incremented in setAdapter, after this callback, so 1 here
                // means a first load or a refresh. The old items are cleared and the adapter
                // notified first.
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
                // A "forbidden" error shows the empty-state view instead of a dialog. Any other
                // message is shown in an alert.
                if (error.equals("forbidden")) {
                    view_no_data.setVisibility(View.VISIBLE);
                } else {
                    BMHelper.showAlertDialog(getActivity(), error);
                }
            }
        });
    }

    private void initView(View view) {
        screenWidth = AppUtils.getInstance().getScreenWidth();

        tvShopPoints = view.findViewById(R.id.tvShopPoints);
        tvRefresh = view.findViewById(R.id.tvRefresh);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);

        view_no_data = view.findViewById(R.id.view_no_data);
        tvNoContent = view_no_data.findViewById(R.id.tvNoContent);
        // The shared store layout's empty view is given this screen's own text and image.
        tvNoContent.setText(getActivity().getString(R.string.lbl_no_products_redeemed));
        imageView = view_no_data.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.empty_gift);

        rvProducts = (RecyclerView) view.findViewById(R.id.rvStore);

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
                // Fires once the last loaded item is visible. For example, with 4 children shown
                // from position 8 and 12 items in total, 4 + 8 = 12 triggers the next page.
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                    // A first visible position of -1 means nothing is laid out yet. Clearing the
                    // flag right after the request blocks repeat triggers from further scroll
                    // events.
                    if (pastVisibleItem >= 0 && productsRequests.hasMoreCountObjects) {
                        getUserProducts();
                        productsRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });

        // Every view type other than 2 occupies a single column of the two.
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
        // The empty-state view shows over the grid only while the list is empty.
        view_no_data.setVisibility(products.size() == 0 ? View.VISIBLE : View.GONE);
        // The first page creates the adapter over the shared list. Later pages just notify it of
        // the appended items.
        if (productsRequests.pageNumber == 1) {
            adapter = new ProductAdapter(getActivity(), this.products, this.screenWidth, this, this.productsRequests);
            rvProducts.setLayoutManager(productsLayoutManager);
            rvProducts.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Advancing the page makes the next success callback append instead of replacing.
        productsRequests.pageNumber++;
    }

    @Override
    public void onItemClicked(int position) {
        Product product = this.products.get(position);
        // Logs both the id and the barcode of the tapped item.
        mixPanelOnProductClicked(product);

        showProduct(Product.convertObjectToString(product));
    }


    private void showProduct(String productString) {
        Intent webViewActivity = new Intent(getActivity(), ProductActivity.class);
        webViewActivity.putExtra("product", productString);
        // Marks the product as already purchased for ProductActivity, which the store screen does
        // not do.
        webViewActivity.putExtra("isProductPurchased", true);

        startActivity(webViewActivity);
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the coming response count as page 1, so it replaces the list.
        resetSaleRequests();
        getUserProducts();
        // The new balance is saved to User and shown on success. A failure leaves the current text
        // as it is.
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
        // With the flag false, the scroll listener stays idle until the refresh completes.
        productsRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // A tap on the register button opens phone authorization through BMHelper.
                BMHelper.showPhoneAuthorizationActivity(getActivity());
                break;
        }
    }
    private void mixPanelOnProductClicked(Product product) {
        JSONObject mixPanelProperties = new JSONObject();
        try {
            mixPanelProperties.put("productId", product.getId());
            mixPanelProperties.put("barcode", product.getProductbarcode());
            MixpanelHelper.getInstance(getActivity()).trackWithProperties("click user products", mixPanelProperties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
