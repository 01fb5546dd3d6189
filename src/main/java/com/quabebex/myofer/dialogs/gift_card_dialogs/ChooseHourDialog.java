/*
 * Lets the user pick a whole hour on a wheel and returns its HH:00 label through Callbacks. The
 * NumberPicker shows the hours array as displayed values, using values 1 to 24, and value v maps
 * to index v - 1. OK reads the value back the same way. With pickTime true the wheel starts at the
 * hour after the current one; otherwise it starts at its first entry, 09:00.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

import java.util.Calendar;

public class ChooseHourDialog extends Dialog {

    private Context context;

    private ImageView btnCloseDialog;
    private NumberPicker numberPicker;
    private RelativeLayout dialogLayout, dialogBG, btnOK;
    private TextView tvValidationError;
    /**
     * Twenty-four labels start at 09:00 and wrap past midnight to 08:00. This order is the order
     * on the wheel and the index base for every lookup.
     */
    private final String[] hours =
            {"09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00",
            "23:00", "00:00", "01:00", "02:00", "03:00", "04:00",
            "05:00", "06:00", "07:00", "08:00"};

    private Callbacks callbacks;

    public interface Callbacks {
        void onHourPicked(String hour);
    }

    public ChooseHourDialog(Context context, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog(false);
    }

    public ChooseHourDialog(Context context, boolean picktime, Callbacks callbacks) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        setContentOfDialog(picktime);
    }

    private void setHour(String hour) {
        // Adds one because picker values start at 1 while array indexes start at 0. For example,
        // "10:00" is index 1 and is set as value 2.
        numberPicker.setValue(getIndexOfString(hour) + 1);
    }

    private int getIndexOfString(String s) {
        for (int i = 0; i < hours.length; i++) {
            if (s.equals(hours[i]))
                return i;
        }

        // An unknown label falls back to index 0, so the wheel shows 09:00.
        return 0;
    }

    private String getNextHour() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Wraps 23 to 0. So at 23:xx the result is "00:00", which is found at index 15 and set as
        // value 16.
        hour = (hour + 1) % 24;
        return String.format("%02d", hour) + ":" + "00";
    }

    private void setContentOfDialog(boolean pickTime) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_choose_hour, null);
        tvValidationError = contentView.findViewById(R.id.tvValidationError);
        tvValidationError.setVisibility(View.INVISIBLE);
        numberPicker = contentView.findViewById(R.id.numberPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(hours.length);
        numberPicker.setDisplayedValues(hours);
        // Without pickTime the value stays at the minimum, 1, which is shown as 09:00.
        if (pickTime) {
            setHour(getNextHour());
        }
        dialogLayout = contentView.findViewById(R.id.dialogLayout);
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
                // Converts the 1-based picker value back to an array index. callbacks must be
                // non-null.
                callbacks.onHourPicked(hours[numberPicker.getValue() - 1]);
                dismiss();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setContentView(contentView);
    }

}
