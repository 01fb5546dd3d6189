/*
 * Lets the user choose a gift card amount between a minimum and the card's maximum balance, then
 * proceed to pickup or e-card delivery. onCreate fetches the card by the id from the intent. On
 * success, the range is derived from the card, the views are bound, the brands grid is filled and
 * the initial amount is validated. The text field and seek bar are kept in sync: progress is the
 * amount minus the minimum, and validateAmount clamps typed values into range. Continue rechecks
 * the amount and opens a send-method dialog. Its pickup or e-card callback attaches a
 * GiftCardOrder to the card, serializes it into the next screen's intent, and an OK result under
 * code 5051 closes this screen. makeTextViewResizable and its helper collapse and expand a
 * TextView behind a clickable label.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.adapters.GiftCardBrandsAdapter;
import com.quabebex.myofer.custom_views.EditTextDismiss;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GiftCardSendMethodDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.quabebex.myofer.models.gift_card_models.GiftCardBrand;
import com.quabebex.myofer.models.gift_card_models.GiftCardOrder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Currency;

public class ChooseGiftCardAmountActivity extends BaseActivity implements
        View.OnClickListener, GiftCardSendMethodDialog.Callbacks {

    private RelativeLayout btnContinue;
    private GridView gridView;
    private GiftCardBrandsAdapter adapter;
    /**
     * Currency symbol for ILS as rendered in the default locale, used as a prefix on the min and
     * max labels.
     */
    private final String NIS = Currency.getInstance("ILS").getSymbol();
    private SeekBar seekBar;
    private TextView tvMinValue;
    private TextView tvMaxValue;
    private EditTextDismiss etCurrentValue;
    private LinearLayout layoutGridViewContainer;
    private TextView tvGiftCardDetails;
    private String giftCardDetails;
    private GiftCardSendMethodDialog giftCardSendMethodDialog;
    private ImageView imgGiftCard;
    private GiftCard giftCard;
    private ImageView imgLogos;
    private RelativeLayout openKeyBoardArea;
    private TextWatcher textWatcher;
    private GiftCardRequests giftCardRequests = new GiftCardRequests();
    /**
     * Defaults. setSeekBarValues replaces the max with the card's maximum balance. The interval is
     * the snapping step for seek bar drags.
     */
    private int seekBarMinValue = 10, seekBarMaxValue = 1500, seekBarIntervals = 10,
            seekBarInitialValue = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gift_card_amount);

        // When the extra is absent, -1 is passed to the request unchanged.
        int giftCardId = getIntent().getIntExtra("giftCardId", -1);
        getGiftCard(giftCardId);
    }

    private void getGiftCard(int giftCardId) {
        giftCardRequests.getGiftCardById(giftCardId, this,
                new GiftCardRequests.GiftCardAndBrandsListener() {
                    @Override
                    public void OnSuccess(GiftCard gc, ArrayList<GiftCardBrand> giftCardBrands) {
                        giftCard = gc;
                        giftCardDetails = giftCard.getDescription();
                        // This order matters: initView reads the bounds for labels, length filter
                        // and seek bar max, and validateAmount needs the views initView binds.
                        setSeekBarValues();
                        initView();
                        initBrandList(giftCardBrands);
                        validateAmount();
                    }

                    @Override
                    public void OnFailure(String error) {
                        BMHelper.showAlertDialog(ChooseGiftCardAmountActivity.this, error);
                    }
                });
    }

    /**
     * Worked cases: max 5 gives min 5, interval 5 and initial 5, and the seek bar range becomes 0.
     * Max 150 gives initial 10 (the min). Max 1500 keeps min 10 and gives initial 200.
     */
    private void setSeekBarValues() {
        seekBarMaxValue = giftCard.getMaxbalanceamount();
        if (seekBarMinValue > seekBarMaxValue) {
            seekBarMinValue = seekBarMaxValue;
            seekBarIntervals = seekBarMaxValue;
        }
        seekBarInitialValue = giftCard.getMaxbalanceamount() < 200 ? seekBarMinValue : 200;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        openKeyBoardArea = findViewById(R.id.openKeyBoardArea);
        openKeyBoardArea.setOnClickListener(this);

        tvGiftCardDetails = findViewById(R.id.tvGiftCardDetails);
        tvGiftCardDetails.setText(giftCardDetails);

        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        imgGiftCard = findViewById(R.id.imgGiftCard);
        Picasso.with(this).load(giftCard.getImage2()).into(imgGiftCard);

        imgLogos = findViewById(R.id.imgLogos);
        Picasso.with(this).load(giftCard.getStoreLogos()).into(imgLogos);

        seekBar = findViewById(R.id.seekBar);
        tvMinValue = findViewById(R.id.tvMinValue);
        tvMinValue.setText(NIS + " " + seekBarMinValue);

        tvMaxValue = findViewById(R.id.tvMaxValue);
        tvMaxValue.setText(NIS + " " + seekBarMaxValue);

        etCurrentValue = findViewById(R.id.etCurrentValue);
        etCurrentValue.setText(seekBarInitialValue + "");
        etCurrentValue.setOnEditTextDismissedListener(new EditTextDismiss.EditTextDismissedListener() {
            @Override
            public void onEditTextDismissed(EditTextDismiss editText, String text) {
                validateAmount();
            }
        });
        etCurrentValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    validateAmount();
                }
                return false;
            }
        });
        // Limits input to as many digits as the maximum has, e.g. 1500 allows 4 characters.
        setEditTextMaxLength(etCurrentValue, String.valueOf(seekBarMaxValue).length());

        // Progress runs from 0 to max − min, e.g. 0 to 1490 for the defaults.
        seekBar.setMax(seekBarMaxValue - seekBarMinValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is the fromUser flag. Without this check, setProgress calls from
                // validateAmount would rewrite the text here.
                if (!b) {return;} // when user types the amount it should not go here
                // Snaps down to the interval: a progress of 237 becomes 230 and shows 240. The top
                // end, 1490, stays 1490 and shows 1500.
                i = (i / seekBarIntervals) * seekBarIntervals;
                changeText(i + seekBarMinValue + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void setEditTextMaxLength(EditText editText, int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    private void validateAmount() {
        try {
            // Strips leading zeros while keeping a lone zero: "007" becomes "7" and "000" becomes
            // "0". Empty or non-numeric text throws in Integer.valueOf and is reset to the minimum
            // by the catch.
            String newAmount = etCurrentValue.getText().toString().trim().replaceFirst("^0+(?!$)", "");
            int newAmountInt = Integer.valueOf(newAmount);
            // Clamping: "5" becomes 10 with progress 0, and "1600" becomes 1500 with progress
            // 1490. In-range values keep the typed digits and are not snapped to the interval.
            if (newAmountInt < seekBarMinValue) {
                changeText(seekBarMinValue + "");
                seekBar.setProgress(0);
            } else if (newAmountInt > seekBarMaxValue) {
                changeText(seekBarMaxValue + "");
                seekBar.setProgress(seekBarMaxValue - seekBarMinValue);
            } else {
                changeText(newAmount);
                seekBar.setProgress(newAmountInt - seekBarMinValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            changeText(seekBarMinValue + "");
            seekBar.setProgress(0);
        }
    }

    private void changeText(String s) {
        etCurrentValue.setText(s);
        // Keeps the cursor after the last digit once the text is replaced in code.
        etCurrentValue.setSelection(etCurrentValue.getText().length());
    }

    private void initBrandList(ArrayList<GiftCardBrand> brands) {
        layoutGridViewContainer = findViewById(R.id.layoutGridViewContainer);
        gridView = findViewById(R.id.gridView);
        adapter = new GiftCardBrandsAdapter(this, brands);

        // With no brands, the adapter is not set and the container is neither shown nor animated.
        if (adapter.getCount() == 0) {
            return;
        }

        gridView.setAdapter(adapter);
        animateGridViewEnter();
    }

    private void animateGridViewEnter() {
        layoutGridViewContainer.setVisibility(View.VISIBLE);
        AlphaAnimation anim = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.fade_in_short);
        layoutGridViewContainer.startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                try {
                    // The text is parsed and range-checked again because edits that never hit
                    // dismiss or Done have not been through validateAmount.
                    int selected = Integer.parseInt(etCurrentValue.getText().toString().trim());
                    if (selected < seekBarMinValue || selected > seekBarMaxValue) {
                        BMHelper.showAlertDialog(this, "אנא בחר סכום תקין");
                    } else {
                        openGiftCardSendMethodDialog();
                    }
                } catch (NumberFormatException e) {
                    BMHelper.showAlertDialog(this, "אנא בחר סכום תקין");
                }
                break;

            case R.id.openKeyBoardArea:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCurrentValue, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    private void openGiftCardSendMethodDialog() {
        // This activity is passed as the dialog's Callbacks, so the dialog's buttons land in the
        // three overrides below.
        giftCardSendMethodDialog = new GiftCardSendMethodDialog(this, this, R.style.FadeInDialog);
        giftCardSendMethodDialog.show();
    }

    @Override
    public void onCloseButtonClicked() {
        BMHelper.hideSpinner(1);
    }

    @Override
    public void onPickupClicked() {
        // Continue has already confirmed this text parses and is in range. The pickup and e-card
        // paths differ only in the ecard flag and the target screen.
        int selectedAmount = Integer.parseInt(etCurrentValue.getText().toString());
        Intent intent = new Intent(this, ChooseGiftCardPickupLocationActivity.class);
        GiftCardOrder giftCardOrder = new GiftCardOrder();
        giftCardOrder.setPrice(selectedAmount);
        giftCardOrder.setEcard(false);
        giftCardOrder.setGiftcardid(giftCard.getId());
        // The order is tied to the user's mall taken from the Settings singleton.
        giftCardOrder.setMallid(Settings.getInstance().getUserMall().getId());
        giftCard.setGiftCardOrder(giftCardOrder);
        // The card, with the order attached, travels as a string extra and is rebuilt by the
        // receiving screen.
        intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
        startActivityForResult(intent, 5051);
    }

    @Override
    public void onEcardClicked() {
        int selectedAmount = Integer.parseInt(etCurrentValue.getText().toString());
        Intent intent = new Intent(this, SendGiftCardActivity.class);
        GiftCardOrder giftCardOrder = new GiftCardOrder();
        giftCardOrder.setPrice(selectedAmount);
        giftCardOrder.setEcard(true);
        giftCardOrder.setGiftcardid(giftCard.getId());
        giftCardOrder.setMallid(Settings.getInstance().getUserMall().getId());
        giftCard.setGiftCardOrder(giftCardOrder);
        intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
        startActivityForResult(intent, 5051);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the camera screen, a non-OK result leaves the user here to pick again.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 5051:
                finish();
                break;
        }
    }


    /**
     * Saves the original text in the tag on the first call so later toggles can restore it. It
     * then waits for a layout pass, since line counts are only known after layout, using a
     * listener that removes itself on its first call. When maxLine > 0 and the text reaches that
     * many lines, it cuts at the end of line maxLine and appends the label. Otherwise it shows
     * giftCardDetails in full.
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
                try {
                    ViewTreeObserver obs = tv.getViewTreeObserver();
                    obs.removeGlobalOnLayoutListener(this);
                    tv.setLinkTextColor(getResources().getColor(R.color.white));
                    if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        // Trims room for a space and the label. With a line end of 40 and a label
                        // of 9 characters, characters 0 to 31 are kept, then " " and the label.
                        String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The shortened text is re-parsed as HTML and given a clickable span over
                        // the label.
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                        expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                        tv.setTextColor(getResources().getColor(R.color.ofer_gray));

                    } else {
                        // This end index is passed where the helper expects maxLine, but the
                        // helper does not read that parameter.
                        int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        String text = giftCardDetails;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                        expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                        tv.setTextColor(getResources().getColor(R.color.ofer_gray));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Attaches a ClickableSpan to the first occurrence of the label, if present, and always
     * returns the builder. A click restores the tagged text and re-runs makeTextViewResizable.
     * When viewMore is true it expands fully with maxLine −1 and an empty label. Otherwise it
     * collapses to one line with the read-more label.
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
                        // Setting the same layout params requests a relayout, giving the newly
                        // added global layout listener a pass to run in.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 1, getString(R.string.lbl_read_more), true);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Overrides the span's link colour so the label is drawn in gray.
                    ds.setColor(getResources().getColor(R.color.ofer_gray));
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
}
