/*
 * Groups a name, an integer count and a value, each set by the constructor.
 */
package com.galsaza.model.metrics;

public final class Record 
{
	public String name;
	
	public int count;
	
	public String value;
	
	public Record(String name, int count, String value)
	{
		this.name = name;
		
		this.count = count;
		
		this.value = value;
	}
}
