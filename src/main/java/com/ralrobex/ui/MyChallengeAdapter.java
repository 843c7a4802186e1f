/*
 * Binds each ChallengerFbUserId to a row showing a profile picture, the fbid as the user name and
 * an invitation sentence, plus an accept button that is hidden for every row when the adapter is
 * built with false. The context passed in must implement AcceptButtonClicListener, because the
 * constructor casts it. Tapping accept sends the row's fbid and postId to
 * MyProfileManager.acceptChallenge, reports the row position to that listener, then shows a long
 * toast.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.dtos.ChallengerFbUserId;
import com.ralrobex.io.ImageManager;
import com.sollelor.R;

import java.text.MessageFormat;
import java.util.List;

public class MyChallengeAdapter extends ArrayAdapter<ChallengerFbUserId>  {
	private boolean mShowDisplayAcceptBtn;
	LayoutInflater mLayoutInflater;
	private AcceptButtonClicListener mAcceptButtonCallback;

	public MyChallengeAdapter(Context context, List<ChallengerFbUserId> objects,
			boolean showDispalyAcceptBtn) {
		// Resource ids are 0 because getView inflates its own layout, so ArrayAdapter never builds
		// a row itself.
		super(context, 0, 0, objects);
		mShowDisplayAcceptBtn = showDispalyAcceptBtn;
		mLayoutInflater = LayoutInflater.from(context);
		// Throws ClassCastException if the context does not implement the callback interface.
		mAcceptButtonCallback = (AcceptButtonClicListener) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.my_challenge_layout,
					parent, false);
			// Set only when a row is first inflated; recycled rows keep it, which holds because
			// the flag is fixed for the whole adapter.
			if (!mShowDisplayAcceptBtn) {
				convertView.findViewById(R.id.accept_btn).setVisibility(
						View.GONE);
			}
		}
		ChallengerFbUserId item = getItem(position);
		CustomImage photo = (CustomImage) convertView
				.findViewById(R.id.profile_pic);
		photo.setImageUrl(item.photoUrl, ImageManager.getInstance(getContext())
				.getImageLoader());
		TextView txtUserName = (TextView) convertView
				.findViewById(R.id.txt_my_challenge_user_name);
		TextView myChallengeText = (TextView) convertView
				.findViewById(R.id.my_challenge);
		String fbid = item.fbid;

		txtUserName.setText(fbid);
		myChallengeText.setText(MessageFormat.format(
				"{0} has invited you to be a part of the Clean India Movement.", fbid));
		Button acceptButton = (Button) convertView
				.findViewById(R.id.accept_btn);
		// A new listener is set on every bind, replacing the one on a recycled view, so the
		// captured position always matches the row now shown.
		acceptButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyProfileManager.getInstance().acceptChallenge(getContext(),
						getItem(position).fbid, getItem(position).postId);
				mAcceptButtonCallback.onAcceptButtonClicked(position);
				Toast.makeText(
						getContext(),
						"You will not be allowed to accept any challenges till you complete this challenge",
						Toast.LENGTH_LONG).show();
			}
		});
		return convertView;
	}

	/**
	 * Implemented by the context given to the adapter; receives the list position of the accepted
	 * row.
	 */
	public interface AcceptButtonClicListener {
		public void onAcceptButtonClicked(int position);
	}
}
