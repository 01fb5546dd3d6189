/*
 * Shows one page per sale, each with a short title and an image, and passes the tapped sale to a
 * listener. Pages are views inflated from the activity and added to the pager container, and each
 * view also serves as the key that destroyItem and isViewFromObject use.
 */
package com.quabebex.myofer.adapters.pager_adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Sale;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StoreSalesPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<Sale> sales;
    private StoreSalesPagerAdapterListener listener;

    public StoreSalesPagerAdapter(Activity activity, ArrayList<Sale> sales, StoreSalesPagerAdapterListener storeSalesPagerAdapterListener) {
        this.activity = activity;
        this.sales = sales;
        this.listener = storeSalesPagerAdapterListener;
    }

    @Override
    public int getCount() {
        return sales.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.getContext();
        final LayoutInflater inflater = LayoutInflater.from(activity);

        // The sale is kept in a final local variable, so each page's click listener reports the
        // sale it was built for.
        final Sale currentSale = sales.get(position);

        final View itemView = inflater.inflate(R.layout.item_store_sale, container, false);

        TextView tvShortTitle = itemView.findViewById(R.id.tvShortTitle);
        ImageView imgSale = itemView.findViewById(R.id.imgSale);

        tvShortTitle.setText(currentSale.getShortTitle());
        // Picasso loads the image asynchronously, so the page can appear before its image does.
        Picasso.with(activity).load(currentSale.getImageurl()).into(imgSale);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener comes from the constructor and may be null, in which case taps do
                // nothing.
                if(listener != null){
                    listener.onClickSaleView(currentSale);
                }
            }
        });

        // The view must be added to the container before it is returned, since the pager expects
        // instantiateItem to attach the page itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface StoreSalesPagerAdapterListener{
        void onClickSaleView(Sale s);
    }
}
