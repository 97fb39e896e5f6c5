/*
 * HubInvocationMessage reads a hub call from incoming JSON under keys H, M and A.
 */
package com.bralabex.SignalA.Hubs;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubInvocationMessage {
	private String hubName;
	private String method;
	private JSONArray args;
	
	public HubInvocationMessage(JSONObject data){
		hubName = data.optString("H");
		// Lowercasing with Locale.US gives the same result on every device locale, so name
		// matching is case-insensitive.
		hubName = hubName.toLowerCase(Locale.US);
		method  = data.optString("M");
		method  = method.toLowerCase(Locale.US);
		// optJSONArray returns null when A is missing or not an array.
		args    = data.optJSONArray("A");
	}
	
	public String getHubName(){
		return hubName;
	}
	public String getMethod(){
		return method;
	}
	public JSONArray getArgs(){
		return args;
	}	
}
