/*
 * Shows the last screen of a gift card purchase. It rebuilds the GiftCard from the
 * "giftCardString" intent extra and shows the WhatsApp panel only when the order is sent by phone
 * and the greeting card has a non-blank receiver name. It also wires three buttons: Finish and Buy
 * More close the screen, and the WhatsApp button opens a chat with the receiver's number and the
 * order's SMS text.
 */
package com.quabebex.myofer.activities.gift_cards_activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabebex.myofer.R;
import com.quabebex.myofer.activities.BaseActivity;
import com.quabebex.myofer.models.gift_card_models.GiftCard;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Final screen of the gift card purchase
 * User can buy more or finish.
 * Sending the gift through Whatsapp is offered only if the order's 'send by phone' is true
 */
public class GiftCardPurchaseFinalActivity extends BaseActivity implements View.OnClickListener {

    //UI
    private RelativeLayout layoutWhatsapp;
    private RelativeLayout btnGoToWhatsapp;
    private RelativeLayout btnBuyMore;
    private RelativeLayout btnFinish;
    private TextView tvName;

    //Parameters
    private GiftCard giftCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_purchase_final);

        // Views must be looked up before getData runs, because getData sets the text of tvName and
        // the visibility of layoutWhatsapp.
        initView();

        getData();
    }

    private void getData() {

        //Convert the gift card object from String format to object
        String giftCardString = getIntent().getStringExtra("giftCardString");

        try {
            giftCard = GiftCard.fromJson(new JSONObject(giftCardString));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String receiverName = giftCard.getGreetingCard().getGreetingCardReceiver();

        if (giftCard.getGiftCardOrder().isSendbyphone() && receiverName != null && !receiverName.trim().isEmpty()) {
            tvName.setText("\u200f" + getString(R.string.send_whatsapp_receiver, receiverName));
            layoutWhatsapp.setVisibility(View.VISIBLE);
        }
        else {
            layoutWhatsapp.setVisibility(View.GONE);
        }

    }

    private void initView() {

        layoutWhatsapp = (RelativeLayout) findViewById(R.id.layoutWhatsapp);

        btnGoToWhatsapp = (RelativeLayout) findViewById(R.id.btnGoToWhatsapp);
        btnGoToWhatsapp.setOnClickListener(this);

        btnBuyMore = (RelativeLayout) findViewById(R.id.btnBuyMore);
        btnBuyMore.setOnClickListener(this);

        btnFinish = (RelativeLayout) findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(this);

        tvName = (TextView) findViewById(R.id.tvName);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnGoToWhatsapp:

                goToWhatsapp();

                // Returning instead of breaking skips the finish() below the switch, so this
                // screen stays open behind WhatsApp.
                return;

            case R.id.btnFinish:

                // Breaking leads to the finish() after the switch, which closes the screen.
                break;

            case R.id.btnBuyMore:

                finish();

                break;

            default:

                // Clicks from any other view leave the screen open.
                return;

        }


        finish();

    }

    /**
     * Converts a local number to international form with country code 972. A 10-digit number loses
     * its first digit, so "0501112222" becomes "972501112222". Numbers of any other length are
     * prefixed unchanged, so "501112222" gives the same result.
     */
    private String formatPhoneNumber(String phone) {
        String countryCode = "972";

        if (phone.length() == 10) {
            phone = phone.substring(1);
        }

        return (countryCode + phone);
    }

    //Open Whatsapp with the receiver's phone number and the gift card message
    private void goToWhatsapp() {

        Intent sendIntent = new Intent("android.intent.action.VIEW");

        String url = "https://api.whatsapp.com/send?phone="+ formatPhoneNumber(giftCard.getGiftCardOrder().getReceiverphone()) +"&text=" + giftCard.getGiftCardOrder().getSmsmessage();
        // Limiting the intent to the WhatsApp package means no other app can take it. If WhatsApp
        // is not installed, startActivity throws ActivityNotFoundException, which is caught below
        // to show a toast.
        sendIntent.setPackage("com.whatsapp");

        sendIntent.setData(Uri.parse(url));

        try {
            startActivity(sendIntent);
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(GiftCardPurchaseFinalActivity.this, getResources().getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
        }

    }

}
