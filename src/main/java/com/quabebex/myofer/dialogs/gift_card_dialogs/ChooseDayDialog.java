/*
 * Lets the user pick a day and returns it through Callbacks in two string formats. OK sends the
 * date only when datePicker.isDatePickedBeforeToday() is false. Otherwise a validation message
 * shows for three seconds. Taps on the background and the panel are swallowed, so the user can
 * leave only with the close button, OK or the back key.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.custom_views.YanivDatePicker;

import java.util.Calendar;

public class ChooseDayDialog extends Dialog {

    private Context context;

    private ImageView btnCloseDialog;
    private YanivDatePicker datePicker;
    private RelativeLayout dialogLayout, dialogBG, btnOK;
    private TextView tvValidationError;

    private Callbacks callbacks;

    public interface Callbacks {
        void onDatePicked(String date);
        void onDatePicked(String date, String isoServerFormat);
    }

    public ChooseDayDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_day, null);
        tvValidationError = contentView.findViewById(R.id.tvValidationError);
        tvValidationError.setVisibility(View.INVISIBLE);
        datePicker = contentView.findViewById(R.id.datePicker);
        // With current year Y, the picker gets Y, Y + 1 and Y as its arguments.
        datePicker.initYears(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.getInstance().get(Calendar.YEAR));
        dialogLayout = contentView.findViewById(R.id.dialogLayout);
        // Empty listeners make the panel and background clickable, so taps on them are consumed
        // and close nothing.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialogBG = contentView.findViewById(R.id.dialogBG);
        dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnCloseDialog = contentView.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOK = contentView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the date is accepted, the two-argument onDatePicked receives day/month/year
                // with slashes and year-month-day with dashes. The one-argument overload is never
                // called here. callbacks must be non-null.
                if(!datePicker.isDatePickedBeforeToday()){
                    callbacks.onDatePicked(datePicker.getDateDDMMYYYYwithSlashDividers(), datePicker.getDateYYYYMMDDwithDashDividers());
                    dismiss();
                }else{
                    showErrorMessage();
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setContentView(contentView);
    }

    /**
     * Shows the layout's validation text and hides it again after 3000 ms. Each failed tap posts
     * its own hide.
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
