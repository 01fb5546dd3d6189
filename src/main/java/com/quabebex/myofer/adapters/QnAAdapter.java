/*
 * Shows a list of questions with expandable answers in a RecyclerView. Each QnA item's open flag
 * decides, at bind time, whether the answer is visible and whether the minus or plus icon shows.
 * The adapter never changes that flag itself; it only reports the tapped position to
 * MyClickListener.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.QnA;

import java.util.ArrayList;

public class QnAAdapter extends RecyclerView.Adapter<QnAAdapter.QnAView> {
    private MyClickListener myClickListener;
    private ArrayList<QnA> qnas;
    private Context context;

    public interface MyClickListener {
        void onQNAClicked(int position);
    }

    public QnAAdapter(Context context, ArrayList<QnA> qnas, MyClickListener myClickListener) {

        this.context = context;
        this.qnas = qnas;
        this.myClickListener = myClickListener;
    }

    @NonNull
    @Override
    public QnAAdapter.QnAView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qna, parent, false);
        return new QnAAdapter.QnAView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QnAView holder, int position) {

        QnA qna = qnas.get(position);

        holder.tvQuestion.setText(qna.getQuastion());
        holder.tvAnswer.setText(qna.getAnswer());

        // An open item shows the minus icon and the answer; a closed one shows the plus icon and
        // hides the answer with GONE, so it takes no space in the row.
        holder.imgOpenClose.setImageResource(qna.isOpen() ? R.drawable.q_minus : R.drawable.q_plus);
        holder.tvAnswer.setVisibility(qna.isOpen() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read when tapped, so the listener gets the current index even if
                // rows moved since binding.
                myClickListener.onQNAClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return qnas.size();
    }

    /**
     * Holds one row's question, answer and open/close icon views, found once per holder and reused
     * on every bind.
     */
    class QnAView extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        TextView tvAnswer;
        ImageView imgOpenClose;

        public QnAView(@NonNull View itemView) {
            super(itemView);

            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
            imgOpenClose = (ImageView) itemView.findViewById(R.id.imgOpenClose);
        }
    }
}
