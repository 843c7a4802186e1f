/*
 * Shows a full-screen, focusable popup where the user picks friends to tag from a list downloaded
 * through ChallengeManger, with a search box that filters the list. The constructor builds the
 * views and starts the download at once, but the window appears only when show() is called. Picks
 * are kept in ChallengeManger's shared taggableFriends list rather than in this object, and are
 * capped at nine. The Done button closes the window only once that list reaches
 * ChallengeFragmentStep2.MIN_FRIENDS, and closing through dismiss() then tells the
 * SelecTagFriendsList listener.
 */
package com.ralrobex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.dtos.FbUser;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.dtos.TaggalefriendsWrapper;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.util.Utils;
import com.sollelor.R;

import java.util.ArrayList;
import java.util.List;

public class TagFbUserPopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener,
		SearchView.OnQueryTextListener {

	private ProgressBar mProgressBar;

	private TextView mEmptyView;

	private List<FbUser> mFbUserList = new ArrayList<FbUser>();

	private String mUrl;

	private ListView mListView;

	private Filter mFilter;

	private SelecTagFriendsList mFriendsListListener;

	private PopupWindow mWindow;

	private ImageView mAnchor;

	private String mType;

	private SearchView mSearchView;

	private Button mButton;

	/**
	 * The anchor must be an ImageView, since it is cast to one, and its context must be an
	 * Activity for the no-network dialog.
	 */
	public TagFbUserPopupWindow(View anchor, SelecTagFriendsList friendsListListener) {
		mFriendsListListener = friendsListListener;
		mType = (String)anchor.getTag(R.id.tag_friends);
		mAnchor = (ImageView) anchor;
		mWindow = new PopupWindow(anchor, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mWindow.setOnDismissListener(this);

		initViews();
		downloadFbUsers();
	}

	private void initViews() {

		View window_view = ((LayoutInflater)mAnchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.tag_friends_list_view_layout, null);
		
		window_view.setBackgroundResource(R.drawable.fb_user_pop_up_bg);
		mWindow.setContentView(window_view);

		mListView = (ListView) window_view.findViewById(R.id.list_view);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mProgressBar = (ProgressBar) window_view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) window_view.findViewById(R.id.empty_view);
		mSearchView = (SearchView) window_view.findViewById(R.id.search_view);
		mButton = (Button) window_view.findViewById(R.id.done_btn);
		
		
		mSearchView.setOnQueryTextListener(this);
		mButton.setOnClickListener(this);

	}

	/**
	 * Only this path notifies the listener; a window closed any other way still runs onDismiss but
	 * sends no callback.
	 */
	public void dismiss() {
		mFriendsListListener.onSelecttagFriends();
		mWindow.dismiss();
	}

	public void show() {
		// A background drawable is set so the popup can be closed by touches outside it and by the
		// back key.
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setWidth(LayoutParams.MATCH_PARENT);
		mWindow.setHeight(LayoutParams.MATCH_PARENT);
		mWindow.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
	}

	private void downloadFbUsers() {
		Context ctx = mAnchor.getContext();
		if (!Utils.isInternetOn(ctx)) {
			Utils.showNoNetworkAlertDialog((Activity) ctx);
		} else {
	
			ChallengeManger.getInstance().downloadTaggablefriends(new ChallengeManger.DownloadtaggableFriends() {

				@Override
				public void onDwonloadtaggableFriends(TaggalefriendsWrapper.TaggableFriendsWrapper friendsWrapper) {
					if(mWindow!=null){
						ArrayList<TaggableFriends> data = friendsWrapper.data;
					FriendsTagAdapter adapter = new FriendsTagAdapter(TagFbUserPopupWindow.this.mAnchor
							.getContext(), data, TagFbUserPopupWindow.this);
					mFilter = adapter.getFilter();
					mListView.setTextFilterEnabled(true);
					mListView.setAdapter(adapter);
					((FriendsTagAdapter) mListView.getAdapter()).notifyDataSetChanged();
					mListView.setEmptyView(mEmptyView);
					mProgressBar.setVisibility(View.GONE);
					}
					
				}
			});
			
		}
	}

	@Override
	public void onDismiss() {
		WallManager.getInstance().cancelRequest(mUrl, mAnchor.getContext());
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.name:
			if(v instanceof CheckedTextView){
				CheckedTextView textView = (CheckedTextView) v;
				// The row is toggled first and the limit is checked after. With nine friends
				// already chosen, a tap checks the row, finds size 9 >= 9, and toggles it back.
				// With eight, the friend is added to make nine.
				textView.toggle();
			  // Only a newly checked friend counts against the limit; unchecking is always allowed.
			  if(textView.isChecked() && ChallengeManger.getInstance().taggableFriends.size()>=9){
				  textView.toggle();
				  Toast.makeText(v.getContext().getApplicationContext(), "Max 9 friends, Please click Done", Toast.LENGTH_SHORT).show();

			  }else{
			
				// The row's tag must hold its adapter position as an Integer.
				int pos = (Integer) v.getTag();
				if(textView.isChecked()){
					TaggableFriends taggableFriends = ((FriendsTagAdapter)mListView.getAdapter()).getItem(pos);
					taggableFriends.isChecked = true;
					ChallengeManger.getInstance().taggableFriends.add(taggableFriends);
					
					
				}else{
					TaggableFriends taggableFriends = ((FriendsTagAdapter)mListView.getAdapter()).getItem(pos);
					// List.remove drops the first element equal to this friend, so removal depends
					// on how TaggableFriends defines equality.
					ChallengeManger.getInstance().taggableFriends.remove(taggableFriends);
					taggableFriends.isChecked = false;
				}
			  }
			}
			
			break;
		case R.id.done_btn:
			// A shortfall shows a toast and leaves the window open.
			if(ChallengeManger.getInstance().taggableFriends.size()<ChallengeFragmentStep2.MIN_FRIENDS){
				  Toast.makeText(v.getContext().getApplicationContext(), "Please choose minimum 5 friends", Toast.LENGTH_SHORT).show();

			}else{
				dismiss();
			}
		}
		
	}

	public interface SelecTagFriendsList {
		void onSelecttagFriends();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (mListView != null && mListView.getAdapter() != null) {
			// Null or empty text is sent to the filter as an empty string.
			if (TextUtils.isEmpty(newText)) {
				mFilter.filter("");
			} else {
				mFilter.filter(newText);
			}
		}
		return true;
	}

}
