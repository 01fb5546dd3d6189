/*
 * Shows a full-screen birthday picker and hands the chosen date to the caller through Callbacks.
 * The constructor builds the whole view and logs a view event to both Mixpanel and Firebase. OK
 * succeeds only when the picker reports a date before today. In that case the caller is notified
 * first, the birthday month is logged to both analytics services, and the dialog closes. Otherwise
 * a validation message is shown for three seconds and the dialog stays open.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.YanivDatePicker;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BDayDialog extends Dialog {
    /**
     * Kept only for the analytics helpers, which need a Context to log events.
     */
    private Context context;
    private Callbacks callbacks;

    private RelativeLayout dialogLayout,dialogBG, btnOK;
    private ImageView btnCloseDialog;
    private TextView tvValidationError;

    private YanivDatePicker datePicker;

    /**
     * Called at most once per dialog, because a successful OK dismisses right after calling it.
     */
    public interface Callbacks {
        /**
         * Receives the string from the picker's getDateDDMMYYYYwithSlashDividers, not a parsed
         * date.
         */
        void onDatePicked(String datePicked);
    }

    public BDayDialog(Context context, Callbacks callbacks){
        // The translucent, no-title theme leaves the layout's own background to fill the screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }
    /**
     * Runs from the constructor, so all views and listeners are ready before the caller shows the
     * dialog.
     */
    private void setContentOfDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_bday, null);
        tvValidationError = (TextView) view.findViewById(R.id.tvValidationError);
        // INVISIBLE rather than GONE keeps the message's space in the layout, so showing it later
        // does not shift the picker.
        tvValidationError.setVisibility(View.INVISIBLE);
        datePicker=(YanivDatePicker)view.findViewById(R.id.datePicker);

        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        // An empty listener makes the card clickable, so taps on it are consumed there instead of
        // doing nothing elsewhere.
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
                // Closing does not call Callbacks, so the caller gets no notice when the user
                // cancels.
                dismiss();
            }
        });

        btnOK = (RelativeLayout) view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date of today or later is rejected and only shows the error; the dialog stays
                // open.
                if(datePicker.isDatePickedBeforeToday()){
                    // The caller is notified before the analytics calls and before dismiss. All
                    // three calls read the same picker value.
                    callbacks.onDatePicked(datePicker.getDateDDMMYYYYwithSlashDividers());
                    mixPanelSetUpBirthDay(datePicker.getDateDDMMYYYYwithSlashDividers());
                    firebaseSetUpBirthDay(datePicker.getDateDDMMYYYYwithSlashDividers());
                    dismiss();
                }
                else
                    showErrorMessage();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //DO NOTHING HERE
            }
        });
        setContentView(view);
        MixpanelHelper.getInstance(context).track("view_birthday_popup");
        // The view event is sent with a null Bundle, unlike birthday_updated, which carries the
        // month.
        Bundle params = null;
        FirebaseEventHelper.logEvent(context, "view_birthday_popup", params);
    }

    /**
     * The month comes from MixpanelHelper.getBirthDayMonth, so Firebase and Mixpanel receive the
     * same value for the same date.
     */
    private void firebaseSetUpBirthDay(String dateDDMMYYYYwithSlashDividers) {
        Bundle params = new Bundle();
        params.putString("birthday_month", MixpanelHelper.getInstance(context).getBirthDayMonth(dateDDMMYYYYwithSlashDividers));
        FirebaseEventHelper.logEvent(context, "birthday_updated", params);
    }

    /**
     * If put throws, the stack trace is printed and birthday_setup is still tracked, possibly
     * without birthday_month.
     */
    private void mixPanelSetUpBirthDay(String dateDDMMYYYYwithSlashDividers) {
        JSONObject params = new JSONObject();
        try {
            params.put("birthday_month", MixpanelHelper.getInstance(context).getBirthDayMonth(dateDDMMYYYYwithSlashDividers));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelHelper.getInstance(context).trackWithProperties("birthday_setup", params);
    }

    private void inforMixpanel(){
        MixpanelHelper mxPanel = MixpanelHelper.getInstance(getContext());
        JSONObject props = new JSONObject();
        try {
            props.put("birthday","birthday");
            mxPanel.trackWithProperties("birthday",props );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Each failed OK posts its own hide. With taps at 0 s and 2 s, the message disappears at 3 s,
     * when the first posted Runnable runs.
     */
    private void showErrorMessage(){
        tvValidationError.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvValidationError.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }
}
