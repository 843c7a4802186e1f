/*
 * Holds one wall item: its text, media, link and timestamp strings plus its sender (From) and
 * recipient (To). Wall keeps a list of these.
 */
package com.ralrobex.dtos;

public class Data {
	public String message;
	public String icon;
	public String id;
	public String status_type;
	public String created_time;
	public String object_id;
	public String picture;
	public String updated_time;

	public String type;
	public String link;

	public String caption;
	public To to;

	public String story;
	public String name;
	public String source;
	public From from;

}
