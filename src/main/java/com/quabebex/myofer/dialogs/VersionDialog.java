/*
 * Shows a version notice that cannot be cancelled. Its update button reports to a
 * VersionDialogListener, and its close button is offered only when the update is optional. Both
 * constructors store their arguments before building the view. The shorter one leaves text null,
 * so the layout's own message stays.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;

public class VersionDialog extends Dialog {

    private TextView tvMessage, tvButton;
    private ImageView btnClose;
    private RelativeLayout btnUpdate;

    private String text;
    private boolean optional;

    public interface VersionDialogListener{
        void onClose();
        void onUpdateClicked();
    }

    private VersionDialogListener listener;

    public VersionDialog(Context context, boolean optional, VersionDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.optional = optional;
        this.listener = listener;
        // The back key cannot close the dialog. With optional false, the update button is
        // therefore the only control in this dialog that dismisses it.
        setCancelable(false);
        setContentOfDialog();
    }

    public VersionDialog(Context context, String text, boolean optional, VersionDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.text = text;
        this.optional = optional;
        this.listener = listener;
        setCancelable(false);
        setContentOfDialog();
    }

    private void setContentOfDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_version, null);

        tvMessage = contentView.findViewById(R.id.tvMessage);
        tvButton = contentView.findViewById(R.id.tvButton);
        btnClose = contentView.findViewById(R.id.btnClose);
        btnUpdate = contentView.findViewById(R.id.btnUpdate);

        // The text replaces the layout's message only when BMHelper.isNullOrEmpty(text) returns
        // false. A null text from the shorter constructor keeps the default message.
        if(!BMHelper.isNullOrEmpty(text))
            tvMessage.setText(text);

        // A mandatory update hides the close button with GONE, so it takes no space and never gets
        // a listener.
        if(!optional){
            btnClose.setVisibility(View.GONE);
        }else{
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before dismiss runs. With a null listener the button
                    // does nothing and the dialog stays open.
                    if(listener != null) {
                        listener.onClose();
                        dismiss();
                    }
                }
            });
        }

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onUpdateClicked();
                    dismiss();
                }
            }
        });

        setContentView(contentView);
    }

}
