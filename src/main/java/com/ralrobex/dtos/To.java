/*
 * Holds a list of From entries under its data field.
 */
package com.ralrobex.dtos;

import java.util.List;

public class To {
	public List<From> data;
}
