/*
 * Shows a message, an optional image and a close icon. The three constructors differ only in which
 * of dialogImageResId and isCancelable they set before setContentOfDialog reads them. The close
 * icon never calls dismiss itself. With Callbacks it notifies the host; without them it calls
 * BMHelper.dismissAlertDialog. A tap reaching the root view dismisses only when isCancelable is
 * true.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;

public class OferDialog extends Dialog{

    private TextView lblMessage;
    private String message;
    private ImageView btnCloseDialog, imgDialog;
    private Callbacks callbacks;
    private Context context;
    private boolean isImageVisible = true;

    /**
     * -1 means no image was supplied, so the layout's own image stays.
     */
    private int dialogImageResId = -1;

    /**
     * Governs only the root-view tap handler. It is not passed to Dialog.setCancelable.
     */
    private boolean isCancelable = true;

    public interface Callbacks
    {
        void onCloseInactiveBenefitDialogClicked();
    }

    public OferDialog(Context context, Callbacks callbacks, String _message) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.message = _message;
        setContentOfDialog();
    }

    public OferDialog(Context context, Callbacks callbacks, String _message, int dialogImageResId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.message = _message;
        this.dialogImageResId = dialogImageResId;
        setContentOfDialog();
    }

    public OferDialog(Context context, Callbacks callbacks, String _message, int dialogImageResId, boolean isCancelable) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.callbacks = callbacks;
        this.message = _message;
        this.dialogImageResId = dialogImageResId;
        this.isCancelable = isCancelable;

        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_inactive_benefit, null);
        lblMessage = (TextView) view.findViewById(R.id.lblMessage);
        lblMessage.setText(message);
        imgDialog = (ImageView) view.findViewById(R.id.imgDialog);
        if (isImageVisible){
            // Only the second and third constructors can set a value other than -1, and any such
            // id replaces the layout's image.
            if (dialogImageResId != -1) {
                imgDialog.setImageResource(dialogImageResId);
            }
        }
        else
        {
            imgDialog.setVisibility(View.GONE);
        }
        btnCloseDialog = (ImageView) view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When callbacks exist, the dialog stays open unless the host closes it from
                // onCloseInactiveBenefitDialogClicked.
                if (callbacks != null)
                {
                    callbacks.onCloseInactiveBenefitDialogClicked();
                }
                else
                {
                    BMHelper.dismissAlertDialog();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default true, a root-view tap closes the dialog. The third constructor
                // can pass false to keep it open.
                if (isCancelable) {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }
}
