/*
 * Builds a RecyclerView of sales with an optional first row that holds a ViewPager of popular
 * sales. When the header is on, position 0 is the header and every item position is shifted down
 * by one into the sales list. Binding an item loads its logo and product images, colours its
 * indicator from the brand, reports taps by adapter position and calls onBottomReached when the
 * last row is bound. The header flag is set by the constructor that is used, and is cleared if
 * binding the header throws IllegalStateException, which changes the count and the position
 * mapping from then on.
 */
package com.quabebex.myofer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.PopularSales;
import com.quabebex.myofer.helpers.ui.ScalePageTransformer;
import com.quabebex.myofer.models.Sale;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SalesByCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Whether position 0 is the header row; getItemCount, getItemViewType and the index shift in
     * onBindViewHolder all depend on it.
     */
    private boolean isGotHeader = false;

    private Context context;
    private PopularSales header;
    private ArrayList<Sale> sales;
    private int screenWidth;

    private SalesByCategoryAdapter.Callbacks callbacks;

    /**
     * Positions passed to onItemClicked are adapter positions, which include the header, so with a
     * header the first sale is reported as 1.
     */
    public interface Callbacks {
        void onItemClicked(int position);
        void onBottomReached();
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder{
        ViewPager viewPager;

        public ViewHolderHeader(View itemView) {
            super(itemView);

            viewPager = itemView.findViewById(R.id.viewPager);
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder{
        RelativeLayout view_cell;
        View indicator;
        ImageView imgLogo, imgSale;
        TextView tvDescription;

        public ViewHolderItem(View itemView) {
            super(itemView);

            view_cell = itemView.findViewById(R.id.view_cell);
            indicator = itemView.findViewById(R.id.indicator);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            imgSale = itemView.findViewById(R.id.imgProduct);
            tvDescription = itemView.findViewById(R.id.tvDescription);
        }
    }

    private ScalePageTransformer scalePageTransformer;

    /**
     * Turns the header row on; header must supply the ViewPager adapter used when position 0 is
     * bound.
     */
    public SalesByCategoryAdapter(Context context,
                                  PopularSales header,
                                  ArrayList<Sale> sales,
                                  int screenWidth,
                                  SalesByCategoryAdapter.Callbacks callbacks) {
        this.context = context;
        this.header = header;
        this.isGotHeader = true;
        this.sales = sales;
        this.screenWidth = screenWidth;

        this.callbacks = callbacks;

        scalePageTransformer = new ScalePageTransformer();
    }

    /**
     * Leaves header null and the flag false, so position 0 is an item and the header is never
     * read.
     */
    public SalesByCategoryAdapter(Context context,
                                  ArrayList<Sale> sales,
                                  int screenWidth,
                                  SalesByCategoryAdapter.Callbacks callbacks) {
        this.context = context;
        this.isGotHeader = false;
        this.sales = sales;
        this.screenWidth = screenWidth;

        this.callbacks = callbacks;

        scalePageTransformer = new ScalePageTransformer();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_shopping, parent, false);
            return new ViewHolderHeader(view);
        }

        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_product, parent, false);

            return new ViewHolderItem(view);
        }

        // Only reached for a view type other than the two codes above.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader){
            try {
                ViewHolderHeader viewHolder = (ViewHolderHeader) holder;

                // Clipping off with 110 px side padding lets the neighbouring pages show at the
                // edges, while the transformer scales pages as they scroll.
                viewHolder.viewPager.setClipToPadding(false);
                viewHolder.viewPager.setPadding(110, 0, 110, 0);
                viewHolder.viewPager.setPageTransformer(true, scalePageTransformer);
                viewHolder.viewPager.setAdapter(header.getAdapter());

                header.getAdapter().notifyDataSetChanged();
            } catch (IllegalStateException e){
                e.printStackTrace();
                isGotHeader = false;
            }
        } else if (holder instanceof ViewHolderItem){
            Sale item;
            // With a header, adapter position 3 reads sales index 2; without one it reads index 3.
            if (isGotHeader){
                item = getItem(position - 1);
            } else {
                item = getItem(position);
            }

            ViewHolderItem viewHolder = (ViewHolderItem) holder;

            // An empty logo colour falls back to the app pink; any other string goes to
            // Color.parseColor, which throws IllegalArgumentException on a format it does not
            // recognise.
            if (!item.getBrand().getLogocolor().equals("")) {
                viewHolder.indicator.setBackgroundColor(Color.parseColor(item.getBrand().getLogocolor()));
            } else {
                viewHolder.indicator.setBackgroundColor(context.getResources().getColor(R.color.ofer_pink));
            }

            Picasso.with(context).load(item.getBrand().getLogoaurl()).into(viewHolder.imgLogo);
            Picasso.with(context).load(item.getImageurl()).into(viewHolder.imgSale);
            viewHolder.tvDescription.setText(item.getTitle());

            // The listener captures the position of this bind and reports that value when tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("clicked", "item clicked");

                    callbacks.onItemClicked(position);
                }
            });

            // Fires each time the last row is bound, including rebinding after scrolling away and
            // back; with a header and 10 sales that is position 10.
            if (position == getItemCount() - 1){
                callbacks.onBottomReached();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (isGotHeader) {
            return sales.size() + 1;
        } else {
            return sales.size();
        }
    }

    /**
     * True only for position 0, and only while the header flag is set.
     */
    private boolean isPositionHeader(int position) {
        return isGotHeader && position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private Sale getItem(int position) {
        return sales.get(position);
    }
}
