/*
 * Shows each Mall as a list row with its title and its address after a separator, reusing inflated
 * rows through a holder stored in the row view's tag. The superclass is given no items, so the row
 * count and row data both come from the mall list handed to the constructor.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Mall;

import java.util.ArrayList;

public class SaleMallAdapter extends ArrayAdapter<Mall> {

    private Context context;
    private ArrayList<Mall> malls;

    private LayoutInflater layoutInflater;

    /**
     * The superclass gets no items, so getCount and getView read only the malls list kept here;
     * changes must go into that list for the rows to follow.
     */
    public SaleMallAdapter(Context context, ArrayList<Mall> malls) {
        super(context, 0);

        this.context = context;
        this.malls = malls;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return malls.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Mall mall = malls.get(position);

        String title = mall.getTitle();
        String address = mall.getAddress();

        final Holder holder;
        // With no recycled row, a new one is inflated and its two text views are cached in a
        // Holder on the view's tag; a recycled row gives its holder back from the tag, so
        // findViewById runs once per row view.
        if (convertView == null) {
            holder = new Holder();

            convertView = layoutInflater.inflate(R.layout.item_mall_on_benefit, parent, false);

            holder.tvMallAddress = (TextView) convertView.findViewById(R.id.tvMallAddress);
            holder.tvMallName = (TextView) convertView.findViewById(R.id.tvMallName);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The separator is prepended, so an address "Main St" is shown as " | Main St".
        holder.tvMallAddress.setText(" | " + address);
        holder.tvMallName.setText(title);

        return convertView;
    }

    private class Holder {
        TextView tvMallName;
        TextView tvMallAddress;
    }
}
