/*
 * Groups a photo file and a video file into one object.
 */
package com.ralrobex.dtos;

import java.io.File;

public class FilesToUpload {
	public File photoFile;
	public File videoFile;

}
