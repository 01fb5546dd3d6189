/*
 * Offers a choice to go to favorites, skip until next time, or close. All three taps go through a
 * single onClick that switches on the view id and notifies MyFavoritesDialogListener when one is
 * present. init stores the listener and context, inflates the layout with that context, wires the
 * views, and only then installs the view as content.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabebex.myofer.R;

public class MyFavoritesDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView btnCloseDialog;
    private Button btnGotoFavorites;
    private TextView tvNextTime;
    private MyFavoritesDialogListener listener;
    public interface MyFavoritesDialogListener {
        public void onClickClose();
        public void onClickNextTime();
        public void onClickToFavorites();
    }
    public MyFavoritesDialog(Context context, MyFavoritesDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init(context, listener);
    }

    /**
     * The listener field is still null at this point, so init stores null and every click skips
     * the listener calls. The theme argument is not used.
     */
    public MyFavoritesDialog(Context context, int theme) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init(context, listener);
    }
    private void init(Context context, MyFavoritesDialogListener listener) {
        this.listener = listener;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.my_favorites_dialog_layout, null);
        initView(view);
        setContentView(view);
    }
    private void initView(View view){
        btnCloseDialog = view.findViewById(R.id.btnCloseDialog);
        btnGotoFavorites = view.findViewById(R.id.btnGotoFavorites);
        tvNextTime = view.findViewById(R.id.tvNextTime);

        btnGotoFavorites.setOnClickListener(this);
        btnCloseDialog.setOnClickListener(this);
        tvNextTime.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Close and next-time dismiss whether or not a listener exists. The favorites case
        // dismisses only after notifying a listener.
        switch (v.getId()){
            case R.id.btnCloseDialog:
                if(listener != null){
                    listener.onClickClose();
                }
                dismiss();
                break;
            case R.id.btnGotoFavorites:
                if(listener != null){
                    listener.onClickToFavorites();
                    dismiss();
                }
                break;
            case R.id.tvNextTime:
                if(listener != null){
                    listener.onClickNextTime();
                }
                dismiss();
                break;
        }
    }
}
