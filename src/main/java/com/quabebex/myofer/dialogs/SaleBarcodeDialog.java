/*
 * Shows a dialog with a sale's redemption code, and picks the layout from a numeric sale type.
 * Construction stores the context and sale, logs Firebase and Mixpanel events, asks the server for
 * the malls where the sale applies, and inflates the views. setDataOfSaleBarcode must be called
 * after construction to supply the barcode and choose the layout, because the views it changes
 * only exist once init has run. Clicks go to onClick, which can reveal a code from the server,
 * open a digital URL, copy the code, open a barcode image screen, or dismiss and notify the
 * listener.
 */
package com.quabebex.myofer.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BarcodeImageActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.OferLink;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.UserPermissions;
import com.quabebex.myofer.models.Version;
import com.quabebex.myofer.models.gift_card_models.GreetingCardImage;
import com.quabebex.myofer.models.gift_card_models.GreetingCardType;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is its own click listener, and inflateView registers it on all six clickable views,
 * so every click goes through the switch in onClick.
 */
public class SaleBarcodeDialog extends Dialog implements View.OnClickListener {

    // Interfaces.
    public interface SaleBarcodeDialogListener {
        /**
         * Called after the close icon has dismissed the dialog, and only when a listener was
         * given.
         */
        void onClickButtonClose();
        /**
         * Called after the return-to-benefits button has dismissed the dialog, and only when a
         * listener was given.
         */
        void onClickButtonAction();
    }

    // Views.
    private ImageView btnCloseDialog, saleIcon;
    private Button btnReturnToBenefits;
    private LinearLayout layoutSaleCode;
    private RelativeLayout layoutScannableBarcode, btnTapSaleUrl, btnRevealBarcode;

    private TextView tvTitleSale, tvTitleSaleCode, tvSaleCodeNumber, tvCopySaleCode, tvExpireDate,
            tvWatchBarcode, tvRelatedMalls;

    /**
     * Kept for resources, system services, analytics and starting activities, since every helper
     * here needs a Context.
     */
    private Context context;
    private SaleBarcodeDialogListener listener;
    private Bundle saleDataBundle;

    /**
     * Stays null when either of the first two constructors is used; init then skips the analytics
     * bundle and the mall lookup.
     */
    private Sale sale = null;
    /**
     * Both start empty rather than null, so the isEmpty and isNullOrEmpty checks work even before
     * setDataOfSaleBarcode runs.
     */
    private String barcode = "", barcodeType = "";
    private boolean isScannable = false;
    private boolean isRedeemSale = false;
    /**
     * The branches in setDataOfSaleBarcode treat 1 as regular, 2 as digital plus barcode, 3 as
     * closure and 7 as parking. The default 0 matches none of them.
     */
    private int saleType;
    /**
     * Filled by the malls callback, which appends each mall title to whatever the string already
     * holds.
     */
    private String mallsStr = "";


    /***********************
     *   CONSTRUCTORS.
     **********************/


    public SaleBarcodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        // No listener and no sale is passed, so the close buttons will not dismiss the dialog and
        // no malls are requested.
        init(context, null, null);
    }

    protected SaleBarcodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context, null, null);
    }

    public SaleBarcodeDialog(Context context, SaleBarcodeDialogListener listener, Sale sale) {
        // The main entry point; it applies the NotGreenDialog theme and passes the listener and
        // sale to init.
        super(context, R.style.NotGreenDialog);
        init(context, listener, sale);
    }

    /**
     * Stores the values that the layout methods and click handlers read. It then rearranges views
     * that were already inflated in the constructor.
     */
    public void setDataOfSaleBarcode(boolean isScannable, boolean isRedeemSale, String barcode, String barcodeType, int saleType) {
        this.barcode = barcode;
        this.isScannable = isScannable;
        this.isRedeemSale = isRedeemSale;
        this.barcodeType = barcodeType;
        this.saleType = saleType;


        // A redeem sale hides the sale title completely, using GONE.
        if (tvTitleSale != null){
            if (isRedeemSale) {
                tvTitleSale.setVisibility(View.GONE);
            } else {
                tvTitleSale.setVisibility(View.VISIBLE);
            }
        }

        if (saleIcon != null){
            if (isRedeemSale) {
                // INVISIBLE hides the icon but keeps its space in the layout, unlike the GONE used
                // for the title.
                saleIcon.setVisibility(View.INVISIBLE);
            } else {
                saleIcon.setVisibility(View.VISIBLE);
            }
        }

        // Regular sale.
        if (this.saleType == 1) {
            initialTypeRegularSale();
        }

        // Both digital and barcode.
        if (this.saleType == 2) {
            initialTypeBothDigitalInBarcode();
        }

        // Parking.
        if (this.saleType == 7) {
            initialTypeParking();
        }

        // Closure.
        if (this.saleType == 3) {
            initialTypeClosure();
        }
    }

    /**
     * For a closure sale the code is not shown at once: the code area and URL button are hidden
     * and the reveal button is shown. btnRevealBarcode in onClick then fetches the code.
     */
    private void initialTypeClosure() {
        // The fixed title is written only when the sale and its brand title exist, even though the
        // text does not use the brand title.
        if (tvTitleSale != null && sale != null && sale.getBrand().getTitle() != null) {
            tvTitleSale.setText("יש להציג את קוד ההטבה בקופה");
        }
        if (tvTitleSaleCode != null) {
            tvTitleSaleCode.setText(context.getResources().getString(R.string.show_sale_code_in_the_store));
        }
        if (layoutSaleCode != null) {
            layoutSaleCode.setVisibility(View.GONE);
        }
        if (btnTapSaleUrl != null) {
            btnTapSaleUrl.setVisibility(View.GONE);
        }
        if (btnRevealBarcode != null) {
            btnRevealBarcode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the regular layout: icon, expiry date, title with the brand name, barcode link and
     * code number. The digital-plus-barcode layout runs this first and then overrides parts of it.
     */
    private void initialTypeRegularSale() {
        if (saleIcon != null) {
            saleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.paper_plane_red));
        }

        showExperationDate();


        if (tvCopySaleCode != null) {
            // The copy action is hidden here; only initialTypeBothDigitalInBarcode makes it
            // visible again.
            tvCopySaleCode.setVisibility(View.INVISIBLE);
        }

        if (tvTitleSale != null && sale != null && sale.getBrand().getTitle() != null) {
            // The string resource gets the brand title through its format placeholder.
            tvTitleSale.setText(String.format(context.getString(R.string.sale_code_detailes_waiting_in_sms_and_mail),
                    sale.getBrand().getTitle()));
        }

        if (tvTitleSaleCode != null) {
            tvTitleSaleCode.setText(context.getResources().getString(R.string.show_sale_code_in_the_store));
        }

        // The barcode-image link needs both the scannable flag and a barcode type, because
        // showBarcodeImageActivity passes that type to BarcodeImageActivity.
        if (isScannable && !BMHelper.isNullOrEmpty(barcodeType)) {
            if (tvWatchBarcode != null && layoutScannableBarcode != null) {
                layoutScannableBarcode.setVisibility(View.VISIBLE);
                tvWatchBarcode.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvWatchBarcode != null && layoutScannableBarcode != null) {
                tvWatchBarcode.setVisibility(View.INVISIBLE);
                layoutScannableBarcode.setVisibility(View.GONE);
            }
        }

        // An empty barcode removes the number row with GONE, so no blank line is left.
        if (!barcode.isEmpty()) {
            if (tvSaleCodeNumber != null) {
                tvSaleCodeNumber.setVisibility(View.VISIBLE);
                tvSaleCodeNumber.setText(barcode);
            }
        } else {
            if (tvSaleCodeNumber != null) {
                tvSaleCodeNumber.setVisibility(View.GONE);
            }
        }

        // This layout never offers the digital URL button.
        if (btnTapSaleUrl != null) {
            btnTapSaleUrl.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when the sale has a non-empty due date that BMHelper can format. Both an empty
     * date and a ParseException hide the view. It runs again after a reveal succeeds.
     */
    private void showExperationDate() {
        if (tvExpireDate != null) {
            try {
                if (!sale.getDuedate().isEmpty()) {
                    tvExpireDate.setVisibility(View.VISIBLE);
                    // BMHelper formats the date, and the Hebrew prefix is inserted through the %s
                    // placeholder.
                    tvExpireDate.setText(String.format("בתוקף עד: %s",BMHelper.getModifiedDayMonthYearDateDotSeperatedDecreseDay(sale.getDuedate())));
                    Log.d("exp_date",BMHelper.getModifiedDayMonthYearDateDotSeperatedDecreseDay(sale.getDuedate()));
                } else {
                    tvExpireDate.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                tvExpireDate.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: the regular setup runs first, and the lines below overwrite its choices.
     * This shows the copy action and the scannable area, even when the regular setup hid them, and
     * hides the sale title.
     */
    private void initialTypeBothDigitalInBarcode() {
        initialTypeRegularSale();

        /* Show tap button. */
        if (btnTapSaleUrl != null)
            if (sale.isbothdigitalnbarcode() && sale.getDigitalurl() != null) {
                btnTapSaleUrl.setVisibility(View.VISIBLE);
            }

        /* Show scannable bar code. */
        if (layoutScannableBarcode != null)
            if (tvCopySaleCode != null) {
                layoutScannableBarcode.setVisibility(View.VISIBLE);
                tvCopySaleCode.setVisibility(View.VISIBLE);
            }

        /* Set title of sale code. */
        if (tvTitleSaleCode != null) {
            // The code title is changed to the copy wording, replacing the store wording set by
            // the regular setup.
            tvTitleSaleCode.setText(context.getResources().getString(R.string.copy_sale_code));
        }

        /* Hide title of sale. */
        if (tvTitleSale != null) {
            tvTitleSale.setVisibility(View.GONE);
        }
    }

    /**
     * The parking layout does not call the regular setup, so the expiry date, code number and
     * barcode link keep their layout defaults; only the icon, the title and two hidden areas
     * change.
     */
    private void initialTypeParking() {
        /* Initial views normal. */
        if (saleIcon != null) {
            saleIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_car));
        }

        if (tvTitleSale != null) {
            tvTitleSale.setText(context.getResources().getString(R.string.all_details_are_waiting_in_sms));
        }

        /* Hide views that distract. */
        if (layoutSaleCode != null) {
            layoutSaleCode.setVisibility(View.GONE);
        }

        if (btnTapSaleUrl != null) {
            btnTapSaleUrl.setVisibility(View.GONE);
        }
    }


    /**
     * Created in init only when a sale exists. getMalls does nothing while this is null.
     */
    private MallRequests mallRequests = null;

    private void getMalls() {
        if (mallRequests != null && sale != null) {
            // Queried by sale id. The callback receives many lists, but only the malls are used,
            // to fill tvRelatedMalls.
            mallRequests.getMallsBySaleId(sale.getId(), context, new MallRequests.MallsListener() {
                @Override
                public void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> links, ArrayList<GreetingCardType> greetingTypes, ArrayList<GreetingCardImage> backgrounds, boolean giftcardAvailable, boolean infuseAvailable, boolean myparkingvailable) {
                    Log.i("OnSuccess", "");

                    // An empty list clears the string and hides the malls label.
                    if (malls.size() == 0) {
                        mallsStr = "";
                       tvRelatedMalls.setVisibility(View.GONE);
                    }

                    // Joins the titles with " | " and no trailing separator. For example, malls A,
                    // B and C give "A | B | C".
                    for (int i = 0; i < malls.size(); i++) {

                        if(malls.size()-1 == i) {
                            mallsStr += malls.get(i).getTitle();
                        } else {
                            mallsStr += malls.get(i).getTitle() + " | ";
                        }
                    }

                    // A non-parking sale with malls shows a heading plus the list. A parking sale
                    // ignores the list and shows a message built from the user's current mall in
                    // Settings.
                    if (!mallsStr.isEmpty() && saleType != 7) {
                        if (tvRelatedMalls != null) {
                            tvRelatedMalls.setVisibility(View.VISIBLE);
                            tvRelatedMalls.setText(String.format("%s \n %s",
                                    context.getResources().getString(R.string.the_sale_is_enabled_in_current_malls), mallsStr));
                        }
                    } else if (saleType == 7) {
                        if (tvRelatedMalls != null) {
                            tvRelatedMalls.setVisibility(View.VISIBLE);
                            tvRelatedMalls.setText(String.format(context.getResources().getString(R.string.the_sale_will_be_updated_at_paing_in_parking),
                                    Settings.getInstance().getUserMall().getTitle()));
                            tvRelatedMalls.setTypeface(Typeface.DEFAULT_BOLD);
                            tvRelatedMalls.setGravity(Gravity.CENTER_HORIZONTAL);
                        }
                    }
                }

                @Override
                public void OnFailure(String errorMessage) {
                    // A failure is only logged; the malls label keeps its layout state.
                    Log.i("OnFailure", errorMessage);
                }
            });
        }
    }


    /***********************
     *   VIEWS.
     **********************/

    private void init(Context context, SaleBarcodeDialogListener listener, Sale sale) {
        /* Init members. */
        this.context = context;
        // The sale must be stored before the analytics below, because initSaleDataBundle and the
        // Mixpanel call both read it.
        this.sale = sale;

        /* Firebase analytics. */
        if (sale != null) {
            // The bundle must exist before firebaseSaleRedeem, which logs nothing without it.
            initSaleDataBundle();
        }
        if (isRedeemSale) {
            firebaseSaleRedeem("view_my_redeem_page_details");
        } else {
            firebaseSaleRedeem("successful_redeem");
        }

        /* Mix panel analytics. */
        mixPanelSaleRedeem("successful_redeem");
        // A sale that needs closure also logs the popup-view event to both services.
        if (sale != null && sale.isNeedClosure()) {
            mixPanelSaleRedeem("view_popup_view_code_at_store");
            firebaseSaleRedeem("view_popup_view_code_at_store");
        }

        /* Init listener. */
        if (listener != null) {
            // If no listener is passed, the field stays null and the close buttons leave the
            // dialog open.
            this.listener = listener;
        }

        /* Get malls from server to show in dialog.*/
        if (sale != null) {
            // Created before getMalls, which returns at once while mallRequests is null.
            mallRequests = new MallRequests();
            getMalls();
        }

        /* Create view. */
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog is not attached yet; inflateView calls
        // setContentView with the result.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_sale_barcode_layout, null);

        /* Init views. */
        inflateView(view);
    }


    /**
     * Mall id and name come from the user's mall in Settings, not from the sale.
     */
    private void initSaleDataBundle() {
        saleDataBundle = new Bundle();
        saleDataBundle.putString("sale_id", sale.getId());
        saleDataBundle.putInt("mall_id", Settings.getInstance().getUserMall().getId());
        saleDataBundle.putString("mall_name", Settings.getInstance().getUserMall().getTitle());
        saleDataBundle.putString("brand_name", sale.getBrand().getSeoname());
        saleDataBundle.putString("brand_id", sale.getBrand().getId());
    }


    /**
     * Inflate view -> views.
     * @param view - contentView of dialog.
     */
    private void inflateView(View view) {

        /* Views. */
        this.btnCloseDialog = (ImageView) view.findViewById(R.id.btnCloseDialog);
        this.saleIcon = (ImageView) view.findViewById(R.id.saleIcon);
        this.btnReturnToBenefits = (Button) view.findViewById(R.id.btnReturnToBenefits);
        this.layoutSaleCode = (LinearLayout) view.findViewById(R.id.layoutSaleCode);
        this.layoutScannableBarcode = (RelativeLayout) view.findViewById(R.id.layoutScannableBarcode);
        this.tvTitleSale = (TextView) view.findViewById(R.id.tvTitleSale);
        this.tvTitleSaleCode = (TextView) view.findViewById(R.id.tvTitleSaleCode);
        this.tvSaleCodeNumber = (TextView) view.findViewById(R.id.tvSaleCodeNumber);
        this.tvExpireDate = (TextView)view.findViewById(R.id.tvExpireDate);
        this.tvCopySaleCode = (TextView) view.findViewById(R.id.tvCopySaleCode);
        this.tvWatchBarcode = (TextView) view.findViewById(R.id.tvWatchBarcode);
        this.tvRelatedMalls = (TextView) view.findViewById(R.id.tvRelatedMalls);
        this.btnTapSaleUrl = (RelativeLayout) view.findViewById(R.id.btnTapSaleUrl);
        this.btnRevealBarcode = (RelativeLayout) view.findViewById(R.id.btnRevealBarcode);


        /* Set listeners. */
        btnCloseDialog.setOnClickListener(this);
        // The same listener serves every button; onClick tells them apart by view id.
        btnReturnToBenefits.setOnClickListener(this);
        btnTapSaleUrl.setOnClickListener(this);
        btnRevealBarcode.setOnClickListener(this);
        tvCopySaleCode.setOnClickListener(this);
        tvWatchBarcode.setOnClickListener(this);

        // Set last, after every reference and listener is in place.
        setContentView(view);
    }


    /***********************
     *   EVENTS
     **********************/


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCloseDialog:
                // Closure sales also log the button name to both analytics services.
                if (sale.isNeedClosure()) {
                    mixPanelRedeemPageNeedClosureOnClick("close");
                    firebaseRedeemPageNeedClosureOnClick("close");
                }

                if (listener != null) {
                    // The dialog is dismissed before the callback, so the listener runs with the
                    // dialog already closed.
                    dismiss();
                    listener.onClickButtonClose();
                }
                break;
            case R.id.btnReturnToBenefits:
                if (sale.isNeedClosure()) {
                    mixPanelRedeemPageNeedClosureOnClick("back_to_benefits");
                    firebaseRedeemPageNeedClosureOnClick("back_to_benefits");
                }

                if (listener != null) {
                    dismiss();
                    listener.onClickButtonAction();
                }
                break;
            case R.id.btnRevealBarcode:

                // Asks the server to reveal the code for this sale id.
                new SaleRequests().putRevealCode(context, sale.getId(), new SaleRequests.RevealCodeListener() {
                    @Override
                    public void OnSuccess(String barcode) {
                        // On success the code area replaces the reveal button.
                        layoutSaleCode.setVisibility(View.VISIBLE);
                        btnRevealBarcode.setVisibility(View.GONE);
                        // The returned code is only displayed; the barcode field is unchanged, so
                        // copy and the barcode image still use the value from
                        // setDataOfSaleBarcode.
                        tvSaleCodeNumber.setText(barcode);

                        if (sale.isNeedClosure()) {
                            mixPanelRedeemPageNeedClosureOnClick("view_code");
                            firebaseRedeemPageNeedClosureOnClick("view_code");
                        }

                        showExperationDate();


                        // The scannable barcode area is hidden after a reveal.
                        if (layoutScannableBarcode != null) {
                            layoutScannableBarcode.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void OnFailure(String errorMessage) {
                        Log.i("", "");
                        // On failure the error message is shown in an alert and the dialog is
                        // closed.
                        BMHelper.showAlertDialog(context, errorMessage);
                        dismiss();
                    }
                });
                break;
            case R.id.btnTapSaleUrl:
                // The click is tracked before the URL check, so it is counted even when no URL
                // exists.
                mixPanelRedeemPageOnClick("tap_sale_url");
                if (sale.getDigitalurl() != null) {
                    try {
                        String digitalurl = sale.getDigitalurl();
                        try {
                            // The %GUID% token is replaced with the user's GUID. If the
                            // replacement throws, the exception is printed and the URL is used
                            // unchanged.
                            digitalurl = digitalurl.replace("%GUID%",User.getInstance().getGuid());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opened with ACTION_VIEW. A missing handler or a bad URI is caught and
                        // printed, and the dialog stays open.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(digitalurl));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tvCopySaleCode:
                mixPanelRedeemPageOnClick("copy_code");

                // Copies the barcode field, not the text on screen. The toast appears only when
                // the clipboard service was returned.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("code", barcode);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "הקוד הועתק", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvWatchBarcode:
                mixPanelRedeemPageOnClick("show_barcode");

                // Opens the full-screen barcode with the barcode and its type.
                showBarcodeImageActivity();
                break;
        }
    }

    private void showBarcodeImageActivity() {
        // BarcodeImageActivity receives the values under the extra keys "barcode" and
        // "barcodeType".
        Intent intent = new Intent(context, BarcodeImageActivity.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("barcodeType", barcodeType);
        context.startActivity(intent);
    }


    /***********************
     *   ANALYTICS
     **********************/


    /**
     * Firebase Event:
     */

    private void firebaseRedeemPageNeedClosureOnClick(String buttonName) {
        Bundle bundle = new Bundle();
        // Each closure-popup click event carries the sale id and button name under the event name
        // popup_view_code_at_store.
        bundle.putString("sale_id", sale.getId());
        bundle.putString("button_name", buttonName);

        FirebaseEventHelper.logEvent(context, "popup_view_code_at_store", bundle);
    }


    /**
     * Mixpanel Event:
     */

    private void mixPanelRedeemPageNeedClosureOnClick(String buttonName) {
        // This mirrors the Firebase closure event with the same event name and properties.
        JSONObject json = new JSONObject();
        try {
            json.put("sale_id", sale.getId());
            json.put("button_name", buttonName);
            MixpanelHelper.getInstance(context).trackWithProperties("popup_view_code_at_store", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mixPanelRedeemPageOnClick(String buttonName) {
        // Redeem-page clicks send only the button name, with no sale details.
        JSONObject json = new JSONObject();
        try {
            json.put("button_name", buttonName);
            MixpanelHelper.getInstance(context).trackWithProperties("click_redeem_page", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void firebaseSaleRedeem(String status_redeem) {
        // saleDataBundle is built at the start of init only when there is a sale, so without one
        // nothing is logged.
        if (saleDataBundle != null) {
            FirebaseEventHelper.logEvent(context, status_redeem, saleDataBundle);
        }
    }

    private void mixPanelSaleRedeem(String status_redeem) {
        // Mixpanel builds its own properties, with mall id under the key "mallId", instead of
        // using saleDataBundle. The catch covers any exception, so a missing sale or mall prints a
        // stack trace and nothing is tracked.
        JSONObject json = new JSONObject();
        try {
            json.put("sale_id", sale.getId());
            json.put("mallId", Settings.getInstance().getUserMall().getId());
            json.put("mall_name", Settings.getInstance().getUserMall().getTitle());
            json.put("type_id", sale.getType());
            json.put("brand_name", sale.getBrand().getSeoname());
            json.put("brand_id", sale.getBrand().getId());
            MixpanelHelper.getInstance(context).trackWithProperties(status_redeem, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
