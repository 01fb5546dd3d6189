/*
 * Shows an image, a message and one button, with behaviour chosen by an integer tag. The first
 * constructor takes the tag directly, and the button handlers act on 0 to 3. The other two
 * constructors fix the tag at 4 and take Callbacks, and the third can also enlarge the message to
 * 23sp. The tag decides which taps dismiss the dialog, whether the close button is shown, and what
 * OK does. Tags 0 and 2 log a guest-popup click and finish the host Activity, 1 logs and opens
 * phone authorization, and 3 and 4 call onOkClicked. Every OK path ends in dismiss.
 */
package com.quabebex.myofer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.FirebaseEventHelper;
import com.quabebex.myofer.helpers.mixpanel.MixpanelHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUserMessage extends Dialog {
    /**
     * An Activity rather than a plain Context, because OK finishes it for tags 0 and 2 and
     * launches phone authorization from it for tag 1.
     */
    private Activity context;
    private int imgRes;
    String message;
    String buttonTitle;

    private RelativeLayout dialogLayout,dialogBG, btnOK;
    private ImageView btnCloseDialog;
    private ImageView img;
    TextView lblMessage;
    TextView lblButtonMessage;
    int tag=0;//0-close popup, 1-login into ofer

    private boolean isTextLarge=false;

    public interface Callbacks {
        void onOkClicked();
    }
    /**
     * Stays null with the first constructor, so a tag 3 dialog built that way never calls
     * onOkClicked.
     */
    private Callbacks callbacks=null;
    public DialogUserMessage(Activity context,int imgRes,String message,String buttonTitle,int tag){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.imgRes = imgRes;
        this.message = message;
        this.buttonTitle = buttonTitle;
        this.tag = tag;
        setContentOfDialog();
    }
    public DialogUserMessage(Activity context,int imgRes,String message,String buttonTitle,Callbacks callbacks){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.imgRes = imgRes;
        this.message = message;
        this.buttonTitle = buttonTitle;
        // Tag 4 means that OK goes to Callbacks, the background tap is ignored, and tapping the
        // card still dismisses.
        this.tag = 4;
        this.callbacks=callbacks;
        setContentOfDialog();
    }
    public DialogUserMessage(Activity context,int imgRes,String message,String buttonTitle,boolean isTextLarge,Callbacks callbacks){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.imgRes = imgRes;
        this.message = message;
        this.buttonTitle = buttonTitle;
        this.tag = 4;
        this.callbacks=callbacks;
        this.isTextLarge=isTextLarge;
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_nice_to_meet, null);

        dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 4 is not excluded here, so a card tap closes a tag 4 dialog even though its
                // background tap does not.
                if(tag!=2 && tag!=3) { // tags 2 and 3 can only be left through the OK button
                    dismiss();
                }

            }
        });

        dialogBG = (RelativeLayout) view.findViewById(R.id.dialogBG);
        dialogBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tag!=2 && tag!=3 && tag!=4) { // background click doesn't close tags 2, 3 and 4
                    dismiss();
                }
            }
        });

        btnCloseDialog = (ImageView)view.findViewById(R.id.btnCloseDialog);
        if(tag==2 || tag==3){// no close button for tags 2 and 3
            btnCloseDialog.setVisibility(View.GONE);
        }

        lblMessage = (TextView)view.findViewById(R.id.lblMessage);
        lblMessage.setText(message);
        if(isTextLarge){
            // Applied only when isTextLarge is true. Otherwise the size from the layout is kept.
            lblMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

        }

        img = (ImageView)view.findViewById(R.id.img);
        img.setImageResource(imgRes);

        lblButtonMessage = (TextView)view.findViewById(R.id.lblButtonMessage);
        lblButtonMessage.setText(buttonTitle);



        // The close button is GONE for tags 2 and 3, so this listener only runs for the other
        // tags.
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnOK = (RelativeLayout) view.findViewById(R.id.btnOk);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                if(tag==0){ // close the popup and the calling screen
                    mixPanelClickGuestPopup("close");
                    firebaseClickGuestPopup("close");
                    dismiss();
                    // dismiss runs before finish, so the dialog is closed before its host Activity
                    // goes away.
                    context.finish();
                } else if(tag==1){
                    mixPanelClickGuestPopup("registration");
                    firebaseClickGuestPopup("registration");
                    // No dismiss here, but the dismiss after the if-chain still closes the popup
                    // while authorization opens.
                    BMHelper.showPhoneAuthorizationActivity(context);
                } else if(tag==2){// registration completed
                    mixPanelClickGuestPopup("registration completed");
                    firebaseClickGuestPopup("registration_completed");
                    dismiss();
                    context.finish();
                } else if(tag==3 || tag==4){// hand the click to the caller
                    // Without callbacks nothing is called here, yet the dialog still closes
                    // through the final dismiss.
                    if (callbacks!=null){
                        callbacks.onOkClicked();
                        dismiss();
                    }
                }
                // Reached for every tag, including 1 and any value outside 0 to 4, so OK always
                // closes the dialog.
                dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * The button_name values differ from Mixpanel's: tag 2 sends "registration_completed" here and
     * "registration completed" there.
     */
    private void firebaseClickGuestPopup(String eventParam) {
        Bundle params = new Bundle();
        params.putString("button_name", eventParam);
        FirebaseEventHelper.logEvent(context, "click_guest_popup", params);
    }

    /**
     * Tracking sits inside the try, so a failed put skips the Mixpanel event entirely.
     */
    private void mixPanelClickGuestPopup(String typeParam) {
        JSONObject params = new JSONObject();
        try {
            params.put("button_name", typeParam);
            MixpanelHelper.getInstance(context).trackWithProperties("click_guest_popup", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
