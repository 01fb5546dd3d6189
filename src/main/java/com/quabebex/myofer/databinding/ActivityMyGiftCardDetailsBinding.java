/*
 * Holds direct references to the views of the layout activity_my_gift_card_details, so callers
 * read fields instead of searching the view tree. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up thirteen child views by id in a fixed order and returns an
 * instance only when it finds all of them. The first view it cannot find ends the lookup and
 * raises a NullPointerException naming its resource, so a layout that drops or renames an id fails
 * at bind time rather than at a later field access.
 */
package com.quabebex.myofer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabebex.myofer.R;

/**
 * Every public field is final and non-null once bind returns, so holders can use them without null
 * checks.
 */
public final class ActivityMyGiftCardDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout btnContinue;

    @NonNull
    public final ImageView imgButtonBottom;

    @NonNull
    public final ImageView imgGiftCard;

    @NonNull
    public final ImageView imgLogos;

    @NonNull
    public final LinearLayout layoutDetails;

    @NonNull
    public final LinearLayout layoutSmallLetters;

    @NonNull
    public final TextView titleCode;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvExpireDate;

    @NonNull
    public final TextView tvGiftCardCode;

    @NonNull
    public final TextView tvMoneyLeft;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSmallLetters;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityMyGiftCardDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout btnContinue, @NonNull ImageView imgButtonBottom,
            @NonNull ImageView imgGiftCard, @NonNull ImageView imgLogos,
            @NonNull LinearLayout layoutDetails, @NonNull LinearLayout layoutSmallLetters,
            @NonNull TextView titleCode, @NonNull TextView tvDetails,
            @NonNull TextView tvExpireDate, @NonNull TextView tvGiftCardCode,
            @NonNull TextView tvMoneyLeft, @NonNull TextView tvPrice,
            @NonNull TextView tvSmallLetters) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.imgButtonBottom = imgButtonBottom;
        this.imgGiftCard = imgGiftCard;
        this.imgLogos = imgLogos;
        this.layoutDetails = layoutDetails;
        this.layoutSmallLetters = layoutSmallLetters;
        this.titleCode = titleCode;
        this.tvDetails = tvDetails;
        this.tvExpireDate = tvExpireDate;
        this.tvGiftCardCode = tvGiftCardCode;
        this.tvMoneyLeft = tvMoneyLeft;
        this.tvPrice = tvPrice;
        this.tvSmallLetters = tvSmallLetters;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyGiftCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller must add getRoot() to a view
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyGiftCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when the caller asked to attach, so the parent
        // only supplies layout parameters. With attachToParent true and a null parent, addView
        // below throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_my_gift_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so a missing view throws when the root is already
        // in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityMyGiftCardDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step stores its id before searching, so the id left after a break is the one
            // that failed. For example, if tvDetails is absent, the seven earlier lookups succeed
            // and id ends as R.id.tvDetails.
            id = R.id.btnContinue;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when none has this id.
            RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.imgButtonBottom;
            ImageView imgButtonBottom = ViewBindings.findChildViewById(rootView, id);
            if (imgButtonBottom == null) {
                break missingId;
            }

            id = R.id.imgGiftCard;
            ImageView imgGiftCard = ViewBindings.findChildViewById(rootView, id);
            if (imgGiftCard == null) {
                break missingId;
            }

            id = R.id.imgLogos;
            ImageView imgLogos = ViewBindings.findChildViewById(rootView, id);
            if (imgLogos == null) {
                break missingId;
            }

            id = R.id.layoutDetails;
            LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = R.id.layoutSmallLetters;
            LinearLayout layoutSmallLetters = ViewBindings.findChildViewById(rootView, id);
            if (layoutSmallLetters == null) {
                break missingId;
            }

            id = R.id.titleCode;
            TextView titleCode = ViewBindings.findChildViewById(rootView, id);
            if (titleCode == null) {
                break missingId;
            }

            id = R.id.tvDetails;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }

            id = R.id.tvExpireDate;
            TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireDate == null) {
                break missingId;
            }

            id = R.id.tvGiftCardCode;
            TextView tvGiftCardCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftCardCode == null) {
                break missingId;
            }

            id = R.id.tvMoneyLeft;
            TextView tvMoneyLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyLeft == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvSmallLetters;
            TextView tvSmallLetters = ViewBindings.findChildViewById(rootView, id);
            if (tvSmallLetters == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout. A root of any other type
            // fails here with ClassCastException instead of the missing-view error.
            return new ActivityMyGiftCardDetailsBinding((LinearLayout) rootView, btnContinue,
                    imgButtonBottom, imgGiftCard, imgLogos, layoutDetails, layoutSmallLetters,
                    titleCode, tvDetails, tvExpireDate, tvGiftCardCode, tvMoneyLeft, tvPrice,
                    tvSmallLetters);
        }
        // Reached only through a break. getResourceName turns the failed numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this exception, so it propagates out of bind and out of either
        // inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
