/*
 * Pairs an index fixed at construction with a LoginState item that stays null until setItem is
 * called.
 */
package com.galsaza.model.f.holder;

import java.io.Serializable;

/**
 * 
 *  中转持有的Source实体独享
 *
 */
public final class SourceEntry implements Serializable
{
	LoginState item;
	int index;
	
	public SourceEntry(int index)
	{
		this.index = index;
		
	}
	
	public LoginState getItem()
	{
		return item;
	}
	
	public void setItem(LoginState item)
	{
		this.item = item;
	}
	
	public int getIndex()
	{
		return index;
	}

}
