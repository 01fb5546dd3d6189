/*
 * Collects how and when a gift card is delivered, checks the choices, and passes the updated card
 * on to the design screen. The card arrives as a JSON string extra and is parsed into giftCard. It
 * is changed only in goToDesignYourECard, just before it is written into the next screen's intent.
 * Pressing continue runs validateFields: a sender whose phone is already on the User singleton
 * goes straight on, while others must first request and verify a code, which saves the returned
 * token and, for existing users, loads their profile. When the design screen later returns OK,
 * this screen finishes with OK as well.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ChooseDayDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ChooseHourDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.EnterCodeDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.Constants;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AuthorizationRequests;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the callback target for the day, hour and code dialogs,
 * so each dialog reports back through the methods below.
 */
public class SendGiftCardActivity extends BaseActivity implements View.OnClickListener, ChooseDayDialog.Callbacks, ChooseHourDialog.Callbacks, EnterCodeDialog.Callbacks {

    /**
     * Filled by getData from the giftCardString extra and later written back into the same extra
     * for the design screen.
     */
    private GiftCard giftCard;
    private TextView tvAfterPayment, tvFixedDatePayment, tvDate, tvHour, tvFromPhoneNumber, tvToPhoneNumber, btnChooseFromContacts, tvToMail;
    private EditText etToPhoneNumber, etFromPhoneNumber, etToMail;
    private LinearLayout layoutFixedDateInput, layoutToPhoneNumber,layoutThroughMail;
    private ImageView btnAfterPayment, btnFixedDatePayment;
    private ImageView btnThroughSms, btnThroughMail;
    /**
     * The two payment flags are kept mutually exclusive by tapAfterPayment and
     * tapFixedDatePayment. throughMail is flipped by tapMailButton, and validateFields rejects the
     * case where neither delivery flag is set.
     */
    private boolean afterPayment = true, fixedDatePayment = false, throughSms = true, throughMail = false;
    /**
     * Set from the day and hour dialogs. They stay empty until picked, and validateFields treats
     * empty as missing for a scheduled send.
     */
    private String date = "", hour = "";
    private ChooseDayDialog chooseDayDialog;
    private ChooseHourDialog chooseHourDialog;
    private RelativeLayout btnContinue;
    /**
     * Cleared in initView when the User singleton already has a phone, which lets continue skip
     * code verification.
     */
    private boolean isShowCodeDialog = true;
    private AuthorizationRequests authorizationRequests = new AuthorizationRequests();
    private UserRequests userRequests = new UserRequests();
    /**
     * Remembered from the contact picker so goToDesignYourECard can attach the contact's name only
     * while the receiver field still holds the picked number.
     */
    private String contactName = "", contactNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift_card);
        getData();
        initView();

        // Runs after initView because it uses views found there. It shows the receiver phone
        // inputs and draws the SMS box from throughSms.
        markSMS();
    }

    /**
     * Reads the card passed as a JSON string. On a JSONException the stack trace is printed and
     * giftCard is left unset.
     */
    private void getData() {
        String strGiftCard = getIntent().getStringExtra("giftCardString");
        try {
            giftCard = GiftCard.fromJson(new org.json.JSONObject(strGiftCard));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btnAfterPayment = findViewById(R.id.btnAfterPayment);
        btnFixedDatePayment = findViewById(R.id.btnFixedDatePayment);
        btnThroughSms = findViewById(R.id.btnThroughSms);
        btnThroughMail = findViewById(R.id.btnThroughMail);
        layoutThroughMail = findViewById(R.id.layoutThroughMail);
        tvAfterPayment = findViewById(R.id.tvAfterPayment);
        tvAfterPayment.setOnClickListener(this);
        tvFixedDatePayment = findViewById(R.id.tvFixedDatePayment);
        tvFixedDatePayment.setOnClickListener(this);
        etFromPhoneNumber = findViewById(R.id.etFromPhoneNumber);
        // A known phone is shown read-only and marks the sender as verified, so no code is
        // requested on continue.
        if (User.getInstance().getPhone() != null) {
            etFromPhoneNumber.setText(User.getInstance().getPhone());
            etFromPhoneNumber.setFocusable(false);
            etFromPhoneNumber.setClickable(false);
            isShowCodeDialog = false;
        }
        etToPhoneNumber = findViewById(R.id.etToPhoneNumber);
        etToMail = findViewById(R.id.etToMail);
        layoutToPhoneNumber = findViewById(R.id.layoutToPhoneNumber);
        tvToPhoneNumber = findViewById(R.id.tvToPhoneNumber);
        tvFromPhoneNumber = findViewById(R.id.tvFromPhoneNumber);
        tvToMail = findViewById(R.id.tvToMail);
        btnChooseFromContacts = findViewById(R.id.btnChooseFromContacts);
        btnChooseFromContacts.setOnClickListener(this);
        layoutFixedDateInput = findViewById(R.id.layoutFixedDateInput);
        tvDate = findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        tvHour = findViewById(R.id.tvHour);
        tvHour.setOnClickListener(this);
        btnAfterPayment.setOnClickListener(this);
        btnFixedDatePayment.setOnClickListener(this);
        btnThroughMail.setOnClickListener(this);
        layoutThroughMail.setOnClickListener(this);
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The image and the label of each option share one handler, so tapping either changes the
        // same state.
        switch (v.getId()) {
            case R.id.btnAfterPayment:
            case R.id.tvAfterPayment:
                tapAfterPayment();
                break;
            case R.id.btnFixedDatePayment:
            case R.id.tvFixedDatePayment:
                tapFixedDatePayment();
                break;
            case R.id.btnThroughMail:
            case R.id.layoutThroughMail:
                tapMailButton();
                break;
            case R.id.tvDate:
                openChooseDayDialog();
                break;
            case R.id.tvHour:
                openChooseHourDialog();
                break;
            case R.id.btnContinue:
                validateFields();
                break;
            case R.id.btnChooseFromContacts:
                // Picks from phone-number rows, so the returned URI points to one number that
                // onActivityResult can query for both name and number.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, Constants.REQUEST_PICK_CONTACT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored for every request code, including the contact
        // picker.
        if (resultCode != RESULT_OK)
            return;

        // 5051 is the request code used to start the design screen. Its success is passed up to
        // this screen's caller and closes this screen.
        if (requestCode == 5051) {
            setResult(RESULT_OK);
            finish();
        }

        if (requestCode == Constants.REQUEST_PICK_CONTACT)
            try {
                Uri contactData = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
                Cursor cursor = getContentResolver().query(contactData, projection, null, null, null);
                // Only the first row is read, and the name and number columns are looked up by the
                // names in the projection.
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contactName = cursor.getString(nameIndex);
                    String number = cursor.getString(numberIndex);
                    // Normalizes the number to a local form. Example: "+972 52-123-4567" loses the
                    // prefix, the dashes and the spaces, leaving "521234567". Having nine
                    // characters, it gets a leading zero and becomes "0521234567".
                    number = number.replace("+972", "");
                    number = number.replace("-", "");
                    number = number.replace(" ", "");

                    if (number.length() == 9)
                        number = "0" + number;
                    // For longer strings, a leading "00" loses one zero, so "0012345678901"
                    // becomes "012345678901".
                    if (number.length() > 10) {
                        if (number.startsWith("00"))
                            number = number.substring(1, number.length());
                    }

                    contactNumber = number;

                    etToPhoneNumber.setText(number);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * A new dialog is built on every tap, and it reports the choice through onHourPicked.
     */
    private void openChooseHourDialog() {
        chooseHourDialog = new ChooseHourDialog(this, this);
        chooseHourDialog.setCancelable(true);
        chooseHourDialog.show();
    }

    /**
     * A new dialog is built on every tap, and it reports the choice through onDatePicked.
     */
    private void openChooseDayDialog() {
        chooseDayDialog = new ChooseDayDialog(this, this);
        chooseDayDialog.setCancelable(true);
        chooseDayDialog.show();
    }

    /**
     * Checks in order: a delivery channel, a complete future send time when scheduled, the sender
     * phone, then the receiver phone for SMS and the email for mail. The first failure shows its
     * alert and stops.
     */
    private void validateFields() {
        if (!throughSms && !throughMail) {
            BMHelper.showAlertDialog(this, getResources().getString(R.string.choose_mail_or_sms));
            return;
        }

        if (fixedDatePayment) {
            if (date.isEmpty() || hour.isEmpty()) {
                BMHelper.showAlertDialog(this, getResources().getString(R.string.choose_send_date));
                return;
            }

            if (isPastDate()) {
                BMHelper.showAlertDialog(this, getResources().getString(R.string.choose_future_send_date));
                return;
            }
        }

        String number = etFromPhoneNumber.getText().toString().trim();
        // Accepts "05" followed by eight more characters, or "5" followed by eight more, such as
        // "0521234567" or "521234567". The test covers only the prefix and the length.
        if ((number.startsWith("05") && number.length() == 10) || (number.startsWith("5") && number.length() == 9)) {
            if (throughSms) {
                String number1 = etToPhoneNumber.getText().toString().trim();
                if (!(number1.startsWith("05") && number1.length() == 10) && !(number1.startsWith("5") && number1.length() == 9)) {
                    BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_valid_phone_number));
                    return;
                }
            }

            if (throughMail) {
                if (!BMHelper.isEmailValid(etToMail.getText().toString().trim())) {
                    BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_valid_email_address));
                    return;
                }
            }

            // An unverified sender gets a code first, and the design screen is then reached
            // through onCodeEntered.
            if (isShowCodeDialog)
                sendCodeRequest(etFromPhoneNumber.getText().toString().trim());
            else
                goToDesignYourECard();
        } else {
            BMHelper.showAlertDialog(this, getResources().getString(R.string.enter_valid_phone_number));
        }
    }

    /**
     * Asks the server to send a code to the sender's phone. The entry dialog opens only on
     * success; on failure the spinner is hidden and the error message is shown to the user.
     */
    private void sendCodeRequest(final String phoneNumber) {
        BMHelper.showSpinner(this, 1);
        authorizationRequests.getGiftCardGuestCode(this, phoneNumber, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);
                Log.i("OnSuccess", response);

                openEnterCodeDialog(phoneNumber);
            }

            @Override
            public void OnFailure(String errorMessage) {
                BMHelper.hideSpinner(1);
                Log.i("OnFailure", errorMessage);
                // The isFinishing check keeps a dialog from being shown for a screen that is
                // already closing when the reply arrives.
                if (!isFinishing())
                    BMHelper.showAlertDialog(SendGiftCardActivity.this, errorMessage);
            }
        });
    }

    private void openEnterCodeDialog(String phoneNumber) {
        // Passing this as the callbacks routes the entered code to onCodeEntered and a close to
        // onCloseButtonClicked.
        EnterCodeDialog enterCodeDialog = new EnterCodeDialog(this, this, phoneNumber, R.style.FadeInDialog);
        enterCodeDialog.show();
    }

    private void goToDesignYourECard() {
        // Immediate sends are marked now. Scheduled sends also store the date and hour texts
        // joined by a space, which are the same strings isPastDate accepted.
        if (afterPayment) {
            giftCard.getGiftCardOrder().setSendtype("now");
        } else {
            giftCard.getGiftCardOrder().setSendtype("later");
            giftCard.getGiftCardOrder().setSenddatetime(tvDate.getText().toString() + " " + tvHour.getText().toString());
        }
        if (throughMail) {
            giftCard.getGiftCardOrder().setSendbyemail(true);
        } else {
            giftCard.getGiftCardOrder().setSendbyemail(false);
        }
        if (throughSms) {
            giftCard.getGiftCardOrder().setSendbyphone(true);
        } else {
            giftCard.getGiftCardOrder().setSendbyphone(false);
        }
        // The receiver name goes with the order only if the receiver field still equals the picked
        // number. Editing the field after picking sets the name to empty.
        if (!BMHelper.isNullOrEmpty(contactName) && !BMHelper.isNullOrEmpty(contactNumber) && etToPhoneNumber.getText().toString().trim().equals(contactNumber))
            giftCard.getGiftCardOrder().setGreetingcardreceiver(contactName);
        else
            giftCard.getGiftCardOrder().setGreetingcardreceiver("");

        giftCard.getGiftCardOrder().setSenderphone(etFromPhoneNumber.getText().toString().trim());
        giftCard.getGiftCardOrder().setReceiverphone(etToPhoneNumber.getText().toString().trim());
        giftCard.getGiftCardOrder().setReceiveremail(etToMail.getText().toString().trim());

        Log.i("", "");

        Intent intent = new Intent(SendGiftCardActivity.this, GiftCardDesignActivity.class);
        // The edited card travels as a string. Request code 5051 lets onActivityResult close this
        // screen when the design step succeeds.
        intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
        startActivityForResult(intent, 5051);
    }

    /**
     * Draws a checked or empty box to match a flag. It is called after each flag change so the
     * images follow the state.
     */
    private void refreshGraphics(ImageView button, boolean active) {
        button.setImageResource(active ? R.drawable.check_box : R.drawable.check_box_with_out_v);
    }

    /**
     * Selects immediate sending. The date inputs are hidden, but date and hour keep their values,
     * which validateFields ignores unless fixedDatePayment is set.
     */
    private void tapAfterPayment() {
        if (afterPayment) // esli uze nagatoe vybrano
            return;

        afterPayment = true;
        fixedDatePayment = false;

        layoutFixedDateInput.setVisibility(View.INVISIBLE);
        refreshGraphics(btnAfterPayment, afterPayment);
        refreshGraphics(btnFixedDatePayment, fixedDatePayment);
    }

    /**
     * Selects a scheduled send and reveals the date and hour fields, which validateFields then
     * requires.
     */
    private void tapFixedDatePayment() {
        if (fixedDatePayment) // esli uze nagatoe vybrano
            return;

        fixedDatePayment = true;
        afterPayment = false;

        layoutFixedDateInput.setVisibility(View.VISIBLE);
        refreshGraphics(btnAfterPayment, afterPayment);
        refreshGraphics(btnFixedDatePayment, fixedDatePayment);
    }

    private void markSMS() {
        etToPhoneNumber.setVisibility(View.VISIBLE);
        layoutToPhoneNumber.setVisibility(View.VISIBLE);
        refreshGraphics(btnThroughSms, throughSms);
    }

    /**
     * Unlike the payment options, mail is an independent toggle. When it is off, its label and
     * input are removed from the layout with GONE.
     */
    private void tapMailButton() {
        throughMail = !throughMail;
        tvToMail.setVisibility(throughMail ? View.VISIBLE : View.GONE);
        etToMail.setVisibility(throughMail ? View.VISIBLE : View.GONE);
        refreshGraphics(btnThroughMail, throughMail);
    }

    /**
     * Parses date and hour with the pattern dd/MM/yyyy HH:mm in the default time zone. A time
     * equal to now counts as past, and an unparseable value returns true so validation rejects it.
     * For example, "01/01/2020" with "10:00" is past.
     */
    private boolean isPastDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        try {
            Date date1 = simpleDateFormat.parse(this.date + " " + hour);
            return date1.getTime() - System.currentTimeMillis() <= 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDatePicked(String date) {
        this.date = date;
        tvDate.setText(date);
    }

    @Override
    public void onDatePicked(String dateToShow, String dateToSend) {
        this.date = dateToShow;
        tvDate.setText(dateToShow);
    }

    @Override
    public void onHourPicked(String hour) {
        this.hour = hour;
        tvHour.setText(hour);
    }

    @Override
    public void onCloseButtonClicked() {
        BMHelper.hideSpinner(1);
    }

    @Override
    public void onCodeEntered(String code) {
        BMHelper.showSpinner(this, 1);
        authorizationRequests.postGiftCardGuestVerifyCode(this, etFromPhoneNumber.getText().toString().trim(), code, new AuthorizationRequests.AuthorizationListener() {
            @Override
            public void OnSuccess(String response) {
                BMHelper.hideSpinner(1);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String token = jsonObject.getString("token");
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(SendGiftCardActivity.this);
                    sharedPreferencesHelper.setString("token", token);

                    if (!jsonObject.getBoolean("isNewUser")) {
                        loadUser();
                    } else {
                        goToDesignYourECard();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String errorMessage) {
                BMHelper.hideSpinner(1);
                Log.i("OnFailure", errorMessage);
                if (!isFinishing())
                    BMHelper.showAlertDialog(SendGiftCardActivity.this, errorMessage);
            }
        });
    }

    /**
     * Fetches the profile of an existing user and stores mallId and userType 1 in preferences. It
     * then sets the profile as the User singleton with the member type, refreshes the Mixpanel and
     * Firebase user records, and continues to the design screen. A failure shows the error and
     * stays on this screen.
     */
    private void loadUser() {
        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user) {
                BMHelper.hideSpinner(1);

                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(SendGiftCardActivity.this);
                sharedPreferencesHelper.setInt("mallId", user.getMallid());
                sharedPreferencesHelper.setInt("userType", 1);

                User.setUser(user);
                User.getInstance().setUserType(User.UserType.Member);

                MixpanelHelper.getInstance(SendGiftCardActivity.this).updateMixpanelUser(SendGiftCardActivity.this);
                FirebaseEventHelper.updateFirebaseUser(SendGiftCardActivity.this);

                goToDesignYourECard();
            }

            @Override
            public void OnFailure(String errorMessage) {
                BMHelper.hideSpinner(1);
                Log.i("OnFailure", errorMessage);
                if (!isFinishing())
                    BMHelper.showAlertDialog(SendGiftCardActivity.this, errorMessage);
            }
        });
    }
}
