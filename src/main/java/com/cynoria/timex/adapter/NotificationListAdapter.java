/*
 * Lists notifications in a RecyclerView. Each row shows the notification id, and the reply text
 * converted from HTML with links made clickable. It also sets a gray or black text colour by read
 * state and an age label. The age comes from daysDifference, which parses the item's timestamp and
 * subtracts it from the current time; the result is then cut to whole days. The list sits in a
 * static field, so it is shared by all instances and replaced each time a new adapter is built.
 */
package com.cynoria.timex.adapter;

import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.Notification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity mContext;
    private Handler handler;
    /**
     * Static: building another adapter replaces the list seen by every existing instance and by
     * any code reading NotificationListAdapter.list.
     */
    public static ArrayList<Notification> list;
    private CustomViewHolder viewHolder;
    public NotificationListAdapter(BaseActivity mContext, ArrayList<Notification> list, Handler handler){
        NotificationListAdapter.list = list;
        this.mContext = mContext;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificationlistadapter, parent, false);
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (CustomViewHolder) holder;
        viewHolder.tvName.setText( String.valueOf(list.get(position).getId()));
        // Html.fromHtml turns markup into styled text, but String.valueOf keeps only its plain
        // characters. Linkify then adds link spans back onto that plain text.
        viewHolder.tvmodel.setText(String.valueOf(Html.fromHtml(list.get(position).getCommentReply())));
        Linkify.addLinks(viewHolder.tvmodel, Linkify.ALL);
        // Both branches set a colour because a recycled holder would otherwise keep the previous
        // row's colour.
        if (list.get(position).getIsRead()){
            viewHolder.tvmodel.setTextColor(ContextCompat.getColor(mContext, R.color.color_dim_gray));
        }else {
            viewHolder.tvmodel.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }

        System.out.println("Days: " + TimeUnit.DAYS.convert(viewHolder.daysDifference( list.get(position).getTimeStamp()), TimeUnit.MILLISECONDS));
        // TimeUnit.DAYS.convert truncates toward zero. A difference of 47 hours (169,200,000 ms)
        // gives 1 day, and 23 hours gives 0. A failed parse returns 0 ms, which also gives 0.
        long numberOfDays = TimeUnit.DAYS.convert(viewHolder.daysDifference( list.get(position).getTimeStamp()), TimeUnit.MILLISECONDS);
        Log.e("Days :",String.valueOf(numberOfDays));

       // Zero days, including a failed parse or a timestamp less than a day in the future, is
       // shown as Today.
       if (numberOfDays == 0){
           viewHolder.days.setText("Today");
       }
       else {
           viewHolder.days.setText(numberOfDays + " Days ago");
       }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgWatch)
        ImageView imgWatch;
        @BindView(R.id.tvname)
        CustomTextview tvName;
        @BindView(R.id.tvwarranty)
        CustomTextview tvWarranty;
        @BindView(R.id.tvmodel)
        CustomTextview tvmodel;
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.days)
        CustomTextview days;
        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Parses timeStamp in the device's default time zone and returns the current time minus
         * that instant, in milliseconds. Any exception, including a null or unparseable value, is
         * caught, so the method returns its starting value of 0. Parsing stops after the
         * milliseconds, so trailing text such as a zone suffix is ignored.
         */
        public long daysDifference(String timeStamp) {
            long difference =0;
            Date currentTime = Calendar.getInstance().getTime();
            System.out.println("Current time => " + currentTime);
            // A new formatter is created on each call; SimpleDateFormat keeps internal state while
            // parsing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

            try {
                Date createdAt = dateFormat.parse(timeStamp);
                difference = currentTime.getTime() - createdAt.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return difference;
        }
        /**
         * Returns, in order, each non-overlapping substring that starts with http, https, ftp,
         * gopher, telnet or file, case-insensitively. The scheme is followed by a colon, one or
         * more // or \\ separators, and a run of the characters listed in the class. An input with
         * no match gives an empty list.
         */
        public List<String> extractUrls(String input) {
            List<String> result = new ArrayList<String>();

            String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

            Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(input);
            while (m.find()) {
                result.add(input.substring(m.start(0), m.end(0)));
            }

            return result;
        }
        public List<String> extractEmail(String input) {
            List<String> result = new ArrayList<String>();

            String regex = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";

            Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(input);
            while (m.find()) {
                result.add(input.substring(m.start(0), m.end(0)));
            }

            return result;

    }


    }

}
