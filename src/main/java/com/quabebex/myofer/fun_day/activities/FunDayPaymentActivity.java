/*
 * Collects payment for a single fun-day sale, either with the user's saved card or with card
 * details typed into the form. onCreate binds the views, then getData reads the sale and mall id
 * from the launching Intent and asks PaymentRequests whether a saved card exists; either callback
 * runs showData, which fills the form and picks the card state. The state field drives both
 * changeViewAccordingToState and the Pay click, which disables the Pay button, validates the form
 * unless the saved card is used, and calls sendPaymentAndRedeem. On success the screen returns
 * RESULT_OK with the server message; every step also logs events through the Mixpanel and Firebase
 * helpers.
 */
package com.quabebex.myofer.fun_day.activities;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabebex.myofer.R;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.fun_day.models.FunDayGreeting;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.PaymentRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.Shipping;
import com.quabebex.myofer.models.User;

import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FunDayPaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private final int CC_STATE_NEW_USER = 1;
    private final int CC_STATE_USE_SAVED_CARD = 2;
    private final int CC_STATE_CHANGE_SAVED_CARD = 3;
    private final String NIS = Currency.getInstance("ILS").getSymbol();

    private TextView tvTotalPrice;
    private TextView btnPay;

    private ImageView btnChangeCC;
    private TextView lblChangeCC;

    private TextView tvLastDigits;
    private RelativeLayout layoutSavedCC;
    private TextView lblCCEndsWith;

    private LinearLayout layoutCreditCardDetails;

    private EditText etNumber;
    private EditText etCVV;
    private EditText etValidMonth;
    private EditText etValidYear;
    private EditText etOwnerId;
    private EditText etFullName;
    private EditText etPhoneNumber;
    private EditText etMail;

    private RelativeLayout layoutSaveMyCard;
    private ImageView btnSaveMyCard;
    private TextView btnGoToTerms;
    private ImageView btnApproveTerms;
    private ImageView btnShowCVVInfo;

    private PaymentRequests paymentRequests = new PaymentRequests();

    private boolean hasCreditCard;
    /**
     * Filled only by the saved-card lookup; changeViewAccordingToState shows it in the saved-card
     * row.
     */
    private String digits; // last digits of the saved card
    /**
     * Both flags start true. Each tap flips one and swaps its icon between img_check and
     * img_uncheck. isSaveMyCard is sent with every payment; isApproveTerms is checked only by
     * isDataValid.
     */
    private boolean isSaveMyCard = true;
    private boolean isApproveTerms = true;

    /**
     * Holds one of the three CC_STATE_* values. showData chooses between NEW_USER and
     * USE_SAVED_CARD, and the change-card button toggles between USE_SAVED_CARD and
     * CHANGE_SAVED_CARD.
     */
    private int state = CC_STATE_NEW_USER;

    private Sale sale;
    /**
     * -1 means the Intent carried no mallId; sendPaymentAndRedeem then uses the user's mall from
     * Settings.
     */
    private int mallId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_day_payment);

        initView();
        // getData must run after initView, because its callbacks write into the views bound there.
        getData();
    }

    private void initView() {
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);

        btnChangeCC = findViewById(R.id.btnChangeCC);
        btnChangeCC.setOnClickListener(this);
        lblChangeCC = findViewById(R.id.lblChangeCC);

        tvLastDigits = findViewById(R.id.tvLastDigits);
        layoutSavedCC = findViewById(R.id.layoutSavedCC);
        lblCCEndsWith = findViewById(R.id.lblCCEndsWith);
        layoutCreditCardDetails = findViewById(R.id.layoutCreditCardDetails);

        layoutSaveMyCard = findViewById(R.id.layoutSaveMyCard);
        layoutSaveMyCard.setOnClickListener(this);
        btnGoToTerms = findViewById(R.id.btnGoToTerms);
        btnGoToTerms.setOnClickListener(this);

        btnSaveMyCard = findViewById(R.id.btnSaveMyCard);
        btnApproveTerms = findViewById(R.id.btnApproveTerms);
        btnApproveTerms.setOnClickListener(this);

        etNumber = findViewById(R.id.etNumber);
        etCVV = findViewById(R.id.etCVV);
        etOwnerId = findViewById(R.id.etOwnerId);
        etFullName = findViewById(R.id.etFullName);
        etMail = findViewById(R.id.etMail);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etValidMonth = findViewById(R.id.etValidMonth);
        etValidMonth.setOnEditorActionListener(monthListener);

        etValidYear = findViewById(R.id.etValidYear);

        btnShowCVVInfo = findViewById(R.id.btnShowCVVInfo);
        btnShowCVVInfo.setOnClickListener(this);

        etNumber.addTextChangedListener(ccNumberWatcher);
        etValidYear.addTextChangedListener(ccYearWatcher);
        etValidMonth.addTextChangedListener(ccMonthWatcher);
        etCVV.addTextChangedListener(ccCvvWatcher);
        etOwnerId.addTextChangedListener(ccIdWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseEventHelper.trackScreenView(this, "funday_payment_screen");
    }

    private void getData() {
        Intent intent = getIntent();
        mallId = intent.getIntExtra("mallId", -1);

        // sale must be assigned before the analytics calls below, since both helpers read
        // sale.getId() and sale.getType().
        sale = Sale.convertStringToObject(intent.getStringExtra("sale"));


        mixPanelPayment("view_payment_screen");
        firebasePaymentClicked("view_payment_screen");

        // showData runs from either callback. Until one arrives, the price, contact fields and
        // card state stay at their layout defaults.
        paymentRequests.isUserGorCCAndShiping(this, new PaymentRequests.HasCCAndShippingListener() {
            @Override
            public void OnSuccess(boolean _hasCreditCard, String _digits, boolean _hasAddress, Shipping _shipping) {
                hasCreditCard = _hasCreditCard;
                digits = _digits;
                showData();
            }

            @Override
            public void OnFailure(String error) {
                hasCreditCard = false;
                showData();
                BMHelper.showAlertDialog(FunDayPaymentActivity.this, error);
            }
        });

        JSONObject shippingObject = new JSONObject();

    }

    private void tapSaveMyCC() {
        if (isSaveMyCard) {
            isSaveMyCard = false;
            btnSaveMyCard.setImageResource(R.drawable.img_uncheck);
        } else {
            isSaveMyCard = true;
            btnSaveMyCard.setImageResource(R.drawable.img_check);
        }
    }

    private void tapTerms() {
        if (isApproveTerms) {
            isApproveTerms = false;
            btnApproveTerms.setImageResource(R.drawable.img_uncheck);
        } else {
            isApproveTerms = true;
            btnApproveTerms.setImageResource(R.drawable.img_check);
        }
    }



    /**
     * Any exception here, such as a missing "terms" link in Settings, is printed and swallowed, so
     * the tap simply opens nothing.
     */
    private void goToTerms() {
        try {
            String termsLink = Settings.getInstance().getLinkByType("terms").getLink();

            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", termsLink);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the card lookup answers. It overwrites the name, mail and phone fields with the
     * values held by the User singleton.
     */
    private void showData() {
        // Formats with Locale.ENGLISH so the decimal separator is always a dot whatever the device
        // locale, e.g. 49.9 becomes "49.90" before being inserted into the fun_day_price_to_pay
        // string.
        tvTotalPrice.setText(String.format(getResources().getString(R.string.fun_day_price_to_pay), String.format(Locale.ENGLISH, "%.2f", sale.getPrice())));

        etFullName.setText(String.format("%s %s", User.getInstance().getFirstname(), User.getInstance().getLastname()));
        etMail.setText(User.getInstance().getEmail());
        etPhoneNumber.setText(User.getInstance().getPhone());

        if (hasCreditCard) {
            state = CC_STATE_USE_SAVED_CARD;
        } else {
            state = CC_STATE_NEW_USER;
        }

        changeViewAccordingToState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSaveMyCard:
                tapSaveMyCC();
                break;
            case R.id.btnApproveTerms:
                tapTerms();
                break;
            case R.id.btnGoToTerms:
                goToTerms();
                break;
            // The button is visible only in the two saved-card states, so this toggles between
            // showing the saved card and showing the entry form.
            case R.id.btnChangeCC:
                if (state == CC_STATE_CHANGE_SAVED_CARD) {
                    state = CC_STATE_USE_SAVED_CARD;
                } else {
                    state = CC_STATE_CHANGE_SAVED_CARD;
                }

                changeViewAccordingToState();
                break;
            case R.id.btnPay:
                mixPanelPayment("payment_button_clicked");
                firebasePaymentClicked("click_payment_button");

                // Detaching the listener makes further taps do nothing while a payment is being
                // prepared or sent. Each path that ends without finishing the screen (failed
                // validation, payment failure) must reattach it, or Pay stays dead.
                btnPay.setOnClickListener(null);
                if (state == CC_STATE_USE_SAVED_CARD) {
                    // A saved card skips isDataValid entirely; the server is asked to charge by
                    // token.
                    sendPaymentAndRedeem(true);
                } else {
                    if (isDataValid()) {
                        sendPaymentAndRedeem(false);
                    } else {
                        btnPay.setOnClickListener(FunDayPaymentActivity.this);
                    }
                }
                break;
            case R.id.btnShowCVVInfo:
                BMHelper.showAlertDialog(this,
                        getResources().getString(R.string.cc_cvv_details),
                        R.drawable.empty_questions);
                break;
        }
    }

    /**
     * Moves between the saved-card row and the card-details form. USE_SAVED_CARD shows q_plus and
     * the "change" label, and CHANGE_SAVED_CARD shows q_minus without the label so the same button
     * leads back.
     */
    private void changeViewAccordingToState() {
        switch (state) {
            case CC_STATE_NEW_USER:
                btnChangeCC.setVisibility(View.GONE);
                lblChangeCC.setVisibility(View.GONE);

                layoutSavedCC.setVisibility(View.GONE);

                layoutCreditCardDetails.setVisibility(View.VISIBLE);
                break;
            case CC_STATE_USE_SAVED_CARD:
                btnChangeCC.setVisibility(View.VISIBLE);
                btnChangeCC.setImageResource(R.drawable.q_plus);
                lblChangeCC.setVisibility(View.VISIBLE);

                layoutSavedCC.setVisibility(View.VISIBLE);

                layoutCreditCardDetails.setVisibility(View.GONE);

                // String.valueOf turns a null digits value into the text "null" rather than
                // throwing.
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

    /**
     * Checks the fields in a fixed order and stops at the first failure, which validationError
     * reports and turns into false. So only one message is shown per tap, and the user has to fix
     * the fields one at a time.
     */
    private boolean isDataValid() {

        int ccLength = etNumber.getText().toString().trim().length();

        // Only the trimmed length is checked here, not the characters; any 8 or more characters
        // pass.
        if (ccLength < 8) {
            return validationError("אנא מלא מספר כרטיס אשראי תקין");
        }

        boolean isValid = true;
        boolean isValidMonth = false;

        try {
            int month = Integer.parseInt(etValidMonth.getText().toString().trim());
            // A non-numeric entry throws in parseInt and leaves isValidMonth false. For example
            // "13" and "ab" fail, while "7" passes and is later padded to "07". The year is only
            // checked for being non-empty.
            isValidMonth = month >= 1 && month <= 12;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (etValidMonth.getText().toString().length() == 0
                || etValidYear.getText().toString().length() == 0
                || !isValidMonth) {
            return validationError("אנא מלא את תוקף הכרטיס");
        }

        if (etCVV.getText().toString().trim().length() < 3) {
            return validationError("אנא הכנס את הקוד בגב הכרטיס");
        }

        // Exactly nine characters after trimming, e.g. "123456789" passes and "12345678" fails.
        if (etOwnerId.getText().toString().trim().length() != 9) {
            return validationError("אנא הכנס מספר ת.ז. תקין");
        }

        if (etFullName.getText().toString().trim().length() == 0) {
            return validationError("אנא הכנס שם פרטי ומשפחה");
        }

        if (!isMailValid()) {
            return validationError("אנא הכנס מייל תקין");
        }

        if (!isPhoneValid()) {
            return validationError("אנא הכנס מס' טלפון תקין");
        }

        // This runs in both card-entry states, because a saved-card payment never reaches
        // isDataValid.
        if ((state == CC_STATE_NEW_USER || state == CC_STATE_CHANGE_SAVED_CARD)
                && isApproveTerms == false) {
            return validationError("יש לאשר תנאי שימוש");
        }

        return isValid;
    }

    /**
     * Logs the message to both analytics helpers and shows it in an alert. It always returns false
     * so callers can return its result directly.
     */
    private boolean validationError(String message) {

        mixPanelPayment("payment_validation_error", message);
        firebasePaymentClicked("payment_validation_error", message);

        BMHelper.showAlertDialog(this, message);
        return false;
    }

    private boolean isPhoneValid() {
        String phone = etPhoneNumber.getText().toString().trim();
        // The length is checked without removing separators. "0521234567" passes, while
        // "052-1234567" fails at 11 characters and "0721234567" fails on the prefix.
        return phone.length() == 10 && phone.startsWith("05");
    }

    private boolean isMailValid() {
        String mail = etMail.getText().toString().trim();
        return mail.contains("@") && mail.contains(".");
    }

    private void sendPaymentAndRedeem(boolean isPayWithToken) {
        String ccOwnerId = "";
        String ccNumber = "";
        String ccCvv = "";
        String ccValidMonth = "";
        String ccValidYear = "";
        String fullname = "";
        String phoneNumber = "";
        String mail = "";

        // The Intent's mall id takes priority; the Settings user mall is used only when the Intent
        // gave none.
        int mallIdToUse = mallId == -1? Settings.getInstance().getUserMall().getId(): mallId;

        // With a token, all card and contact strings stay empty, and the server relies on the
        // saved card.
        if (!isPayWithToken) {
            ccOwnerId = etOwnerId.getText().toString();
            ccNumber = etNumber.getText().toString();
            ccCvv = etCVV.getText().toString();

            String validMonth = etValidMonth.getText().toString();
            // Pads a single-digit month to two digits, e.g. "3" becomes "03". This covers users
            // who tapped Pay without using the keyboard's Next action, where monthListener does
            // the same padding.
            if (validMonth.length() == 1) {
                validMonth = "0" + validMonth;
            }

            ccValidMonth = validMonth;
            ccValidYear = etValidYear.getText().toString();
            phoneNumber = etPhoneNumber.getText().toString();
            mail = etMail.getText().toString();

            fullname = etFullName.getText().toString();
        }

        int quantity = 1;
        // The same quantity value is passed to showSpinner, hideSpinner and the payment request,
        // so the spinner shown here is the one hidden in either callback.
        BMHelper.showSpinner(this, quantity);

        paymentRequests.payments(this,
                isPayWithToken,
                ccOwnerId,
                ccNumber,
                ccCvv,
                ccValidMonth,
                ccValidYear,
                fullname,
                phoneNumber,
                mail,
                quantity,
                sale.getId(),
                isSaveMyCard,
                false,
                null,
                sale.isShippingSale(),
                mallIdToUse,
                /* SALE SERVICE: RESPONSE */
                new PaymentRequests.PaymentListener() {
                    @Override
                    public void OnSuccess(String message) {
                        mixPanelPayment("payment_success", message);
                        firebasePaymentClicked("payment_success", message);

                        BMHelper.hideSpinner(quantity);

                        // Clears the cached FunDayGreeting singleton after a successful purchase,
                        // so the next caller gets a fresh instance.
                        FunDayGreeting.resetInstance();
                        btnPay.setOnClickListener(FunDayPaymentActivity.this);

                        Log.i("", "");

                        Intent intent = new Intent();
                        intent.putExtra("isFromNewPayment", true);
                        intent.putExtra("message", message);
                        // The caller receives RESULT_OK with isFromNewPayment=true and the server
                        // message. Failure leaves the screen open with Pay reattached.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void OnFailure(String error) {
                        mixPanelPayment("payment_failure", error);
                        firebasePaymentClicked("payment_failure", error);

                        BMHelper.hideSpinner(quantity);

                        btnPay.setOnClickListener(FunDayPaymentActivity.this);

                        Log.i("", "");

                        BMHelper.showAlertDialog(FunDayPaymentActivity.this, error);
                    }
                });
    }

    /**
     * Returns "" to drop an insertion only when the whole inserted text appears as a substring of
     * blockCharacterSet. A typed "5" or "@" is dropped, a pasted "ab" is kept, and returning null
     * keeps the input unchanged.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            String blockCharacterSet = "0123456789^?+-\"~`!@#$%^₪*)(/.[]{}\\";

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };


    /**
     * On the keyboard's Next action, pads a one-digit month, e.g. "4" to "04". It returns false so
     * the default Next handling still moves focus.
     */
    private TextView.OnEditorActionListener monthListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                String month = textView.getText().toString().trim();

                if (month.length() == 1) {
                    textView.setText("0" + month);
                }
            }

            return false;
        }
    };

    /**
     * The five watchers move focus forward once a field reaches its expected trimmed length. Card
     * number at 16 goes to year, year at 2 to month, month at 2 to CVV, CVV at 3 to owner ID, and
     * ID at 9 to full name.
     */
    private TextWatcher ccNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.toString().trim().length();

            // The focus jump happens only at exactly 16 characters; shorter card numbers that
            // still pass isDataValid need a manual move.
            if (length == 16) {
                etValidYear.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher ccYearWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.toString().trim().length();

            // The year field hands focus to the month field, so a 16-digit card number leads
            // through year, then month, then CVV.
            if (length == 2) {
                etValidMonth.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher ccMonthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.toString().trim().length();

            if (length == 2) {
                etCVV.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher ccCvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.toString().trim().length();

            if (length == 3) {
                etOwnerId.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher ccIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.toString().trim().length();

            if (length == 9) {
                etFullName.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Event parameters always carry sale_id and type_id. The message parameter is added only when
     * it is non-empty, so the one-argument overload, which passes "", logs no message key.
     */
    private void firebasePaymentClicked(String button, String message) {
        Bundle bundle = new Bundle();

        bundle.putString("sale_id", sale.getId());
        bundle.putInt("type_id", sale.getType());

        if (!BMHelper.isNullOrEmpty(message)) {
            bundle.putString("message", message);
        }

        FirebaseEventHelper.logEvent(this, button, bundle);
    }

    private void firebasePaymentClicked(String button) {
        firebasePaymentClicked(button, "");
    }

    /**
     * Builds the same properties as firebasePaymentClicked for Mixpanel. A JSONException while
     * building them is printed, and the event is still tracked with whatever properties were added
     * before it.
     */
    private void mixPanelPayment(String button, String message) {
        JSONObject paymentMixPanel = new JSONObject();

        try {
            paymentMixPanel.put("sale_id", sale.getId());
            paymentMixPanel.put("type_id", sale.getType());

            if (!BMHelper.isNullOrEmpty(message)) {
                paymentMixPanel.put("message", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelHelper.getInstance(this).trackWithProperties(button, paymentMixPanel);
    }

    private void mixPanelPayment(String button) {
        mixPanelPayment(button, "");
    }
}
