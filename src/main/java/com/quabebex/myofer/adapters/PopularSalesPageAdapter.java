/*
 * Builds swipeable pages for a ViewPager from a list of sales, each page showing the sale image,
 * brand logo and title. instantiateItem inflates a page, fills it from the sale at that position
 * and adds it to the container. The inflated view itself is returned as the page key, so
 * isViewFromObject matches pages by identity and destroyItem removes that same view. Tapping a
 * page sends a tracking event and opens SaleActivity with the sale serialized into the intent.
 */
package com.quabebex.myofer.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopularSalesPageAdapter extends PagerAdapter{

    private Context context;
    private ArrayList<Sale> popularSales;


    public PopularSalesPageAdapter(Context context, ArrayList<Sale> topProducts)
    {
        this.context = context;
        this.popularSales = topProducts;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_shopping_top_product, container, false);

        // Declared final so the click listener below can capture it; if the lookup fails, the
        // inflated layout is returned without being filled or added to the container.
        final Sale finalSale;
        try {
            finalSale = popularSales.get(position);
        } catch (final IndexOutOfBoundsException e) {
            e.printStackTrace();
            return layout;
        } catch (final Exception e) {
            e.printStackTrace();
            return layout;
        }

        ImageView imgProduct = (ImageView) layout.findViewById(R.id.imgProduct);
        // Picasso loads both images asynchronously into their views, so the page is returned
        // before the images appear.
        Picasso.with(context).load(finalSale.getImageurl()).into(imgProduct);

        ImageView imgLogo = (ImageView) layout.findViewById(R.id.imgLogo);
        Picasso.with(context).load(finalSale.getBrand().getLogoaurl()).into(imgLogo);

        TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
        tvDescription.setText(finalSale.getTitle());

        LinearLayout rootView = (LinearLayout) layout.findViewById(R.id.rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SaleActivity.class);
                // The sale is passed as the string produced by Sale.convertObjectToString under
                // the "sale" key rather than as an object.
                intent.putExtra("sale", Sale.convertObjectToString(finalSale));
                intent.putExtra("isJustFinish",true);

                mixPanelClickSale(finalSale.getId());

                // The new activity scales up from the tapped page's own bounds: origin (0,0)
                // relative to the page, at its current width and height.
                ActivityOptions options = ActivityOptions.makeScaleUpAnimation(layout, 0, 0, layout.getWidth(), layout.getHeight());
                context.startActivity(intent, options.toBundle());
            }
        });

        container.addView(layout);
        return layout;
    }


    /**
     * Sends a "click sale" event with the sale id and the current user mall id; a JSONException
     * while building the properties is printed and the event is not sent.
     */
    private void mixPanelClickSale(String saleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", "populer");
            jsonObject.put("saleId", saleId);
            jsonObject.put("mallId", Settings.getInstance().getUserMall().getId());

            MixpanelHelper.getInstance(context).trackWithProperties("click sale", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than throwing.
        return popularSales == null ? 0 : popularSales.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
