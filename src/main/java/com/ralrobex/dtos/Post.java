/*
 * Holds one post: its privacy, sender (From), recipient (To), action list, link, media and
 * timestamp strings. It shares several fields with Data but adds privacy and actions, and it lacks
 * Data's caption, story and source.
 */
package com.ralrobex.dtos;

import java.util.List;

public class Post {

	public Privacy privacy;
	public From from;
	public String icon;
	public String id;
	public String link;
	public List<Actions> actions;
	public String object_id;
	public String picture;
	public String updated_time;
	public String type;
	public String message;
	public To to;

}
