/*
 * Holds a picture url and a flag that says whether it is a silhouette.
 */
package com.ralrobex.dtos;

public class PictureData {
	public String url;
	public boolean is_silhouette;

}
