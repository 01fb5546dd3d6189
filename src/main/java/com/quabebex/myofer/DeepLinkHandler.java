package com.quabebex.myofer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quabebex.myofer.activities.EventDetailsActivity;
import com.quabebex.myofer.activities.EventsActivity;
import com.quabebex.myofer.activities.SaleActivity;
import com.quabebex.myofer.activities.SalesByBrandActivity;
import com.quabebex.myofer.activities.SalesForYouActivity;
import com.quabebex.myofer.activities.ShareActivity;
import com.quabebex.myofer.activities.stores.StoreActivity;
import com.quabebex.myofer.activities.stores.StoresActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.models.DeepLinkViewModel;
import com.quabebex.myofer.models.User;

/**
 * Opens the screen a deep link names, from any activity, with the same extras the main screens
 * use. Types that only switch a tab of the main screen (category, userZone, redeemed and the
 * like) are left to it and open nothing here.
 */
public class DeepLinkHandler {

    /**
     * isJustFinish is handed to SaleActivity, so closing the sale returns to the calling screen.
     * A missing or non-numeric mall or event id is printed and opens nothing.
     */
    public void handleDeepLinkType(Activity activity, boolean isJustFinish, DeepLinkViewModel deepLink) {
        if (deepLink == null || deepLink.getType() == null) {
            return;
        }
        Intent intent = null;
        try {
            switch (deepLink.getType()) {
                case "url":
                case "web":
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.getUrl()));
                    break;
                case "sale":
                    intent = new Intent(activity, SaleActivity.class);
                    intent.putExtra("saleId", deepLink.getSale());
                    intent.putExtra("isJustFinish", isJustFinish);
                    break;
                case "redeemed-sale":
                    intent = new Intent(activity, SaleActivity.class);
                    intent.putExtra("saleId", deepLink.getSale());
                    intent.putExtra("isRedeemedSale", true);
                    intent.putExtra("isJustFinish", isJustFinish);
                    break;
                case "brand":
                    intent = new Intent(activity, SalesByBrandActivity.class);
                    intent.putExtra("brandId", deepLink.getBrand());
                    break;
                case "events":
                    intent = new Intent(activity, EventsActivity.class);
                    intent.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                    if (!BMHelper.isNullOrEmpty(deepLink.getEvent()))
                        intent.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                    break;
                case "events-details":
                    intent = new Intent(activity, EventDetailsActivity.class);
                    intent.putExtra("mallId", Integer.parseInt(deepLink.getMall()));
                    intent.putExtra("eventId", Integer.parseInt(deepLink.getEvent()));
                    break;
                case "stores":
                    if (!BMHelper.isNullOrEmpty(deepLink.getStore())) {
                        intent = new Intent(activity, StoreActivity.class);
                        intent.putExtra("storeId", deepLink.getStore());
                    } else {
                        intent = new Intent(activity, StoresActivity.class);
                    }
                    break;
                case "shareAndEarn":
                    intent = new Intent(activity, ShareActivity.class);
                    break;
                case "justforu":
                    // Personal sales are for members only; everyone else is asked to log in.
                    if (User.getInstance().getUserType() != User.UserType.Member) {
                        BMHelper.showPhoneAuthorizationActivity(activity);
                    } else {
                        intent = new Intent(activity, SalesForYouActivity.class);
                        intent.putExtra("changeMall", true);
                        intent.putExtra("mallId", deepLink.getMall());
                    }
                    break;
            }
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
