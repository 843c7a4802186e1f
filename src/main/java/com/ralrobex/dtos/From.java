/*
 * Holds the id and name of an item's sender, as used by Data and Post.
 */
package com.ralrobex.dtos;

public class From {
	public String id;
	public String name;

}
