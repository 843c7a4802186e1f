/*
 * Holds a status number and the list of challenger entries read from the challenger_fb_user_id
 * key.
 */
package com.ralrobex.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyChallenge {
	public Number status;
	@SerializedName("challenger_fb_user_id")
	public List<ChallengerFbUserId> challengerFbUserId;

}
