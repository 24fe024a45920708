/*
 * Holds the account id, token and server URL in one instance that getInstance creates on its first
 * call and returns on every later call.
 */
package com.galsaza.model.config;

import java.io.Serializable;

/**
 * 应用配置.
 */
public final class AppConfig implements Serializable  
{
	private static AppConfig instance = null;
	
	public String accountId = "";
	
	public String accountToken = "";
	
	public String serverUrl = "https://server.example:3000";
	
	private AppConfig() {}

	public static AppConfig getInstance() 
	{
		if(instance == null)
	          instance = new AppConfig();
	    return instance;
	}
}
