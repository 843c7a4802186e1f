/*
 * Holds a video id and the current user's own post id.
 */
package com.ralrobex.dtos;

import com.google.gson.annotations.SerializedName;

public class PostsChallenged {
	public String videoid;
	@SerializedName("current_User_Own_postid")
	public String current_User_Own_postid;

}
