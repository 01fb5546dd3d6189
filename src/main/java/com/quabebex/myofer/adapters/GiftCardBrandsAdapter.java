/*
 * Feeds brand logos to a list-style AdapterView, one image per GiftCardBrand. A Holder stored as
 * each row's tag keeps the image view, so findViewById runs only when a row is first inflated and
 * recycled rows reuse it.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.gift_card_models.GiftCardBrand;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GiftCardBrandsAdapter extends BaseAdapter {

    // Region Fields
    private ArrayList<GiftCardBrand> giftCardBrands;
    private LayoutInflater layoutInflater;
    private Context context;
    // End Region Fields


    // Region Constructors
    public GiftCardBrandsAdapter(Context context, ArrayList<GiftCardBrand> giftCardBrands) {
        this.context = context;
        this.giftCardBrands = giftCardBrands;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    // End Region Constructors

    // Region Methods
    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows instead of failing.
        return giftCardBrands != null ? giftCardBrands.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GiftCardBrand brand = giftCardBrands.get(position);
        Holder holder;

        // A null view means no recycled row is available, so a new one is inflated and its Holder
        // stored as the tag; otherwise the Holder is read back from the recycled row.
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_brand_image, viewGroup, false);
            holder.imgBrand = (ImageView) view.findViewById(R.id.imgBrand);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The logo is loaded on every call because a recycled row still holds the previous brand's
        // image until this load replaces it.
        Picasso.with(context).load(brand.getLogoaurl()).into(holder.imgBrand);

        return view;
    }
    // End Region Methods


    // Region Inner Class
    class Holder {
        ImageView imgBrand;
    }
    // End Region Inner Class
}
