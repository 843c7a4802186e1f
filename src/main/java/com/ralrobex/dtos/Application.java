/*
 * Holds an application's name and namespace as two plain strings.
 */
package com.ralrobex.dtos;

public class Application {
	public String namespace;

	public String name;
}
