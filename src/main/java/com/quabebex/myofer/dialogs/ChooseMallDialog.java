/*
 * Lists malls in a vertical RecyclerView and reports either the chosen mall id or a close to
 * ChooseMallDialogListener. The dialog is not cancelable, so the only ways out are picking a row
 * or tapping the close button. Both paths call the listener first and then dismiss.
 */
package com.quabebex.myofer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.adapters.ChooseMallAdapter;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.models.Mall;

import java.util.ArrayList;

public class ChooseMallDialog extends Dialog {
    private Context context;
    private String message;
    private ArrayList<Mall> malls;
    private ChooseMallAdapter adapter;

    private ImageView btnClose;
    private TextView tvMessage;
    private RecyclerView rvMalls;

    /**
     * Needs to be non-null for the dialog to close, because both dismiss calls sit inside the null
     * checks.
     */
    private ChooseMallDialogListener listener;

    public interface ChooseMallDialogListener {
        void onClose();
        void onMallSelected(int mallId);
    }

    public ChooseMallDialog(Context context, String message, ArrayList<Mall> malls, ChooseMallDialogListener listener){
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.message = message;
        this.malls = malls;
        this.listener = listener;
        // Back presses and outside touches no longer dismiss the dialog, so every exit goes
        // through the listener.
        this.setCancelable(false);
        setContentOfDialog();
    }

    private void setContentOfDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_mall, null);

        tvMessage = (TextView)view.findViewById(R.id.tvMessage);
        btnClose = (ImageView)view.findViewById(R.id.btnClose);
        rvMalls = (RecyclerView)view.findViewById(R.id.rvMalls);

        rvMalls.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL, false));
        // The adapter reports only the mall id, and the dialog forwards it unchanged before
        // closing.
        adapter = new ChooseMallAdapter(malls, new ChooseMallAdapter.ChooseMallListener() {
            @Override
            public void onMallSelected(int mallId) {
                if(listener != null) {
                    listener.onMallSelected(mallId);
                    dismiss();
                }
            }
        });
        rvMalls.setAdapter(adapter);

        // With a null or empty message, the layout's own text stays in tvMessage.
        if(!BMHelper.isNullOrEmpty(message)) {
            tvMessage.setText(message);
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClose();
                    dismiss();
                }
            }
        });

        setContentView(view);
    }
}
