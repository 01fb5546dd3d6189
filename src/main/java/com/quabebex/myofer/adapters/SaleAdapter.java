/*
 * Feeds a RecyclerView with a list of sales. An optional header sale sits at position 0 and shows
 * a swipeable pager of its video and images. One card follows for each sale, then a loading footer
 * while saleRequests.hasMoreCountObjects is true. The Builder gathers the context, the sales list,
 * the request object, a source string and the display flags, and the private constructor copies
 * them into the adapter. getItemCount, getItemViewType and both bind paths share the same position
 * arithmetic: a header shifts every sale index by one, and the footer follows the last sale.
 * Clicking a card or the header logs analytics events, named according to source, and then opens
 * SaleActivity with the sale serialized into intent extras.
 */
package com.quabebex.myofer.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.appevents.AppEventsLogger;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.adapters.pager_adapters.ImagePagerAdapter;
import com.quabebex.myofer.custom_views.ClickableViewPager;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.helpers.ui.ScalePageTransformer;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the adapter of all the sales lists
 */
public class SaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads, resources, analytics and starting SaleActivity; most of those uses
     * check it for null first.
     */
    private Context context;

    /**
     * The same list object the Builder received, so the caller's later changes are read here;
     * adapter positions map to indexes in it after subtracting one when a header exists.
     */
    private ArrayList<Sale> sales;

    // The three types of the adapter view
    private static final int TYPE_HEADER = 0;
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder to pick the layout
     * and holder class.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * When non-null, this sale takes adapter position 0 and every list sale moves down one
     * position.
     */
    private Sale header;
    private int pagerItem = 0;
    /**
     * Chooses the analytics event name on click: "related", "user sales", or anything else; equals
     * is called on it, so it must not be null when a card or the header is clicked.
     */
    private String source;
    /**
     * Forwarded unchanged as the intent extra "isFromOutOfMall" when a card is clicked.
     */
    private boolean isFromOutOfMall;
    /**
     * Sent to SaleActivity under the extra name "hideShare" rather than its own name.
     */
    private boolean isSpecialForYou;
    private boolean isRedeemedSale;
    /**
     * Defaults to -1 from the Builder; sent both to Firebase and as an intent extra.
     */
    private int categoryId ;
    private String categoryName  ;

    /**
     * Facebook app-events logger, created once per adapter and reused for every card click.
     */
    private AppEventsLogger logger;

    /**
     * Only its hasMoreCountObjects flag is read here, and it decides whether a footer row is
     * counted and typed.
     */
    private final SaleRequests saleRequests;

    private ScalePageTransformer scalePageTransformer;

    /**
     * Copies every Builder field, so later changes to the Builder's own fields do not reach an
     * adapter that was already built.
     */
    private SaleAdapter(Builder builder) {
        this.context = builder.context;
        this.sales = builder.sales;
        this.saleRequests = builder.saleRequests;
        this.header = builder.headerSale;
        this.pagerItem = builder.pagerItem;
        this.source = builder.source;
        this.isFromOutOfMall = builder.isFromOutOfMall;
        this.isSpecialForYou = builder.isSpecialForYou;
        this.isRedeemedSale = builder.isRedeemedSale;
        this.categoryId = builder.categoryId;
        this.categoryName = builder.categoryName;

        logger = AppEventsLogger.newLogger(builder.context);

        // Created once per adapter and kept for its lifetime.
        scalePageTransformer = new ScalePageTransformer();

    }

    /**
     * Maps each view type to its layout: the header gets item_shopping_top_product, the footer
     * gets R.layout.footer in a LoadingFooter, and any other value falls through to a sale card.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_top_product, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new LoadingFooter(v);
        } else {
            return new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_product, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Captured at bind time; the card's click listener below closes over this value instead of
        // asking the holder again when clicked.
        final int holderPosition = holder.getAdapterPosition();

        if (holder instanceof ViewHolderHeader) {

            final ViewHolderHeader h = (ViewHolderHeader) holder;

            List<String> imgUrls = new ArrayList<>();

            // Copies the header's extra image array into a mutable list; if getImageUrls fails,
            // for example on a null array, the empty list is kept, so only the main image remains.
            try {
                imgUrls = new ArrayList<>(Arrays.asList(this.header.getImageUrls()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Puts the main image first; with main "a" and extras ["b","c"] the list becomes [a,
            // b, c].
            imgUrls.add(0, this.header.getImageurl());

            // Pager entries are (isVideo, url) pairs; the video, if any, goes first and is marked
            // true. With a video the example above gives four entries: (true,v), (false,a),
            // (false,b), (false,c).
            List<Pair<Boolean, String>> imgUrlsVideo = new ArrayList<>();

            if (this.header.hasVideo()) {
                imgUrlsVideo.add(new Pair<>(true, this.header.getVideoUrl()));
            }

            for (String imgUrl : imgUrls) {
                imgUrlsVideo.add(new Pair<>(false, imgUrl));
            }


            // Color.parseColor throws on a string it cannot read, so the brand logo color must be
            // a form it accepts, such as "#RRGGBB". Otherwise, when empty or null, the app's pink
            // color is used.
            int color = (!BMHelper.isNullOrEmpty(this.header.getBrand().getLogocolor())) ?
                    Color.parseColor(this.header.getBrand().getLogocolor()) : context.getResources().getColor(R.color.ofer_pink);

            ImagePagerAdapter imgPagerAdapter = new ImagePagerAdapter(imgUrlsVideo, null, false, this.header.getForegroundimage(), color);

            // The pager is set up first and the click and arrow listeners are attached afterwards,
            // both against the same holder.
            initHoldersUI(h, imgUrlsVideo, imgPagerAdapter);

            setOnClickListeners(h);

        } else if (holder instanceof ViewHolderItem) {

            try {
                // With a header, adapter position 3 reads sales[2]; an index outside the list is
                // caught below, and the card is then left with whatever a recycled holder last
                // showed.
                final Sale sale = sales.get((this.header != null) ? holderPosition - 1 : holderPosition);
                final ViewHolderItem viewHolderItem = (ViewHolderItem) holder;

                // A valid brand color tints both the indicator strip and the image background; the
                // pink fallback recolors only the indicator.
                if (!BMHelper.isNullOrEmpty(sale.getBrand().getLogocolor())) {
                    int color = Color.parseColor(sale.getBrand().getLogocolor());
                    viewHolderItem.indicator.setBackgroundColor(color);
                    viewHolderItem.imgSale.setBackgroundColor(color);
                } else if(context !=null){
                    viewHolderItem.indicator.setBackgroundColor(context.getResources().getColor(R.color.ofer_pink));
                }

                if (context != null) {
                    Glide.with(context).load(sale.getBrand().getLogoaurl()).into(viewHolderItem.imgLogo);
                    Glide.with(context).load(sale.getImageurl())
                            .placeholder(context.getResources().getDrawable(R.drawable.img_sale_placeholder)).into(viewHolderItem.imgSale);
                }

                // Both branches set visibility because holders are recycled; without the GONE
                // branch, a card could keep another sale's overlay.
                if (!BMHelper.isNullOrEmpty(sale.getForegroundimage())) {
                    viewHolderItem.imgOutOfSale.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context).load(sale.getForegroundimage())
                                .placeholder(context.getResources().getDrawable(R.drawable.img_sale_placeholder))
                                .into(viewHolderItem.imgOutOfSale);
                    }
                } else {
                    viewHolderItem.imgOutOfSale.setVisibility(View.GONE);
                }

                // Uses the short title, falling back to the full title when the short one is null
                // or empty.
                if (sale.getShortTitle() == null || sale.getShortTitle().equals(""))
                    viewHolderItem.tvDescription.setText(sale.getTitle());
                else
                    viewHolderItem.tvDescription.setText(sale.getShortTitle());

                /**
                 * OnClick over item view
                 */
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {


                            // Same header offset as at bind time, applied to the captured
                            // holderPosition.
                            final int pos = (SaleAdapter.this.header != null) ? holderPosition - 1 : holderPosition;
                            Bundle params = new Bundle();
                            params.putString("fb_content_type", "product");
                            // Content id joins the sale id and the user's mall id, for example
                            // sale "17" in mall 5 gives "17-5".
                            params.putString("fb_content_id", sales.get(pos).getId() + "-" + Settings.getInstance().getUserMall().getId());
                            params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                            params.putString("fb_product_custom_label_2", sales.get(pos).getBrand().getTitle());
                            params.putString("fb_currency", "ILS");
                            // Only payment sales report their price as the event value; other
                            // sales report 0.
                            double price = (sales.get(pos).isPaymentSale()) ? sales.get(pos).getPrice() : 0;
                            logger.logEvent("fb_mobile_content_view", price, params);


                            Sale sale = sales.get(pos);
                            // Firebase is logged before Mixpanel, with the same index, so both use
                            // one position value.
                            firebaseSaleClickedEvent(pos, sale);
                            // MixPanel events

                            JSONObject properties = new JSONObject();
                            // Category and type names are sent empty; the event name follows the
                            // same source mapping as the Firebase event.
                            try {
                                properties.put("sale_id", sale.getId());
                                properties.put("category_id", "");
                                properties.put("mall_id", Settings.getInstance().getUserMall().getId());
                                properties.put("category_name", ""); //TODO: fill with the sale categories
                                properties.put("position", pos);
                                properties.put("brand_name", sale.getBrand().getTitle());
                                properties.put("brand_id", sale.getBrand().getId());
                                properties.put("type_name", "");
                                properties.put("type_id", sale.getType());
                                properties.put("mall_name", Settings.getInstance().getUserMall().getTitle());
                                if (context != null) {
                                    if (source.equals("related")) {
                                        MixpanelHelper.getInstance(context).trackWithProperties("click_redeem_page_box", properties);
                                    } else if (source.equals("user sales")) {
                                        MixpanelHelper.getInstance(context).trackWithProperties("click_my_redeems", properties);
                                    } else {
                                        MixpanelHelper.getInstance(context).trackWithProperties("click_sale_box", properties);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // The sale travels as a string made by Sale.convertObjectToString;
                            // "isOutOfSale" is true exactly when the sale has a foreground image,
                            // matching the overlay shown on the card.
                            Intent intent = new Intent(context, SaleActivity.class);
                            intent.putExtra("sale", Sale.convertObjectToString(sales.get(pos)));
                            intent.putExtra("isFromOutOfMall", isFromOutOfMall);
                            intent.putExtra("hideShare", isSpecialForYou);
                            intent.putExtra("isRedeemedSale", isRedeemedSale);
                            intent.putExtra("categoryId", categoryId);
                            intent.putExtra("categoryName", categoryName);
                            intent.putExtra("isJustFinish", true);
                            intent.putExtra("isOutOfSale", !BMHelper.isNullOrEmpty(sales.get(pos).getForegroundimage()));

                            // The new activity scales up from the card's own bounds, starting at
                            // its top-left corner.
                            ActivityOptions options = ActivityOptions.
                                    makeScaleUpAnimation(viewHolderItem.itemView, 0, 0, viewHolderItem.itemView.getWidth(), viewHolderItem.itemView.getHeight());

                            if (context != null)
                                context.startActivity(intent, options.toBundle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (IndexOutOfBoundsException exception) {
                // Thrown by sales.get when the position has no matching sale; the card is then
                // left unbound.
                exception.printStackTrace();
            }

        }
    }

    /**
     * Logs one Firebase event per click. The header passes position 0, while cards pass their
     * sales index. brand_name here is the brand's seoname, whereas Mixpanel receives its title.
     * The event name uses the same source mapping as the card click.
     */
    private void firebaseSaleClickedEvent(int pos, Sale sale) {
        Bundle bundle = new Bundle();
        bundle.putString("sale_id", sale.getId());
        bundle.putInt("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        bundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        bundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        bundle.putString("brand_id", sale.getBrand().getId());
        bundle.putString("brand_name", sale.getBrand().getSeoname());
        bundle.putInt("position", pos);
        bundle.putInt("type_id", sale.getType());

        if (context != null) {
            if (source.equals("related")) {
                FirebaseEventHelper.logEvent(context, "click_redeem_page_box", bundle);
            } else if (source.equals("user sales")) {
                FirebaseEventHelper.logEvent(context, "click_my_redeems", bundle);
            } else {
                FirebaseEventHelper.logEvent(context, "click_sale_box", bundle);
            }

        }
    }


    int padding = -1;
    int itemHeight = -1;

    /**
     * Header click path: logs Firebase with position 0, then sends a separate Mixpanel "click
     * sale" event, then launches SaleActivity. It passes fewer extras than a card click: no
     * out-of-mall, hideShare, redeemed or out-of-sale flags.
     */
    private void onHeaderClick(RecyclerView.ViewHolder holder) {
        firebaseSaleClickedEvent(0, header);

        Log.d("clicked", "popularSale clicked");
        Intent intent = new Intent(context, SaleActivity.class);
        intent.putExtra("sale", Sale.convertObjectToString(header));
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("isJustFinish", true);

        mixPanelClickSale(header.getId());

        // Scale-up animation from the whole header row's bounds, like the card path.
        ActivityOptions options = ActivityOptions.
                makeScaleUpAnimation(holder.itemView, 0, 0, holder.itemView.getWidth(), holder.itemView.getHeight());
        ViewHolderHeader h = (ViewHolderHeader) holder;
        Pair<View, String> p1, p2, p3;

        p1 = Pair.create((View) h.viewPager, "saleTransition");
        p2 = Pair.create((View) h.tvDesc, "titleTransition");
        p3 = Pair.create((View) h.ivLogo, "logoTransition");

        if (context != null)
            context.startActivity(intent, options.toBundle());

    }

    /**
     * @param h            - the view holder header.
     * @param imgUrls      - list of all images and videos url.
     * @param imgPagerAdapter - image pager adapter for the view pager.
     */
    private void initHoldersUI(final ViewHolderHeader h, final List<Pair<Boolean, String>> imgUrls, ImagePagerAdapter imgPagerAdapter) {
        // Taps on a pager page reach onHeaderClick through this callback; taps caught by the
        // ClickableViewPager itself take the same route in setOnClickListeners.
        imgPagerAdapter.setListener(new ImagePagerAdapter.ImagePagerAdapterListener() {
            @Override
            public void onClick() {
                if (context != null)
                    onHeaderClick(h);
            }

        });
        // The adapter is set on the pager before the indicator is bound to it.
        h.viewPager.setAdapter(imgPagerAdapter);

        h.circleIndicator.setViewPager(h.viewPager);

        // Loads the brand logo with a placeholder, the same way as the card path.
        if (context != null)
            Glide.with(context).load(header.getBrand().getLogoaurl())
                    .placeholder(context.getResources().getDrawable(R.drawable.img_sale_placeholder))
                    .into(h.ivLogo);
        // Unlike the cards, the header always shows the short title, with no fallback to the full
        // title.
        h.tvDesc.setText(header.getShortTitle());

        // hide indicator if have only one image
        if (imgUrls.size() <= 1)
            h.circleIndicator.setVisibility(View.GONE);

        // setOnPageChangeListener keeps a single listener, so binding again replaces the old one.
        // onPageScrolled reports the leftmost visible page. With 4 entries, position 3 gives 3+1
        // >= 4 and hides the forward arrow, and position 0 hides the backward arrow.
        h.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Hiding the forward and backwards buttons
                if (position + 1 >= imgUrls.size())
                    h.btnForward.setVisibility(View.GONE);
                else
                    h.btnForward.setVisibility(View.VISIBLE);

                if (position == 0)
                    h.btnBackward.setVisibility(View.GONE);
                else
                    h.btnBackward.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Wires the pager's own tap listener to the header click. It also wires both arrow buttons,
     * which move the pager one page through arrowScroll.
     */
    private void setOnClickListeners(final ViewHolderHeader h) {
        h.viewPager.setListener(new ClickableViewPager.Listener() {
            @Override
            public void onClick() {
                if (context != null)
                    onHeaderClick(h);
            }
        });

        h.btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FOCUS_BACKWARD asks the pager to go to the previous page.
                h.viewPager.arrowScroll(View.FOCUS_BACKWARD);

            }
        });

        h.btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FOCUS_FORWARD asks the pager to go to the next page.
                h.viewPager.arrowScroll(View.FOCUS_FORWARD);

            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only delegates to the base class; nothing adapter-specific is released here.
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        // Counts sales, plus one footer while more pages are pending, plus one header when set.
        // For example, 10 sales with more pending and a header give 12; the total is logged on
        // every call.
        int s = sales.size();
        if (saleRequests.hasMoreCountObjects) ++s;
        if (header != null) ++s;
        Log.i("size:", s + "");
        return s;
    }

    /**
     * Holds the header row's views, looked up by id; each cast expects that layout to declare the
     * matching view types.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        private ClickableViewPager viewPager;
        private ImageButton btnForward, btnBackward;
        private CircleIndicator circleIndicator;
        private ImageView ivLogo, imgProduct;
        private TextView tvDesc;
        private CardView cvProduct;


        ViewHolderHeader(View v) {
            super(v);

            viewPager = (ClickableViewPager) v.findViewById(R.id.vp);
            ivLogo = (ImageView) v.findViewById(R.id.imgLogo);
            tvDesc = (TextView) v.findViewById(R.id.tvDescription);
            btnForward = (ImageButton) v.findViewById(R.id.btnForward);
            btnBackward = (ImageButton) v.findViewById(R.id.btnBackwards);
            circleIndicator = (CircleIndicator) v.findViewById(R.id.circleIndicator);
            cvProduct = (CardView) v.findViewById(R.id.cvProduct);
            imgProduct = (ImageView) v.findViewById(R.id.imgProduct);

        }

    }

    /**
     * Holds one sale card's views; rootView is read into cvProduct and imgProduct into imgSale.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDescription, tvTitle;
        CardView cvProduct;
        ImageView imgLogo, imgSale, imgOutOfSale;
        RelativeLayout rlImageProduct, view_cell;
        View indicator;

        ViewHolderItem(View itemView) {
            super(itemView);

            view_cell = (RelativeLayout) itemView.findViewById(R.id.view_cell);
            indicator = itemView.findViewById(R.id.indicator);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            imgSale = (ImageView) itemView.findViewById(R.id.imgProduct);
            imgOutOfSale = (ImageView) itemView.findViewById(R.id.imgOutOfSale);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            rlImageProduct = (RelativeLayout) itemView.findViewById(R.id.rlImageProduct);
            cvProduct = (CardView) itemView.findViewById(R.id.rootView);

        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Clears the view's click listener and runs the same analytics and launch steps as the
         * bind-time listener, using the holder's current adapter position. After 300 ms it
         * restores this holder as the listener through a Handler. If an exception occurs before
         * that point, the restore is not scheduled and the view keeps no listener.
         */
        private void actionClickItemView(View view) {
            view.setOnClickListener(null);
            try {
                // Position is read when the click happens, then shifted by one when a header
                // exists.
                final int pos = (SaleAdapter.this.header != null) ? getAdapterPosition() - 1 : getAdapterPosition();
                Bundle params = new Bundle();
                params.putString("fb_content_type", "product");
                params.putString("fb_content_id", sales.get(pos).getId() + "-" + Settings.getInstance().getUserMall().getId());
                params.putString("fb_product_custom_label_1", Settings.getInstance().getUserMall().getTitle());
                params.putString("fb_product_custom_label_2", sales.get(pos).getBrand().getTitle());
                params.putString("fb_currency", "ILS");
                double price = (sales.get(pos).isPaymentSale()) ? sales.get(pos).getPrice() : 0;
                logger.logEvent("fb_mobile_content_view", price, params);

                Sale sale = sales.get(pos);
                JSONObject properties = new JSONObject();
                try {
                    properties.put("sale_id", sale.getId());
                    properties.put("category_id", "");
                    properties.put("mall_id", Settings.getInstance().getUserMall().getId());
                    properties.put("category_name", ""); //TODO: fill with the sale categories
                    properties.put("position", pos);
                    properties.put("brand_name", sale.getBrand().getTitle());
                    properties.put("brand_id", sale.getBrand().getId());
                    properties.put("type_name", "");
                    properties.put("type_id", sale.getType());
                    properties.put("mall_name", Settings.getInstance().getUserMall().getTitle());
                    if (context != null) {
                        if (source.equals("related")) {
                            MixpanelHelper.getInstance(context).trackWithProperties("click_redeem_page_box", properties);
                        } else if (source.equals("user sales")) {
                            MixpanelHelper.getInstance(context).trackWithProperties("click_my_redeems", properties);
                        } else {
                            MixpanelHelper.getInstance(context).trackWithProperties("click_sale_box", properties);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(context, SaleActivity.class);
                intent.putExtra("sale", Sale.convertObjectToString(sales.get(pos)));
                intent.putExtra("isFromOutOfMall", isFromOutOfMall);
                intent.putExtra("hideShare", isSpecialForYou);
                intent.putExtra("isRedeemedSale", isRedeemedSale);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("isJustFinish", true);
                intent.putExtra("isOutOfSale", !BMHelper.isNullOrEmpty(sales.get(pos).getForegroundimage()));
                // The animation starts from the clicked view's own bounds.
                ActivityOptions options = ActivityOptions.
                        makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
                if (context != null)
                    context.startActivity(intent, options.toBundle());

                // new Handler() binds to the calling thread's looper, so the restore runs on the
                // thread that handled the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setOnClickListener(ViewHolderItem.this);
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Header is tested first so position 0 never becomes the footer. With a header, 10 sales and
     * more pending: 0 is the header, 1 to 10 are items, and 11 is the footer; without a header the
     * footer is at 10.
     */
    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns false whenever no further page is pending, so every non-header position is then an
     * item.
     */
    private boolean isPositionFooter(int position) {
        // The footer follows the last sale, shifted by one when a header is shown
        return saleRequests.hasMoreCountObjects && position == sales.size() + (header != null ? 1 : 0);
    }

    /**
     * Sends the Mixpanel "click sale" event with source, sale id and mall id; in this adapter only
     * the header click calls it.
     */
    private void mixPanelClickSale(String saleId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("source", source);
            properties.put("saleId", saleId);
            properties.put("mallId", Settings.getInstance().getUserMall().getId());

            if (context != null)
                MixpanelHelper.getInstance(context).trackWithProperties("click sale", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Context, sales, request object and source are required in the constructor; everything else
     * is optional and chainable. Defaults are no header, all flags false, categoryId -1 and
     * categoryName "".
     */
    public static class Builder {

        private Context context;

        private ArrayList<Sale> sales;

        private SaleRequests saleRequests;

        /**
         * Left null unless setHeader is called, and a null header means no header row.
         */
        private Sale headerSale = null;

        private int pagerItem = 0;

        private String source;

        private boolean isFromOutOfMall = false;

        private boolean isSpecialForYou = false;

        private boolean isRedeemedSale = false;

        private int categoryId = -1;

        private String categoryName = "";

        /**
         * Stores the list reference as given, so the adapter reads the caller's list rather than a
         * copy.
         */
        public Builder(Context context, ArrayList<Sale> sales, SaleRequests saleRequests, String source) {
            this.context = context;
            this.sales = sales;
            this.saleRequests = saleRequests;
            this.source = source;
        }

        public Builder setHeader(Sale headerSale) {
            this.headerSale = headerSale;
            return this;
        }

        public Builder setPagerItem(int pagerItem) {
            this.pagerItem = pagerItem;
            return this;
        }

        public Builder setIsFromOutOfMall(boolean isFromOutOfMall) {
            this.isFromOutOfMall = isFromOutOfMall;
            return this;
        }

        public Builder setIsSpecialForYou(boolean isSpecialForYou) {
            this.isSpecialForYou = isSpecialForYou;
            return this;
        }

        public Builder setIsRedeemedSale(boolean isRedeemedSale) {
            this.isRedeemedSale = isRedeemedSale;
            return this;
        }

        public Builder setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }


        /**
         * Hands the Builder to the private constructor, which copies its fields; a Builder can
         * build more adapters afterwards.
         */
        public SaleAdapter build() {
            return new SaleAdapter(this);
        }
    }
}
