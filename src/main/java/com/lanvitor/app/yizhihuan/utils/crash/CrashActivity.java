/*
 * Shows the crash details carried by the launching Intent in one text view, and tapping that view
 * restarts the app. Each lifecycle override reports its event to the tracing agent before calling
 * super, and onCreate wraps its setup in startTracing and exitMethod.
 */
package com.lanvitor.app.yizhihuan.utils.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.app.yizhihuan.R;

@NBSInstrumented
public class CrashActivity extends Activity
{
	/**
	 * The tracing agent's trace handle, which nothing in this class reads.
	 */
	public NBSTraceUnit _nbs_trace;
	
	TextView moreView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// 开始跟踪
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_info);
		// findViewById returns null if the layout lacks this id, so the next call would then
		// throw.
		moreView = (TextView) findViewById(R.id.crash_info_more);
		moreView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				NBSActionInstrumentation.onClickEventEnter(v,this);
				restartApp();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// The same view shows the crash text and also serves as the restart button.
		moreView.setText(CrashHandler.getAllErrorDetailsFromIntent(this, getIntent()));
		// 结束跟踪
		NBSTraceEngine.exitMethod();
	}
	
	void restartApp()
	{
		
		// A null result turns the tap into a plain close of this screen.
		Class mainActivityClz = CrashHandler.getRestartActivityClassFromIntent(getIntent());
		Intent intent = mainActivityClz != null ? new Intent(CrashActivity.this, mainActivityClz) : null;
		// finish() runs first, so the crash screen leaves the back stack whether or not a new
		// activity is started.
		finish();
		
		// The Intent is only built and started when a target class was found.
		if (mainActivityClz != null) {
			CrashActivity.this.startActivity(intent);
		}
	}
	
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
	protected void onPostResume() {

		NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}
	@Override
	protected void onRestart() {

		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	protected void onResume() {

		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
	}
	@Override
	protected void onStart() {

		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}
	@Override
	protected void onStop() {

		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
