/*
 * Binds the users a post challenged (FbUser) to fb_user_item rows: the user's id, which the server
 * keeps as the user's name, and the picture loaded with ImageManager's shared ImageLoader. The
 * adapter reads the list it is given, so the owner may append to that list and then call
 * notifyDataSetChanged.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralrobex.dtos.FbUser;
import com.ralrobex.io.ImageManager;
import com.sollelor.R;

import java.util.List;

public class FBUserListAdapter extends ArrayAdapter<FbUser> {

    private LayoutInflater mInflater;

    public FBUserListAdapter(Context context, List<FbUser> objects) {
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fb_user_item, parent, false);
            holder = new ViewHolder();
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.profilePic = (NetworkImageView) convertView.findViewById(R.id.profile_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FbUser user = getItem(position);
        holder.userName.setText(user.id);
        holder.profilePic.setImageUrl(user.photo_url,
                ImageManager.getInstance(getContext().getApplicationContext()).getImageLoader());
        return convertView;
    }

    private static class ViewHolder {
        private TextView userName;
        private NetworkImageView profilePic;
    }
}
