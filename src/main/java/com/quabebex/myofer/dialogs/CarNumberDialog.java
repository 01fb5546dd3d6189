/*
 * Collects a car license plate and reports the result to the caller through Callbacks. saleType
 * picks the texts. A value of 14 switches to the parking VIP title and subtitle and hides the
 * message and the no-thanks button, and every other value keeps the layout's texts. The field is
 * pre-filled from the User singleton. OK accepts a trimmed plate of at least five characters.
 * Close and no-thanks both call onRemoveIcon and log "close", but only no-thanks and a successful
 * OK store isCarPopupSeen. Opening the dialog logs a view event to Mixpanel and Firebase.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.SharedPreferencesHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;
import com.quabebex.myofer.models.User;

public class CarNumberDialog extends Dialog {
    private Context context;
    private Callbacks callbacks;
    /**
     * Only compared with 14 here, in setup and in setError. Every other value behaves the same.
     */
    private int saleType;

    private RelativeLayout dialogLayout,dialogBG, btnOK;
    private ImageView btnCloseDialog;

    private TextView lblMessage;
    private EditText etLicensePlate;
    private TextView btnNoThanks;

    /**
     * Holds the isCarPopupSeen flag, which this dialog only ever sets to true.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    public interface Callbacks {
        /**
         * Receives the trimmed plate text.
         */
        void onSaveCarNumber(String carNumber);
        /**
         * Called by both the close button and no-thanks, but not by a successful save.
         */
        void onRemoveIcon();
    }

    private TextView tvMessage,tvTitle;

    public CarNumberDialog(Context context, Callbacks callbacks){
        super(context, R.style.NotGreenDialog);
        this.context = context;
        this.callbacks = callbacks;
        // 7 is not 14, so this constructor always shows the standard texts.
        this.saleType=7;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
        setContentOfDialog();
    }

    public CarNumberDialog(Context context, int saleType, Callbacks callbacks){
        super(context, R.style.NotGreenDialog);
        this.context = context;
        this.saleType = saleType;
        this.callbacks = callbacks;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car_number, null);

        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        lblMessage = (TextView) view.findViewById(R.id.lblMessage);
        btnNoThanks = (TextView) view.findViewById(R.id.btnNoThanks);
        // The texts are set before the views are wired, so the VIP strings replace the layout
        // defaults before the dialog is shown.
        if(saleType == 14)// parking VIP texts
        {
            tvTitle.setText(R.string.car_dialog_parking_vip_title);
            lblMessage.setText(R.string.car_dialog_parking_vip_subtitle);
            tvMessage.setVisibility(View.INVISIBLE);
            btnNoThanks.setVisibility(View.INVISIBLE);
        }

        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        dialogBG = (RelativeLayout) view.findViewById(R.id.dialogBG);
        dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ///do nothing on background click
            }
        });

        btnCloseDialog = (ImageView)view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike no-thanks, closing leaves isCarPopupSeen unchanged.
                callbacks.onRemoveIcon();
                firebaseTabCarPopup("close");
                dismiss();
            }
        });

        etLicensePlate = (EditText) view.findViewById(R.id.etLicensePlate);
        // Pre-fills only when the user already has a non-empty plate, so the layout's hint stays
        // visible otherwise.
        if(!BMHelper.isNullOrEmpty(User.getInstance().getLicenseplate()))
            etLicensePlate.setText(User.getInstance().getLicenseplate());

        btnOK = (RelativeLayout)view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length counts every character left after trimming, dashes included. "  12-34 "
                // trims to "12-34", which has length 5 and is accepted. "1234" has length 4 and is
                // rejected.
                if(etLicensePlate.getText().toString().trim().length() >= 5){
                    callbacks.onSaveCarNumber(etLicensePlate.getText().toString().trim());
                    // Set after the callback, so the flag is stored only after a successful save
                    // has been passed on.
                    sharedPreferencesHelper.setBoolean("isCarPopupSeen", true);
                    firebaseTabCarPopup("success");
                    dismiss();
                }
                else
                    setError();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the flag is stored before onRemoveIcon, and it is stored even though no
                // plate was given.
                sharedPreferencesHelper.setBoolean("isCarPopupSeen", true);
                callbacks.onRemoveIcon();
                firebaseTabCarPopup("close");
                dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //DO NOTHING HERE
            }
        });
        setContentView(view);
        // Mixpanel's event name uses spaces, while Firebase logs view_car_popup with underscores.
        MixpanelHelper.getInstance(context).track("view car popup");
        firebaseViewPopup();
    }
    private void firebaseViewPopup() {
        Bundle params = null;
        FirebaseEventHelper.logEvent(context, "view_car_popup", params);
    }

    /**
     * type is "success" for a saved plate and "close" for the close and no-thanks buttons.
     */
    private void firebaseTabCarPopup(String type) {
        Bundle params = new Bundle();
        params.putString("type", type);
        FirebaseEventHelper.logEvent(context, "tap_car_popup", params);
    }
    /**
     * Replaces the hint with the invalid-plate text in the primary colour. After 3000 ms it
     * restores the default text and gray colour. For saleType 14 the message is hidden again,
     * because setup had hidden it.
     */
    private void setError(){
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(context.getResources().getString(R.string.car_number_invalid_message));
        tvMessage.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMessage.setText(context.getResources().getString(R.string.car_dialog_message));
                tvMessage.setTextColor(context.getResources().getColor(R.color.gray_5));
                if(saleType == 14)
                    tvMessage.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }
}
