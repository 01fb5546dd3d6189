/*
 * Builds a comment thread with a header row above the top-level comments, each of which nests its
 * replies in an inner list. Guests get a single header that only reports taps. Members get a
 * header with a text box that sends new comments, followed by one row per comment. Row type is
 * picked by getItemViewType from isGuest and position. Binding then offsets the comment index by
 * one for the header. Send, reply and guest actions all go out through CommentsListener, which may
 * be null.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.helpers.ui.CircleTransform;
import com.quabebex.myofer.models.Comment;
import com.quabebex.myofer.models.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Comment> comments;
    private CommentsListener listener;
    /**
     * Fixed at construction; when true, the adapter shows only the guest header, whatever the size
     * of the comments list.
     */
    private boolean isGuest;

    /**
     * Row type codes used by getItemViewType and onCreateViewHolder; any unknown code falls back
     * to a comment row.
     */
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_HEADER_GUEST = 1;
    private static final int VIEW_COMMENT = 2;

    public CommentsAdapter(Context context, ArrayList<Comment> comments, boolean isGuest,
                           CommentsListener listener) {
        this.context = context;
        this.comments = comments;
        this.isGuest = isGuest;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.header_comments, parent, false));
            case VIEW_HEADER_GUEST:
                return new HeaderGuestViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.header_comments_guest, parent, false));
            case VIEW_COMMENT:
                return new CommentViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_comment, parent, false));
            default:
                return new CommentViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            // Row 0 is the header, so adapter position 1 maps to comments index 0, position 2 to
            // index 1, and so on.
            Comment comment = comments.get(holder.getAdapterPosition() - 1); // in 1 coz header

            // A fresh inner adapter is built on every bind, so a recycled row never shows replies
            // from another comment. Each reply tap is passed on to the outer listener.
            SubCommentsAdapter subCommentsAdapter = new SubCommentsAdapter(context,
                    comment.getSubComments(), String.valueOf(comment.getUserid())
                    , new SubCommentsAdapter.SubCommentsListener() {
                @Override
                public void onReplyClicked(String parentId) {
                    if (listener != null)
                        listener.onReplyClicked(parentId);
                }
            });
            // The inner list needs its own vertical layout manager, since the outer one does not
            // apply to nested RecyclerViews.
            LinearLayoutManager llmSubComments = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            ((CommentViewHolder) holder).rvSubComments.setLayoutManager(llmSubComments);
            ((CommentViewHolder) holder).rvSubComments.setAdapter(subCommentsAdapter);

            // Admin comments get a gray background, a fixed author label and bold text. The else
            // branch resets all three, because holders are recycled and an admin row's styling
            // would otherwise carry over to a regular comment.
            if (comment.isadmin()) {
                ((CommentViewHolder) holder).rootLayout.setBackgroundColor(context.getResources().
                        getColor(R.color.gray_eb));
                ((CommentViewHolder) holder).tvDetails.setText("מאת MY OFER ב: " +
                        BMHelper.getModifiedDayMonthYearDate(comment.getCreatedate()));
                ((CommentViewHolder) holder).tvComment.setTypeface(((CommentViewHolder) holder).
                        tvComment.getTypeface(), Typeface.BOLD);

                // Admin rows always use a bundled drawable, cropped to a circle, instead of a user
                // photo.
                Picasso.with(context)
                        .load(R.drawable.round_heart)
                        .transform(new CircleTransform())
                        .into(((CommentViewHolder) holder).imgProfile);
            } else {
                ((CommentViewHolder) holder).rootLayout.setBackgroundColor(context.getResources().
                        getColor(R.color.transparent));
                ((CommentViewHolder) holder).tvDetails.setText("מאת " + comment.getFullName() + " ב: " +
                        BMHelper.getModifiedDayMonthYearDate(comment.getCreatedate()));
                ((CommentViewHolder) holder).tvComment.setTypeface(Typeface.create(((CommentViewHolder)
                        holder).tvComment.getTypeface(), Typeface.NORMAL));

                // A null or empty image string falls back to the bundled no-profile drawable, so
                // the avatar never keeps a previous row's picture.
                if ((comment.getImage() != null) && !(comment.getImage().equals("")))
                    Picasso.with(context)
                            .load(comment.getImage())
                            .transform(new CircleTransform())
                            .into(((CommentViewHolder) holder).imgProfile);
                else
                    Picasso.with(context)
                            .load(R.drawable.no_profile)
                            .transform(new CircleTransform())
                            .into(((CommentViewHolder) holder).imgProfile);
            }

            ((CommentViewHolder) holder).tvComment.setText(comment.getText());
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).btnLeaveComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blank input, including only spaces, is ignored. The text is sent as typed,
                    // not trimmed.
                    if (((HeaderViewHolder) holder).etComment.getText().toString().
                            trim().length() > 0)
                        if (User.getInstance().getUserType() == User.UserType.Member
                                && listener != null) {
                            // Only members with a listener can send. The field is cleared only
                            // after a send, so text typed by other users stays in the box.
                            listener.onSendComment(((HeaderViewHolder) holder).
                                    etComment.getText().toString());
                            ((HeaderViewHolder) holder).etComment.setText("");
                        }
                }
            });
        } else if (holder instanceof HeaderGuestViewHolder) {
            // The whole guest header is tappable, so the host can respond, for example by asking
            // the user to sign in.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onGuestClicked();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: a member with 3 comments gets 4 rows, the header plus 3 comments; a guest
        // always gets 1 row.
        return isGuest ? 1 : comments.size() + 1; // 1-header
    }

    @Override
    public int getItemViewType(int position) {
        // For guests, every position maps to the guest header; since the count is 1, that is only
        // position 0.
        if (isGuest) return VIEW_HEADER_GUEST;
        return position == 0 ? VIEW_HEADER : VIEW_COMMENT;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private EditText etComment;
        private Button btnLeaveComment;

        HeaderViewHolder(View itemView) {
            super(itemView);
            etComment = itemView.findViewById(R.id.etComment);
            btnLeaveComment = itemView.findViewById(R.id.btnLeaveComment);
        }
    }

    class HeaderGuestViewHolder extends RecyclerView.ViewHolder {

        HeaderGuestViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        TextView tvComment;
        TextView tvDetails;
        RecyclerView rvSubComments;
        LinearLayout rootLayout;

        CommentViewHolder(View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            rvSubComments = itemView.findViewById(R.id.rvSubComments);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }

    //interface with methods that the adapter's host needs to implement
    public interface CommentsListener {
        public void onSendComment(String text);
        public void onReplyClicked(String commId);
        public void onGuestClicked();
    }
}
