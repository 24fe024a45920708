/*
 * A serializable pair of remaining skip counts, one per hour and one per day.
 */
package com.galsaza.model.metrics;

import java.io.Serializable;

public final class SkipInfo implements Serializable 
{

	/**
	 * Both counts start at zero. Only hourSkipsRemaining has an explicit initializer.
	 */
	public int hourSkipsRemaining = 0;

	public int daySkipsRemaining;
	
}
