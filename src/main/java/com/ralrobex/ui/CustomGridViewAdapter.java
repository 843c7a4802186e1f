/*
 * Binds a list of TaggableFriends to grid cells that show a name and a network-loaded profile
 * picture. A tap on a name is reported to a BaseFragment.DeleteTaggedFriendsListener as an un-tag
 * request carrying that item's position. getView reuses recycled cells through a RecordHolder kept
 * in the view tag, and ImageManager's shared ImageLoader fetches the pictures.
 */
package com.ralrobex.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.io.ImageManager;
import com.sollelor.R;

import java.util.List;

public class CustomGridViewAdapter extends ArrayAdapter<TaggableFriends> {

    private LayoutInflater mInflater;
    private BaseFragment.DeleteTaggedFriendsListener mDeleteTaggedFriendsListener;

    public CustomGridViewAdapter(Context context, List<TaggableFriends> data,
                                 BaseFragment.DeleteTaggedFriendsListener deleteTaggedFriendsListener) {
        super(context, 0, data);
        // The cast requires the passed Context to be an Activity; any other Context throws
        // ClassCastException here.
        mInflater = ((Activity) context).getLayoutInflater();
        mDeleteTaggedFriendsListener = deleteTaggedFriendsListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get record for position.
        RecordHolder holder = null;

        // Only a freshly inflated cell does the findViewById lookups; a recycled cell reuses the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_grid, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.item_text);
            holder.profilePic = (NetworkImageView) convertView.findViewById(R.id.profilePicture);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        TaggableFriends graphUser = getItem(position);
        // The position is written to the title view on every bind, so a recycled cell reports its
        // current item to the click handler rather than the one it showed before.
        holder.txtTitle.setTag(position);

        holder.profilePic.setImageUrl(graphUser.picture.data.url, ImageManager.getInstance(getContext()
                .getApplicationContext()).getImageLoader());
        holder.txtTitle.setText(graphUser.name);
        // A new listener is set on each bind; when no listener was supplied to the constructor,
        // taps are ignored.
        holder.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteTaggedFriendsListener != null) {
                    mDeleteTaggedFriendsListener.onUnTagClicked((Integer) v.getTag());
                }
            }
        });
        return convertView;
    }

    private static class RecordHolder {
        private NetworkImageView profilePic;
        private TextView txtTitle;
    }
}
