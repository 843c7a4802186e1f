/*
 * Support fragment base that shares the bundle key constants and declares a callback for untagging
 * a position.
 */
package com.ralrobex.ui;

import android.support.v4.app.Fragment;

import com.ralrobex.util.Constants;

public abstract class BaseFragment extends Fragment implements Constants.BundleKeys {

	public interface DeleteTaggedFriendsListener {
		public void onUnTagClicked(int position);
	}

}
