/*
 * Adds a completed count, read from the challenge_completed key, to the inherited status.
 */
package com.ralrobex.dtos;

import com.google.gson.annotations.SerializedName;

public class Challenge extends Status{
	@SerializedName("challenge_completed")
	public String completedCount;

}
