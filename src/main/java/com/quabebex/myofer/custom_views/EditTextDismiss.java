package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Edittext class that lets us listen to the edittext being dismissed with the back key
 */

public class EditTextDismiss extends EditText {

    private EditTextDismissedListener listener;

    /**
     * The interface needed for EditTextDismiss (when the edittext is dismissed with the back key)
     */
    public interface EditTextDismissedListener{
        void onEditTextDismissed(EditTextDismiss editText, String text);
    }

    public EditTextDismiss(Context context) {
        super(context);
    }

    public EditTextDismiss(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextDismiss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextDismissedListener(EditTextDismissedListener listener){
        this.listener = listener;
    }

    /** Override the event listener - capturing key presses before the IME handles them.
     * Needed here to identify the back key press.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the up event is handled, so the listener is called once for one back press.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            // In case the user presses the back key -
            // meaning the edittext is being dismissed with the back key.
            if(listener!=null){
                // The text is passed trimmed of leading and trailing whitespace.
                listener.onEditTextDismissed(EditTextDismiss.this,

                        EditTextDismiss.this.getText().toString().trim());
            }
        }
        // The event is not consumed, so the default back handling still runs after the listener.
        return super.onKeyPreIme(keyCode, event);
    }
}
