/*
 * Binds posts (Data) to wall_list_item rows: time, message, picture, share and, when asked for,
 * the "more" button. The clickable views carry what the click listener passed in needs: the
 * picture its url, share the link to send, and more_btn the post id as its plain tag and the post
 * type ("photo" or "video") under R.id.tag_friends, as FbUserPopupWindow reads them.
 */
package com.ralrobex.ui;

import android.content.Context;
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

import java.util.List;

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

        holder.timeStamp.setText(data.created_time);
        holder.message.setText(data.message);

        // Tags and listeners are set on every bind, so a recycled row reports its current post.
        holder.picture.setImageUrl(data.picture,
                ImageManager.getInstance(getContext().getApplicationContext()).getImageLoader());
        holder.picture.setTag(data.picture);
        holder.picture.setOnClickListener(mOnClickListener);

        holder.share.setTag(data.link);
        holder.share.setOnClickListener(mOnClickListener);

        holder.more.setVisibility(mShowMoreButton ? View.VISIBLE : View.GONE);
        holder.more.setTag(data.id);
        holder.more.setTag(R.id.tag_friends, data.type);
        holder.more.setOnClickListener(mOnClickListener);
        return convertView;
    }

    private static class ViewHolder {
        private TextView timeStamp;
        private TextView message;
        private NetworkImageView picture;
        private TextView share;
        private ImageView more;
    }
}
