/*
 * Lists open fun-day slots, one row per slot showing its date-and-time text, and reports taps on
 * that text to the listener by adapter position. Each ViewHolder registers itself as the text's
 * click listener once, when it is created, so binding only has to change the text.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.fun_day.models.FunDayOpenSlot;

import java.util.ArrayList;

public class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<FunDayOpenSlot> openSlots;
    private OnItemClickedListener clickedListener;

    // data is passed into the constructor
    public SlotsAdapter(Context context, ArrayList<FunDayOpenSlot> openSlots, OnItemClickedListener clickedListener) {
        this.inflater = LayoutInflater.from(context);
        this.openSlots = openSlots;
        this.clickedListener = clickedListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_date_slot, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Adapter positions map one-to-one onto openSlots, as there is no header row.
        String dateAndTime = openSlots.get(position).getDateAndTime();
        holder.tvDate.setText(dateAndTime);
    }

    @Override
    public int getItemCount() {
        return openSlots.size();
    }

    public interface OnItemClickedListener{
        void onItemSlotClicked(int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvDate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String date = ((TextView) view).getText().toString();

            // The position is read when the tap happens, so it is the row's current place in the
            // adapter; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            clickedListener.onItemSlotClicked(getAbsoluteAdapterPosition());
        }
    }
}
