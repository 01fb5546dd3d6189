/*
 * Shows the screen that follows a gift card purchase. It rebuilds the card from a JSON intent
 * extra and fills in either the pickup details or the e-card details, then opens a confirmation
 * dialog. Guests also see a send-gift panel. Choosing a gender and accepting the terms there sends
 * the sender phone to the server, stores the returned token and loads the user as a member; "not
 * now" instead fetches a fresh guest token. The continue button closes the screen, but it has no
 * listener until one of these paths, or member status at start, enables it.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GiftCardSentDialog;
import com.quabebex.myofer.fragments.WebViewActivity;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.UserRequests;
import com.quabebex.myofer.helpers.NetworkManager;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.Mall;
import com.quabebex.myofer.models.Settings;
import com.quabebex.myofer.models.User;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardPurchaseSuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gender flags are set only in pairs by onClick, so at most one is true; isTermsChecked flips
     * on each tap of the checkbox image.
     */
    private boolean isMale = false, isFemale = false, isTermsChecked = false;
    private TextView lblTerms, titleCode;

    private ImageView imgMaleBg, imgFemaleBg, imgButtonBottom, btnTerms, imgThankYou;
    private RelativeLayout btnSend, btnContinue, layoutWhatsapp, btnGoToWhatsapp,btnMale,btnFemale;
    private RelativeLayout layoutGiftSent, layoutSendGift;
    private TextView btnGiftCardDetails, tvMallName, tvGiftCardOrderId, tvGiftCardSendTime,tvRecepientDetails,tvName,btnNotNow;

    private LinearLayout layoutPickupInfo, layoutEcardInfo;

    /**
     * Stays empty until a gender button is tapped, after which tapGender sets it to "F" or "M" for
     * the server request.
     */
    private String genderText = "";
    /**
     * Set once in getData from the intent extra; showData, the click handlers and the dialog all
     * read it afterwards.
     */
    private GiftCard giftCard;
    private UserRequests userRequests = new UserRequests();
    private GiftCardSentDialog giftCardSentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData because showData writes into the views it looks up, and
        // the dialog comes last because its text depends on whether the parsed card is an e-card.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_purchase_success);
        initView();
        getData();
        openGiftCardSentDialog();
    }

    private void getData(){
        // The caller passes the whole card as a JSON string under "giftCardString", the same key
        // this screen uses when it forwards the card to the details screen.
        String giftCardString = getIntent().getStringExtra("giftCardString");
        try {
            // If parsing throws, the exception is only printed and giftCard keeps its previous
            // value.
            giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showData();
    }

    private void showData() {

        // Non-e-card orders are collected at a mall, so only the pickup section is shown and the
        // e-card section is hidden.
        if (!giftCard.getGiftCardOrder().isEcard()) { // collect gift card
            layoutPickupInfo.setVisibility(View.VISIBLE);
            layoutEcardInfo.setVisibility(View.GONE);

            // The order stores just a mall id; BMHelper turns it into a Mall whose title and gift
            // card pickup point fill the formatted mall string.
            Mall mall = BMHelper.parseIdToMall(giftCard.getGiftCardOrder().getCollectmallid());
            tvMallName.setText(String.format(getResources().getString(R.string.mall_name_formatted_new),
                    mall.getTitle(),
                    mall.getPickuppointgiftcard()));

            //set order ID
            try {
                // Any exception while reading the id is caught here, so the rest of the screen
                // still renders; the label differs from the e-card branch.
                int id = giftCard.getGiftCardOrder().getId();
                tvGiftCardOrderId.setText(String.valueOf(id));
                titleCode.setText("מספר עסקה:");
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else { // e card gift card
            layoutEcardInfo.setVisibility(View.VISIBLE);
            layoutPickupInfo.setVisibility(View.GONE);

            // "%.0f" drops the decimals with rounding, so a price of 149.6 shows as "150"; the
            // receiver name and phone follow in the resource's format.
            tvRecepientDetails.setText(String.format(getResources().getString(R.string.ecard_recepient_details),
                    String.format("%.0f",giftCard.getGiftCardOrder().getPrice()),
                    giftCard.getGreetingCard().getGreetingCardReceiver(),
                    giftCard.getGiftCardOrder().getReceiverphone()));
            // Only the exact string "now" counts as immediate sending; any other send type is
            // treated as scheduled and its stored date is parsed.
            if(giftCard.getGiftCardOrder().getSendtype().equals("now")) {
                tvGiftCardSendTime.setText(getResources().getString(R.string.gift_card_send_now));
            }
            else {
                String dateText, timeText;
                Calendar calendar = Calendar.getInstance();
                // The pattern must match the stored send date text; on a ParseException the
                // send-time view keeps its layout text.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                try {
                    calendar.setTime(dateFormat.parse(giftCard.getGiftCardOrder().getSenddatetime()));
                    // Calendar months are zero-based, hence the +1; day and month are printed
                    // without padding while the time below is zero-padded, so 9 hours and 5
                    // minutes becomes "09:05".
                    dateText = String.format("%s/%s/%s", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                    timeText = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                    tvGiftCardSendTime.setText(String.format(getResources().getString(R.string.gift_card_send_later), dateText, timeText));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The WhatsApp prompt only applies to immediate phone delivery; scheduled sends never
            // show it.
            boolean isSendByPhone = giftCard.getGiftCardOrder().isSendbyphone()
                    && giftCard.getGiftCardOrder().getSendtype().equals("now");
            // Holds the greeting card receiver name, which fills the prompt text and must be
            // non-empty for the prompt to appear.
            String sender = giftCard.getGreetingCard().getGreetingCardReceiver();
            if (isSendByPhone && !BMHelper.isNullOrEmpty(sender)) {
                String title;
                if (User.getInstance().getUserType() == User.UserType.Member) {
                    String userName = User.getInstance().getFirstname();
                    // The leading U+200F right-to-left mark sets the paragraph direction so the
                    // text reads right to left; members get their first name in the title, guests
                    // get a shorter variant.
                    title = "\u200F" + String.format(getResources().getString(R.string.send_whatsapp_title), userName, sender);
                } else {
                    title = "\u200F" + String.format(getResources().getString(R.string.send_whatsapp_title_guest), sender);
                }
                tvName.setText(title);
                layoutWhatsapp.setVisibility(View.VISIBLE);
            } else {
                layoutWhatsapp.setVisibility(View.GONE);
            }

            // set order ID
            try {
                int id = giftCard.getGiftCardOrder().getId();
                tvGiftCardOrderId.setText(String.valueOf(id));
                titleCode.setText("מס' חשבונית:");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires every view and click listener. Member users skip the send-gift panel entirely and get
     * an enabled continue button at once.
     */
    private void initView() {
        lblTerms = (TextView) findViewById(R.id.lblTerms);
        createTermsSpanString();

        btnFemale = (RelativeLayout) findViewById(R.id.btnFemale);
        btnFemale.setOnClickListener(this);
        btnMale = (RelativeLayout) findViewById(R.id.btnMale);
        btnMale.setOnClickListener(this);

        imgFemaleBg = (ImageView) findViewById(R.id.imgFemaleBg);
        imgMaleBg = (ImageView) findViewById(R.id.imgMaleBg);

        btnSend = findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);

        btnTerms = findViewById(R.id.btnTerms);
        btnTerms.setOnClickListener(this);

        btnContinue = findViewById(R.id.btnContinue);
        // Continue starts with no listener so guests cannot leave until they either send their
        // gender or tap "not now"; enableContinueButton attaches the listener later.
        btnContinue.setOnClickListener(null);

        btnGiftCardDetails = findViewById(R.id.btnGiftCardDetails);
        btnGiftCardDetails.setOnClickListener(this);

        tvMallName = findViewById(R.id.tvMallName);

        //send gift section
        imgThankYou = findViewById(R.id.imgThankYou);

        titleCode = findViewById(R.id.titleCode);

        tvRecepientDetails = findViewById(R.id.tvRecepientDetails);

        layoutWhatsapp = findViewById(R.id.layoutWhatsapp);
        btnGoToWhatsapp = findViewById(R.id.btnGoToWhatsapp);
        btnGoToWhatsapp.setOnClickListener(this);

        tvName = findViewById(R.id.tvName);
        btnNotNow = findViewById(R.id.btnNotNow);
        btnNotNow.setOnClickListener(this);

        imgButtonBottom = findViewById(R.id.imgButtonBottom);

        layoutGiftSent = findViewById(R.id.layoutGiftSent);
        layoutSendGift = findViewById(R.id.layoutSendGift);

        if (User.getInstance().getUserType() == User.UserType.Member) {
            layoutSendGift.setVisibility(View.GONE);
            imgThankYou.setVisibility(View.VISIBLE);
            enableContinueButton();
        }

        layoutPickupInfo = findViewById(R.id.layoutPickupInfo);
        layoutEcardInfo = findViewById(R.id.layoutEcardInfo);

        tvGiftCardOrderId = findViewById(R.id.tvGiftCardOrderId);
        tvGiftCardSendTime = findViewById(R.id.tvGiftCardSendTime);
    }

    /**
     * Builds one line of text in which the terms and privacy labels act as links, each opening
     * WebViewActivity with a URL from Settings.
     */
    private void createTermsSpanString() {

        // The accept text, terms label and privacy label are joined with spaces and a one-letter
        // joiner before the privacy label.
        String termsText = String.format("%s %s ו%s",
                getString(R.string.lbl_accept_terms),
                getString(R.string.lbl_terms),
                getString(R.string.lbl_privacy));

        SpannableStringBuilder sb = new SpannableStringBuilder(termsText);

        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure here, such as a missing link entry, is caught and printed, so a
                    // tap then does nothing.
                    String url = Settings.getInstance().getLinkByType("terms").getLink();
                    Intent intentLink = new Intent(GiftCardPurchaseSuccessActivity.this, WebViewActivity.class);
                    intentLink.putExtra("url", url);
                    startActivity(intentLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    String url = Settings.getInstance().getLinkByType("privacy").getLink();
                    Intent intentLink = new Intent(GiftCardPurchaseSuccessActivity.this, WebViewActivity.class);
                    intentLink.putExtra("url", url);
                    startActivity(intentLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The span covers the first place the terms label occurs in the joined text; exclusive
        // bounds keep text inserted at either edge out of the link.
        sb.setSpan(terms, termsText.indexOf(getString(R.string.lbl_terms)),
                termsText.indexOf(getString(R.string.lbl_terms)) + getString(R.string.lbl_terms).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(privacy, termsText.indexOf(getString(R.string.lbl_privacy)),
                termsText.indexOf(getString(R.string.lbl_privacy)) + getString(R.string.lbl_privacy).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lblTerms.setText(sb);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        lblTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; only views given this listener in initView or
        // enableContinueButton reach here.
        switch (view.getId()) {
            case R.id.btnFemale: {
                isMale = false;
                isFemale = true;
                tapGender();
                break;
            }
            case R.id.btnMale: {
                isMale = true;
                isFemale = false;
                tapGender();
                break;
            }
            case R.id.btnNotNow: {
                // "Not now" replaces the session with a fresh guest token, but continue is enabled
                // and the panel hidden straight away without waiting for the request.
                getToken();
                enableContinueButton();
                layoutSendGift.setVisibility(View.GONE);
                break;
            }
            case R.id.btnTerms: {
                tapTerms();
                break;
            }
            case R.id.btnSend: {
                // Sending requires a gender and accepted terms; each missing item shows its own
                // alert and stops before any network call.
                if (!isGenderSelected()) {
                    BMHelper.showAlertDialog(GiftCardPurchaseSuccessActivity.this, "אנא בחרו מין");
                    return;
                }
                if (!isTermsChecked) {
                    BMHelper.showAlertDialog(GiftCardPurchaseSuccessActivity.this, "אנא אשרו את התנאים");
                    return;
                }

                // Spinner 1 stays up through both requests; getUser_2 hides it on success or
                // failure, and OnFailure below hides it if this first request fails.
                BMHelper.showSpinner(GiftCardPurchaseSuccessActivity.this, 1);
                String phone = giftCard.getGiftCardOrder().getSenderphone();
                userRequests.putGenderToGCGuest(this, phone, genderText, new UserRequests.PutGenderToGCGuestListener() {
                    @Override
                    public void OnSuccess(String success) {
                        Log.i("OnSuccess", success);
                        try {
                            JSONObject obj = new JSONObject(success);
                            // The response's token replaces the stored one before getUser_2 runs,
                            // so the user request is made with the new token.
                            String token = obj.getString("token");
                            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(GiftCardPurchaseSuccessActivity.this);
                            sharedPreferencesHelper.setString("token", token);
                            getUser_2();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void OnFailure(String error) {
                        BMHelper.hideSpinner(1);
                        Log.i("OnFailure", error);
                        // The alert is skipped when the activity is finishing, so no dialog is
                        // shown for a screen that is closing.
                        if(!isFinishing()) BMHelper.showAlertDialog(GiftCardPurchaseSuccessActivity.this, error);
                    }
                });
                break;
            }
            case R.id.btnGoToWhatsapp: {
                goToWhatsapp();
                break;
            }
            case R.id.btnContinue: {
                finish();
                break;
            }
            case R.id.btnGiftCardDetails: {
                Intent intent = new Intent(GiftCardPurchaseSuccessActivity.this, MyGiftCardDetailsActivity.class);
                intent.putExtra("giftCardString", GiftCard.fromObjectToString(giftCard));
                intent.putExtra("showButton", false);
                intent.putExtra("showName", false);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Requests a new anonymous token with no body. On success it stores it, saves userType 0 and
     * resets the User singleton to a guest; failures are only logged.
     */
    private void getToken() {
        BMHelper.showSpinner(GiftCardPurchaseSuccessActivity.this, 1);
        NetworkManager.getInstance().post("authorization/token", null, this, new NetworkManager.NetworkListener() {
            @Override
            public void OnSuccess(String success) {
                BMHelper.hideSpinner(1);
                Log.i("OnSuccess", success);
                try {
                    JSONObject tokenObj = new JSONObject(success);
                    String token = tokenObj.getString("token");
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(GiftCardPurchaseSuccessActivity.this);
                    sharedPreferencesHelper.setString("token", token);
                    sharedPreferencesHelper.setInt("userType", 0); // guest
                    User.getInstance().reset();
                    User.getInstance().setUserType(User.UserType.Guest);
                } catch (JSONException e) {
                    Log.i("Splash token e", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(String error) {
                BMHelper.hideSpinner(1);
                Log.i("Splash OnFailure Token", error);
            }
        });
    }

    /**
     * Prefixes the country code 972, dropping the first digit only when the number has exactly 10
     * characters: "0501234567" becomes "972501234567", while a 9-character number is prefixed
     * unchanged.
     */
    private String formatPhoneNumber(String phoneNumber) {
        String countryCode = "972";
        String formattedPhoneNumber;
        if (phoneNumber != null && phoneNumber.length() == 10) {
            formattedPhoneNumber = phoneNumber.substring(1);
        } else {
            formattedPhoneNumber = phoneNumber;
        }
        return countryCode + formattedPhoneNumber;
    }

    private void goToWhatsapp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
        String smsMessage = giftCard.getGiftCardOrder().getSmsmessage();
        String phoneNumber = giftCard.getGiftCardOrder().getReceiverphone();

        // The phone and message are appended to the WhatsApp send URL as they are, with no
        // encoding step.
        String url = "https://api.whatsapp.com/send?phone=" + formatPhoneNumber(phoneNumber) + "&text=" + smsMessage;
        // Restricting the intent to the WhatsApp package means no browser fallback; when the app
        // is absent, startActivity throws and the toast below appears.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setData(Uri.parse(url));

        try {
            startActivity(whatsappIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(GiftCardPurchaseSuccessActivity.this, getResources().getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs only after the gender request has stored a new token. It loads the user profile, marks
     * the session as a member in memory and in preferences, refreshes analytics identities and
     * swaps the send panel for the gift-sent panel.
     */
    private void getUser_2() {
        userRequests.getUser(this, new UserRequests.UserListener() {
            @Override
            public void OnSuccess(User user) {
                BMHelper.hideSpinner(1);
                // The loaded user replaces the singleton before its type is set, so the Member
                // flag applies to the new instance.
                User.setUser(user);
                User.getInstance().setUserType(User.UserType.Member); // set user type to member
                new SharedPreferencesHelper(GiftCardPurchaseSuccessActivity.this).setInt("userType", 1);
                MixpanelHelper.getInstance(GiftCardPurchaseSuccessActivity.this).updateMixpanelUser(GiftCardPurchaseSuccessActivity.this);
                FirebaseEventHelper.updateFirebaseUser(GiftCardPurchaseSuccessActivity.this);
                // AppsFlyer SignUp Event
                try {
                    String userGuid = User.getInstance().getGuid();
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("user" , userGuid);

                    AppsFlyerLib.getInstance().logEvent(GiftCardPurchaseSuccessActivity.this,"register", eventValue);
                } catch (Exception e){
                    e.printStackTrace();
                }
                layoutSendGift.setVisibility(View.GONE);
                layoutGiftSent.setVisibility(View.VISIBLE);
                enableContinueButton();
            }

            @Override
            public void OnFailure(String error) {
                // On failure only the spinner is hidden; the send panel stays so the user can try
                // again.
                BMHelper.hideSpinner(1);
            }
        });
    }

    private void enableContinueButton() {
        // Attaching this listener is what makes continue work; the drawable swap only changes how
        // the button looks.
        btnContinue.setOnClickListener(this);
        imgButtonBottom.setImageDrawable(getResources().getDrawable(R.drawable.lev_enabled_full));
    }

    private boolean isGenderSelected() {
        // True when either gender flag is set.
        return !(!isMale && !isFemale);
    }

    /**
     * Toggles the terms flag and keeps the checkbox image in step with it.
     */
    private void tapTerms() {
        if (isTermsChecked) {
            isTermsChecked = false;
            btnTerms.setImageResource(R.drawable.check_box_with_out_v);
        } else {
            isTermsChecked = true;
            btnTerms.setImageResource(R.drawable.check_box);
        }

    }

    /**
     * The dialog text depends on whether the order is an e-card. Closing it hides spinner 1, the
     * same id the send flow uses.
     */
    private void openGiftCardSentDialog() {
        String content;
        if (giftCard.getGiftCardOrder().isEcard()) {
            content = getResources().getString(R.string.gift_card_sent);
        } else {
            content = getResources().getString(R.string.gift_card_purchased);
        }

        giftCardSentDialog = new GiftCardSentDialog(this, content, new GiftCardSentDialog.Callbacks() {
            @Override
            public void onCloseButtonClicked() {
                BMHelper.hideSpinner(1);
            }
        });
        giftCardSentDialog.show();
    }

    /**
     * Reads the flags onClick has just set, shows the matching background and records the gender
     * code sent to the server.
     */
    private void tapGender() {
        if (isFemale) {
            imgMaleBg.setVisibility(View.GONE);
            imgFemaleBg.setVisibility(View.VISIBLE);
            genderText = "F";
        }

        if (isMale) {
            imgMaleBg.setVisibility(View.VISIBLE);
            imgFemaleBg.setVisibility(View.GONE);
            genderText = "M";
        }
    }

}
