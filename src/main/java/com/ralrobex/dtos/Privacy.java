/*
 * Holds a privacy setting as a value plus its description.
 */
package com.ralrobex.dtos;

public class Privacy {
	public String value;
	public String description;
}
