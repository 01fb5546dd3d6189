/*
 * Shows the code for a sale the user has just redeemed. It reads the sale, the barcode and several
 * display flags from the launching Intent, then shows or hides parts of the layout according to
 * the kind of sale. It then fills in the list of malls and, for store-only sales, a grid of
 * related sales, both loaded asynchronously. onCreate must call initView first, because getSales
 * and the analytics event both read the sale parsed there. Every click goes through one switch in
 * onClick, which logs a "click_redeem_page" event before acting. The related-sales paging counters
 * kept in the SaleRequests instance are advanced as pages are shown and reset when the activity is
 * destroyed.
 */
package com.quabebex.myofer.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.SaleAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.MallRequests;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.WrapContentGridLayoutManager;
import com.quabebex.myofer.helpers.decoration.SalesSpacesItemDecoration;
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
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleBarcodeActivity extends BaseActivity implements View.OnClickListener {
    private String barcode, barcodeType;
    private TextView tvBarcode, tvHeaderTitle, tvMallTitle, tvParkingTitle, tvMallNames;
    private RelativeLayout btnMoreBenefits, btnTapSaleUrl;
    private ImageView imgLogo, imgCar;
    private TextView  btnYes, btnNo, btnShowBarcode;
    private RelativeLayout actionBar;
    private Sale sale;
    private LinearLayout btnCopyCode, layoutMoreSales, explanationLayout, layoutBarcode, changeFavMallLayout, btnShareAndEarn;
    /**
     * isScannable and barcodeType together decide whether the show-barcode button is visible,
     * while isRedeemedSale hides the explanation section.
     */
    private boolean isScannable, isRedeemedSale;
    //Related sales grid view Vars
    private WrapContentGridLayoutManager recyclerViewManager;
    private RecyclerView recyclerView;
    private MallRequests mallRequests = new MallRequests();
    /**
     * Besides making requests, saleRequests holds the paging counters: setAdapter increments
     * pageNumber and resetSaleRequests restores it.
     */
    private SaleRequests saleRequests = new SaleRequests();
    private SaleAdapter adapter;
    private SalesSpacesItemDecoration salesSpacesItemDecoration;
    /**
     * Backing list handed to SaleAdapter; it is cleared and refilled in place on each successful
     * related-sales response, so the same instance is always shared with the adapter.
     */
    private ArrayList<Sale> sales = new ArrayList<>();
    private TextView tvDueDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_code);
        initView();
        // Related sales are fetched only for store-only sales, which matches initView showing
        // layoutMoreSales only in that case.
        if(!sale.isbothdigitalnbarcode())
            getSales();
        // Any exception while building the analytics properties, such as a missing user mall or
        // brand, is printed and swallowed, so a failed event never stops the screen from opening.
        try {
            JSONObject properties = new JSONObject();
            properties.put("sale_id", sale.getId());
            properties.put("mallId", Settings.getInstance().getUserMall().getId());
            properties.put("mall_name", Settings.getInstance().getUserMall().getTitle());
            properties.put("type_id", sale.getType());
            properties.put("brand_name", sale.getBrand().getSeoname());
            properties.put("brand_id", sale.getBrand().getId());
            MixpanelHelper.getInstance(this).trackWithProperties("successful_redeem", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView tvBarCodeInstructions;
    /**
     * Starts from the Intent extra and is forced to true in initView for secret or personalized
     * sales; when true, the share button is removed.
     */
    private boolean hideShare = false;

    private void initView() {
        Intent intent = getIntent();
        actionBar = (RelativeLayout) findViewById(R.id.actionBar);
        BMHelper.updateActionBarColor(this, actionBar, Settings.getInstance().getUserMall());
        barcode = intent.getStringExtra("barcode");
        barcodeType = intent.getStringExtra("barcodeType");
        isScannable = intent.getBooleanExtra("isScannable", false);
        isRedeemedSale = intent.getBooleanExtra("isRedeemedSale", false);
        hideShare = intent.getBooleanExtra("hideShare", false);
        // The sale is deserialized from the "sale" string extra, and the rest of initView and
        // onCreate dereference it without a null check, so the launching Intent must supply a
        // valid value.
        sale = Sale.convertStringToObject(intent.getStringExtra("sale"));
        if (sale.isSecretSale() || sale.isPersonalization()) {
            hideShare = true;
        }
        btnTapSaleUrl = (RelativeLayout) findViewById(R.id.btnTapSaleUrl);
        btnTapSaleUrl.setOnClickListener(this);
        tvBarCodeInstructions = (TextView) findViewById(R.id.tvBarCodeInstructions);
        layoutMoreSales = (LinearLayout) findViewById(R.id.layoutMoreSales);
        explanationLayout = (LinearLayout) findViewById(R.id.explanationLayout);
        changeFavMallLayout = (LinearLayout) findViewById(R.id.changeFavMallLayout);
        btnCopyCode = (LinearLayout) findViewById(R.id.btnCopyCode);
        btnCopyCode.setOnClickListener(this);

        btnShowBarcode = (TextView) findViewById(R.id.btnShowBarcode);
        btnShowBarcode.setOnClickListener(this);

        // Using INVISIBLE rather than GONE keeps the button's space in the layout, so the
        // surrounding views do not shift when it is hidden.
        btnShowBarcode.setVisibility(isScannable && !BMHelper.isNullOrEmpty(barcodeType) ? View.VISIBLE : View.INVISIBLE);
        // Sales that are both digital and in-store get the link and copy-code buttons and hide the
        // related sales and explanation; store-only sales get the reverse.
        if (sale.isbothdigitalnbarcode()) {//הצע עם קוד בערוצים דיגיטליים וגם בחנות
            btnTapSaleUrl.setVisibility(View.VISIBLE);
            tvBarCodeInstructions.setText(getResources().getString(R.string.barcode_instructions_both));
            btnCopyCode.setVisibility(View.VISIBLE);
            layoutMoreSales.setVisibility(View.GONE);
            explanationLayout.setVisibility(View.GONE);
        } else {//הצע עם ברקוד בחנות בלבד
            btnTapSaleUrl.setVisibility(View.GONE);
            tvBarCodeInstructions.setText(getResources().getString(R.string.barcode_instructions_not_both));
            btnCopyCode.setVisibility(View.GONE);
            layoutMoreSales.setVisibility(View.VISIBLE);
            explanationLayout.setVisibility(View.VISIBLE);
        }
        // This runs after the branch above, so a redeemed sale hides the explanation even when the
        // store-only branch has just shown it.
        if(isRedeemedSale){
            explanationLayout.setVisibility(View.GONE);
        }

        tvParkingTitle = (TextView) findViewById(R.id.tvParkingTitle);
        layoutBarcode = (LinearLayout) findViewById(R.id.layoutBarcode);

        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);

        imgCar = (ImageView) findViewById(R.id.imgCar);

        tvMallNames = (TextView) findViewById(R.id.tvMallNames);
        tvMallTitle = (TextView) findViewById(R.id.tvMallTitle);


        // For sales whose type is 7, the barcode block and parking title are hidden, the car image
        // is shown, and the mall title is replaced by a bold, centred sentence that includes the
        // user's mall title.
        if (sale.getType() == 7) {
            layoutBarcode.setVisibility(View.GONE);
            tvParkingTitle.setVisibility(View.GONE);
            imgCar.setVisibility(View.VISIBLE);
            tvMallNames.setVisibility(View.GONE);
            tvMallTitle.setText(String.format("ההנחה תתעדכן אוטומטית בעת התשלום בחניון ב%s", Settings.getInstance().getUserMall().getTitle()));
            tvMallTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvMallTitle.setGravity(Gravity.CENTER_HORIZONTAL);

            tvHeaderTitle.setText("כל הפרטים מחכים לך בהודעת SMS");
        }

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        Picasso.with(this).load(sale.getBrand().getLogoaurl()).into(imgLogo);
        tvBarcode = (TextView) findViewById(R.id.tvBarcode);
        tvBarcode.setText(barcode);


        btnNo = (TextView) findViewById(R.id.btnNo);
        btnNo.setOnClickListener(this);
        btnYes = (TextView) findViewById(R.id.btnYes);
        btnYes.setOnClickListener(this);
        btnMoreBenefits = (RelativeLayout) findViewById(R.id.btnMoreBenefits);
        btnMoreBenefits.setOnClickListener(this);
        btnShareAndEarn = (LinearLayout) findViewById(R.id.btnShareAndEarn);
        btnShareAndEarn.setOnClickListener(this);
        tvDueDate = (TextView) findViewById(R.id.tvDueDate);
        // Checked only after the flag may have been forced to true for secret or personalized
        // sales.
        if (hideShare)
            btnShareAndEarn.setVisibility(View.GONE);
        // A ParseException from an unparseable due date is printed, and tvDueDate then keeps
        // whatever text the layout gave it.
        try {
            tvDueDate.setText(String.format("בתוקף עד: %s", BMHelper.getModifiedDayMonthYearDateDotSeperatedDecreseDay(sale.getDuedate())));
            BMHelper.getTimeDiff(sale.getDuedate());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        getMalls();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);

        // A two-column grid: types 2 and 0 span both columns and any other type takes one, so two
        // consecutive items of another type share a row.
        recyclerViewManager = new WrapContentGridLayoutManager(SaleBarcodeActivity.this, 2);
        recyclerViewManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 0 take the full row
                if (adapter.getItemViewType(position) == 2) {
                    return 2;
                }
                if (adapter.getItemViewType(position) == 0) {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(recyclerViewManager);
        // The adapter that actually shows items is built and attached by setAdapter once related
        // sales arrive.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the contents of sales with the server's related sales for this sale id. A non-empty
     * result builds the grid, and an empty one removes the whole more-sales section.
     */
    private void getSales() {
        saleRequests.getRelatedSales(this, sale.getId(), new SaleRequests.RelatedSalesListener() {
            @Override
            public void OnSuccess(ArrayList<Sale> _sales) {
                sales.clear();
                sales.addAll(_sales);
                if (sales.size() > 0) {
                    setAdapter();
                } else {
                    layoutMoreSales.setVisibility(View.GONE);
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Builds a new adapter over the shared sales list, tagged "related", on every call. The
     * spacing decoration is added only when the RecyclerView has none, so repeated calls do not
     * stack extra spacing. pageNumber is then advanced so the request helper tracks how many pages
     * have been shown.
     */
    private void setAdapter() {
        salesSpacesItemDecoration = new SalesSpacesItemDecoration(8, false);
        adapter = new SaleAdapter.Builder(this, sales, saleRequests, "related").build();
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(salesSpacesItemDecoration);
        recyclerView.setLayoutManager(recyclerViewManager);
        recyclerView.setAdapter(adapter);
        saleRequests.pageNumber++;
    }

    /**
     * Logs a "view barcode" event with the sale id and the user's mall id. Any failure, including
     * one from Settings or the tracker, is printed and swallowed.
     */
    private void mixPanelViewBarcode(String saleId) {
        try {
            JSONObject properties = new JSONObject();
            try {
                properties.put("saleId", saleId);
                properties.put("mallId", Settings.getInstance().getUserMall().getId());
                MixpanelHelper.getInstance(this).trackWithProperties("view barcode", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the malls where this sale is offered; of the many values the callback receives,
     * only the mall list is used.
     */
    private void getMalls() {
        mallRequests.getMallsBySaleId(sale.getId(), this, new MallRequests.MallsListener() {
            @Override
            public void OnSuccess(ArrayList<Mall> malls, Version version, UserPermissions userPermissions, ArrayList<OferLink> oferLinks, ArrayList<GreetingCardType> greetingCardTypes, ArrayList<GreetingCardImage> greetingCardImages, boolean giftcardAvailable, boolean isInsuranceAvailable, boolean myparkingvailable) {
                // An empty list hides the mall title but keeps its space; the loop below then
                // leaves xmalls empty, which blanks tvMallNames.
                if (malls.size() == 0) {
                    tvMallTitle.setVisibility(View.INVISIBLE);
                }
                String xmalls = "";
                // Titles are joined with " | " and no trailing separator; for example, three malls
                // A, B and C give "A | B | C".
                for (int mm = 0; mm < malls.size(); mm++) {
                    if (malls.size() - 1 == mm) {
                        xmalls += malls.get(mm).getTitle();
                    } else {
                        xmalls += malls.get(mm).getTitle() + " | ";
                    }
                }
                tvMallNames.setText(xmalls);
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Every case first reports its button name through mixPanelRedeemPageOnClick, then
        // performs its action.
        switch (view.getId()) {
            case R.id.btnCopyCode:
                String mixPanelOnClickMsg = "copy_code";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg);
                // This copies the text shown in tvBarcode, which initView set from the barcode
                // extra; the toast appears only when the clipboard service is available.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String code = tvBarcode.getText().toString();
                ClipData clip = ClipData.newPlainText("code", code);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "הקוד הועתק", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnTapSaleUrl:
                String mixPanelMsg = "tap_sale_url";
                mixPanelRedeemPageOnClick(mixPanelMsg);
                // Runs only when the sale has a digital URL. Any %GUID% placeholder is replaced
                // with the user's guid; if that replacement throws, the URL is still opened
                // without it. If no app can handle the URL, the ActivityNotFoundException is
                // caught and nothing opens.
                if (sale.getDigitalurl() != null)
                    try {
                        String saleUrl = sale.getDigitalurl();
                        try {
                            saleUrl = saleUrl.replace("%GUID%", User.getInstance().getGuid());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(saleUrl)));
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                break;
            // The No and Yes buttons make the same change, hiding the fav-mall prompt and showing
            // the explanation; they differ only in the button name they log.
            case R.id.btnNo:
                String mixPanelOnClickMsg3 = "btn_no";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg3);
                changeFavMallLayout.setVisibility(View.GONE);
                explanationLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btnYes:
                String mixPanelOnClickMsg4 = "btn_yes";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg4);
                changeFavMallLayout.setVisibility(View.GONE);
                explanationLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btnShowBarcode:
                String mixPanelOnClickMsg1 = "show_barcode";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg1);
                showBarcodeImageActivity();
                break;
            case R.id.btnMoreBenefits:
                String mixPanelOnClickMsg2 = "more_benefits";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg2);
                // FLAG_ACTIVITY_CLEAR_TOP together with finish returns the user to the main tab
                // activity and removes this screen from the back stack; the extra turns off its
                // banner.
                Intent intent = new Intent(this, NewTabBarMainActivity.class);
                intent.putExtra("isShowBanner", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnShareAndEarn:
                String mixPanelOnClickMsg5 = "shareandearnfromredeem";
                mixPanelRedeemPageOnClick(mixPanelOnClickMsg5);

                // shareUrl is built from the mall and brand seonames, the sale id and the user's
                // guid as the invitation parameter. It stays empty if any part throws, such as a
                // missing user mall, and the empty check below then skips the share sheet.
                String shareUrl = "";
                try {
                    shareUrl = "https://shop.example/" + Settings.getInstance().getUserMall().getSeoname() + "/brands/" + sale.getBrand().getSeoname() + "/" + sale.getId() + "?invitation=" + User.getInstance().getGuid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!shareUrl.equals("")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = getResources().getString(R.string.share_sale_message_start) + "\n" + sale.getTitle() + " ב" + sale.getBrand().getTitle() + "\n" + shareUrl;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_chooser_text)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes on the same barcode and barcodeType extras this activity received, unchanged.
     */
    private void showBarcodeImageActivity() {
        Intent intent = new Intent(this, BarcodeImageActivity.class);
        intent.putExtra("barcode", barcode);
        intent.putExtra("barcodeType", barcodeType);
        startActivity(intent);
    }

    /**
     * Each redeem-page button is reported as a "click_redeem_page" event whose button_name
     * property identifies the button; a JSONException is printed and ignored.
     */
    private void mixPanelRedeemPageOnClick(String onClickMsg) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("button_name", onClickMsg);
            MixpanelHelper.getInstance(this).trackWithProperties("click_redeem_page", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Restores the shared paging state to first page, one total page and no more objects, undoing
     * the increments made by setAdapter.
     */
    public void resetSaleRequests() {
        saleRequests.pageNumber = 1;
        saleRequests.totalPages = 1;
        saleRequests.hasMoreCountObjects = false;
    }

    @Override
    public void onDestroy() {
        // The paging state is reset before the superclass tears the activity down.
        resetSaleRequests();
        super.onDestroy();
    }
}
