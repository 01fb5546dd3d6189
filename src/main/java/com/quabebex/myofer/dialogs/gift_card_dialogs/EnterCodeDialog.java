/*
 * Shows a full-screen dialog where the user types a code sent to a given phone number, and reports
 * the result through Callbacks. The constructors store the context, callbacks and phone number,
 * then build the view. Every exit path calls the matching callback first, when one is set, and
 * then dismisses. A code is submitted either by the text watcher as the user types or by the send
 * button. Only the send button shows a timed error when the input is not accepted.
 */
package com.quabebex.myofer.dialogs.gift_card_dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class EnterCodeDialog extends Dialog {

    /**
     * Implemented by the caller; callbacks may be null, and then each action only dismisses.
     */
    public interface Callbacks {
        public void onCodeEntered(String code);
        public void onCloseButtonClicked();
    }
    private String phoneNumber;



    private Context context;
    private Callbacks callbacks;

    //Views
    private TextView tvCodeInfo, tvError, btnChangeNumber;
    private ImageView btnCloseDialog;
    private EditText etCodeInput;
    private RelativeLayout btnSend;

    /**
     * Uses a translucent theme without a title bar; the fields are set before setContentOfDialog
     * because it reads context, callbacks and phoneNumber.
     */
    public EnterCodeDialog(Context context, Callbacks callbacks, String phoneNumber) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.phoneNumber = phoneNumber;
        setContentOfDialog();
    }

    /**
     * Same as the first constructor but with a theme chosen by the caller.
     */
    public EnterCodeDialog(Context context, Callbacks callbacks, String phoneNumber, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.callbacks = callbacks;
        this.phoneNumber = phoneNumber;
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_code, null);

        tvCodeInfo = (TextView) view.findViewById(R.id.tvCodeInfo);
        // The resource string is used as a format pattern, with the phone number as its single
        // argument.
        tvCodeInfo.setText((String.format(context.getResources().getString(R.string.enter_code_sent_to_number), phoneNumber)));
        btnChangeNumber = (TextView) view.findViewById(R.id.btnChangeNumber);
        // Changing the number is reported as onCloseButtonClicked, the same as the close icon,
        // since the interface has no separate callback for it.
        btnChangeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onCloseButtonClicked();
                dismiss();
            }
        });
        btnCloseDialog = (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) callbacks.onCloseButtonClicked();
                dismiss();
            }
        });
        etCodeInput = (EditText) view.findViewById(R.id.etCodeInput);
        etCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; once the text has four or more characters, the raw untrimmed
                // text is passed on and the dialog closes, so a full code needs no send tap.
                if (s.length() >= 4) {
                    //Submit once four characters are typed
                    if (callbacks != null) callbacks.onCodeEntered(s.toString());
                    dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvError = (TextView) view.findViewById(R.id.tvError);
        btnSend = (RelativeLayout) view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Send the code
                if (etCodeInput.getText().toString().trim().length() == 4) {
                if (callbacks != null) callbacks.onCodeEntered(etCodeInput.getText().toString());
                dismiss();
                } else {

                    //Show Error
                    tvError.setVisibility(View.VISIBLE);
                    // The error stays visible for 3000 ms, then a Handler on the current thread's
                    // looper hides it; INVISIBLE keeps its space in the layout.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvError.setVisibility(View.INVISIBLE);
                                            }
                                        }, 3000L
                    );
                }
            }
        });
        setContentView(view);
    }
}
