/*
 * Feeds a RecyclerView with products and, while more products can still be loaded, one extra
 * loading row after them. The shared ProductsRequests flag hasMoreCountObjects decides both the
 * item count and which position is the footer, so the two stay in step. getItemViewType maps each
 * position to the item or footer type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills product rows. Clicks are passed to the Callbacks listener by position
 * instead of being handled here.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.NetworkHelper.ProductsRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view type ids shared by getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private ArrayList<Product> products;
    private int screenWidth;

    public interface Callbacks {
        void onItemClicked(int position);
    }

    private Callbacks callbacks;

    private ProductsRequests productsRequests;

    public ProductAdapter(Context context, ArrayList<Product> storeItems, int screenWidth, Callbacks callbacks, ProductsRequests productsRequests)
    {
        this.context = context;
        this.products = storeItems;
        this.screenWidth = screenWidth;
        this.callbacks = callbacks;
        this.productsRequests = productsRequests;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new LoadingFooter(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
            return new ShopItemView(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row needs no data, so only product rows are filled.
        if (holder instanceof LoadingFooter) {
            LoadingFooter loadingFooter = (LoadingFooter) holder;
        } else if (holder instanceof ShopItemView) {
            final ShopItemView itemViewHolder = (ShopItemView) holder;
            // Any position that reaches here is below products.size(), since the footer can only
            // sit at index products.size().
            Product product = products.get(position);

            itemViewHolder.indicator.setBackgroundColor(context.getResources().getColor(R.color.ofer_pink));

            Picasso.with(context).load(product.getBrandlogourl()).into(itemViewHolder.imgLogo);
            Picasso.with(context).load(product.getImageurl()).into(itemViewHolder.imgProduct);

            itemViewHolder.tvDescription.setText(product.getTitle());
            // Shows the price followed by a fixed Hebrew unit label.
            itemViewHolder.tvPriceInPoints.setText(product.getPrice() + " נקודות ");

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, not at bind time, so the callback gets the
                    // row's current index after list changes; RecyclerView.NO_POSITION (-1) can
                    // arrive if the row is being removed.
                    callbacks.onItemClicked(itemViewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer while more products exist: 10 products with the flag set
        // gives 11, and with it cleared gives 10.
        return (productsRequests.hasMoreCountObjects) ? products.size() + 1 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // With the flag set and 10 products, only position 10 is the footer; with the flag
        // cleared, no position is.
        return (productsRequests.hasMoreCountObjects && position == products.size());
    }

    //ShopItemView
    class ShopItemView extends RecyclerView.ViewHolder {
        TextView tvPriceInPoints;
        TextView tvDescription;
        ImageView imgLogo;
        ImageView imgProduct;
        View indicator;

        /**
         * Looks up the row's views once when the holder is created, so each later bind reuses them
         * without searching the layout again.
         */
        public ShopItemView(@NonNull View itemView) {
            super(itemView);

            tvPriceInPoints = (TextView) itemView.findViewById(R.id.tvPriceInPoints);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            imgProduct = (ImageView) itemView.findViewById(R.id.imgProduct);

            indicator = itemView.findViewById(R.id.indicator);
        }
    }
}
