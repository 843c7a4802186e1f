/*
 * Holds challenge text; title and both descriptions start empty, while place and path start null.
 */
package com.ralrobex.dtos;

public class ChallengeDto {
	public String title = "";
	public String photoDescription = "";
	public String videoDescription = "";
	public String place;
	public String path;

}
