/*
 * Shows events as compact rows that expand in place into a larger layout with subtitle and
 * description. Each event's expanded flag decides its row layout through getItemViewType.
 * expandItem toggles one event and collapses any other, then notifies the changed rows so they
 * rebind with the new layout. A tap opens the event's link in an external app, or asks the host
 * for details, when the event has a link summary; otherwise it toggles expansion. handleBackPress
 * lets the host collapse an open row instead of leaving the screen.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.models.Event;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    private EventsAdapterListener listener;
    private ArrayList<Event> events;
    private Context context;

    /**
     * View type codes; BIG is used for the single expanded event, SMALL for all others.
     */
    private static final int VIEW_TYPE_SMALL = 0;
    private static final int VIEW_TYPE_BIG = 1;

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        ImageView imgEvent;
        TextView tvTitle;
        /**
         * Records which layout was inflated, so binding knows whether the big-only views exist.
         */
        Boolean mIsBig;
        TextView tvDescription;
        TextView tvMoreText;
        TextView btnDetails;

        ViewHolder(View itemView, Boolean isBig) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            imgEvent = itemView.findViewById(R.id.imgEvent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            mIsBig = isBig;
            // These views exist only in the big layout and stay null in small holders, so they
            // must be touched only when mIsBig is true.
            if (isBig) {
                tvDescription = ((TextView) itemView.findViewById(R.id.tvDescription));
                tvMoreText = ((TextView) itemView.findViewById(R.id.tvMoreText));
                btnDetails = ((TextView) itemView.findViewById(R.id.btnDetails));
            }
        }
    }

    /// Constructor -- Creates adapter
    public EventsAdapter(Context context, ArrayList<Event> events, EventsAdapterListener listener) {
        this.events = events;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SMALL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_small, parent, false);
            return new ViewHolder(view, false);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_big, parent, false);
            return new ViewHolder(view, true);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Event event = events.get(holder.getAdapterPosition());
        Picasso.with(context)
                .load(event.getImage())
                .into(holder.imgEvent);

        holder.tvTitle.setText(event.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Events with a link summary go to details, while events without one toggle inline
                // expansion instead.
                if (!BMHelper.isNullOrEmpty(event.getLinksummary()))
                    showDetails(event, holder);
                else expandItem(holder.getAdapterPosition());
            }
        });

        // Only expanded rows have the description views; the HTML description is stripped to plain
        // text before display.
        if (holder.mIsBig) {
            holder.tvDescription.setText(event.getSubtitle());
            holder.tvMoreText.setText(BMHelper.stripHtml(event.getDescription()));

            Log.d("", "");
        }
    }

    /**
     * A non-empty link is opened with ACTION_VIEW in whatever app handles it. Without one, the
     * host is asked for details if a listener exists.
     */
    private void showDetails(Event event, ViewHolder holder) {
        if (!BMHelper.isNullOrEmpty(event.getLink())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(event.getLink()));
            context.startActivity(intent);
        } else if (listener != null)
            listener.onMoreDetailsClicked(holder.getAdapterPosition());
    }

    /**
     * Keeps at most one event expanded. Example: event 0 is expanded and position 2 is tapped;
     * event 2 flips to expanded and event 0 is collapsed, with both rows notified. Tapping 2 again
     * collapses it and expands nothing. onExpand fires only when the tapped event ends up
     * expanded.
     */
    public void expandItem(int position) {
        for (int i = 0; i < events.size(); i++) {
            if (i == position) {
                events.get(i).setExpanded(!events.get(i).isExpanded());
                // notifyItemChanged makes the row rebind, and because getItemViewType reads the
                // expanded flag, the row is recreated with the other layout.
                notifyItemChanged(i);

                if (events.get(i).isExpanded())
                    listener.onExpand(position, events.get(i));
            } else if (events.get(i).isExpanded()) {
                events.get(i).setExpanded(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Collapses the first expanded event found and returns true so the caller can treat the back
     * press as handled; returns false when nothing is expanded.
     */
    public boolean handleBackPress() {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).isExpanded()) {
                events.get(i).setExpanded(false);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    /// Number of events shown in the list
    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row layout comes straight from the model's expanded flag, so changing the flag and
        // notifying the row is what switches the layout.
        return events.get(position).isExpanded() ? VIEW_TYPE_BIG : VIEW_TYPE_SMALL;
    }

    public interface EventsAdapterListener {
        void onMoreDetailsClicked(int position);
        void onExpand(int position, Event event);
    }
}
