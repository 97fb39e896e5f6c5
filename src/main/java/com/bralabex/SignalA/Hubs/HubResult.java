/*
 * HubResult reads a call id (I) and result text (R), each empty when absent.
 */
package com.bralabex.SignalA.Hubs;

import org.json.JSONObject;

public class HubResult {
	private String id;
	private String result;
	
	public HubResult(JSONObject data){
		id =     data.optString("I");
		result = data.optString("R");
	}
	
	public String getId(){
		return id;
	}
	public String getResult(){
		return result;
	}
}
