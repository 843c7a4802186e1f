package com.ralrobex.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The challenger's picture in my_challenge_layout, loaded from its URL through setImageUrl.
 */
public class CustomImage extends NetworkImageView {

	public CustomImage(Context context) {
		super(context);
	}

	public CustomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
