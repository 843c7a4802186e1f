/*
 * Shows two radio groups that each offer an about-us and a terms choice, keeps the matching
 * buttons of both groups checked together, and loads the page for the current choice into a child
 * WebViewFragment in R.id.container. onCreateView registers the listener before checking
 * about_us_btn, so the about-us page loads as soon as the view is built.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrobex.util.FragmentHelper;
import com.sollelor.R;

public class SettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	private RadioButton mAboutUsRadio;

	private RadioButton mTermsAndComnditionRadio;

	private RadioButton mAboutUsBtn;

	private RadioButton mTermsAndComnditionBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_fragment, container, false);

		mAboutUsRadio = (RadioButton) view.findViewById(R.id.about_us_selector);
		mTermsAndComnditionRadio = (RadioButton) view.findViewById(R.id.terms_and_condition_selector);
		mAboutUsBtn = (RadioButton) view.findViewById(R.id.about_us_btn);
		mTermsAndComnditionBtn = (RadioButton) view.findViewById(R.id.terms_and_condition_btn);

		 ((RadioGroup)view.findViewById(R.id.radio_selector)).setOnCheckedChangeListener(this); 
		((RadioGroup)view.findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
		((RadioButton) view.findViewById(R.id.about_us_btn)).setChecked(true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String url = null;
		// Each case checks the counterpart button in the other group. That calls this method once
		// more for the other group, and it stops there because setChecked on a button that is
		// already checked raises no change. So one tap can replace the child fragment twice with
		// the same URL.
		switch (checkedId) {
		case R.id.about_us_btn:
			url = "https://about.example/photo";
			mAboutUsRadio.setChecked(true);

			break;
		case R.id.terms_and_condition_btn:
			url = "https://www.google.co.in/?gfe_rd=cr&ei=FLciVN7DEOXV8gfi84HACA";
			mTermsAndComnditionRadio.setChecked(true);
	
			break;
		case R.id.about_us_selector:
			url = "https://about.example/photo";
			mAboutUsBtn.setChecked(true);

			break;
		case R.id.terms_and_condition_selector:
			url = "https://www.google.co.in/?gfe_rd=cr&ei=FLciVN7DEOXV8gfi84HACA";
			mTermsAndComnditionBtn.setChecked(true);
	
			break;

		}

		// An id outside the four cases leaves url null, and the fragment is still built and shown
		// with it.
		WebViewFragment fragment = new WebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString(URL, url);
		fragment.setArguments(bundle);
		FragmentHelper.replaceChildFragment(this, R.id.container, fragment);

	}
}
