/*
 * Adds rank, label, subtitle, level and extra to DeviceBase; the constructor resets them after
 * super() to zero and empty strings.
 */
package com.galsaza.model.status;

import com.galsaza.model.DeviceBase;

public final class SourceStatus extends DeviceBase
{
	public int rank = 0;
	/** 标签 */
	public String label = "";
	/** 副标题 */
	public String subtitle = "";
	public int level = 0;
	public String extra = "";
	
	public SourceStatus()
	{
		super();
		
		this.rank = 0;
		this.label = "";
		this.subtitle = "";
		this.level = 0;
		this.extra = "";
	}

}
