/*
 * Shows a dialog with a caller-supplied message and button title that asks for an identity number,
 * and passes the trimmed entry to Callbacks.onSendIdClicked before dismissing. The constructor
 * stores the message, title and callbacks first, then builds the view, because setContentOfDialog
 * reads those fields. Taps on the inner panel and its background are absorbed. Taps that reach the
 * root view dismiss without calling back, and so does the close icon.
 */
package com.quabebex.myofer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LeadWithIdDialog extends Dialog{
    private Callbacks callbacks = null;
    private RelativeLayout dialogLayout, dialogBG;
    private ImageView img, btnCloseDialog;
    TextView lblMessage, lblButtonMessage;
    String buttonTitle, message;
    private Activity context;
    private EditText etIdentityNumber;
    private RelativeLayout btnOK;

    public LeadWithIdDialog(final Activity activity, String message, String buttonTitle, final Callbacks callbacks) {
        super(activity, R.style.NotGreenDialog);
        this.context = activity;
        this.message = message;
        this.buttonTitle = buttonTitle;
        this.callbacks = callbacks;
        setContentOfDialog();
    }

    private void setContentOfDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_lead_with_id, null);

        this.dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        // The no-op listener makes the panel consume taps, so they never reach the root view's
        // dismiss listener below.
        this.dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing
            }
        });
        this.dialogBG = (RelativeLayout) view.findViewById(R.id.dialogBG);
        this.dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing
            }
        });

        this.btnCloseDialog = (ImageView) view.findViewById(R.id.btnCloseDialog);
        this.lblMessage = (TextView) view.findViewById(R.id.lblMessage);
        this.lblMessage.setText(this.message);
        this.lblButtonMessage = (TextView) view.findViewById(R.id.lblButtonMessage);
        this.lblButtonMessage.setText(this.buttonTitle);

        this.etIdentityNumber = (EditText) view.findViewById(R.id.etIdentityNumber);
        this.btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.btnOK = (RelativeLayout) view.findViewById(R.id.btnOk);
        this.btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the length after trimming is checked: any nine characters pass, so "
                // 123456789 " is accepted. Eight or ten characters show a toast and leave the
                // dialog open.
                if(etIdentityNumber.getText().toString().trim().length() != 9)
                {
                    Toast.makeText(context, "יש להכניס מספר ת.ז. תקין", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The callback receives the same trimmed text and runs before dismiss. It
                    // needs the non-null Callbacks given to the constructor.
                    callbacks.onSendIdClicked(etIdentityNumber.getText().toString().trim());
                    dismiss();
                }
            }
        });

        // This fires only for taps that no clickable child has already consumed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * The host implements this to receive the validated identity number.
     */
    public interface Callbacks
    {
        void onSendIdClicked(String idNumberString);
    }


    /**
     * Sends click_guest_popup with a button_name property. If put throws, the event is not sent,
     * because tracking sits inside the same try.
     */
    private void mixPanelClickGuestPopup(String buttonName)
    {
        JSONObject props = new JSONObject();
        try
        {
            props.put("button_name", buttonName);
            MixpanelHelper.getInstance(context).trackWithProperties("click_guest_popup", props);
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }
}
