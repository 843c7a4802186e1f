/*
 * Wraps a single PictureData under the field named data.
 */
package com.ralrobex.dtos;

public class Picture {
	public PictureData data;

}
