/*
 * HubInvocation holds one hub method call: hub name, method, argument array and call id. Serialize
 * turns it into a JSON string.
 */
package com.bralabex.SignalA.Hubs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class HubInvocation {
	private String hubName;
	private String method;
	private JSONArray args;
	private String id;
	
	public HubInvocation(String hubName, String method, JSONArray args, String id){
		this.hubName = hubName;
		this.method  = method;
		this.args    = args;
		this.id	     = id;
	}
	
	public String getHubName(){
		return hubName;
	}
	public String getMethod(){
		return null;
	}
	public JSONObject getArgs(){
		return null;
	}
	
	public String Serialize(){
		JSONObject o = new JSONObject();
		try{
			// The short keys are I (id), M (method), A (args) and H (hub). If put throws, the
			// trace is printed and the keys added so far are still returned.
			o.put("I", id);
			o.put("M", method);
			o.put("A", args);
			o.put("H", hubName);
		}catch(JSONException ex){
			ex.printStackTrace();
		}
		// The check is always true for a JSONObject, so the string always comes from the
		// instrumentation helper.
		return o instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(o) : o.toString();
	}
}
