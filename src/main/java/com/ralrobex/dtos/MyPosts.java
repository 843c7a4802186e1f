/*
 * Holds a status number and the list of PostsChallenged entries under post_challenged.
 */
package com.ralrobex.dtos;

import java.util.List;

public class MyPosts {
	public Number status;
	public List<PostsChallenged> post_challenged;
}
