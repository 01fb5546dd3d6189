/*
 * Shows gift cards in a RecyclerView, one row per card with its name, image and logo, plus a
 * loading footer row at the end while the shared GiftCardRequests reports more results.
 * getItemCount, getItemViewType and isPositionFooter all read the same hasMoreCountObjects flag,
 * so the footer sits at index giftCards.size() and every lower position maps to a card. Row taps
 * go to the Callbacks owner together with the row's card image view.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GiftCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Region Fields
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private LayoutInflater layoutInflater;
    /**
     * Its hasMoreCountObjects flag decides whether the list ends with a footer row; the adapter
     * only reads it, so a change shows up the next time the RecyclerView asks for the count and
     * view types.
     */
    private GiftCardRequests giftCardRequests;
    private ArrayList<GiftCard> giftCards;
    private Context context;
    private Callbacks callbacks;
    // End Region Fields

    // Region Constructors
    public GiftCardAdapter(Context context, ArrayList<GiftCard> giftCards, Callbacks callbacks, GiftCardRequests giftCardRequests) {
        this.context = context;
        this.callbacks = callbacks;
        this.giftCards = giftCards;
        this.giftCardRequests = giftCardRequests;
    }
    // End Region Constructors

    // Region @Override
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new LoadingFooter(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_card, parent, false);
            return new GiftCardItemView(view);
        }
        // Only the two declared types reach this method, since getItemViewType returns nothing
        // else.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The footer row shows no card data, so nothing is bound to it.
        if (holder instanceof LoadingFooter) {
            LoadingFooter loadingFooter = (LoadingFooter) holder;

        } else if (holder instanceof GiftCardItemView) {
            final GiftCardItemView view = (GiftCardItemView) holder;
            // Position is below giftCards.size() here, because the only extra position is the
            // footer handled above.
            GiftCard giftCard = giftCards.get(position);
            view.tvDescription.setText(giftCard.getName());
            // Picasso loads both images asynchronously into this row's image views.
            Picasso.with(context).load(giftCard.getImage()).into(view.imgGiftCard);
            Picasso.with(context).load(giftCard.getLogo()).into(view.imgLogo);

            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        // The position is read from the holder at click time rather than taken
                        // from the bind-time argument, so it stays correct if items above are
                        // inserted or removed without a rebind.
                        callbacks.onItemClicked(holder.getAdapterPosition(), view.imgGiftCard);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 cards with more pages pending give 11 rows, the eleventh being the
        // footer; with no more pages the count is exactly 10.
        return giftCardRequests.hasMoreCountObjects ? giftCards.size() + 1 : giftCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }
    // End Region @Override

    // Region Custom Methods
    private boolean isPositionFooter(int position) {
        return giftCardRequests.hasMoreCountObjects && position == giftCards.size();
    }
    // End Region Custom Methods

    // Region Callbacks
    public interface Callbacks {
        void onItemClicked(int position, View view);
    }
    // End Region Callbacks

    // Region View Holders
    private class GiftCardItemView extends RecyclerView.ViewHolder {
        ImageView imgGiftCard, imgLogo;
        TextView tvDescription, tvDate;

        // Region Constructors
        public GiftCardItemView(View itemView) {
            super(itemView);
            imgGiftCard = (ImageView) itemView.findViewById(R.id.imgGiftCard);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }
        // End Region Constructors
    }
    // End Region View Holders
}
