/*
 * Adapts a list of StoreCategory items for a spinner. The closed spinner shows one layout, and
 * each drop-down row uses another. Both views are filled with the category name from the same
 * list.
 */
package com.quabebex.myofer.activities.stores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.store_models.StoreCategory;

import java.util.ArrayList;

public class CategoriesSpinnerAdapter extends ArrayAdapter<StoreCategory> {
    private ArrayList<StoreCategory> categories;
    private Activity activity;
    private LayoutInflater layoutInflater;

    public CategoriesSpinnerAdapter(Activity activity, ArrayList<StoreCategory> categories)
    {
        // The resource id is 0 because both getView and getDropDownView inflate their own layouts
        // instead of relying on ArrayAdapter's default row. Handing the same list to super lets
        // the item count follow it.
        super(activity, 0, categories);
        this.activity = activity;
        this.categories = categories;
        this.layoutInflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        StoreCategory category = this.categories.get(position);
        // A fresh view is inflated on every call, and with attach set to false the spinner adds
        // the view itself. The closed layout is item_spinner_closed and the open rows use
        // item_spinner_open, while both fill the view with id text.
        View view = this.layoutInflater.inflate(R.layout.item_spinner_closed,
                parent, false);
        ((TextView)view.findViewById(R.id.text)).setText(category.getName());

        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        StoreCategory category = this.categories.get(position);
        View view =  this.layoutInflater.inflate(R.layout.item_spinner_open,
                parent,false);

        ((TextView)view.findViewById(R.id.text)).setText(category.getName());

        return view;
    }
}
