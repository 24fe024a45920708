/*
 * Adds a category description and a summary, both starting empty, to the ClientStats fields it
 * extends.
 */
package com.galsaza.model.f.a.source;

import com.galsaza.model.metrics.ClientStats;

/**
 * 产品通用| Source事件
 *
 */
public final class SourceTag extends ClientStats
{
	/** 标签 */
	public String categoryDescription = "";
	/** 摘要 */
	public String summary = "";
	
	public SourceTag()
	{
		super();
		
	}

}
