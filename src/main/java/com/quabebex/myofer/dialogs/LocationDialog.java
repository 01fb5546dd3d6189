/*
 * Asks the user whether to allow location, logs the answer to both Mixpanel and Firebase,
 * dismisses, and then notifies LocationDialogCallbacks. The allow button reports "allow" to both
 * trackers. The not-now button reports "later" to Mixpanel but "reject" to Firebase, under the
 * same event name allow_location_popup_app. Tapping the background dismisses with no analytics and
 * no callback, while taps on the inner panel are absorbed.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDialog extends Dialog{
    private Context context;
    private TextView btnPositive, btnNegative;
    private RelativeLayout dialogLayout, dialogBG;
    private LocationDialogCallbacks callbacks;

    public interface LocationDialogCallbacks
    {
       void onLocationConfirmClicked();
       void onLocationNotNowClicked();
    }

    public LocationDialog(Context context, String source, LocationDialogCallbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.source = source;

        setContentOfDialog();
    }

    /**
     * Logs allow_location_popup_app to Firebase with the answer under the allow_location key.
     */
    private void firebasePopupLocation(String allowLocationString){
        Bundle params = new Bundle();
        params.putString("allow_location", allowLocationString);
        FirebaseEventHelper.logEvent(context, "allow_location_popup_app", params);
    }

    /**
     * Mixpanel counterpart of the Firebase event. A JSONException from put skips the track call,
     * since both sit in one try.
     */
    private void mixPanelPopupLocation(String allowLocationString){

                JSONObject props = new JSONObject();
                try {
                    props.put("allow_location", allowLocationString);
                    MixpanelHelper.getInstance(context).trackWithProperties("allow_location_popup_app", props);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
    }
    private String source;

    private void setContentOfDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_location, null);

        btnPositive = (TextView) view.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixPanelPopupLocation("allow");
                firebasePopupLocation("allow");
                // Dismiss comes before the callback, so the host's handler runs with the dialog
                // already closing.
                dismiss();
                callbacks.onLocationConfirmClicked();
            }
        });
        btnNegative = (TextView) view.findViewById(R.id.btnNegative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixPanelPopupLocation("later");
                // Firebase receives "reject" here while Mixpanel receives "later", so reports
                // filtering on the value must use the string for each tracker.
                firebasePopupLocation("reject");
                dismiss();
                callbacks.onLocationNotNowClicked();
            }
        });

        dialogBG = view.findViewById(R.id.dialogBG);
        // A background tap closes the dialog without calling either callback method, so the host
        // gets no answer in that case.
        dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialogLayout = view.findViewById(R.id.dialogLayout);
        // The empty listener keeps taps on the panel from falling through to the background's
        // dismiss.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing
            }
        });


        setContentView(view);

    }
}
