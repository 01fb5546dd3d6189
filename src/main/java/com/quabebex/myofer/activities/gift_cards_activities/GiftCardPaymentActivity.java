/*
 * Runs the payment screen for buying a gift card. It reads the card passed as JSON in the intent,
 * asks the server whether a member already has a saved credit card, and then shows either that
 * saved card or a form for a new one. The state field (new user, use saved card, change saved
 * card) decides which card section is visible, whether the form is validated, and what goes into
 * the CreditCard sent with the order. Text watchers move focus through the card fields as each
 * reaches its expected length. On success the server's order details are copied into the gift
 * card, which is handed to the success screen before this activity finishes.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.helpers.NetworkHelper.PaymentRequests;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.CreditCard;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.quabebex.myofer.models.gift_card_models.GiftCardOrder;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardPaymentActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvToName, tvPrice, tvPrice2, btnCouponCode, lblChangeCC;
    private TextView tvCouponSuccess, tvLastDigits, lblCCEndsWith;
    private ImageView imgGiftCard, btnChangeCC, btnShowCVVInfo, btnSaveMyCard, btnApproveTerms;
    private RelativeLayout btnActivateCoupon, btnPay, layoutCCDetails, layoutSavedCC, layoutSaveMyCard, layoutApproveTerms;
    private LinearLayout layoutCoupon, layoutCreditCardDetails;
    private TextView btnGoToTerms;
    private EditText etNumber, etValidMonth, etValidYear, etCVV, etOwnerId, etFullName, etMail, etCouponCode, etPhoneNumber;
    private String phoneNumber, receiverName, senderName, digits;
    /**
     * Both flags start true, so saving the card and accepting the terms count as chosen until the
     * user taps to turn them off.
     */
    private boolean hasCreditCard, isSaveMyCard = true, isApproveTerms = true;
    /**
     * The three card states: a member with no saved card or a guest, a member paying with the
     * saved card, and a member who chose to type a different card.
     */
    private final int CC_STATE_NEW_USER = 1, CC_STATE_USE_SAVED_CARD = 2, CC_STATE_CHANGE_SAVED_CARD = 3;
    /**
     * Set for real in showData from hasCreditCard, then toggled by the change-card controls. It
     * drives both changeViewAccordingToState and the payment path in onClick.
     */
    private int state = CC_STATE_NEW_USER;
    private GiftCard giftCard;
    private GiftCardRequests giftCardRequests = new GiftCardRequests();
    private PaymentRequests paymentRequests = new PaymentRequests();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData, because showData, which getData may call at once,
        // writes into the views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_payment);
        initView();
        getData();
    }

    private void getData() {
        // The gift card arrives as a JSON string under the "giftCardString" extra, the same key
        // paymentSuccessful uses when passing it on.
        String stringGiftCard = getIntent().getStringExtra("giftCardString");
        try {
            giftCard = GiftCard.fromJson(new JSONObject(stringGiftCard));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only members are asked about a saved card. Guests go straight to showData with
        // hasCreditCard still false, so they always get the new-card form.
        if (User.getInstance().getUserType() == User.UserType.Member) {
            // Spinner id 1 is the same id hidden in both callbacks below, so the spinner closes
            // whether the lookup succeeds or fails.
            BMHelper.showSpinner(this, 1);
            paymentRequests.isUserGotCC(GiftCardPaymentActivity.this, new PaymentRequests.HasCreditListener() {
                @Override
                public void OnSuccess(boolean hasCard, String ccDigits) {
                    BMHelper.hideSpinner(1);
                    Log.i("", "");
                    // hasCreditCard and digits must be stored before showData, which reads them to
                    // choose the state and fill the last-digits label.
                    hasCreditCard = hasCard;
                    digits = ccDigits;
                    showData();
                }

                // On failure, showData still runs with hasCreditCard false, so state becomes
                // CC_STATE_NEW_USER.
                @Override
                public void OnFailure(String error) {
                    BMHelper.hideSpinner(1);
                    Log.i("", "");
                    showData();
                }
            });
        } else {
            showData();
        }
    }

    private void initView() {
        tvToName = findViewById(R.id.tvToName);
        tvPrice = findViewById(R.id.tvPrice);
        tvPrice2 = findViewById(R.id.tvPrice2);
        tvCouponSuccess = findViewById(R.id.tvCouponSuccess);
        btnCouponCode = findViewById(R.id.btnCouponCode);
        btnCouponCode.setOnClickListener(this);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        imgGiftCard = findViewById(R.id.imgGiftCard);
        etCouponCode = findViewById(R.id.etCouponCode);
        btnActivateCoupon = findViewById(R.id.btnActivateCoupon);
        btnActivateCoupon.setOnClickListener(this);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
        btnChangeCC = findViewById(R.id.btnChangeCC);
        btnChangeCC.setOnClickListener(this);
        lblChangeCC = findViewById(R.id.lblChangeCC);
        lblChangeCC.setOnClickListener(this);
        tvLastDigits = findViewById(R.id.tvLastDigits);
        layoutCCDetails = findViewById(R.id.layoutCCDetails);
        layoutSavedCC = findViewById(R.id.layoutSavedCC);
        lblCCEndsWith = findViewById(R.id.lblCCEndsWith);
        layoutCreditCardDetails = findViewById(R.id.layoutCreditCardDetails);
        layoutSaveMyCard = findViewById(R.id.layoutSaveMyCard);
        layoutSaveMyCard.setOnClickListener(this);
        layoutApproveTerms = findViewById(R.id.layoutApproveTerms);
        layoutApproveTerms.setOnClickListener(this);
        btnGoToTerms = findViewById(R.id.btnGoToTerms);
        btnGoToTerms.setOnClickListener(this);
        btnSaveMyCard = findViewById(R.id.btnSaveMyCard);
        btnApproveTerms = findViewById(R.id.btnApproveTerms);
        btnApproveTerms.setOnClickListener(this);
        etNumber = findViewById(R.id.etNumber);
        etCVV = findViewById(R.id.etCVV);
        etOwnerId = findViewById(R.id.etOwnerId);
        etFullName = findViewById(R.id.etFullName);
        // Only the name field gets the character filter; the other fields accept any input here.
        etFullName.setFilters(new InputFilter[]{filter});
        etMail = findViewById(R.id.etMail);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etValidMonth = findViewById(R.id.etValidMonth);
        // The month field pads itself on the keyboard's Next action, while its watcher moves focus
        // on at two characters.
        etValidMonth.setOnEditorActionListener(monthListener);
        etValidYear = findViewById(R.id.etValidYear);
        btnShowCVVInfo = findViewById(R.id.btnShowCVVInfo);
        btnShowCVVInfo.setOnClickListener(this);

        // Move focus to the next card field once the current one is complete
        etNumber.addTextChangedListener(ccNumberWatcher);
        // The watchers form the chain number (16) to year (2) to month (2) to CVV (3) to ID (9) to
        // name. Year is entered before month.
        etValidYear.addTextChangedListener(ccYearWatcher);
        etValidMonth.addTextChangedListener(ccMonthWatcher);
        etCVV.addTextChangedListener(ccCvvWatcher);
        etOwnerId.addTextChangedListener(ccIdWatcher);


    }

    // Pads a single-digit month with a leading zero when moving to the next field
    TextView.OnEditorActionListener monthListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_NEXT triggers padding. For example, "7" becomes "07", so the expiry
            // sent later has two month digits. Returning false lets the default Next handling
            // still move focus.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                String date = v.getText().toString().trim();
                if (date.length() == 1){
                    date = "0" + date;
                    v.setText(date);
                }
            }
            return false;
        }
    };

    private TextWatcher ccNumberWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Focus jumps only at exactly 16 trimmed characters. Shorter numbers stay in the
            // field, although isDataValid accepts as few as 8.
            if (s.toString().trim().length() == 16) {
                etValidYear.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private TextWatcher ccYearWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 2) {
                etValidMonth.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private TextWatcher ccMonthWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 2) {
                etCVV.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private TextWatcher ccCvvWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Focus moves at three digits, which matches the CVV minimum checked in isDataValid.
            if (s.toString().trim().length() == 3) {
                etOwnerId.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    private TextWatcher ccIdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nine characters is the same length isDataValid requires for the ID number.
            if (s.toString().trim().length() == 9) {
                etFullName.requestFocus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Characters refused by the name filter. The check is a plain substring test on this string.
     */
    private static final String BLOCK_CHARACTER_SET = "^?+-\"~`!@#$%^₪*)(/.[]{}\\";

    // Rejects typed characters that appear in BLOCK_CHARACTER_SET
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Each typed character is tested on its own, so a listed character is dropped, for
            // example "@". A pasted run of several characters is refused only if it appears whole
            // inside the set, so "a@" still passes. Returning null keeps the input unchanged.
            if (source != null && BLOCK_CHARACTER_SET.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCouponCode:
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // coupon field is shown.
                btnCouponCode.setVisibility(View.INVISIBLE);
                layoutCoupon.setVisibility(View.VISIBLE);
                break;
            case R.id.btnActivateCoupon:
                // Only the views change here. The entered code is formatted into the success text,
                // but it is not put into the gift card or the credit card that sendPayment sends.
                if (!etCouponCode.getText().toString().trim().isEmpty()) {
                    layoutCoupon.setVisibility(View.GONE);
                    tvCouponSuccess.setVisibility(View.VISIBLE);
                    tvCouponSuccess.setText(String.format(getResources().getString(R.string.coupon_code_success), etCouponCode.getText().toString().trim()));
                } else {
                    BMHelper.showAlertDialog(this, getResources().getString(R.string.coupon_code_not_entered));
                }
                break;
            case R.id.btnChangeCC:
            case R.id.lblChangeCC:
                // Toggles between showing the saved card and typing a new one. From
                // CC_STATE_NEW_USER a tap would also go to CC_STATE_CHANGE_SAVED_CARD, but those
                // controls are hidden in that state.
                if (state == CC_STATE_CHANGE_SAVED_CARD) {
                    state = CC_STATE_USE_SAVED_CARD;
                } else {
                    state = CC_STATE_CHANGE_SAVED_CARD;
                }
                changeViewAccordingToState();
                break;
            case R.id.btnApproveTerms:
            case R.id.layoutApproveTerms:
                tapTerms();
                break;
            case R.id.layoutSaveMyCard:
                tapSaveMyCC();
                break;
            case R.id.btnPay:
                // A saved card skips isDataValid entirely, including the terms check. Only typed
                // card details are validated before sending.
                if (state == CC_STATE_USE_SAVED_CARD) {
                    sendPayment();
                } else {
                    if (isDataValid())
                        sendPayment();
                }
                break;
            case R.id.btnGoToTerms:
                goToTerms();
                break;
            case R.id.btnShowCVVInfo:
                BMHelper.showAlertDialog(this, getResources().getString(R.string.cc_cvv_details), R.drawable.empty_questions);
                break;
        }
    }

    private void sendPayment() {
        // Detaching the listener stops a second order being posted by repeated taps while the
        // request is in flight. Both callbacks reattach it.
        btnPay.setOnClickListener(null);
        BMHelper.showSpinner(GiftCardPaymentActivity.this, 1);
        CreditCard creditCard = new CreditCard();
        // Covers both the new-user and change-card states: the typed details go up with the token
        // flag false and empty last digits.
        if (state != CC_STATE_USE_SAVED_CARD) {
            creditCard.setHasCreditCardToken(false);
            creditCard.setIdentityNumber(etOwnerId.getText().toString().trim());
            creditCard.setCreditCardNumber(etNumber.getText().toString().trim());
            creditCard.setCreditCardCVV(etCVV.getText().toString().trim());
            creditCard.setCreditCardFourDigits("");
            // The expiry is month followed by year, untrimmed. For example, "07" and "26" give
            // "0726".
            creditCard.setCreditCardDateExpire(String.format("%s%s", etValidMonth.getText().toString(), etValidYear.getText().toString()));
            creditCard.setCreditCardFirstName(etFullName.getText().toString().trim());
            creditCard.setPhone(etPhoneNumber.getText().toString().trim());
            creditCard.setEmail(etMail.getText().toString().trim());
            // The save-card choice travels only with a typed card. A saved card is identified by
            // its token flag and last digits alone.
            creditCard.setSaveCard(isSaveMyCard);
        } else {
            creditCard.setHasCreditCardToken(true);
            creditCard.setCreditCardFourDigits(digits);
        }

        giftCardRequests.postGiftCardOrder(GiftCardPaymentActivity.this, giftCard, creditCard, new GiftCardRequests.GiftCardOrderListener() {
            @Override
            public void OnSuccess(GiftCardOrder order) {
                btnPay.setOnClickListener(GiftCardPaymentActivity.this);
                BMHelper.hideSpinner(1);
                // The order number, id and SMS text from the server are copied into the gift
                // card's own order before the card is serialized for the success screen.
                giftCard.getGiftCardOrder().setGiftcardnumber(order.getGiftcardnumber());
                giftCard.getGiftCardOrder().setId(order.getId());
                giftCard.getGiftCardOrder().setSmsmessage(order.getSmsmessage());
                paymentSuccessful();
            }

            @Override
            public void OnFailure(String error) {
                btnPay.setOnClickListener(GiftCardPaymentActivity.this);
                BMHelper.hideSpinner(1);
                // A dialog cannot be shown on an activity that is finishing, so the error is
                // dropped in that case.
                if (!isFinishing())
                    BMHelper.showAlertDialog(GiftCardPaymentActivity.this, error);
            }
        });

    }

    private void paymentSuccessful() {
        Intent goSuccess = new Intent(this, GiftCardPurchaseSuccessActivity.class);
        goSuccess.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
        // The result is set before finish so the calling screen receives RESULT_OK, even though
        // the user moves on to the success screen.
        setResult(Activity.RESULT_OK);
        startActivity(goSuccess);
        finish();
    }

    private void goToTerms() {
        // Any exception while looking up the "terms" link or starting the web view is caught and
        // printed, so the tap then does nothing visible.
        try {
            String link = Settings.getInstance().getLinkByType("terms").getLink();
            Intent goWebView = new Intent(this, WebViewActivity.class);
            goWebView.putExtra("url", link);
            startActivity(goWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows its own alert and returns false, so
     * the user sees only one problem at a time.
     */
    private boolean isDataValid() {
        // The number must have at least 8 characters, and no other format check is done here.
        if (etNumber.getText().toString().trim().length()< 8) {
            BMHelper.showAlertDialog(this, "אנא מלא מספר כרטיס אשראי תקין");
            return false;
        }
        boolean isMonthValid = false;
        try {
            // The month counts as valid when it parses to an integer from 1 to 12.
            // Non-numeric text leaves it false.
            int month = Integer.parseInt(etValidMonth.getText().toString().trim());
            // For example, "12" passes, "13" and "0" fail, and non-numeric text throws and leaves
            // the flag false.
            isMonthValid = month >= 1 && month <= 12;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The year is only checked for being non-empty. Its value is not compared with the current
        // date here.
        if (etValidMonth.getText().toString().length() == 0 ||
                etValidYear.getText().toString().length() == 0 || !isMonthValid) {
            BMHelper.showAlertDialog(this, "אנא מלא את תוקף הכרטיס");
            return false;
        }

        if (etCVV.getText().toString().trim().length() < 3) {
            BMHelper.showAlertDialog(this, "אנא הכנס את הקוד בגב הכרטיס");
            return false;
        }
        // The ID must be exactly nine characters. A shorter or longer value fails.
        if (etOwnerId.getText().toString().trim().length() != 9) {
            BMHelper.showAlertDialog(this, "אנא הכנס מספר ת.ז. תקין");
            return false;
        }
        if (etFullName.getText().toString().trim().length() == 0) {
            BMHelper.showAlertDialog(this, "אנא הכנס שם פרטי ומשפחה");
            return false;
        }
        if (!isMailValid()) {
            BMHelper.showAlertDialog(this, "אנא הכנס מייל תקין");
            return false;
        }
        if (!isPhoneValid()) {
            BMHelper.showAlertDialog(this, "אנא הכנס מס' טלפון תקין");
            return false;
        }
        // The terms checkbox is enforced only for typed cards. In this method the state is already
        // one of these two, because a saved card never reaches here.
        if ((state == CC_STATE_NEW_USER || state == CC_STATE_CHANGE_SAVED_CARD)  && !isApproveTerms) {
            BMHelper.showAlertDialog(this, "יש לאשר תנאי שימוש");
            return false;
        }

        return true;
    }

    private boolean isPhoneValid() {
        String phone = etPhoneNumber.getText().toString().trim();
        // Accepts a ten-digit number starting with "05" or a nine-digit one starting with "5". For
        // example, "0521234567" and "521234567" pass, while "0421234567" fails.
        if ((phone.length() == 10 && phone.startsWith("05"))
                || (phone.length() == 9 && phone.startsWith("5"))) {
            // A passing check also stores the number in phoneNumber as a side effect.
            phoneNumber = etPhoneNumber.getText().toString().trim();
            return true;
        } else
            return false;
    }

    private boolean isMailValid() {
        return BMHelper.isEmailValid(etMail.getText().toString().trim());
    }

    private boolean isFullNameValid() {
        String name = etFullName.getText().toString().trim();
        // Requires a space and at least five characters after trimming. For example, "ab cd"
        // passes and "abcde" fails.
        return name.contains(" ") && name.length() >= 5;
    }

    private void openYearDialog() {
        int year = Calendar.getInstance().get(Calendar.YEAR);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final NumberPicker yearPicker = new NumberPicker(this);
        // The picker spans the current year through ten years ahead and starts on the current
        // year.
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year + 10);
        yearPicker.setValue(year);
        builder.setView(yearPicker);
        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Writes the full four-digit year from the picker into the year field.
                etValidYear.setText(String.valueOf(yearPicker.getValue()));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void openMonthDialog() {
        final String[] months = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final NumberPicker monthPicker = new NumberPicker(this);
        // Picker indexes 0 to 11 map onto the display strings, so the index and the stored month
        // differ by one. For example, index 6 shows and writes "07".
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(0);
        builder.setView(monthPicker);
        builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                etValidMonth.setText(months[monthPicker.getValue()]);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void tapTerms() {
        // Flips the flag and the checkbox icon together, so isDataValid reads the same choice the
        // user sees.
        if (isApproveTerms) {
            isApproveTerms = false;
            btnApproveTerms.setImageResource(R.drawable.img_uncheck);
        } else {
            isApproveTerms = true;
            btnApproveTerms.setImageResource(R.drawable.img_check);
        }
    }

    private void tapSaveMyCC() {
        // Same toggle for saving the card. The flag is read only when sendPayment builds a typed
        // card.
        if (isSaveMyCard) {
            isSaveMyCard = false;
            btnSaveMyCard.setImageResource(R.drawable.img_uncheck);
        } else {
            isSaveMyCard = true;
            btnSaveMyCard.setImageResource(R.drawable.img_check);
        }
    }

    private void showData() {
        // E-cards show the receiver from the greeting card. If reading it throws, the label gets
        // an empty name. Other orders show a fixed pickup text.
        if (giftCard.getGiftCardOrder().isEcard()) {
            receiverName = "";
            try {
                receiverName = giftCard.getGreetingCard().getGreetingCardReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvToName.setText(String.format(getResources().getString(R.string.gift_to_name), receiverName));
        } else {
            tvToName.setText("לאיסוף מהקניון");
        }
        // The price is cast to int before formatting, so a price of 99.9 shows as 99.
        tvPrice.setText(String.format(getResources().getString(R.string.price_with_symbol), (int) giftCard.getGiftCardOrder().getPrice()));
        tvPrice2.setText(String.format(getResources().getString(R.string.price_with_symbol), (int) giftCard.getGiftCardOrder().getPrice()));
        // The user's first and last name are used only when both are present. Otherwise the
        // greeting card's sender name fills the field, or it is left empty if that lookup throws.
        if (User.getInstance().getFirstname() != null && User.getInstance().getLastname() != null)
            etFullName.setText(String.format("%s %s", User.getInstance().getFirstname(), User.getInstance().getLastname()));
        else {
            senderName = "";
            try {
                senderName = giftCard.getGreetingCard().getGreetingCardSender();
            } catch (Exception e) {
                e.printStackTrace();
            }
            etFullName.setText(senderName);
        }

        // The keyboard chain is rewired depending on which fields are prefilled. With an email on
        // file, Done on the name ends input; without one, Next goes from name to email.
        if (User.getInstance().getEmail() != null) {
            etMail.setText(User.getInstance().getEmail());
            etFullName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            etMail.setText("");
            etMail.setFocusableInTouchMode(true);
            etFullName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            etFullName.setNextFocusForwardId(R.id.etMail);
        }

        // The phone comes from the user profile, then the order's sender phone, and only when both
        // are null does email's Next lead to an empty phone field.
        if (User.getInstance().getPhone() != null) {
            phoneNumber = User.getInstance().getPhone();
            etPhoneNumber.setText(User.getInstance().getPhone());
        } else if (giftCard.getGiftCardOrder().getSenderphone() != null) {
            etPhoneNumber.setText(giftCard.getGiftCardOrder().getSenderphone());
            etPhoneNumber.setFocusable(true);
        } else {
            etPhoneNumber.setText("");
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etMail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            etMail.setNextFocusForwardId(R.id.etPhoneNumber);
        }

        // This overwrites any earlier state, so showData must run once, after the saved-card
        // lookup has set hasCreditCard.
        if (hasCreditCard)
            state = CC_STATE_USE_SAVED_CARD;
        else
            state = CC_STATE_NEW_USER;

        imgGiftCard = findViewById(R.id.imgGiftCard);
        Picasso.with(this).load(giftCard.getImage2()).into(imgGiftCard);

        try {
            // Giving focus to the image keeps the text fields from taking focus and raising the
            // keyboard when the screen opens. Any exception is caught and printed.
            imgGiftCard.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeViewAccordingToState();
    }

    private void changeViewAccordingToState() {
        // Each state sets the same four views, so switching states never leaves a section from the
        // previous state visible.
        switch (state) {
            case CC_STATE_NEW_USER:
                btnChangeCC.setVisibility(View.GONE);
                lblChangeCC.setVisibility(View.GONE);
                layoutSavedCC.setVisibility(View.GONE);
                layoutCreditCardDetails.setVisibility(View.VISIBLE);
                break;
            case CC_STATE_USE_SAVED_CARD:
                btnChangeCC.setVisibility(View.VISIBLE);
                // The change button's icon differs between the two saved-card states, which shows
                // the user which way the toggle will go.
                btnChangeCC.setImageResource(R.drawable.chenge_card);
                lblChangeCC.setVisibility(View.VISIBLE);
                layoutSavedCC.setVisibility(View.VISIBLE);
                layoutCreditCardDetails.setVisibility(View.GONE);
                tvLastDigits.setText(String.valueOf(digits));
                break;
            case CC_STATE_CHANGE_SAVED_CARD:
                btnChangeCC.setVisibility(View.VISIBLE);
                btnChangeCC.setImageResource(R.drawable.q_minus);
                lblChangeCC.setVisibility(View.GONE);
                layoutSavedCC.setVisibility(View.GONE);
                layoutCreditCardDetails.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showKeyboard(EditText editText) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view. The service lookup is null-checked before use.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
