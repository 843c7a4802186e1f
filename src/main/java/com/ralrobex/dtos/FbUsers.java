/*
 * Adds a list of FbUser entries, read from the ichallenged_fb_user_id key, to the inherited
 * status.
 */
package com.ralrobex.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FbUsers extends Status{
	@SerializedName("ichallenged_fb_user_id")
	public List<FbUser> list;

}
