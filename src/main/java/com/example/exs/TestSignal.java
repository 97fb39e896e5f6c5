/*
 * Keeps the given context and a hub proxy that starts as null.
 */
package com.example.exs;

import android.content.Context;

import com.bralabex.SignalA.Hubs.IHubProxy;

public class TestSignal {
	private Context context;
	
	private IHubProxy hubProxy = null;
	
	public TestSignal(Context paramContext){
		this.context = paramContext;
	}
	
	
}
