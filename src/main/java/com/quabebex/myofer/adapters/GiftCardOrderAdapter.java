/*
 * Lists gift card orders in a RecyclerView in one of two modes fixed at construction: cards the
 * user bought (isBought true) or cards the user received. Each row shows a recipient or sender
 * label, a purchase or expiry date, a price-and-name line and a logo, and reports taps to
 * Callbacks either as an item click or as a send-again request. A loading footer appears at index
 * giftCards.size() while the shared GiftCardRequests reports more results. Each branch sets
 * visibility and listeners on the views it touches, because holders are recycled between rows of
 * different kinds.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.helpers.ui.LoadingFooter;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GiftCardOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Region Fields
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private LayoutInflater layoutInflater;
    private GiftCardRequests giftCardRequests;
    private ArrayList<GiftCard> giftCards;
    private Context context;
    /**
     * Fixed for the adapter's lifetime; it selects which of the two binding branches in
     * onBindViewHolder runs for every row.
     */
    private boolean isBought;
    private Callbacks callbacks;
    // End Region Fields

    // Region Constructors
    public GiftCardOrderAdapter(Context context, Callbacks callbacks, GiftCardRequests giftCardRequests,
                                boolean isBought, ArrayList<GiftCard> giftCards) {
        this.context = context;
        this.callbacks = callbacks;
        this.giftCardRequests = giftCardRequests;
        this.giftCards = giftCards;
        this.isBought = isBought;
    }
    // End Region Constructors

    // Region @Override
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the footer gets an order row, so this method never returns null.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
            return new LoadingFooter(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_card_order, parent, false);
            return new GiftCardItemView(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftCardItemView) {
            GiftCardItemView view = (GiftCardItemView) holder;
            final GiftCard giftCard = giftCards.get(position);

            // In bought mode the details label is hidden, and the rest depends on whether the
            // order is an e-card.
            if (isBought) {
                view.btnDetails.setVisibility(View.INVISIBLE);
                if (giftCard.getGiftCardOrder().isEcard()) {
                    // E-card rows are not clickable as a whole; their only action is the
                    // send-again button. showsendagain false hides it; true with cansendagain
                    // shows the active icon with a listener; true without cansendagain shows the
                    // disabled icon with no listener.
                    view.rootLayout.setOnClickListener(null);
                    if (giftCard.getGiftCardOrder().isShowsendagain()) {
                        if (giftCard.getGiftCardOrder().isCansendagain()) {
                            view.btnSendAgain.setVisibility(View.VISIBLE);
                            view.imgSendAgain.setImageDrawable(context.getResources().getDrawable(R.drawable.send_full_small));
                            view.btnSendAgain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (callbacks != null) {
                                        // The adapter position is read at click time, so it
                                        // reflects any moves since this row was bound.
                                        callbacks.onSendAgainClicked(holder.getAdapterPosition());
                                    }
                                }
                            });
                        } else {
                            view.btnSendAgain.setVisibility(View.VISIBLE);
                            // Clearing the listener matters because a recycled holder may still
                            // carry the listener set for an earlier sendable row.
                            view.btnSendAgain.setOnClickListener(null);
                            view.imgSendAgain.setImageDrawable(context.getResources().getDrawable(R.drawable.send_disabled_full_small));
                        }
                    } else {
                        view.btnSendAgain.setVisibility(View.INVISIBLE);
                        view.btnSendAgain.setOnClickListener(null);
                    }
                } else {
                    // Non-e-card bought rows open on tap and never show send-again.
                    view.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callbacks != null) {
                                callbacks.onItemClicked(holder.getAdapterPosition());
                            }
                        }
                    });
                    view.btnSendAgain.setVisibility(View.INVISIBLE);
                    view.btnSendAgain.setOnClickListener(null);
                }
                // Label precedence: the greeting card receiver name if present, otherwise a label
                // built from the mall name, otherwise the label is hidden. For example, an empty
                // receiver with a mall title gives the mall-based text.
                String receiverName = giftCard.getGiftCardOrder().getGreetingcardreceiver();
                if (BMHelper.isNullOrEmpty(receiverName)) {
                    String mallName = giftCard.getGiftCardOrder().getMallName();
                    if (!BMHelper.isNullOrEmpty(mallName)) {
                        view.tvToName.setVisibility(View.VISIBLE);
                        view.tvToName.setText(String.format("איסוף מ%s", mallName));
                    } else {
                        view.tvToName.setVisibility(View.GONE);
                    }
                } else {
                    view.tvToName.setVisibility(View.VISIBLE);
                    view.tvToName.setText(String.format("מתנה ל%s", receiverName));
                }
                // Falls back to the creation date when no send date is recorded; either string is
                // reformatted by BMHelper with "." as the separator.
                String sendDateTime = giftCard.getGiftCardOrder().getSenddatetime();
                if (BMHelper.isNullOrEmpty(sendDateTime)) {
                    sendDateTime = giftCard.getGiftCardOrder().getDatecreated();
                }
                view.tvDate.setText(String.format("הגיפט קארד נרכש בתאריך: %s", BMHelper.getModifiedDayMonth4DigitsYearDate(sendDateTime, ".")));
            } else {
                // Received mode: send-again is never offered and the whole row is clickable.
                view.btnSendAgain.setVisibility(View.INVISIBLE);
                String senderName = giftCard.getGiftCardOrder().getGreetingcardsender();
                // The sender label is hidden when there is no sender name, so a recycled row does
                // not keep a previous sender.
                if (!BMHelper.isNullOrEmpty(senderName)) {
                    view.tvToName.setVisibility(View.VISIBLE);
                    view.tvToName.setText(String.format("מ%s", senderName));
                } else {
                    view.tvToName.setVisibility(View.GONE);
                }
                String validTo = giftCard.getGiftCardOrder().getGiftcardexpiredate();
                // Without an expiry date the label prefix is still shown, with no date after it.
                if (BMHelper.isNullOrEmpty(validTo)) {
                    view.tvDate.setText("בתוקף עד:");
                } else {
                    view.tvDate.setText(String.format("בתוקף עד: %s", BMHelper.getModifiedDayMonth4DigitsYearDate(validTo, ".")));
                }
                view.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callbacks != null) {
                            callbacks.onItemClicked(holder.getAdapterPosition());
                        }
                    }
                });
            }

            // The price is cast to int, which drops any fraction: 99.9 becomes 99, giving text
            // like "99 ₪" followed by the card name.
            view.tvInfo.setText(String.format("%s %s %s", String.valueOf((int) giftCard.getGiftCardOrder().getPrice()), "₪", giftCard.getName()));
            // The order's own logo wins; the card's image2 is used only when that logo is null or
            // empty.
            if (!BMHelper.isNullOrEmpty(giftCard.getGiftCardOrder().getGiftcardlogo())) {
                Picasso.with(context).load(giftCard.getGiftCardOrder().getGiftcardlogo()).into(view.imgLogo);
            } else {
                Picasso.with(context).load(giftCard.getImage2()).into(view.imgLogo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Same footer rule as isPositionFooter: 5 orders with more pending give 6 rows, the footer
        // at index 5.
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
        void onItemClicked(int position);

        void onSendAgainClicked(int position);
    }
    // End Region Callbacks

    // Region View Holders
    private class GiftCardItemView extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout, btnSendAgain;
        ImageView imgSendAgain,imgLogo;
        TextView tvToName, tvDate, tvInfo, btnDetails;

        // Region Constructors
        GiftCardItemView(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
            btnSendAgain = (RelativeLayout) itemView.findViewById(R.id.btnSendAgain);
            imgLogo = (ImageView) itemView.findViewById(R.id.imgLogo);
            tvToName = (TextView) itemView.findViewById(R.id.tvToName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
            btnDetails = (TextView) itemView.findViewById(R.id.btnDetails);
            imgSendAgain = (ImageView) itemView.findViewById(R.id.imgSendAgain);
        }
        // End Region Constructors
    }
    // End Region View Holders
}
