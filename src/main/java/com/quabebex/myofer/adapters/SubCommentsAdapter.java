/*
 * Renders the replies under a comment and tells admin replies from user replies. Admin replies get
 * bold text, a gray background, a fixed heart avatar and a fixed author label; user replies get
 * normal text, a transparent background, their own avatar or a default one, and their full name. A
 * reply button is shown only on an admin reply that is last in the list, and only when the
 * adapter's userId equals the id from User.getInstance(); tapping it passes the reply's parent id
 * to the listener. Because rows are recycled, each bind sets the button, typeface and background
 * before filling in the rest.
 */
package com.quabebex.myofer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.ui.CircleTransform;
import com.quabebex.myofer.models.Comment;
import com.quabebex.myofer.models.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubCommentsAdapter extends RecyclerView.Adapter<SubCommentsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Comment> subComments;
    private SubCommentsListener listener;
    private String userId;

    /* Constructor */
    SubCommentsAdapter(Context context,
                              ArrayList<Comment> subComments,
                              String userId,
                              SubCommentsListener listener) {
        this.context = context;
        this.subComments = subComments;
        this.listener = listener;
        this.userId = userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_comment, parent, false);

        holder = new ViewHolder(view);

        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Comment comment = subComments.get(holder.getAdapterPosition());

        holder.tvComment.setText(comment.getText());

        // The button is hidden and its listener cleared first, so a recycled row that showed it
        // for an admin reply does not keep it.
        holder.btnReply.setVisibility(View.GONE);
        holder.btnReply.setOnClickListener(null);

        if (comment.isadmin()){
            // Bold is applied on top of the current typeface; the user branch below builds a
            // normal-weight typeface so a recycled bold row is reset.
            holder.tvComment.setTypeface(holder.tvComment.getTypeface(), Typeface.BOLD);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_eb));

            // indexOf uses Comment.equals and returns the first match, so the button appears only
            // when that match is the last element; with 3 replies only index 2 qualifies.
            int lastAdminPos = subComments.indexOf(comment);
            if (lastAdminPos == subComments.size() - 1){
                if (userId.equals(User.getInstance().getId())) {
                    holder.btnReply.setVisibility(View.VISIBLE);
                    holder.btnReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // String.valueOf turns the parent id into text whatever its type,
                                // so an id 42 is passed as "42".
                                listener.onReplyClicked(String.valueOf(comment.getParentid()));
                            }
                        }
                    });
                }
            }

            Picasso.with(context)
                    .load(R.drawable.round_heart)
                    .transform(new CircleTransform())
                    .into(holder.imgProfile);

            // Fixed author label followed by the creation date formatted by BMHelper.
            holder.tvDetails.setText("מאת MY OFER "
                    + "ב: "
                    + BMHelper.getModifiedDayMonthYearDate(comment.getCreatedate()));
        } else {
            holder.tvComment.setTypeface(Typeface.create(holder.tvComment.getTypeface(), Typeface.NORMAL));
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            // A null image loads the no_profile drawable, while an empty string loads nothing, so
            // imgProfile keeps the image it already holds.
            if (comment.getImage() != null){
                if (!comment.getImage().equals("")) {
                    Picasso.with(context)
                            .load(comment.getImage())
                            .transform(new CircleTransform())
                            .into(holder.imgProfile);
                }
            } else {
                Picasso.with(context)
                        .load(R.drawable.no_profile)
                        .transform(new CircleTransform())
                        .into(holder.imgProfile);
            }

            // Label made of a fixed prefix, the commenter's full name and the formatted creation
            // date.
            holder.tvDetails.setText("מאת "
                    + comment.getFullName()
                    + " ב: "
                    + BMHelper.getModifiedDayMonthYearDate(comment.getCreatedate()));
        }
    }

    @Override
    public int getItemCount() {
        return subComments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ImageView imgProfile;
        private TextView tvComment, tvDetails;
        private TextView btnReply;

        ViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rootLayout);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            btnReply = itemView.findViewById(R.id.btnReply);
        }
    }

    /**
     * Receives the parent id of the admin reply whose button was tapped.
     */
    interface SubCommentsListener {
        void onReplyClicked(String parentId);
    }
}
