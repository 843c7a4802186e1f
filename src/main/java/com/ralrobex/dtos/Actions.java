/*
 * Pairs an action name with its link; Post keeps a list of these.
 */
package com.ralrobex.dtos;

public class Actions {
	public String name;
	public String link;
}
