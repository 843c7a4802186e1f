/*
 * Binds posts (Data) to wall_list_item rows: time, message, picture, share and, when asked for,
 * the "more" button. The clickable views carry what the click listener passed in needs: the
 * picture its url, share the link to send, and more_btn the post id as its plain tag and the post
 * type ("photo" or "video") under R.id.tag_friends, as FbUserPopupWindow reads them.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralrobex.dtos.Data;
import com.ralrobex.io.ImageManager;
import com.sollelor.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WallAdapter extends ArrayAdapter<Data> {

    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private boolean mShowMoreButton;

    public WallAdapter(Context context, List<Data> objects, View.OnClickListener onClickListener,
                       boolean showMoreButton) {
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnClickListener = onClickListener;
        mShowMoreButton = showMoreButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wall_list_item, parent, false);
            holder = new ViewHolder();
            holder.timeStamp = (TextView) convertView.findViewById(R.id.time_stamp);
            holder.message = (TextView) convertView.findViewById(R.id.messge);
            holder.picture = (NetworkImageView) convertView.findViewById(R.id.image_pic);
            holder.share = (TextView) convertView.findViewById(R.id.share);
            holder.more = (ImageView) convertView.findViewById(R.id.more_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Data data = getItem(position);

        holder.timeStamp.setText(formatTime(data.created_time));
        holder.message.setText(getMessage(data));

        // Tags and listeners are set on every bind, so a recycled row reports its current post.
        holder.picture.setImageUrl(data.picture,
                ImageManager.getInstance(getContext().getApplicationContext()).getImageLoader());
        holder.picture.setTag(data.picture);
        holder.picture.setOnClickListener(mOnClickListener);

        // A post with neither link nor picture has nothing to share, so its share view is hidden.
        String shareText = !TextUtils.isEmpty(data.link) ? data.link : data.picture;
        holder.share.setTag(shareText);
        holder.share.setVisibility(TextUtils.isEmpty(shareText) ? View.GONE : View.VISIBLE);
        holder.share.setOnClickListener(mOnClickListener);

        if (mShowMoreButton && data.id != null) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setTag(data.id);
            holder.more.setTag(R.id.tag_friends, "video".equalsIgnoreCase(data.type) ? "video" : "photo");
            holder.more.setOnClickListener(mOnClickListener);
        } else {
            holder.more.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The post's message, or its name or story when it has none.
     */
    private static String getMessage(Data data) {
        if (!TextUtils.isEmpty(data.message)) {
            return data.message;
        }
        if (!TextUtils.isEmpty(data.name)) {
            return data.name;
        }
        return data.story != null ? data.story : "";
    }

    /**
     * Shows an ISO 8601 time ("2015-01-31T10:20:30+0000", "...Z" or "...+00:00") as a local date and
     * time; a time in any other form is shown as it came.
     */
    static String formatTime(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return "";
        }
        String time = isoTime.trim();
        if (time.endsWith("Z")) {
            time = time.substring(0, time.length() - 1) + "+0000";
        } else if (time.matches(".*[+-]\\d\\d:\\d\\d$")) {
            time = time.substring(0, time.length() - 3) + time.substring(time.length() - 2);
        }
        // Fractions of a second are dropped.
        time = time.replaceFirst("(T\\d\\d:\\d\\d:\\d\\d)\\.\\d+", "$1");
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(time);
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
        } catch (ParseException e) {
            return isoTime;
        }
    }

    private static class ViewHolder {
        private TextView timeStamp;
        private TextView message;
        private NetworkImageView picture;
        private TextView share;
        private ImageView more;
    }
}
