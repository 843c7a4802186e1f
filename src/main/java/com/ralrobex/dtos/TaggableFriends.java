/*
 * Holds a friend's id, name and picture url, with a checked flag that starts false. toString
 * returns only the name, so string conversion shows nothing else.
 */
package com.ralrobex.dtos;

public class TaggableFriends {
	public boolean isChecked = false;

	public class Data {
		public String url;
		public boolean is_sillhouette;

	}

	public class Picture {
		public Data data;
	}

	public String id;
	public String name;
	public Picture picture;

	@Override
	public String toString() {
		return name;
	}
}
