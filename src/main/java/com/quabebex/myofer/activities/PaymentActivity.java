/*
 * Shows the checkout screen for one sale, collects quantity, card, contact and optional shipping
 * details, and submits the payment. onCreate wires the views, then getData reads the sale from the
 * intent and asks PaymentRequests whether the user has a saved card and address. Either answer
 * leads to showData, which fills the fields and sets state and shippingState. Those two fields
 * decide which sections are visible, which checks run and whether the payment uses a token. The
 * pay button detaches its own listener while a request is pending; every path that does not send
 * reattaches it, and so do both payment callbacks.
 */
package com.quabebex.myofer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.PaymentRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Sale;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.Shipping;
import com.quabebex.myofer.models.User;

import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Card states: NEW_USER shows only the entry form, USE_SAVED_CARD shows the saved card's last
     * digits and pays with a token, CHANGE_SAVED_CARD shows the form again with a toggle back.
     * These final ints start from constants, so they are constant variables and can serve as
     * switch case labels.
     */
    private final int CC_STATE_NEW_USER = 1, CC_STATE_USE_SAVED_CARD = 2, CC_STATE_CHANGE_SAVED_CARD = 3;
    /**
     * Shipping states mirror the card states; USE_SAVED_ADDRESS skips the typed address both in
     * validation and when building the Shipping that is sent with the payment.
     */
    private final int SHIPPING_STATE_NEW_USER = 1, SHIPPING_STATE_USE_SAVED_ADDRESS = 2, SHIPPING_STATE_CHANGE_SAVED_ADDRESS = 3;
    /**
     * Currency.getSymbol() follows the default locale, so these labels may show a currency sign or
     * the plain code.
     */
    private final String NIS = Currency.getInstance("ILS").getSymbol();
    // Pads a single-digit month with a leading zero when moving to the next field
    TextView.OnEditorActionListener monthListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's next action pads the month, e.g. "7" becomes "07" before focus
            // leaves the field.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                String month = v.getText().toString().trim();
                if (month.length() == 1) {
                    v.setText("0" + month);
                }
            }
            // Returning false leaves the event unconsumed, so the default next action still moves
            // focus.
            return false;
        }
    };
    /**
     * Starts as NEW_USER and is overwritten by showData once the saved-card lookup answers.
     */
    private int state = CC_STATE_NEW_USER;
    private int shippingState = SHIPPING_STATE_NEW_USER;
    private TextView lblChangeCC, lblSaveAddress, tvLastDigits, lblCCEndsWith, tvCurrencySymbol1, tvCurrencySymbol2, tvCurrencySymbol3, lblChangeShipping, tvSavedAddress;
    private ImageView btnChangeCC, btnSaveMyCard, btnApproveTerms, btnShowCVVInfo, btnChangeShipping, btnSaveAddress, btnPlus, btnMinus;
    private TextView tvSaleName, tvAmount, tvTotalPrice, tvPriceForUnit, tvTotalPriceToPay, btnGoToTerms;
    private RelativeLayout btnPay, layoutSavedCC, layoutCCDetails, layoutSaveMyCard, layoutApproveTerms, layoutSaveAddress;
    private LinearLayout layoutCreditCardDetails, layoutShippingDetails;
    private CardView layoutShippingCard;
    private EditText etCVV, etNumber, etValidMonth, etValidYear, etOwnerId, etFullName, etMail, etPhoneNumber, etStreet, etHouseNumber, etApartment, etZipcode, etEntrance, etCity;
    private Sale sale;
    /**
     * Set to -1 when the intent has no mallId extra; passed unchanged to the payment request.
     */
    private int mallId;
    /**
     * amount stays within 1..maxAmount because only increaseAmount and decreaseAmount change it,
     * and each checks its bound first.
     */
    private int amount = 1, maxAmount;
    /**
     * The three checkbox flags start true, so if the user never taps them the card and address are
     * sent with save set and terms count as approved.
     */
    private boolean hasCreditCard, hasAddress, isSaveMyCard = true, isApproveTerms = true, isSaveShipping = true;
    private String digits, address;
    /**
     * totalPrice is always amount times singleUnitPrice after calcAndShowPrice; it starts equal to
     * one unit.
     */
    private double singleUnitPrice, totalPrice;
    private PaymentRequests paymentRequests = new PaymentRequests();
    private Shipping shipping;
    /**
     * Request code passed to startActivityForResult for the city picker and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_CITY = 2239;
    /**
     * The watchers form a focus chain: 16 card digits move to the year, 2 year digits to the
     * month, 2 month digits to the CVV, 3 CVV digits to the ID, and 9 ID digits to the full name.
     */
    private TextWatcher ccNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The test is for an exact length, so focus moves only when a change leaves exactly 16
            // trimmed characters, e.g. typing the 16th digit or deleting back from 17.
            if (s.toString().trim().length() == 16) {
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
            // The year is entered before the month, so two year digits send focus back to the
            // month field.
            if (s.toString().trim().length() == 2) {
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
            if (s.toString().trim().length() == 2) {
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
            // Exactly three characters jump to the ID field, while isDataValid accepts three or
            // more.
            if (s.toString().trim().length() == 3) {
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
            // Nine characters is also the exact ID length that isDataValid demands.
            if (s.toString().trim().length() == 9) {
                etFullName.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        // initView must run first: getData writes btnPlus, btnMinus and tvAmount, and the lookup
        // callbacks call showData, which writes to the views.
        initView();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();

        // Every later method reads sale, which is parsed from the "sale" string extra.
        sale = Sale.convertStringToObject(intent.getStringExtra("sale"));
        mallId = intent.getIntExtra("mallId", -1);

        // Uses the helper that adds sale_id and type_id, with no message property.
        mixPanelPayment("view_payment_screen");

        // showData runs from either callback. On failure, state and shippingState keep their
        // initial NEW_USER values and the error is shown.
        paymentRequests.isUserGorCCAndShiping(this, new PaymentRequests.HasCCAndShippingListener() {
            @Override
            public void OnSuccess(boolean _hasCreditCard, String _digits, boolean _hasAddress, Shipping _shipping) {
                hasCreditCard = _hasCreditCard;
                digits = _digits;
                hasAddress = _hasAddress;
                shipping = _shipping;
                showData();
            }

            @Override
            public void OnFailure(String error) {
                showData();
                BMHelper.showAlertDialog(PaymentActivity.this, error);
            }
        });

        // Prices come from the sale, so the first total shown equals one unit's price, matching
        // amount 1.
        singleUnitPrice = sale.getPrice();
        totalPrice = singleUnitPrice;

        maxAmount = 1;

        // Any parse error, including a null limit, is caught and leaves maxAmount at 1; e.g. "3"
        // lets the quantity range from 1 to 3.
        try {
            maxAmount = Integer.parseInt(sale.getLimitperuser());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a limit of 1 the quantity buttons are hidden and the fixed count is drawn at 30sp.
        // A parsed limit of 0 or less keeps the buttons visible, but increaseAmount never raises
        // amount.
        if (maxAmount == 1) {
            btnPlus.setVisibility(View.GONE);
            btnMinus.setVisibility(View.GONE);
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }

        // This second event uses the key saleId and its own event name, unlike the sale_id key in
        // mixPanelPayment.
        JSONObject params = new JSONObject();
        try {
            params.put("saleId", sale.getId());
            MixpanelHelper.getInstance(this).trackWithProperties("view payment page", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the event properties from the sale's id and type and adds message only when
     * BMHelper.isNullOrEmpty rejects it. The event is tracked even if a put throws, carrying
     * whatever was put before.
     */
    private void mixPanelPayment(String type, String message)
    {
        JSONObject params = new JSONObject();
        try {
            params.put("sale_id", sale.getId());
            params.put("type_id", sale.getType());
            if(!BMHelper.isNullOrEmpty(message))
                params.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelHelper.getInstance(this).trackWithProperties(type,params);
    }
    /**
     * Passes an empty message, so the message property is left out.
     */
    private void mixPanelPayment(String type)
    {
        mixPanelPayment(type,"");
    }

    /**
     * Repeats only the shipping lookup and then reruns showData, which also resets the card state
     * from the current hasCreditCard.
     */
    private void getUserHasShipping() {
        paymentRequests.isUserGotShipping(this, new PaymentRequests.HasShippingListener() {
            @Override
            public void OnSuccess(boolean _hasAddress, Shipping _shipping) {
                hasAddress = _hasAddress;
                shipping = _shipping;
                showData();
            }

            @Override
            public void OnFailure(String error) {
                Log.i("OnFailure", error);
                // Clearing hasAddress and address makes showData choose SHIPPING_STATE_NEW_USER,
                // so the typed address form is shown.
                hasAddress = false;
                address = "";
                showData();
            }
        });
    }

    /**
     * Looks up each view once, sets this activity as click listener, and attaches the name filter,
     * the month editor listener and the focus-advancing watchers.
     */
    private void initView() {
        tvSaleName = (TextView) findViewById(R.id.tvSaleName);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvPriceForUnit = (TextView) findViewById(R.id.tvPriceForUnit);
        tvTotalPriceToPay = (TextView) findViewById(R.id.tvTotalPriceToPay);
        btnMinus = (ImageView) findViewById(R.id.btnMinus);
        btnMinus.setOnClickListener(this);
        btnPlus = (ImageView) findViewById(R.id.btnPlus);
        btnPlus.setOnClickListener(this);
        tvCurrencySymbol1 = (TextView) findViewById(R.id.tvCurrencySymbol1);
        // All three currency labels show the same symbol computed in NIS.
        tvCurrencySymbol1.setText(NIS);
        tvCurrencySymbol2 = (TextView) findViewById(R.id.tvCurrencySymbol2);
        tvCurrencySymbol2.setText(NIS);
        tvCurrencySymbol3 = (TextView) findViewById(R.id.tvCurrencySymbol3);
        tvCurrencySymbol3.setText(NIS);
        tvTotalPriceToPay = (TextView) findViewById(R.id.tvTotalPriceToPay);
        btnPay = (RelativeLayout) findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
        btnChangeCC = (ImageView) findViewById(R.id.btnChangeCC);
        btnChangeCC.setOnClickListener(this);
        lblChangeCC = (TextView) findViewById(R.id.lblChangeCC);
        tvLastDigits = (TextView) findViewById(R.id.tvLastDigits);
        layoutCCDetails = (RelativeLayout) findViewById(R.id.layoutCCDetails);
        layoutSavedCC = (RelativeLayout) findViewById(R.id.layoutSavedCC);
        lblCCEndsWith = (TextView) findViewById(R.id.lblCCEndsWith);
        layoutCreditCardDetails = (LinearLayout) findViewById(R.id.layoutCreditCardDetails);
        layoutSaveMyCard = (RelativeLayout) findViewById(R.id.layoutSaveMyCard);
        layoutSaveMyCard.setOnClickListener(this);
        layoutApproveTerms = (RelativeLayout) findViewById(R.id.layoutApproveTerms);
        layoutApproveTerms.setOnClickListener(this);
        btnGoToTerms = (TextView) findViewById(R.id.btnGoToTerms);
        btnGoToTerms.setOnClickListener(this);
        btnSaveMyCard = (ImageView) findViewById(R.id.btnSaveMyCard);
        btnApproveTerms = (ImageView) findViewById(R.id.btnApproveTerms);
        btnApproveTerms.setOnClickListener(this);
        etNumber = (EditText) findViewById(R.id.etNumber);
        etCVV = (EditText) findViewById(R.id.etCVV);
        etOwnerId = (EditText) findViewById(R.id.etOwnerId);
        etFullName = (EditText) findViewById(R.id.etFullName);
        // filter is declared lower in the class, but field initializers run at construction,
        // before onCreate, so it is already set here.
        etFullName.setFilters(new InputFilter[]{filter});
        etMail = (EditText) findViewById(R.id.etMail);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etValidMonth = (EditText) findViewById(R.id.etValidMonth);
        etValidMonth.setOnEditorActionListener(monthListener);
        etValidYear = (EditText) findViewById(R.id.etValidYear);
        btnShowCVVInfo = (ImageView) findViewById(R.id.btnShowCVVInfo);
        btnShowCVVInfo.setOnClickListener(this);
        layoutShippingCard = (CardView) findViewById(R.id.layoutShippingCard);
        btnChangeShipping = (ImageView) findViewById(R.id.btnChangeShipping);
        btnChangeShipping.setOnClickListener(this);
        lblChangeShipping = (TextView) findViewById(R.id.lblChangeShipping);
        layoutShippingDetails = (LinearLayout) findViewById(R.id.layoutShippingDetails);
        layoutSaveAddress = (RelativeLayout) findViewById(R.id.layoutSaveAddress);
        layoutSaveAddress.setOnClickListener(this);
        tvSavedAddress = (TextView) findViewById(R.id.tvSavedAddress);
        etStreet = (EditText) findViewById(R.id.etStreet);
        etApartment = (EditText) findViewById(R.id.etApartment);
        etEntrance = (EditText) findViewById(R.id.etEntrance);
        etHouseNumber = (EditText) findViewById(R.id.etHouseNumber);
        etCity = (EditText) findViewById(R.id.etCity);
        // The city field is filled by the picker activity that opens on click, not by typing into
        // it.
        etCity.setOnClickListener(this);
        etZipcode = (EditText) findViewById(R.id.etZipcode);
        btnSaveAddress = (ImageView) findViewById(R.id.btnSaveAddress);
        lblSaveAddress = (TextView) findViewById(R.id.lblSaveAddress);

        // Watchers are attached only after every field they focus has been looked up.
        etNumber.addTextChangedListener(ccNumberWatcher);
        etValidYear.addTextChangedListener(ccYearWatcher);
        etValidMonth.addTextChangedListener(ccMonthWatcher);
        etCVV.addTextChangedListener(ccCvvWatcher);
        etOwnerId.addTextChangedListener(ccIdWatcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The check image and its whole row both toggle terms approval. The save-card and
            // save-address toggles respond only to their rows.
            case R.id.btnApproveTerms:
            case R.id.layoutApproveTerms:
                tapTerms();
                break;
            // From USE_SAVED_CARD this opens the form (CHANGE); from CHANGE it returns to the
            // saved card. The button is hidden in NEW_USER, so that state is left only through
            // showData.
            case R.id.btnChangeCC:
                if (state == CC_STATE_CHANGE_SAVED_CARD)
                    state = CC_STATE_USE_SAVED_CARD;
                else
                    state = CC_STATE_CHANGE_SAVED_CARD;
                changeViewAccordingToState();
                break;
            // Entering CHANGE_SAVED_ADDRESS clears the typed fields through
            // changeShippingViewAccordingToState, so the user starts from an empty form.
            case R.id.btnChangeShipping:
                if (shippingState == SHIPPING_STATE_CHANGE_SAVED_ADDRESS)
                    shippingState = SHIPPING_STATE_USE_SAVED_ADDRESS;
                else
                    shippingState = SHIPPING_STATE_CHANGE_SAVED_ADDRESS;
                changeShippingViewAccordingToState();
                break;
            case R.id.btnGoToTerms:
                goToTerms();
                break;
            case R.id.btnMinus:
                decreaseAmount();
                break;
            case R.id.btnPay:
                mixPanelPayment("payment_button_clicked");
                // Detaching the listener blocks repeated taps while a request is pending.
                btnPay.setOnClickListener(null);
                // The saved-card path calls sendPaymentAndRedeem without isDataValid, so the card,
                // contact and terms checks are not run. A typed shipping address must still be
                // filled in.
                if (state == CC_STATE_USE_SAVED_CARD) {
                    // A shipping sale with a typed address needs street, house number and city;
                    // the alert shows and the listener is restored if any of them is blank after
                    // trimming.
                    if (sale.isShippingSale() && shippingState != SHIPPING_STATE_USE_SAVED_ADDRESS
                            && (etStreet.getText().toString().trim().length() == 0 || etHouseNumber.getText().toString().trim().length() == 0
                            || etCity.getText().toString().trim().length() == 0)) {
                        BMHelper.showAlertDialog(PaymentActivity.this, "אנא מלא את כתובת המשלוח");
                        btnPay.setOnClickListener(this);
                    } else
                        sendPaymentAndRedeem(true);
                } else {
                    // The else branch covers NEW_USER and CHANGE_SAVED_CARD, where the full
                    // isDataValid checks must pass before sending.
                    if (isDataValid())
                        sendPaymentAndRedeem(false);
                    else
                        btnPay.setOnClickListener(this);
                }
                break;
            case R.id.btnPlus:
                increaseAmount();
                break;
            case R.id.btnShowCVVInfo:
                // Shows the CVV help text from resources with an image in the alert.
                BMHelper.showAlertDialog(PaymentActivity.this, getResources().getString(R.string.cc_cvv_details), R.drawable.empty_questions);
                break;
            case R.id.etCity:
                showCityPicker();
                break;
            case R.id.layoutSaveAddress:
                tapSaveAddress();
                break;
            case R.id.layoutSaveMyCard:
                tapSaveMyCC();
                break;
        }
    }

    /**
     * With _isPayWithToken true, the card and contact strings are all sent as empty strings.
     */
    private void sendPaymentAndRedeem(boolean _isPayWithToken) {

        String id = "", ccNumber = "", cvv = "", validMonth = "", validYear = "", fullName = "", phoneNum = "", mail = "";

        if (!_isPayWithToken) {
            id = etOwnerId.getText().toString();
            ccNumber = etNumber.getText().toString();
            cvv = etCVV.getText().toString();
            String month = etValidMonth.getText().toString();
            // Pads the month as monthListener does, e.g. "5" to "05", for the case where the
            // keyboard's next action was never used.
            if (month.length() == 1) {
                month = "0" + month;
            }
            validMonth = month;
            validYear = etValidYear.getText().toString();
            phoneNum = etPhoneNumber.getText().toString();
            mail = etMail.getText().toString();
            fullName = etFullName.getText().toString();
        }


        // A typed address builds a new Shipping from trimmed fields, replacing any looked-up one.
        // With a saved address, the Shipping from the lookup is passed as is.
        if (sale.isShippingSale() && shippingState != SHIPPING_STATE_USE_SAVED_ADDRESS) {
            shipping = new Shipping();
            shipping.setStreetname(etStreet.getText().toString().trim());
            shipping.setStreetnumber(etHouseNumber.getText().toString().trim());
            shipping.setAppartmentnumber(etApartment.getText().toString().trim());
            shipping.setZipnumber(etZipcode.getText().toString().trim());
            shipping.setEntrance(etEntrance.getText().toString().trim());
            shipping.setCity(etCity.getText().toString().trim());

        }

        // Spinner id 1 matches the hideSpinner(1) calls in both callbacks.
        BMHelper.showSpinner(PaymentActivity.this, 1);
        paymentRequests.payments(PaymentActivity.this, _isPayWithToken, id, ccNumber, cvv, validMonth, validYear, fullName, phoneNum, mail, amount, sale.getId(), isSaveMyCard, isSaveShipping, shipping, sale.isShippingSale(), mallId, new PaymentRequests.PaymentListener() {
            @Override
            public void OnSuccess(String message) {
                // On success the server message goes into the analytics event and then back to the
                // caller.
                mixPanelPayment("payment_success",message);
                BMHelper.hideSpinner(1);
                btnPay.setOnClickListener(PaymentActivity.this);
                Log.i("", "");
                // The caller receives RESULT_OK with isFromNewPayment set and the message, then
                // this screen finishes.
                Intent result = new Intent();
                result.putExtra("isFromNewPayment", true);
                result.putExtra("message", message);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void OnFailure(String error) {
                // On failure the screen stays open, the pay button is reattached and the error is
                // shown, so the user can retry.
                mixPanelPayment("payment_failure", error);
                BMHelper.hideSpinner(1);
                btnPay.setOnClickListener(PaymentActivity.this);
                Log.i("", "");
                BMHelper.showAlertDialog(PaymentActivity.this, error);
            }
        });
    }

    private void showCityPicker() {

        // The city comes back as the "selection" extra of this request, handled in
        // onActivityResult.
        Intent intent = new Intent(this, CitySearchActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to the city request changes etCity; other results leave it as it
        // was.
        if(resultCode == RESULT_OK)
        {
            if(requestCode == REQUEST_SELECT_CITY)
            {
                String selection = data.getStringExtra("selection");
                etCity.setText(selection);
            }
        }
    }

    private void goToTerms() {
        // Any exception while resolving the terms link is printed and nothing opens.
        try {
            String url = Settings.getInstance().getLinkByType("terms").getLink();

            Intent intent = new Intent(PaymentActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single alert, e.g. a short
     * card number shows only the card alert even if every other field is empty.
     */
    private boolean isDataValid() {

        // Needs at least 8 trimmed characters; the content itself is not checked.
        if (etNumber.getText().toString().trim().length() < 8) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא מלא מספר כרטיס אשראי תקין");
            return false;
        }
        boolean isValidMonth = false;
        try {
            // Text that does not parse leaves isValidMonth false. Any parsed number from 1 to 12
            // passes. The year is only checked for being non-empty.
            int month = Integer.parseInt(etValidMonth.getText().toString().trim());
            isValidMonth = month >= 1 && month <= 12;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emptiness here is measured on untrimmed text, while the month value comes from the
        // trimmed parse above.
        if (etValidMonth.getText().toString().length() == 0 || etValidYear.getText().toString().length() == 0 || !isValidMonth) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא מלא את תוקף הכרטיס");
            return false;
        }

        if (etCVV.getText().toString().trim().length() < 3) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס את הקוד בגב הכרטיס");
            return false;
        }

        // The ID must be exactly nine characters after trimming.
        if (etOwnerId.getText().toString().trim().length() != 9) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס מספר ת.ז. תקין");
            return false;
        }

        if (etFullName.getText().toString().trim().length() == 0) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס שם פרטי ומשפחה");
            return false;
        }

        if (!isMailValid()) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס מייל תקין");
            return false;
        }

        if (!isPhoneValid()) {
            BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס מס' טלפון תקין");
            return false;
        }

        // Only street, house number and city are required; apartment, entrance and zip may stay
        // empty.
        if (sale.isShippingSale() && shippingState != SHIPPING_STATE_USE_SAVED_ADDRESS) {
            if (etStreet.getText().toString().trim().length() == 0) {
                BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס שם רחוב תקין");
                return false;
            }
            if (etHouseNumber.getText().toString().trim().length() == 0) {
                BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס מספר בית תקין");
                return false;
            }
            if (etCity.getText().toString().trim().length() == 0) {
                BMHelper.showAlertDialog(PaymentActivity.this, "אנא הכנס שם עיר");
                return false;
            }
        }

        // isDataValid is reached only outside USE_SAVED_CARD, so on every call this condition is
        // true and the terms must be approved.
        if (state == CC_STATE_NEW_USER || state == CC_STATE_CHANGE_SAVED_CARD) {
            if (!isApproveTerms) {
                BMHelper.showAlertDialog(PaymentActivity.this, "יש לאשר תנאי שימוש");
                return false;
            }
        }

        return true;
    }

    private boolean isPhoneValid() {
        String phone = etPhoneNumber.getText().toString().trim();

        // Needs exactly 10 characters starting with 05, e.g. "0521234567" passes while
        // "052-1234567" fails on length.
        return phone.length() == 10 && phone.startsWith("05");
    }

    private boolean isMailValid() {
        String mail = etMail.getText().toString().trim();
        return mail.contains("@") && mail.contains(".");
    }

    /**
     * Flips isApproveTerms and swaps the check image; isDataValid reads the flag.
     */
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
     * Flips isSaveMyCard, which is sent with every payment request, and swaps its image.
     */
    private void tapSaveMyCC() {
        if (isSaveMyCard) {
            isSaveMyCard = false;
            btnSaveMyCard.setImageResource(R.drawable.img_uncheck);
        } else {
            isSaveMyCard = true;
            btnSaveMyCard.setImageResource(R.drawable.img_check);
        }
    }

    /**
     * Flips isSaveShipping, which is sent with every payment request, and swaps its image.
     */
    private void tapSaveAddress() {
        if (isSaveShipping) {
            isSaveShipping = false;
            btnSaveAddress.setImageResource(R.drawable.img_uncheck);
        } else {
            isSaveShipping = true;
            btnSaveAddress.setImageResource(R.drawable.img_check);
        }
    }

    private void increaseAmount() {
        // e.g. with maxAmount 3, taps from 1 give 2 and then 3; further taps do nothing.
        if (amount < maxAmount) {
            amount = amount + 1;
            calcAndShowPrice();
        }
    }

    private void calcAndShowPrice() {
        // e.g. 3 × 19.9 is computed as 59.699999999999996 and shown as 59.70 by updatePrice.
        totalPrice = amount * singleUnitPrice;
        tvAmount.setText(String.valueOf(amount));
        updatePrice();
    }

    private void decreaseAmount() {

        // The quantity never drops below 1; a tap at 1 does nothing.
        if (amount > 1) {
            amount = amount - 1;
            calcAndShowPrice();
        }

    }

    /**
     * Runs from each lookup callback. It rewrites the name, email and phone fields from User,
     * replacing anything typed, and derives both states from hasCreditCard and hasAddress.
     */
    private void showData() {
        tvSaleName.setText(sale.getTitle());
        tvAmount.setText(String.valueOf(amount));
        // %.2f rounds to two decimals and uses the default locale's decimal separator.
        tvPriceForUnit.setText(String.format("%.2f", singleUnitPrice));
        updatePrice();
        etFullName.setText(String.format("%s %s", User.getInstance().getFirstname(), User.getInstance().getLastname()));
        etMail.setText(User.getInstance().getEmail());
        etPhoneNumber.setText(User.getInstance().getPhone());

        if (hasCreditCard) {
            state = CC_STATE_USE_SAVED_CARD;
        } else {
            state = CC_STATE_NEW_USER;
        }

        if (sale.isShippingSale()) {
            layoutShippingCard.setVisibility(View.VISIBLE);
            if (hasAddress) {
                // The saved address reads as "street number, city", e.g. a street name, 12, then
                // the city.
                address = String.format("%s %s, %s", shipping.getStreetname(), shipping.getStreetnumber(), shipping.getCity());
            }
        } else {
            layoutShippingCard.setVisibility(View.GONE);
        }

        // shippingState is set even for sales without shipping, where the shipping card stays
        // hidden and is not refreshed.
        if (hasAddress) {
            shippingState = SHIPPING_STATE_USE_SAVED_ADDRESS;
        } else {
            shippingState = SHIPPING_STATE_NEW_USER;
        }

        changeViewAccordingToState();

        if (sale.isShippingSale()) {
            changeShippingViewAccordingToState();
        }
    }

    private void updatePrice() {
        // One formatted string feeds both total labels, so they always match.
        String totalSalePrice = String.format("%.2f", totalPrice);
        tvTotalPrice.setText(totalSalePrice);
        tvTotalPriceToPay.setText(totalSalePrice);
    }

    /**
     * Shows or hides the shipping sections for shippingState. Entering CHANGE clears the street,
     * house number, apartment, zip and city fields.
     */
    private void changeShippingViewAccordingToState() {
        ///////////  ShippingCard  //////////////
        switch (shippingState) {
            case SHIPPING_STATE_NEW_USER:
                btnChangeShipping.setVisibility(View.GONE);
                lblChangeShipping.setVisibility(View.GONE);
                tvSavedAddress.setVisibility(View.GONE);
                layoutShippingDetails.setVisibility(View.VISIBLE);
                break;
            case SHIPPING_STATE_USE_SAVED_ADDRESS:
                btnChangeShipping.setVisibility(View.VISIBLE);
                // The plus icon marks the saved view and the minus icon the open form, so the same
                // button reads as open or close.
                btnChangeShipping.setImageResource(R.drawable.q_plus);
                lblChangeShipping.setVisibility(View.VISIBLE);
                tvSavedAddress.setVisibility(View.VISIBLE);
                layoutShippingDetails.setVisibility(View.GONE);

                tvSavedAddress.setText(address);
                break;
            case SHIPPING_STATE_CHANGE_SAVED_ADDRESS:
                btnChangeShipping.setVisibility(View.VISIBLE);
                btnChangeShipping.setImageResource(R.drawable.q_minus);
                lblChangeShipping.setVisibility(View.GONE);
                tvSavedAddress.setVisibility(View.GONE);
                layoutShippingDetails.setVisibility(View.VISIBLE);

                etStreet.setText("");
                etHouseNumber.setText("");
                etApartment.setText("");
                etZipcode.setText("");
                etCity.setText("");
                break;
        }

    }

    /**
     * Shows or hides the saved-card row and the card form for state, in the same three-way pattern
     * as the shipping view.
     */
    private void changeViewAccordingToState() {

        ///////////  creditCardDetails  //////////////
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

                // The saved card's last digits come from the lookup in getData.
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

    // Rejects typed characters from the blocked set in the full name field
    private InputFilter filter = new InputFilter() {
        // Returning "" drops the inserted text and returning null keeps it. The whole inserted
        // text is checked as one substring of this set, so a single typed blocked character is
        // removed, but a pasted run is removed only if it appears in the set in that exact order.
        private static final String BLOCK_CHARACTER_SET = "^?+-\"~`!@#$%^₪*)(/.[]{}\\";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Appending "" turns the CharSequence into a String so String.contains can test it.
            if (source != null && BLOCK_CHARACTER_SET.contains(source + "")) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first; the back event is tracked
        // afterwards with type "back".
        super.onBackPressed();
        JSONObject params = new JSONObject();
        try {
            params.put("type", "back");
            MixpanelHelper.getInstance(this).trackWithProperties("click payment page", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
