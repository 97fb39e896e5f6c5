/*
 * Connection is a concrete ConnectionBase whose error, message and state-change callbacks have
 * empty bodies, so those events are dropped here.
 */
package com.bralabex.SignalA;

import android.content.Context;

import com.bralabex.SignalA.Transport.ITransport;
import com.bralabex.SignalA.Transport.StateBase;

public class Connection extends ConnectionBase{
	public Connection(String url, Context context, ITransport transport){
		super(url, context, transport);
	}
	
	@Override
	public void OnError(Exception ex) {
		
	}
	
	@Override
	public void OnMessage(String message) {

	}

	@Override
	public void OnStateChanged(StateBase oldState, StateBase newState) {

	}
}
