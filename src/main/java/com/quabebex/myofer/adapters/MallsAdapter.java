package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Settings;

/**
 * Lists mall titles read straight from the Settings singleton instead of the ArrayAdapter's own
 * storage. That is why the superclass gets no items and getCount is overridden.
 */
public class MallsAdapter extends ArrayAdapter<String> {

	// Region Fields
	private LayoutInflater layoutInflater;
	private Context context;
	// End Region Fields

	// Region Constructors For MallAdapter
	public MallsAdapter(Context cont) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(cont, 0);
		this.context = cont;

		layoutInflater = (LayoutInflater) cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	// End Region Constructors For MallAdapter

	// Region Overriding Methods For MallAdapter
	@Override
	public int getCount() {
		// A null mall list counts as empty.
		return Settings.getInstance().getMalls() != null ? Settings.getInstance().getMalls().size() : 0;
	}
	// End Region Overriding Methods For MallAdapter

	// Region View
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		String mallName = Settings.getInstance().getMalls().get(position).getTitle();
		Holder holder;
		// Inflates and tags a Holder only for a new view. Reused views get it back from the tag.
		if (view == null) {
			holder = new Holder();
			view = layoutInflater.inflate(R.layout.item_mall_name, null);
			holder.tvMallName = (TextView) view.findViewById(R.id.tvMallName);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.tvMallName.setText(mallName);

		return view;
	}
	// End Region View For MallAdapter

	// Region Holder
	class Holder {
		TextView tvMallName;
	}
	// End Region Holder


}
