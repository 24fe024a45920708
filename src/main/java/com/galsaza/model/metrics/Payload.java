/*
 * Serializable file holder; name and content type start empty, while data stays null until set.
 */
package com.galsaza.model.metrics;

import java.io.Serializable;

public final class Payload implements Serializable
{
	public Payload()
	{
		this.fileName = "";
		this.contentType = "";
	}
	
	public String fileName;
	
	public byte[] data;
	
	public String contentType;
}
