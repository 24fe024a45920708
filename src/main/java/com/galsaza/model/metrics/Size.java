package com.galsaza.model.metrics;

import java.io.Serializable;

public final class Size implements Serializable 
{

	/**
	 * Both dimensions start at zero. Only width has an explicit initializer.
	 */
	public int width = 0;

	public int height;
	
}
