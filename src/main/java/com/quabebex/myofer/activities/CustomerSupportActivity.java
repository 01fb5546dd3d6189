/*
 * Shows a contact screen with close, phone, WhatsApp and email buttons that pop in one after
 * another. onCreate binds all four buttons to this activity's onClick and then schedules their
 * entry animations. Each click is first recorded in both Mixpanel and Firebase as the
 * click_contact_us event with a button name, and then carries out its action. If no app can handle
 * the WhatsApp or email intent, a toast is shown instead of a crash.
 */
package com.quabebex.myofer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSupportActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnClose;
    private ImageView btnPhone;
    private ImageView btnWhatsapp;
    private ImageView btnMail;

    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);

        initView();
        initAnimations();
    }

    private void initView() {
        btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(this);

        btnPhone = findViewById(R.id.btnPhone);
        btnPhone.setOnClickListener(this);

        btnWhatsapp = findViewById(R.id.btnWhatsapp);
        btnWhatsapp.setOnClickListener(this);

        btnMail = findViewById(R.id.btnMail);
        btnMail.setOnClickListener(this);
    }

    /**
     * Each button appears 200 ms after the previous one, from 200 ms to 800 ms, in the order
     * close, phone, WhatsApp, mail.
     */
    private void initAnimations() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               animate(btnClose);
            }
        }, 200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animate(btnPhone);
            }
        }, 400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               animate(btnWhatsapp);
            }
        }, 600);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               animate(btnMail);
            }
        }, 800);
    }

    /**
     * Makes the view visible so it is drawn during the scale-up. The overshoot interpolator lets
     * it grow past full size briefly before settling.
     */
    private void animate(ImageView image) {
        image.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_up_in);
        animation.setInterpolator(new OvershootInterpolator());
        image.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Each branch logs the same button name to both analytics
        // services before acting.
        switch (v.getId()) {
            case R.id.btnClose:
                mixPanelClick("close");
                firebasePanelClicked("close");
                finish();
                break;

            case R.id.btnPhone:
                mixPanelClick("byphone");
                firebasePanelClicked("byphone");
                // Placing the call is left to BMHelper.CallToNumber.
                BMHelper.CallToNumber(this, "035550000");
                break;

            case R.id.btnWhatsapp:
                mixPanelClick("bywhatsapp");
                firebasePanelClicked("bywhatsapp");
                goToWhatsapp();
                break;

            case R.id.btnMail:
                mixPanelClick("bymail");
                firebasePanelClicked("bymail");
                sendEmail();
                break;

            default:
                break;
        }
    }

    private void mixPanelClick(String buttonName) {
        JSONObject clickedContactUsJsonObject = new JSONObject();
        try {
            clickedContactUsJsonObject.put("button_name", buttonName);
            MixpanelHelper.getInstance(this).trackWithProperties("click_contact_us", clickedContactUsJsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void firebasePanelClicked(String buttonName) {
        Bundle params = new Bundle();
        params.putString("button_name", buttonName);
        FirebaseEventHelper.logEvent(this, "click_contact_us", params);
    }

    /**
     * ACTION_SENDTO with a mailto URI is handled only by email apps. If none is installed,
     * startActivity throws ActivityNotFoundException, which is caught here to show a toast.
     */
    private void sendEmail() {
        Intent Email = new Intent(Intent.ACTION_SENDTO);
        Email.setData(Uri.parse("mailto:support@mall-app.example"));
        try {
            startActivity(Email);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(CustomerSupportActivity.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setting the package to com.whatsapp means the intent fails with ActivityNotFoundException
     * when WhatsApp is not installed, instead of opening in a browser; in that case the
     * whatsapp_error string is shown.
     */
    private void goToWhatsapp() {
        Intent sendIntent = new Intent("android.intent.action.VIEW");
        String url = "https://api.whatsapp.com/send?phone=" + "972500000000";
        sendIntent.setPackage("com.whatsapp");
        sendIntent.setData(Uri.parse(url));
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getResources().getString(R.string.whatsapp_error), Toast.LENGTH_SHORT).show();
        }
    }
}
