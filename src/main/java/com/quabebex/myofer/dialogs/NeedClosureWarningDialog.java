/*
 * Warns about the sale identified by saleId and offers a redeem-now action. Creating the dialog
 * reports a view through AnalyticsRequests, Firebase and Mixpanel, and only then builds the
 * layout. Clicks go to Firebase and Mixpanel as popup_redeem_at_mall, with sale_id and a
 * button_name. All taps outside the two buttons do nothing, so the close icon and the redeem
 * button are the only in-dialog ways out, and only the redeem button calls Callbacks.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.NetworkHelper.AnalyticsRequests;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NeedClosureWarningDialog extends Dialog{

    private Callbacks callbacks = null;
    private RelativeLayout dialogLayout, dialogBG;
    private ImageView btnCloseDialog;
    private TextView btnRedeemNow;
    private Context context;
    private String saleId;

    public NeedClosureWarningDialog(Context context, String saleId, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.callbacks = callbacks;
        this.context = context;
        this.saleId = saleId;
        // Runs in the constructor, so the view is recorded when the dialog is created, even if
        // show is never called.
        viewAnalytics();
        setContentOfDialog();
    }

    private void viewAnalytics() {
        // First of three view reports. The Firebase and Mixpanel reports below use the same event
        // name, view_popup_redeem_at_mall.
        new AnalyticsRequests().postClosurePopupView(context, saleId);

        //---------------------------- Firebase ----------------------------
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString("sale_id", saleId);
        FirebaseEventHelper.logEvent(context, "view_popup_redeem_at_mall", firebaseParams);
        //---------------------------- Mixpanel --------------------------------
        JSONObject mixpanelProperties = new JSONObject();
        // If put throws, the Mixpanel event below is still sent, because it sits outside the try,
        // carrying whatever properties were set.
        try {
            mixpanelProperties.put("sale_id", saleId);
        } catch (JSONException e) {e.printStackTrace();}
        MixpanelHelper.getInstance(context).trackWithProperties("view_popup_redeem_at_mall", mixpanelProperties);
        //--------------------------------------------------------------------
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_need_closure_warning, null);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        // Together with the no-op listeners on the background and the root view, this absorbs
        // every stray tap, so tapping outside the buttons never closes this dialog.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing
            }
        });
        dialogBG = (RelativeLayout) view.findViewById(R.id.dialogBG);
        dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing
            }
        });
        btnCloseDialog = (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixPanelClickEvent("close");
                firebaseClickEvent("close");
                dismiss();
            }
        });
        btnRedeemNow = (TextView) view.findViewById(R.id.btnRedeemNow);
        btnRedeemNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mixPanelClickEvent("view_code");
                firebaseClickEvent("view_code");
                // The dialog is dismissed before the host is told, and the Callbacks passed to the
                // constructor must be non-null here.
                dismiss();
                callbacks.onRedeemNowClicked();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing
            }
        });
        setContentView(view);
    }

    /**
     * button_name values match those sent to Mixpanel ("close" or "view_code"), so both trackers
     * can be compared per button.
     */
    private void firebaseClickEvent(String buttonName) {
        Bundle params = new Bundle();
        params.putString("sale_id", saleId);
        params.putString("button_name", buttonName);
        FirebaseEventHelper.logEvent(context, "popup_redeem_at_mall", params);
    }

    /**
     * A JSONException skips the rest of the puts, but tracking still happens, with the properties
     * added so far.
     */
    private void mixPanelClickEvent(String buttonName) {
        JSONObject mixpanelProperties = new JSONObject();
        try {
            mixpanelProperties.put("sale_id", saleId);
            mixpanelProperties.put("button_name", buttonName);
        } catch (JSONException e) {e.printStackTrace();}
        MixpanelHelper.getInstance(context).trackWithProperties("popup_redeem_at_mall", mixpanelProperties);
    }

    public interface Callbacks
    {
        void onRedeemNowClicked();
    }
}
