/*
 * Holds a challenger's name and a url, both as plain strings.
 */
package com.ralrobex.dtos;

public class ChallengerDto {
	public String name;
	public String url;
}
