/*
 * Holds an access key with its timestamp, status and expiry, parsed by AcessKeyManager.
 */
package com.ralrobex.dtos;

public class AccessKeyDto {
	public Number timestamp;
	public String accessKey;
	public Number status;
	public Number expiresIn;

}
