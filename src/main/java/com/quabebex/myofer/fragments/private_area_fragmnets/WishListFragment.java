/*
 * Shows the user's wish-listed sales in a two-column grid inside a pull-to-refresh layout, with an
 * empty-state message and heart image when there is nothing to show. The inflated root view is
 * cached, so initView runs only once per fragment instance and later onCreateView calls reuse it.
 * Paging state lives in the shared SaleRequests object (pageNumber, totalPages,
 * hasMoreCountObjects): resetSaleRequests returns it to the first page, and setAdapter builds the
 * adapter on page 1, only notifies it on later pages, and then advances pageNumber.
 */
package com.quabebex.myofer.fragments.private_area_fragmnets;

import android.os.Bundle;
import android.util.TypedValue;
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
import com.quabebex.myofer.helpers.AppUtils;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SpacesItemDecoration;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;

import java.util.ArrayList;

public class WishListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private SaleAdapter adapter;
    private WrapContentGridLayoutManager layoutManager;
    private int screenWidth;
    private SwipeRefreshLayout swipeRefreshLayout;

    SaleRequests saleRequests = new SaleRequests();

    private ImageView imageView;

    private TextView tvCategoryText,tvNoContent;
    private View rootView = null;
    RelativeLayout view_no_data;
    /**
     * Shared with the adapter built in setAdapter, so later pages only need a data-set-changed
     * notification rather than a new adapter.
     */
    private ArrayList<Sale> sales = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracked on every onCreateView, including when the cached view is returned.
        MixpanelHelper.getInstance(getActivity()).track("view wish list");
        // Reusing rootView keeps the list, adapter and listeners across view re-creation instead
        // of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sales, container, false);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {


        screenWidth = AppUtils.getInstance().getScreenWidth();

        tvCategoryText = view.findViewById(R.id.tvCategoryText);
        tvCategoryText.setVisibility(View.GONE);

        view_no_data = view.findViewById(R.id.view_no_data);

        tvNoContent = view.findViewById(R.id.tvNoContent);
        tvNoContent.setText(getActivity().getResources().getString(R.string.lbl_empty_wish_list));
        tvNoContent.setTextColor(getResources().getColor(R.color.gray_9));
        tvNoContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

        imageView = (ImageView)view.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.empty_heart);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.ofer_pink);
        BMHelper.ShowCustomPullToRefresh(getContext(), swipeRefreshLayout, "file:///android_asset/heart_loader.gif");

        recyclerView = (RecyclerView) view.findViewById(R.id.rvSalesByCategory);

        // Arguments are passed to the app's SpacesItemDecoration as given; combined with the
        // two-span grid manager below, this lays sales out as pairs per row.
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(0, 2);
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new WrapContentGridLayoutManager(getActivity(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {


                // Item view types 2 and 0 fill the whole row (both spans), and every other type
                // takes one column.
                if (adapter.getItemViewType(position) == 2)
                    return 2;

                if (adapter.getItemViewType(position) == 0)
                    return 2;

                return 1;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();


                // Detects the end of the list: for example, 6 visible children starting at
                // position 14 with 20 items gives 20 >= 20. The >= 0 check excludes the -1
                // returned when nothing is visible, and clearing the flag makes this fire only
                // once until it is set again.
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    if (pastVisiblesItems >= 0 && saleRequests.hasMoreCountObjects) {
                        saleRequests.hasMoreCountObjects = false;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {

        // Refresh only resets paging state and hides the spinner straight away; it does not wait
        // for any request.
        this.resetSaleRequests();
        swipeRefreshLayout.setRefreshing(false);
    }


    private void setAdapter() {
        // An empty list shows the no-data view and returns early, so pageNumber does not advance.
        if (sales.size() == 0) {
            view_no_data.setVisibility(View.VISIBLE);
            return;
        }

        if (saleRequests.pageNumber == 1) {
            // On the first page a new adapter is built over the shared list and request state, and
            // the grid manager is re-attached with it.
            adapter = new SaleAdapter.Builder(getActivity(), sales, saleRequests, "wishlist ").build();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        saleRequests.pageNumber++;
    }


    public void resetSaleRequests() {
        // Puts paging back to a single first page with no more pages pending, so the next
        // setAdapter builds a new adapter.
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The register button opens phone authorisation.
            case R.id.btn_register:
                BMHelper.showPhoneAuthorizationActivity(getActivity());
                break;
        }
    }
}
