/*
 * Holds one challenger entry; postId and fbid start as empty strings rather than null, while
 * photoUrl and status start null.
 */
package com.ralrobex.dtos;

import com.google.gson.annotations.SerializedName;

public class ChallengerFbUserId {
	@SerializedName("post_id")
	public String postId = "";
	public String fbid = "";
	@SerializedName("photo_url")
	public String photoUrl;
	public String status;

}
