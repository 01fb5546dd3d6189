/*
 * Shows user notifications in a list, each row with an image loaded by Picasso, a title and a
 * message. Rows are reused through a holder kept in the row view's tag. Each bind sets the row's
 * background to the read colour and then switches it to the unread colour when the notification's
 * status is 0.
 */
package com.quabebex.myofer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabebex.myofer.R;
import com.quabebex.myofer.models.UserNotification;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserNotificationAdapter extends ArrayAdapter<UserNotification> {

    private Context context;
    private ArrayList<UserNotification> notifications;

    private LayoutInflater layoutInflater;

    /**
     * The list is given to the superclass and also kept here; getCount and getView read this
     * field.
     */
    public UserNotificationAdapter(Context context, ArrayList<UserNotification> notifications) {
        super(context, 0, notifications);

        this.context = context;
        this.notifications = notifications;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserNotification notification = notifications.get(position);

        String image = notification.getImage();
        String title = notification.getTitle();
        String message = notification.getMessage();

        final Holder holder;
        // A new row is inflated and its views cached in a Holder on its tag; a recycled row gives
        // its holder back, so the lookups run once per row view.
        if (convertView == null) {
            holder = new Holder();

            convertView = layoutInflater.inflate(R.layout.item_ofer_notification, parent, false);

            holder.rootView = convertView.findViewById(R.id.rootView);
            holder.imgNotification = convertView.findViewById(R.id.imgNotification);
            holder.tvNotificationTitle = convertView.findViewById(R.id.tvNotificationTitle);
            holder.tvNotificationMessage = convertView.findViewById(R.id.tvNotificationMessage);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Picasso loads the image into the view asynchronously, so the text below is set before
        // the image appears.
        Picasso.with(context).load(image).into(holder.imgNotification);
        holder.tvNotificationTitle.setText(title);
        holder.tvNotificationMessage.setText(message);

        // Set on every bind before the status check, so a recycled row that showed an unread
        // notification does not keep the unread colour.
        holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_f1));

        // Status 0 gets the unread colour; every other value keeps gray_f1.
        if (notification.getStatus() == 0){
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.unread_notification_color));
        }

        return convertView;
    }

    private class Holder {
        RelativeLayout rootView;
        ImageView imgNotification;
        TextView tvNotificationTitle, tvNotificationMessage;
    }
}
