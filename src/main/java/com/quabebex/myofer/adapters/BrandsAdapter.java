package com.quabebex.myofer.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.NetworkHelper.BrandRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.Brand;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//implement RecyclerView and expect the data to be ArrayList of type Brand
public class BrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final BrandRequests brandRequests;
    private ArrayList<Brand> brands;
    private Context context;
    //interface used to send responses back from the adapter to the activity
    private Callbacks callbacks;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public BrandsAdapter(final Context context, ArrayList<Brand> brands, Callbacks callbacks, BrandRequests brandRequests) {
        this.context = context;
        this.brands = brands;
        this.callbacks = callbacks;
        this.brandRequests = brandRequests;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            viewHolder = new LoadingFooter(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false);
            viewHolder = new BrandHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingFooter) {
            LoadingFooter footer = (LoadingFooter) holder;
        } else if (holder instanceof BrandHolder) {
            final BrandHolder brandHolder = (BrandHolder) holder;

            //takes brand from brands arraylist according to position that we sent to onBindViewHolder method
            Brand brand = brands.get(position);

            float scale = context.getResources().getDisplayMetrics().density;

            //picasso library to download image from url string
            Picasso.with(context).load(brand.getLogoaurl()).into(brandHolder.imgLogo);

            //check if brand has logocolor
            if (brand.getLogocolor() != null) {

                //if logocolor is empty we will set ofer pink color
                if (!brand.getLogocolor().equals("")) {
                    // A non-empty logocolor must be a string Color.parseColor accepts, such as
                    // #RRGGBB.
                    brandHolder.indicator.setBackgroundColor(Color.parseColor(brand.getLogocolor()));
                } else {
                    brandHolder.indicator.setBackgroundColor(context.getResources().getColor(R.color.ofer_pink));
                }

                //if brand does not have logocolor (null)
            } else {
                brandHolder.indicator.setBackgroundColor(context.getResources().getColor(R.color.ofer_pink));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, so it matches the brands list even if
                    // rows shifted after binding.
                    callbacks.onItemClicked(brandHolder.getAdapterPosition());
                }
            });

            //setting animation
            setAnimation(holder.itemView, position);
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        // While the request helper reports more objects to fetch, one extra row is added after the
        // brands for the loading footer. For example, 20 brands give 21 rows.
        if (brandRequests.hasMoreCountObjects) {
            return brands.size() + 1;
        }

        //number of items in the arraylist
        return brands.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        // The footer is the single row just past the last brand, at index brands.size(). It exists
        // only while more objects remain.
        return brandRequests.hasMoreCountObjects && position == brands.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only brand rows clear their root layout's animation when leaving the window; footer rows
        // have nothing to clear.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BrandHolder) {
            ((BrandHolder) holder).clearAnimation();
        }
    }

    //here we declare our item_brand XML UI elements as documented in item_brand.xml
    class BrandHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        View indicator;
        LinearLayout rootView;

        //constructor for BrandHolder class in which we bind between the XML items to java objects
        public BrandHolder(View itemView) {
            //super must be the first element in this constructor
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            indicator = itemView.findViewById(R.id.indicator);
        }

        public void clearAnimation() {
            rootView.clearAnimation();
        }
    }

    //interface with methods that the adapter's host needs to implement
    public interface Callbacks {
        public void onItemClicked(int pos);
    }
}
