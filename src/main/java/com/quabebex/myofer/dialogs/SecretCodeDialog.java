/*
 * Shows a dialog with a message and an optional link, takes a code typed by the user and passes
 * it, trimmed, to a SecretDialogListener. The constructor stores its arguments and builds the
 * whole view at once, so every field that setContentOfDialog reads is set before it runs. Sending
 * a code does not close the dialog. The caller either dismisses it or calls showError to report a
 * rejected code, which then shows for three seconds.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;

public class SecretCodeDialog extends Dialog{

    private Context context;

    private ImageView btnCloseDialog;
    private TextView tvMessage, tvLink, tvError;
    private EditText etCode;
    private RelativeLayout btnOk;

    private String message;
    private Uri uri;
    private String urlText;

    private SecretDialogListener listener;

    public interface SecretDialogListener{
        void onSendClicked(String code);
    }

    public SecretCodeDialog(Context context, String message, Uri uri, String urlText, SecretDialogListener listener){
        // Uses the app's NotGreenDialog style, and setCancelable(true) lets the back key close the
        // dialog.
        super(context, R.style.NotGreenDialog);
        this.context        = context;
        this.message        = message;
        this.uri            = uri;
        this.urlText        = urlText;
        this.listener       = listener;
        setCancelable(true);
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View contentView    = getLayoutInflater().inflate(R.layout.dialog_secret_code, null);
        btnCloseDialog      = contentView.findViewById(R.id.btnCloseDialog);
        tvError             = contentView.findViewById(R.id.tvError);
        tvMessage           = contentView.findViewById(R.id.tvMessage);
        tvLink              = contentView.findViewById(R.id.tvLink);
        etCode              = contentView.findViewById(R.id.etCode);
        btnOk               = contentView.findViewById(R.id.btnOk);

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvMessage.setText(message);

        tvLink.setText(urlText);
        // A null uri leaves urlText as grey text that cannot be tapped. Otherwise the text is
        // underlined by adding UNDERLINE_TEXT_FLAG to the existing paint flags, and a tap opens
        // the uri through an ACTION_VIEW intent.
        if(uri == null){
            tvLink.setTextColor(Color.GRAY);
        }else{
            tvLink.setPaintFlags(tvLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);

                    // The intent carries no new-task flag, so context has to be one that can start
                    // activities directly, such as an Activity.
                    if(context != null)
                        context.startActivity(intent);
                }
            });
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows the error text and hides it after 3000 ms
                // through a Handler on the click thread's looper. Any other input goes to the
                // listener and the dialog stays open.
                if(BMHelper.isNullOrEmpty(etCode.getText().toString().trim())){
                    tvError.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvError.setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                }else{
                    if(listener != null)
                        listener.onSendClicked(etCode.getText().toString().trim());
                }
            }
        });

        // Tapping the background dismisses the dialog. The empty listener on dialogLayout makes
        // that panel clickable, so taps on the panel are consumed rather than passed on.
        contentView.findViewById(R.id.dialogBG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.dialogLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setContentView(contentView);
    }

    /**
     * Replaces the error text for good, so a later empty submit shows this message instead of the
     * layout's original one.
     */
    public void showError(String errorMessage){
        tvError.setText(errorMessage);
        tvError.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

}
