/*
 * Prompts for one line of text and returns it through InputDialogListener. OK accepts only input
 * that is exactly nine characters long after trimming. Any other length is ignored without a
 * message and the dialog stays open. Close calls OnCloseSelected. Both buttons dismiss only when a
 * listener is set.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class InputDialog extends Dialog {
    private Context context;
    private String text;
    private String buttonText;


    //UI
    private RelativeLayout btnOk;
    private ImageView btnCloseDialog;
    private TextView tvContent,tvButton;
    private EditText editText;

    //DATA
    private InputDialogListener listener;

    /**
     * text becomes the prompt and buttonText the OK button label. Both are applied once, during
     * construction.
     */
    public InputDialog(Context context,String text,String buttonText, InputDialogListener inputDialogListener){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.text = text;
        this.buttonText = buttonText;
        this.listener = inputDialogListener;
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_input, null);

        tvContent = (TextView)view.findViewById(R.id.tvContent);
        tvContent.setText(text);

        tvButton = (TextView)view.findViewById(R.id.tvButton);
        tvButton.setText(buttonText);

        editText = (EditText)view.findViewById(R.id.editText);

        btnOk = (RelativeLayout)view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "  123456789 " trims to nine characters and is submitted. "12345678" or a
                // ten-character entry does nothing.
                if(editText.getText().toString().trim().length() == 9)
                    if(listener != null){
                        listener.OnInputSubmitted(editText.getText().toString().trim());
                        dismiss();
                    }
            }
        });

        btnCloseDialog = (ImageView)view.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the close button does nothing, and the dialog stays open.
                if(listener != null){
                    listener.OnCloseSelected();
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    public interface InputDialogListener {
        /**
         * Receives the trimmed text, which is always exactly nine characters.
         */
        void OnInputSubmitted(String inputText);
        void OnCloseSelected();
    }

}
