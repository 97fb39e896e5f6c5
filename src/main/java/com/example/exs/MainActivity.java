/*
 * Shows a screen where the user enters a server host and port, a hub name and an event name.
 * Pressing the connect button reads those three fields and opens a long-polling hub connection.
 * Each value the server sends for that event is appended to the output field and printed to
 * standard output. The clear button empties the output field. The three strings live in fields
 * because startConnection reads hubName and eventName from them, so they must be set before it
 * runs.
 */
package com.example.exs;

import android.app.Activity;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubOnDataCallback;
import com.bralabex.SignalA.Hubs.IHubProxy;
import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class MainActivity extends Activity {

	
	Button connectButton;
	Button clearButton;
	EditText outputView;
	EditText urlEditText;
	EditText hubEditText;
	EditText eventEditText;
	String url;
	String hubName;
	String eventName;
	
	private IHubProxy hubProxy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		outputView = (EditText)findViewById(R.id.editText1);
		urlEditText = (EditText)findViewById(R.id.et_url);
		hubEditText = (EditText)findViewById(R.id.et_hub);
		eventEditText  = (EditText)findViewById(R.id.et_ON);
		
		urlEditText.setText("192.168.100.3:8888");
		hubEditText.setText("pushHubMobile");
		eventEditText.setText("notice");
		
		//network Connection
        connectButton = (Button)findViewById(R.id.button1);
        connectButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				// Fields are read at click time, so edits made after startup take effect;
				// startConnection depends on hubName and eventName being assigned here first.
				url = urlEditText.getText().toString();
				hubName = hubEditText.getText().toString();
				eventName  = eventEditText.getText().toString();
				startConnection(url);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
    
        
        clearButton = (Button)findViewById(R.id.button2);
        clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				outputView.setText("");
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		
		
			
	}//~onCreate	

	private void startConnection(String url) {
		HubConnection h = new HubConnection(
				"http://" + url + "/signalr/hubs",
				this, new LongPollingTransport()) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("test", "111111");
				map.put("test1", "222222");
				return map;
			};
			
			@Override
			public void OnStateChanged(StateBase oldState, StateBase newState) {
				
			}
			
			@Override
			public void OnMessage(String message) {
				
			}
			
			@Override
			public void OnError(Exception ex) {
				
			}
		};
		
		
		try {
			hubProxy = h.CreateHubProxy(hubName);
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		// The event handler is registered on the proxy before Start is called at the end of this
		// method.
		hubProxy.On(eventName, new HubOnDataCallback() {
			@Override
			public void OnReceived(JSONArray args) {
				for(int i  = 0 ; i < args.length() ; i++) {
					
					// Elements are appended as index, space and text with no separator, so
					// arguments "a" and "b" show as "0 a1 b".
					outputView.append(i+" " + args.opt(i).toString());
					
					
					System.out.println(i+" " +args.opt(i));
				}
			}
		});
		
		h.Start();
	}
	
	
}
