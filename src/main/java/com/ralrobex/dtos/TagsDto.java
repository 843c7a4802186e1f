/*
 * Holds a single tag_uid string.
 */
package com.ralrobex.dtos;

public class TagsDto {
 public String tag_uid;
}
