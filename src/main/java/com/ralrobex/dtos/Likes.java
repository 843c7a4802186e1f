/*
 * Holds a list of name and id pairs plus paging links, reusing Wall.Paging for the links.
 */
package com.ralrobex.dtos;

import java.util.List;

public class Likes {
	public List<LikeData> data;
	public Wall.Paging  paging;
	

	public static class LikeData {
		public String name;
		public String id;
	}
}
