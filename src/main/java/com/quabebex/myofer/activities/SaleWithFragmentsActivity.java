/*
 * Shows one sale's details. It gets the Sale from a serialized "sale" intent extra or, failing
 * that, fetches it by "saleId", and only then binds views, records a view and logs an analytics
 * event. Taps route through onClick. Redeem posts to the server and passes the returned barcode to
 * showBarcode, which opens a browser or a barcode screen. Comments and malls toggle one shared
 * fragment container through two flags that commentOrMallsFragmentController turns into every
 * visual state. The description is cut to three lines with a clickable expand label that re-arms
 * itself on each click.
 */
package com.quabebex.myofer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.registration.PhoneAuthorizationActivity;
import com.quabebex.myofer.dialogs.OferDialog;
import com.quabebex.myofer.fragments.sales_fragments.SaleMallsFragment;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.SaleRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleWithFragmentsActivity extends BaseActivity implements View.OnClickListener, OferDialog.Callbacks {

    /**
     * Used twice: to record a view once the sale is known, and to fetch the sale by id when the
     * intent carries none.
     */
    SaleRequests saleRequests = new SaleRequests();
    /**
     * Null until initSale resolves it; initView and every handler it wires read it, so views are
     * bound only after it is set.
     */
    private Sale sale;
    private RelativeLayout btnRedeem, btnShareAndEarn, btnMalls, btnComments;
    private TextView tvTitle, tvDescription, tvComments, tvMalls;
    private ImageView imgFav, imgProduct, imgLogo, imgComments, imgMalls;
    private View indicator;
    private LinearLayout commentsMallsAndShareBar, bottomButtonPanel, btnMyList;
    private FrameLayout fragmentContainer, viewPadding;
    private View commentsIndicator, mallsIndicator;
    private ScrollView mainScroll;
    /**
     * Only ever cleared in the shown code; the close callback dismisses it and nulls it.
     */
    private OferDialog dialogInactiveBenefit;


    /**
     * At most one of these two flags is true, because each onClick branch clears the other before
     * toggling its own.
     */
    private boolean isMallsClicked = false;
    private boolean isCommentClicked = false;
    private boolean isFirstTimeComment = true;
    private boolean isFavorite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initSale, because initView may run synchronously from
        // it and looks up views here.
        setContentView(R.layout.activity_pre_order_benefit_details);

        initSale();
    }

    private void postView() {
        saleRequests.postSaleView(sale.getId(), this);
    }

    private void redeemCoupon() {
        // Built from the sale id and the user's selected mall id, e.g. sale 42 in mall 7 gives
        // "redeem/sales/42/malls/7".
        String url = "redeem/sales/" + sale.getId() + "/malls/" + Settings.getInstance().getUserMall().getId();
        NetworkManager.getInstance().post(url, null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String response) {
                Log.i("OnSuccess", response);

                try {
                    JSONObject jSonObj = new JSONObject(response);
                    // Expects {"data":[{"attributes":{"barcode":...}}]}; any missing key throws
                    // JSONException, which is only logged, so no barcode screen opens.
                    String barcode = jSonObj.getJSONArray("data").getJSONObject(0).getJSONObject("attributes").getString("barcode");

                    if (barcode == null) barcode = "";

                    showBarcode(barcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);

                // A "forbidden" error sends the user to phone authorization instead of showing the
                // error text in an alert.
                if(error.equals("forbidden")){
                    BMHelper.showPhoneAuthorizationActivity(SaleWithFragmentsActivity.this);
                }
                else{
                    BMHelper.showAlertDialog(SaleWithFragmentsActivity.this, error);
                }
            }
        });
    }


    private void showData() {
        tvTitle.setText(BMHelper.stripHtml(sale.getTitle()));
        Picasso.with(this).load(sale.getMobileimageurl()).into(imgProduct);
        // Logo color is read from the same brand; the indicator strip below takes the brand color
        // so it matches the logo.
        Picasso.with(this).load(sale.getBrand().getLogoaurl()).into(imgLogo);

        // A null or empty logo color falls back to the app pink. Color.parseColor throws
        // IllegalArgumentException for any non-empty value it cannot parse.
        if (!BMHelper.isNullOrEmpty(sale.getBrand().getLogocolor()))
            indicator.setBackgroundColor(Color.parseColor(sale.getBrand().getLogocolor()));
        else
            indicator.setBackgroundColor(getResources().getColor(R.color.ofer_pink));

        // Html.fromHtml with a mode flag exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvDescription.setText(Html.fromHtml(sale.getDescription(), Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
        } else {
            tvDescription.setText(Html.fromHtml(sale.getDescription()));// or for older api
        }
    }

    /**
     * The serialized extra is tried first; any exception while parsing leaves sale null and falls
     * through to a network fetch by id. initView runs only after one of the two succeeds; on fetch
     * failure an alert is shown and the views stay unbound.
     */
    private void initSale() {
        try {
            sale = Sale.convertStringToObject(getIntent().getStringExtra("sale"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sale == null) {
            String saleId = getIntent().getExtras().getString("saleId");


            saleRequests.getSale(saleId, this, new SaleRequests.SaleListener() {
                @Override
                public void OnSuccess(Sale s) {
                    sale = s;
                    initView();
                }

                @Override
                public void OnFailure(String error) {
                    BMHelper.showAlertDialog(SaleWithFragmentsActivity.this, error);
                }
            });
        } else {
            initView();
        }
    }

    private void initView() {
        // Both the view record and the analytics event read the sale id, so sale must be set
        // before this point.
        postView();

        mixPanelViewSalePage();

        commentsMallsAndShareBar = (LinearLayout) findViewById(R.id.commentsMallsAndShareBar);
        bottomButtonPanel = (LinearLayout) findViewById(R.id.bottomButtonPanel);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgComments = (ImageView) findViewById(R.id.imgComments);
        imgMalls = (ImageView) findViewById(R.id.imgMalls);
        tvDescription = (TextView) findViewById(R.id.tvDescription);

        btnRedeem = (RelativeLayout) findViewById(R.id.btnRedeem);
        btnRedeem.setOnClickListener(this);

        btnShareAndEarn = (RelativeLayout) findViewById(R.id.btnShareAndEarn);
        btnShareAndEarn.setOnClickListener(this);

        btnMalls = (RelativeLayout) findViewById(R.id.btnMalls);
        btnMalls.setOnClickListener(this);

        btnComments = (RelativeLayout) findViewById(R.id.btnComments);
        btnComments.setOnClickListener(this);

        btnMyList = (LinearLayout) findViewById(R.id.btnMyList);
        btnMyList.setOnClickListener(this);

        indicator = findViewById(R.id.indicator);

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgFav = (ImageView) findViewById(R.id.imgFav);

        imgProduct = (ImageView) findViewById(R.id.imgProduct);
        tvComments = (TextView) findViewById(R.id.tvComments);
        tvMalls = (TextView) findViewById(R.id.tvMalls);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        viewPadding = (FrameLayout) findViewById(R.id.viewPadding);
        // viewPadding is shown while no tab is open; commentOrMallsFragmentController swaps it
        // with fragmentContainer.
        viewPadding.setVisibility(View.VISIBLE);

        mainScroll = (ScrollView) findViewById(R.id.mainScroll);
        mainScroll.setNestedScrollingEnabled(true);
        // The scroll view itself takes focus before its children.
        mainScroll.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mainScroll.setFocusable(true);
        mainScroll.setFocusableInTouchMode(true);


        commentsIndicator = findViewById(R.id.commentsIndicator);
        mallsIndicator = findViewById(R.id.mallsIndicator);

        // The truncation runs in a global layout listener, so it works on the description that
        // showData sets right after this call.
        makeTextViewResizable(tvDescription, 3, getString(R.string.lbl_read_more), true);

        showData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRedeem:

                mixPanelSaleClicked("redeem");

                // Only members can redeem; everyone else is sent to phone authorization first.
                if (User.getInstance().getUserType() == User.UserType.Member)
                    redeemCoupon();
                else
                    BMHelper.showPhoneAuthorizationActivity(this);

                break;
            case R.id.btnShareAndEarn:

                mixPanelSaleClicked("share");

                // Sharing closes both tabs and passes false, so the container is hidden and the
                // page scrolls back to the top.
                isMallsClicked = false;
                isCommentClicked = false;
                commentOrMallsFragmentController(false);
                focusUp();
                tapShareAndEarn();
                break;
            case R.id.btnComments:

                // A second tap closes comments; clearing the malls flag keeps the tabs exclusive,
                // e.g. with malls open, a comments tap leaves the container visible but in the
                // comments state.
                isCommentClicked = !isCommentClicked;
                isMallsClicked = false;
                commentOrMallsFragmentController(isCommentClicked);
                // Scroll to the top only when the tab was just closed.
                if (!isCommentClicked) focusUp();
                break;

            case R.id.btnMalls:

                isMallsClicked = !isMallsClicked;
                isCommentClicked = false;
                commentOrMallsFragmentController(isMallsClicked);
                if (!isMallsClicked) focusUp();
                break;

            case R.id.btnMyList:
                if (User.getInstance().getUserType() == User.UserType.Member) {
                    addOrRemoveFromWishList();
                } else
                    BMHelper.showPhoneAuthorizationActivity(this);
                break;
        }
    }

    private void addOrRemoveFromWishList() {
    }


    private void showBarcode(String barcode) {
        // The browser opens only for a digital sale with a URL that is not also a barcode sale;
        // every other case goes to the barcode screen.
        if(sale.isdigitalsale() && sale.getDigitalurl() != null && !sale.isbothdigitalnbarcode()) { //digital sale
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sale.getDigitalurl()));
                // A missing browser or a bad URI is only logged, and the user stays on this
                // screen.
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {  // sale with barcode

            Intent intent = new Intent(this, SaleBarcodeActivity.class);
            intent.putExtra("barcode",barcode);
            // Serialized with convertObjectToString, the counterpart of the convertStringToObject
            // call initSale uses.
            intent.putExtra("sale",Sale.convertObjectToString(sale));

            startActivityForResult(intent, 11);
            // This screen finishes right after launching, so going back from the barcode screen
            // does not return here.
            finish();
        }
    }

    /**
     * Applies the two flags to tab text color, underline indicator and icon, then picks the
     * container state. Malls replaces the fragment with a new SaleMallsFragment for this sale on
     * every open. Comments only shows the container without switching fragments. Neither hides the
     * container and restores viewPadding. isFocusBottom matters only in the malls branch.
     */
    private void commentOrMallsFragmentController(boolean isFocusBottom) {

        tvComments.setTextColor(isCommentClicked ? getResources().getColor(R.color.ofer_pink) :
                getResources().getColor(R.color.gray_3));

        tvMalls.setTextColor(isMallsClicked ? getResources().getColor(R.color.ofer_pink) :
                getResources().getColor(R.color.gray_3));

        commentsIndicator.setVisibility(isCommentClicked ? View.VISIBLE : View.INVISIBLE);
        mallsIndicator.setVisibility(isMallsClicked ? View.VISIBLE : View.INVISIBLE);

        imgComments.setImageResource(isCommentClicked ? R.drawable.comments_on : R.drawable.comments_off);
        imgMalls.setImageResource(isMallsClicked ? R.drawable.malls_on : R.drawable.malls_off);

        if (isMallsClicked) {
            BMHelper.switchSaleFragment(new SaleMallsFragment(), getSupportFragmentManager(), sale.getId());
            fragmentContainer.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.INVISIBLE);
            if (isFocusBottom) focusBottom();
            else focusUp();
        } else if (isCommentClicked) {
            fragmentContainer.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.INVISIBLE);
        } else {
            fragmentContainer.setVisibility(View.INVISIBLE);
            viewPadding.setVisibility(View.VISIBLE);
        }
    }

    private void focusUp() {

        // Posted so the scroll runs after pending layout, once positions are measured.
        mainScroll.post(new Runnable() {
            @Override
            public void run() {
                mainScroll.smoothScrollTo(0, 0);
            }
        });
    }

    public void focusBottom() {

        mainScroll.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the container's bottom edge as measured after layout, bringing the
                // opened fragment into view.
                mainScroll.smoothScrollTo(0, fragmentContainer.getBottom());
            }
        });
    }

    public void focusMiddle() {

        mainScroll.post(new Runnable() {
            @Override
            public void run() {
                // 180 dp converted for screen density, e.g. 540 px on a 3x screen, added below the
                // tab bar's top.
                int add = BMHelper.convertDpToPixels(180, SaleWithFragmentsActivity.this);
                mainScroll.smoothScrollTo(0, commentsMallsAndShareBar.getTop() + add);

            }
        });
    }


    private void tapShareAndEarn() {
        if (User.getInstance().getUserType() == User.UserType.Member) { //member
            // Link combines the user's mall SEO name, the brand SEO name and the sale id.
            String link = "https://mall-portal.example/" + Settings.getInstance().getUserMall().getSeoname() + "/brands/" +
                    sale.getBrand().getSeoname() + "/" + sale.getId();

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            String shareBodyText = getResources().getString(R.string.sale_share_text1) + "\n"  + link;

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_chooser_text)));

        } else { //guest user
            Intent intent = new Intent(this, PhoneAuthorizationActivity.class);

            // If the authorization screen is already in the task, the activities above it are
            // cleared and it is brought forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onCloseInactiveBenefitDialogClicked() {
        // Nulling after dismiss turns repeat close calls into no-ops.
        if (dialogInactiveBenefit != null) {
            dialogInactiveBenefit.dismiss();
            dialogInactiveBenefit = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The tag stores the full text only on the first call, so later collapse and expand calls
     * restore that same text. Each call adds a one-shot layout listener that removes itself on its
     * first callback. A positive maxLine with enough lines truncates; maxLine -1 shows everything.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    obs.removeGlobalOnLayoutListener(this);

                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                int lineEndIndex;
                String text;
                if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is parsed again as HTML so markup renders, and then the label
                    // occurrence is made clickable.
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()),
                                    tv, maxLine, expandText,viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Expanded or short text: the full sale description is shown instead of the
                    // tag, and the last line's end index is passed on as maxLine.
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = sale.getDescription();
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()),
                                    tv, lineEndIndex, expandText,viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    /**
     * Makes the first occurrence of the label in the plain text clickable and gray; if the label
     * is absent, the text comes back unchanged. With viewMore true, a click restores the full text
     * and re-runs with -1 and an empty label, which expands it. With viewMore false, it re-runs
     * with three lines and the read-more label, which collapses it again.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Setting the same layout params requests a new layout pass, which the
                        // listener registered by the call below needs in order to fire.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "", false);

                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, getString(R.string.lbl_read_more), true);

                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super keeps the link styling, and only the color is changed to the app gray.
                    ds.setColor(getResources().getColor(R.color.ofer_gray));
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * The type property tells redeem taps from share taps in the same "click sale page" event.
     */
    private void mixPanelSaleClicked(String saleClicked) {
        JSONObject mixPanelProperty = new JSONObject();
        try {
            mixPanelProperty.put("type", saleClicked);

            MixpanelHelper.getInstance(this).trackWithProperties("click sale page", mixPanelProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void mixPanelViewSalePage() {
        JSONObject mixPanelProperty = new JSONObject();
        try {
            // The key is sent exactly as spelled, so any analytics reports must query "saldId".
            mixPanelProperty.put("saldId",sale.getId());

            MixpanelHelper.getInstance(this).trackWithProperties("view sale page", mixPanelProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
