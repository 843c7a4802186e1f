/*
 * Holds a list of Data items with next and previous paging links; Likes reuses the nested Paging.
 */
package com.ralrobex.dtos;

import java.util.List;

public class Wall {
	public List<Data> data;
	public Paging paging;

	public static class Paging {
		public String next;
		public String previous;
	}

}
