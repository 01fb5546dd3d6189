/*
 * Shows one purchased gift card, rebuilt from a JSON string passed in the intent, and returns
 * RESULT_OK when its continue button is pressed. onCreate must call getData first, because it sets
 * giftCard and the two display flags that initView and getGiftCardBalance both read. initView also
 * binds tvMoneyLeft before getGiftCardBalance writes to it. The balance line first shows the order
 * price and is replaced by the balance fetched through GiftCardRequests. A separate pair of
 * methods can collapse a TextView to a line limit with a clickable label that toggles between the
 * collapsed and full text.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftCardDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvDetails, tvSmallLetters, tvMoneyLeft, tvExpireDate, tvPrice;
    private RelativeLayout btnContinue;
    private ImageView imgLogos, imgGiftCard;
    /**
     * Both default to true here and are overwritten from the intent extras in getData.
     */
    private boolean showButton = true, showName = true;
    private String details, smallLetters;
    private TextView tvGiftCardCode, tvFromName;
    private GiftCard giftCard;
    private GiftCardRequests giftCardRequests = new GiftCardRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift_card_details);
        // Order matters: getData fills giftCard, initView binds the views, and only then can the
        // balance request write into tvMoneyLeft.
        getData();
        initView();
        getGiftCardBalance();
    }

    private void getGiftCardBalance(){
        // The order price is shown at once as a placeholder balance; String.valueOf on a double
        // keeps the decimal, so a price of 50 appears as "50.0".
        tvMoneyLeft.setText(String.format(getString(R.string.gift_card_x_balance_left), String.valueOf(giftCard.getGiftCardOrder().getPrice())));
        giftCardRequests.getGiftCardBalance(this, giftCard.getGiftCardOrder().getGiftcardnumber(), new GiftCardRequests.GiftCardBalanceListener() {
            @Override
            public void OnSuccess(double balance) {
                tvMoneyLeft.setText(String.format(getString(R.string.gift_card_x_balance_left), String.valueOf(balance)));
            }

            @Override
            public void OnFailure(String errorMessage) {
                // On failure only a log line is written, so the placeholder price stays on screen.
                Log.i("OnFailure", errorMessage);
            }
        });
    }

    private void getData(){
        // A missing extra counts as true, so the button and the sender name are shown unless the
        // caller passes false.
        showButton = getIntent().getBooleanExtra("showButton", true);
        showName = getIntent().getBooleanExtra("showName", true);
        String giftCardString = getIntent().getStringExtra("giftCardString");

        // A parse error is only printed; giftCard then keeps its previous value, which initView
        // dereferences right after.
        try{
            giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        }catch (JSONException e){
            e.printStackTrace();
        }

        Log.i("","");
    }

    private void initView(){
        tvPrice = findViewById(R.id.tvPrice);
        String title = giftCard.getName();
        // The cast drops the fraction, so a price of 99.9 is shown as 99.
        int amount = (int)giftCard.getGiftCardOrder().getPrice();
        String senderName = "";
        // A sender prefix is built only when names are allowed, the order is an e-card and a
        // sender is set; otherwise senderName stays empty.
        if (showName && giftCard.getGiftCardOrder().isEcard() && !BMHelper.isNullOrEmpty(giftCard.getGiftCardOrder().getGreetingcardsender()))
            senderName = "מ" + giftCard.getGiftCardOrder().getGreetingcardsender();

        String message = "";
        // With a sender, the text is the received-amount template followed by the sender; for
        // amount 100 the %s placeholder prints "100". Without one, only the amount and the card
        // name are shown.
        if (!BMHelper.isNullOrEmpty(senderName) && giftCard.getGiftCardOrder().isEcard())
            message = String.format("קיבלת %s₪ %s " , amount, title) + senderName;
        else
            message = String.format("%s₪ %s" , amount, title);

        tvPrice.setText(message);

        tvDetails = findViewById(R.id.tvDetails);
        tvSmallLetters = findViewById(R.id.tvSmallLetters);
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
        // GONE removes the button from the layout, so the views below it move up.
        btnContinue.setVisibility(showButton ? View.VISIBLE : View.GONE);

        tvMoneyLeft = findViewById(R.id.tvMoneyLeft);
        tvExpireDate = findViewById(R.id.tvExpireDate);
        String expireDate = giftCard.getGiftCardOrder().getGiftcardexpiredate();
        // INVISIBLE keeps the date's space in the layout, unlike the GONE used for the details and
        // terms.
        if (BMHelper.isNullOrEmpty(expireDate)){
            tvExpireDate.setVisibility(View.INVISIBLE);
        }else {
            tvExpireDate.setVisibility(View.VISIBLE);
            // The raw date is reformatted by BMHelper with "." as the separator before it is put
            // into the template.
            expireDate = BMHelper.getModifiedDayMonth4DigitsYearDate(expireDate, ".");
            tvExpireDate.setText(String.format(getString(R.string.expired_date_s), expireDate));
        }

        details = giftCard.getDescription();
        smallLetters = giftCard.getTerms();

        if (BMHelper.isNullOrEmpty(details)){
            tvDetails.setVisibility(View.GONE);
        }else {
            tvDetails.setVisibility(View.VISIBLE);
            tvDetails.setText(details);
        }

        if (BMHelper.isNullOrEmpty(smallLetters)){
            tvSmallLetters.setVisibility(View.GONE);
        }else {
            tvSmallLetters.setVisibility(View.VISIBLE);
            tvSmallLetters.setText(smallLetters);
        }

        imgGiftCard = findViewById(R.id.imgGiftCard);
        // Picasso loads both images asynchronously, so the views may be empty for a moment.
        Picasso.with(this).load(giftCard.getImage2()).into(imgGiftCard);

        imgLogos = findViewById(R.id.imgLogos);
        Picasso.with(this).load(giftCard.getStoreLogos()).into(imgLogos);

        tvGiftCardCode = findViewById(R.id.tvGiftCardCode);
        // Both codes may be set in turn: the dash-separated card number, when non-empty,
        // overwrites the id-based code, so the id appears only as a fallback.
        String tempBarCode = getCodeToShow();
        String barCode = giftCard.getGiftCardOrder().getGiftcardnumberDashSeperated();
        if (!BMHelper.isNullOrEmpty(tempBarCode))
            tvGiftCardCode.setText(tempBarCode);
        if (!BMHelper.isNullOrEmpty(barCode))
            tvGiftCardCode.setText(barCode);
    }

    /**
     * Returns the order id when it is non-zero, otherwise the gift card id; any exception, such as
     * a missing order, gives an empty string.
     */
    private String getCodeToShow(){
        try{
            return giftCard.getGiftCardOrder().getId() != 0 ?
                    String.valueOf(giftCard.getGiftCardOrder().getId()) : String.valueOf(giftCard.getGiftCardOrder().getGiftcardid());
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On the first call the current text is saved in the view's tag, and later calls restore from
     * it. The work waits for the next layout pass because line counts are only known after layout;
     * the listener removes itself so that it runs once per call.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final String originalText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                try {
                    String text;
                    ViewTreeObserver obs = tv.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    tv.setLinkTextColor(getResources().getColor(R.color.white));
                    // Collapsing: the text is cut at the end of line maxLine, minus the label
                    // length plus one, and a space and the label are appended; with a line end of
                    // 120 and a 9-character label, 112 characters are kept.
                    if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The truncated text is parsed as HTML and then passed back with the label
                        // made clickable, set as SPANNABLE so the span works with
                        // LinkMovementMethod.
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                        originalText, viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        // When the text fits, or maxLine is not positive, the full originalText is
                        // shown, and the label is made clickable only if that text contains it.
                        int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = originalText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                        originalText, viewMore), TextView.BufferType.SPANNABLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Attaches a ClickableSpan to the first occurrence of the label; if the label does not occur,
     * the text is returned without a span.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final String originalText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // After "more", the saved text is restored and the method runs again with no
                    // line limit and an empty label, which shows the full text. After the other
                    // label, it collapses back to 3 lines with the read-more label.
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "", originalText, false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, getString(R.string.lbl_read_more), originalText, true);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.ofer_gray));
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled; the caller receives RESULT_OK with no data.
        if (view.getId() == R.id.btnContinue){
            setResult(RESULT_OK);
            finish();
        }
    }
}
