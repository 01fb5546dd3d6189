/*
 * Lists mall titles as underlined rows and reports the chosen mall by its id, not by its row
 * position. A tap goes to ChooseMallListener, which may be null, in which case taps do nothing.
 */
package com.quabebex.myofer.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Mall;

import java.util.ArrayList;

public class ChooseMallAdapter extends RecyclerView.Adapter<ChooseMallAdapter.ViewHolder> {

    private ArrayList<Mall> malls;
    private ChooseMallListener listener;

    public ChooseMallAdapter(ArrayList<Mall> malls, ChooseMallListener listener) {
        this.malls = malls;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_name_pink, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The mall is captured in a final local, so the click listener sends the id of the mall
        // shown when the row was bound.
        final Mall mall = malls.get(holder.getAdapterPosition());
        holder.tvMallName.setText(mall.getTitle());

        // underline mall name textview
        holder.tvMallName.setPaintFlags(holder.tvMallName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so a tap without one is ignored.
                if (listener != null) {
                    listener.onMallSelected(mall.getId());
                }
            }
        });
    }

    public interface ChooseMallListener {
        void onMallSelected(int mallId);
    }

    @Override
    public int getItemCount() {
        return malls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMallName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMallName = itemView.findViewById(R.id.tvMallName);
        }
    }
}
