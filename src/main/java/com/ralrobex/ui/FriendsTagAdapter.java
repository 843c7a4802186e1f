/*
 * Binds TaggableFriends to checkable rows that show a name and a network-loaded profile picture.
 * Each row's CheckedTextView mirrors the item's isChecked flag, carries its position as a tag and
 * forwards clicks to the listener passed in, so that listener can read the tapped position from
 * the view. The adapter never changes isChecked itself, so a check mark changes only after the
 * caller updates the item and refreshes the list.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filterable;

import com.android.volley.toolbox.NetworkImageView;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.io.ImageManager;
import com.sollelor.R;

import java.util.List;

public class FriendsTagAdapter extends ArrayAdapter<TaggableFriends> implements Filterable {

    private static final String TAG = FriendsTagAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    public FriendsTagAdapter(Context context, List<TaggableFriends> objects,
                             View.OnClickListener onClickListener) {
        super(context, 0, objects);
        mOnClickListener = onClickListener;
        // The inflater comes from the system service, so any Context works here, unlike an adapter
        // that casts its context to an Activity.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row does the view lookups; a recycled row reuses the ViewHolder stored in its
        // tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.friends_tag_item_layout, parent, false);
            holder.userName = (CheckedTextView) convertView.findViewById(R.id.name);
            holder.profilePic = (NetworkImageView) convertView.findViewById(R.id.profile_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaggableFriends user = getItem(position);
        // The check state is set again on every bind, because a recycled row would otherwise keep
        // the previous item's mark.
        holder.userName.setChecked(user.isChecked);
        holder.userName.setText(user.name);
        holder.userName.setOnClickListener(mOnClickListener);
        // The tag is rewritten on each bind so the shared click listener receives the row's
        // current position.
        holder.userName.setTag(position);
        holder.profilePic.setImageUrl(user.picture.data.url,
                ImageManager.getInstance(getContext().getApplicationContext()).getImageLoader());
        return convertView;
    }

    private static class ViewHolder {
        private CheckedTextView userName;
        private NetworkImageView profilePic;
    }
}
