/*
 * Nests a page of TaggableFriends with before and after paging cursors. Every nested class is
 * non-static, so each one needs an enclosing instance.
 */
package com.ralrobex.dtos;

import java.util.ArrayList;

public class TaggalefriendsWrapper {

	public class TaggableFriendsWrapper {

		public class Cursors {
			public String before;
			public String after;

		}

		public class Paging {
			public Cursors cursors;

		}

		public Paging paging;
		public ArrayList<TaggableFriends> data;
	}
}
