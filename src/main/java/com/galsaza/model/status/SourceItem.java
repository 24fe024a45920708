/*
 * A new item starts enabled with mode 0 and type 1, because the constructor overrides the field
 * defaults.
 */
package com.galsaza.model.status;

import java.io.Serializable;

/**
 * 源类型：用于指示源项的标签和状态
 * 
 *
 */
public final class SourceItem implements Serializable
{
	/** 是否启用此源项目 */
	public boolean enabled = false;
	/** 源项目名称 */
	public String name = "";
	/** 模式 */
	public int mode;
	/** 类型 */
	public int type;
	
	public SourceItem()
	{
		enabled = true;
		mode = 0;
		type = 1;
	}

}
