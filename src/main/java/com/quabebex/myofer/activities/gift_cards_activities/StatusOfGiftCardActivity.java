/*
 * Shows the delivery status of one gift card order and lets the user send it again. onCreate
 * parses the card from the intent's JSON in getData before initView fills the views and calls
 * showStatus, because both read giftCard. E-cards show "sent" and "opened" rows with check boxes;
 * other cards show a barcode, a pickup mall and a "picked up" row instead. The send-again button
 * posts a resend request and opens GiftCardSentDialog on success. The resend dialogs report back
 * through the callbacks at the end of the class, and a cancel there reopens the method chooser.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GiftCardResendMethodDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.GiftCardSentDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ResendEmailAndSmsDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ResendEmailDialog;
import com.quabebex.myofer.dialogs.gift_card_dialogs.ResendSmsDialog;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.NetworkHelper.GiftCardRequests;
import com.quabebex.myofer.models.gift_card_models.GiftCard;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusOfGiftCardActivity extends BaseActivity implements View.OnClickListener,
        ResendEmailAndSmsDialog.Callbacks, ResendSmsDialog.Callbacks, ResendEmailDialog.Callbacks,
        GiftCardSentDialog.Callbacks {

    /**
     * Set once in getData; every view-filling step and the resend request read it.
     */
    private GiftCard giftCard;
    private GiftCardRequests giftCardRequests = new GiftCardRequests();

    /**
     * Each open method below builds a new dialog and stores it here, replacing the earlier
     * instance.
     */
    private ResendEmailAndSmsDialog resendEmailAndSmsDialog;
    private ResendSmsDialog resendSmsDialog;
    private GiftCardResendMethodDialog giftCardResendMethodDialog;
    private ResendEmailDialog resendEmailDialog;

    private GiftCardSentDialog giftCardSentDialog;

    private RelativeLayout btnGoToBuyGiftCard;
    private TextView tvSent, tvOpened, tvMallName, tvBarCode, tvPrice, tvTitle, tvPurchased;
    private ImageView imgGiftCard, imgSent, imgOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_of_gift_card);
        // getData must run before initView, since initView dereferences giftCard immediately.
        getData();
        initView();
    }

    private void getData() {
        // The caller passes the card as a JSON string under the extra "giftCardString".
        String giftCardString = getIntent().getStringExtra("giftCardString");
        try {
            // On a JSONException the trace is printed and giftCard is left unassigned.
            giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("", "");
    }

    private void initView() {
        tvBarCode = findViewById(R.id.tvBarCode);
        tvSent = findViewById(R.id.tvSent);
        tvOpened = findViewById(R.id.tvOpened);
        tvMallName = findViewById(R.id.tvMallName);
        btnGoToBuyGiftCard = findViewById(R.id.btnGoToBuyGiftCard);
        // Both buttons are dispatched by view id in onClick.
        btnGoToBuyGiftCard.setOnClickListener(this);
        findViewById(R.id.btnSendAgain).setOnClickListener(this);

        imgSent = findViewById(R.id.imgSent);
        imgOpened = findViewById(R.id.imgOpened);

        imgGiftCard = findViewById(R.id.imgGiftCard);
        // Picasso loads image2 asynchronously into the card image view.
        Picasso.with(this).load(giftCard.getImage2()).into(imgGiftCard);

        // Only non-e-cards show a barcode row, filled with the order's giftcardid. E-cards hide
        // the row entirely with GONE, so it takes no space.
        if (!giftCard.getGiftCardOrder().isEcard()) {
            tvBarCode.setVisibility(View.VISIBLE);
            if (giftCard.getGiftCardOrder() != null)
                tvBarCode.setText(String.valueOf(giftCard.getGiftCardOrder().getGiftcardid()));
        } else
            tvBarCode.setVisibility(View.GONE);

        tvPrice = findViewById(R.id.tvPrice);
        tvTitle = findViewById(R.id.tvTitle);
        String title = giftCard.getName();
        // The cast drops any fraction, so a price of 149.9 is shown as "149".
        int price = (int) giftCard.getGiftCardOrder().getPrice();
        tvPrice.setText(String.valueOf(price));
        tvTitle.setText(title);
        tvPurchased = findViewById(R.id.tvPurchased);
        // The order's creation date is reformatted by the helper with "." as the separator and put
        // into the purchase-date label.
        tvPurchased.setText(String.format("נרכש בתאריך: %s", BMHelper.getModifiedDayMonth4DigitsYearDate(giftCard.getGiftCardOrder().getDatecreated(), ".")));

        showStatus();
    }

    private void showStatus() {
        String status = giftCard.getGiftCardOrder().getDeliverystatus();
        // A null or empty status becomes "", so the equals checks below cannot throw and fall
        // through to the unchecked branch.
        if (BMHelper.isNullOrEmpty(status))
            status = "";

        // E-cards are tracked by sent and opened; other cards by pickup.
        if (giftCard.getGiftCardOrder().isEcard()) {

            // status:
            if (status.equals("Sent")) {
                // Only the exact, case-sensitive status "Sent" gives a checked box with the send
                // date. Any other value, including "", shows the plain label with an empty box.
                tvSent.setText(String.format("נשלח בתאריך: %s", BMHelper.getModifiedDayMonth4DigitsYearDate(giftCard.getGiftCardOrder().getSenddatetime(), ".")));
                imgSent.setVisibility(View.VISIBLE);
                imgSent.setImageResource(R.drawable.check_box);
            } else {
                tvSent.setText("נשלח");
                imgSent.setVisibility(View.VISIBLE);
                imgSent.setImageResource(R.drawable.check_box_with_out_v);
            }

            // open date:
            if (!BMHelper.isNullOrEmpty(giftCard.getGiftCardOrder().getOpendate())) {
                String date = BMHelper.getModifiedDayMonth4DigitsYearDate(giftCard.getGiftCardOrder().getOpendate(), ".");
                tvOpened.setText(String.format(getString(R.string.gift_card_open_date), date));
                imgOpened.setVisibility(View.VISIBLE);
                imgOpened.setImageResource(R.drawable.check_box);
            } else {
                tvOpened.setText("נפתח");
                imgOpened.setVisibility(View.VISIBLE);
                imgOpened.setImageResource(R.drawable.check_box_with_out_v);
            }
        } else {
            // For physical cards the sent row is hidden and tvOpened is reused for the pickup row.
            tvSent.setVisibility(View.GONE);
            imgSent.setVisibility(View.GONE);

            // Mall name:
            if (!BMHelper.isNullOrEmpty(giftCard.getGiftCardOrder().getMallName()))
                tvMallName.setText(String.format("קניון לאיסוף: %s", giftCard.getGiftCardOrder().getMallName()));

            // pickup date:
            if (status.equals("PickedUp")) {
                // Only the exact status "PickedUp" shows the pickup date with a checked box.
                String date = BMHelper.getModifiedDayMonth4DigitsYearDate(giftCard.getGiftCardOrder().getPickupdate(), ".");
                tvOpened.setText(String.format(getString(R.string.gift_card_pickup_date), date));
                imgOpened.setVisibility(View.VISIBLE);
                imgOpened.setImageResource(R.drawable.check_box);
            } else {
                tvOpened.setText("נאסף");
                imgOpened.setVisibility(View.VISIBLE);
                imgOpened.setImageResource(R.drawable.check_box_with_out_v);
            }

        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Close with an OK result:
            case R.id.btnGoToBuyGiftCard:
                // The caller receives RESULT_OK, and this screen closes.
                setResult(RESULT_OK);
                finish();
                break;

            // Resend the gift card again:
            case R.id.btnSendAgain:
                // The resend is keyed by the order id. Both callbacks check isFinishing because
                // the reply can arrive after the activity started closing, and showing a dialog
                // then would fail.
                giftCardRequests.resendGiftCardAgain(this, giftCard.getGiftCardOrder().getId(), new GiftCardRequests.SendAgainListener() {
                    @Override
                    public void OnSuccess(String response) {
                        Log.i("OnSuccess", response);
                        // open gift card sent dialog:
                        String sentTo = getString(R.string.gift_card_sent);
                        if (!isFinishing())
                            openGiftCardSentDialog(sentTo);
                    }

                    @Override
                    public void OnFailure(String response) {
                        Log.i("OnFailure", response);
                        if (!isFinishing())
                            BMHelper.showAlertDialog(StatusOfGiftCardActivity.this, response);
                    }
                });
                break;

        }
    }

    /* Open resend method dialog: */
    private void openGiftCardResendMethodDialog(boolean reopen) {
        // The reopen flag is passed straight to the dialog; onCancelButtonClicked passes true.
        giftCardResendMethodDialog = new GiftCardResendMethodDialog(this, reopen, new GiftCardResendMethodDialog.Callbacks() {
            @Override
            public void onCloseButtonClicked() {
                // Closing the chooser only hides the spinner registered under 1.
                BMHelper.hideSpinner(1);
            }

            @Override
            public void onMailClicked() {
                openResendEmailDialog();
            }

            @Override
            public void onSmsClicked() {
                openResendSmsDialog();
            }

            @Override
            public void onBothClicked() {
                openResendEmailAndSmsDialog();
            }
        });
        giftCardResendMethodDialog.show();
    }

    /*Open resend email dialog:*/
    private void openResendEmailDialog() {
        // The activity is both context and callbacks, so the dialog's send, cancel and close land
        // in the handlers at the end of the class.
        resendEmailDialog = new ResendEmailDialog(this, this);
        // Not cancelable, so back and outside touches do nothing. The user must leave through the
        // dialog's own buttons.
        resendEmailDialog.setCancelable(false);
        resendEmailDialog.show();
    }

    /*Open resend sms dialog:*/
    private void openResendSmsDialog() {
        resendSmsDialog = new ResendSmsDialog(this, this);
        resendSmsDialog.setCancelable(false);
        resendSmsDialog.show();
    }

    /*Open resend email and sms dialog:*/
    private void openResendEmailAndSmsDialog() {
        resendEmailAndSmsDialog = new ResendEmailAndSmsDialog(this, this);
        resendEmailAndSmsDialog.setCancelable(false);
        resendEmailAndSmsDialog.show();
    }

    /*Open GiftCardSentDialog:*/
    private void openGiftCardSentDialog(String sentTo) {
        giftCardSentDialog = new GiftCardSentDialog(this, sentTo, this);
        giftCardSentDialog.show();
    }

    //Open GiftCardSentDialog:
    private void openGiftCardSentDialog() {
        // This no-text variant follows a send from the resend dialogs. The one taking sentTo
        // follows the send-again request.
        giftCardSentDialog = new GiftCardSentDialog(this, this);
        giftCardSentDialog.show();
    }

    /* Resend dialogs callbacks: */
    @Override
    public void onCloseButtonClicked() {
        // One implementation serves every implemented Callbacks interface that declares this
        // method.
        BMHelper.hideSpinner(1);
    }

    @Override
    public void onSendButtonClicked(String response) {
        // The response text is shown briefly as a toast before the sent dialog opens.
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        openGiftCardSentDialog();
    }

    @Override
    public void onCancelButtonClicked() {
        // Cancelling a resend dialog returns to the method chooser in its reopen mode.
        openGiftCardResendMethodDialog(true);
    }
}
