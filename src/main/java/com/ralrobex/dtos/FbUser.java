/*
 * Holds a user id with a photo url; FbUsers keeps a list of these.
 */
package com.ralrobex.dtos;

public class FbUser {
	public String id;
	public String photo_url;
}
