/*
 * Feeds a RecyclerView with a list of Store objects. Each store is drawn either as a logo-only
 * simple row or as an expanded row with logo, name, floor, phone and sale button, and the
 * isSimpleStore flag given to the constructor picks one layout for the whole list. When the shared
 * StoresRequests object reports hasMoreCountObjects, one loading-footer row is appended after the
 * last store, and getItemCount, getItemViewType and onBindViewHolder all depend on that same
 * check. Taps are forwarded, with the tapped Store, to the expanded or simple listener interface
 * declared at the end; either listener may be null.
 */
package com.quabebex.myofer.adapters.stores_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.StoresRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.store_models.Store;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for the stores RecyclerView, showing either simple or expanded store items.
 */

public class StoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder; only their
     * being distinct matters.
     */
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_STORE_EXPANDED = 1;
    private static final int TYPE_STORE_SIMPLE = 3;

    private Context context = null;
    private ArrayList<Store> stores = new ArrayList<>();
    private StoreExpandedItemListener expandedItemListener = null;
    private StoreSimpleItemListener simpleItemListener = null;
    /**
     * Shared with the caller, and its hasMoreCountObjects flag is read live on every count and
     * type query, so changing it changes whether the footer row exists without any call on this
     * adapter.
     */
    private StoresRequests storesRequests = null;
    /**
     * Highest position already animated; starting at -1 lets position 0 fade in on its first bind.
     */
    private int lastPosition = -1;
    /**
     * Fixed for the adapter's lifetime: selects the simple or the expanded layout for every
     * non-footer row.
     */
    private boolean isSimpleStore = false;

    //region CONSTRUCTOR
    public StoresAdapter(Context context,
                         ArrayList<Store> data,
                         StoreExpandedItemListener storeItemsListener,
                         StoreSimpleItemListener storeSimpleItemListener,
                         StoresRequests storesRequests,boolean isSimpleStore) {
        this.context = context;
        this.stores = data;
        this.expandedItemListener = storeItemsListener;
        this.simpleItemListener = storeSimpleItemListener;
        this.storesRequests = storesRequests;
        this.isSimpleStore  = isSimpleStore;
    }
    //endregion

    //region METHODS

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated with the parent's context and store rows with the adapter's
        // stored context; an unknown type yields null.
        if(viewType==TYPE_FOOTER){
            View viewFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new LoadingFooter(viewFooter);
        } else if(viewType == TYPE_STORE_SIMPLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_simple_store, parent, false);
            return new ViewHolderSimple(view);
        } else if(viewType == TYPE_STORE_EXPANDED){
            View view = LayoutInflater.from(context).inflate(R.layout.item_store_native, parent, false);
            return new ViewHolderExpanded(view);
        } else {
            return null;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so the slot after the last store is the footer even in
        // simple mode.
        if(isPositionFooter(position)){
            return TYPE_FOOTER;
        }else if(isSimpleStore){
            return TYPE_STORE_SIMPLE;
        }else {
            return TYPE_STORE_EXPANDED;
        }
    }

    private boolean isPositionFooter(int position) {
        // The footer sits one past the last store; with 10 stores and more to load, position 10 is
        // the footer and positions 0 to 9 are stores.
        return storesRequests.hasMoreCountObjects && position == stores.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond any seen before animate, so rows fade in once while scrolling
        // down, and rebinding on scroll-back or recycling shows no animation.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is read from the holder rather than the parameter, and it is kept final so
        // the click listeners created below can capture it along with the store.
        final int holderPosition = holder.getAdapterPosition();
        // Footer rows have no store, and fetching one would index past the end of the list.
        final Store store = (holder instanceof LoadingFooter) ? null : stores.get(holderPosition);

        if(holder instanceof LoadingFooter){
            LoadingFooter loadingFooter = (LoadingFooter)holder;

        }else if(holder instanceof ViewHolderExpanded){
            ViewHolderExpanded viewHolder = (ViewHolderExpanded)holder;
            //set store logo
            if (!BMHelper.isNullOrEmpty(store.getLogo())) {
                Picasso.with(context).load(store.getLogo()).into(viewHolder.imgStore);
            }

            //Setting a store phone (optional)
            if(store.getPhones()!=null){
                // Only the first phone number is shown. An empty or null list hides the row and
                // drops its listener, because a recycled holder may still carry the previous
                // store's phone and click handler.
                if(store.getPhones().size()>0){
                    viewHolder.layoutPhone.setVisibility(View.VISIBLE);
                    viewHolder.tvPhone.setText(store.getPhones().get(0));
                    // The listener captures this bind's store, so the next bind of this holder
                    // replaces it with the new row's store.
                    viewHolder.layoutPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (expandedItemListener != null) {
                                expandedItemListener.onClickCallPhone(store);
                            }
                        }
                    });
                }else {
                    viewHolder.layoutPhone.setVisibility(View.INVISIBLE);
                    viewHolder.layoutPhone.setOnClickListener(null);
                }
            }else {
                viewHolder.layoutPhone.setVisibility(View.INVISIBLE);
                viewHolder.layoutPhone.setOnClickListener(null);
            }
            //setting a store name
            viewHolder.tvStoreName.setText(store.getName());
            //setting a floor info
            viewHolder.tvFloor.setText(store.getFloor());

            //setting button to goto sale
            if(!BMHelper.isNullOrEmpty(store.getSaleid())){
                viewHolder.btnGoToSale.setVisibility(View.VISIBLE);
                viewHolder.btnGoToSale.setClickable(true);
                // The label is one of two fixed texts, chosen by whether the store has more than
                // one sale; the click handler below checks the same flag to pick the by-brand
                // callback or the single-sale callback.
                if(store.isHasmorethenonesale()){
                    viewHolder.btnGoToSale.setText("להטבות");
                }
                else {
                    viewHolder.btnGoToSale.setText("להטבה בלעדית");
                }
                viewHolder.btnGoToSale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(store.isHasmorethenonesale()){
                            if (expandedItemListener != null) {
                                expandedItemListener.onClickGoToSalesByBrand(store);
                            }
                        }
                        else {
                            if (expandedItemListener != null) {
                                expandedItemListener.onClickGoToSale(store);
                            }
                        }

                    }
                });
            }else {
                // Without a sale id the button is hidden, made unclickable and loses its listener,
                // so a recycled row cannot keep an older store's action.
                viewHolder.btnGoToSale.setVisibility(View.INVISIBLE);
                viewHolder.btnGoToSale.setClickable(false);
                viewHolder.btnGoToSale.setOnClickListener(null);
            }

            //Setting click event to open the store
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedItemListener != null) {
                        expandedItemListener.onClickGoToStore(store);
                    }
                }
            });

          setAnimation(holder.itemView, holderPosition);

        }else if(holder instanceof ViewHolderSimple){
            ViewHolderSimple viewHolder = (ViewHolderSimple)holder;
            // In simple rows the fade-in runs only when a logo is loaded.
            if (!BMHelper.isNullOrEmpty(store.getLogo())) {
                Picasso.with(context).load(store.getLogo()).into(viewHolder.imgStore);
                setAnimation(holder.itemView, holderPosition);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reserves one extra slot for the footer while more stores can be loaded; for example, 10
        // stores give 11 items.
        return storesRequests.hasMoreCountObjects ? stores.size() + 1 : stores.size();
    }

    /**
     * Only the list reference is replaced and no notify call is made here, so the caller triggers
     * any redraw.
     */
    public void updateListOfStores(ArrayList<Store> list){
        this.stores = list;
    }
    //endregion

    //region MEMBERS

    /**
     * Expanded view holder of the data.
     */
    public class ViewHolderExpanded extends RecyclerView.ViewHolder {

        //region MEMBERS
        private ImageView imgStore = null;
        private TextView tvStoreName = null;
        private TextView tvFloor = null;
        private  RelativeLayout layoutPhone = null;
        private TextView tvPhone = null;
        private Button btnGoToSale = null;
        //endregion

        public ViewHolderExpanded(View itemView) {
            super(itemView);
            // View ids come from the item_store_native layout; each is looked up once here and
            // reused on every bind.
            imgStore = (ImageView) itemView.findViewById(R.id.imgStore);
            tvStoreName = (TextView) itemView.findViewById(R.id.tvStoreName);
            tvFloor = (TextView) itemView.findViewById(R.id.tvFloor);
            layoutPhone = (RelativeLayout) itemView.findViewById(R.id.layoutPhone);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            btnGoToSale = (Button) itemView.findViewById(R.id.btnGoToSale);
        }
    }

    /**
     * Simple view holder of the data.
     */
    public class ViewHolderSimple extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }

        //region MEMBERS
        private ImageView imgStore = null;
        //endregion
        public ViewHolderSimple(View itemView) {
            super(itemView);
            imgStore = (ImageView) itemView.findViewById(R.id.imgStore);
            // The click handler is set once per holder. The store is looked up with
            // getAdapterPosition at tap time, so it follows whatever row the recycled holder
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (simpleItemListener != null) {
                        simpleItemListener.onClickGoToStore(stores.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    // Define the listener interface
    public interface StoreExpandedItemListener {
        /**
         * Callbacks for expanded rows, each receiving the tapped row's Store: whole-row tap, phone
         * tap, single-sale button and multi-sale button.
         */
        void onClickGoToStore(Store store);

        void onClickCallPhone(Store store);

        void onClickGoToSale(Store store);

        void onClickGoToSalesByBrand(Store store);
    }

    /**
     * Simple rows report only a tap on the whole row.
     */
    public interface StoreSimpleItemListener {
        void onClickGoToStore(Store store);

    }
    //endregion
}
