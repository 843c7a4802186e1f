/*
 * Holds an int status that Challenge and FbUsers inherit.
 */
package com.ralrobex.dtos;

public class Status {
	public int status;

}
