/*
 * Shows the answers of one question as a tappable list. Each row shows one answer's text. A tap
 * reports the row's position and the owning question back through MyClickListener, so the host can
 * tell which answer of which question was chosen.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.Answer;
import com.quabebex.myofer.models.Question;

import java.util.ArrayList;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.AnswerView> {
    private Context context;
    private Question question;
    private ArrayList<Answer> answers;
    private MyClickListener myClickListener;

    public AnswersAdapter(Context context, Question question, MyClickListener myClickListener) {
        this.context = context;
        this.question = question;
        // The list comes from the question itself, so the row count and row contents follow
        // whatever getAnswers returns.
        this.answers = question.getAnswers();
        this.myClickListener = myClickListener;
    }

    @Override
    public AnswerView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer, parent, false);
        return new AnswerView(view);
    }

    @Override
    public void onBindViewHolder(final AnswerView holder, int position) {
        Answer answer = answers.get(position);

        holder.tvAnswer.setText(answer.getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays correct after rows move; a row no longer in the adapter gives NO_POSITION
                // (-1).
                myClickListener.onItemClicked(holder.getAdapterPosition(), question);
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Caches the answer TextView so each bind skips a view lookup.
     */
    class AnswerView extends RecyclerView.ViewHolder {
        TextView tvAnswer;

        public AnswerView(View itemView) {
            super(itemView);

            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }

    public interface MyClickListener {
        public void onItemClicked(int pos, Question question);
    }
}
