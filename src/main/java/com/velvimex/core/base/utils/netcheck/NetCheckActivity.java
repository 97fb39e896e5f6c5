/*
 * Runs network checks from a screen that has a result text field and three buttons, and shows what
 * the checks report. The ping and routing buttons each start a worker thread that posts a waiting
 * message and then runs its check. Results travel through EventBus as NetCheckResultEvent objects;
 * onEvent receives each one, moves to the main thread and appends it to the text field. The static
 * pingResult holds the latest ping output between these steps, and the static post helpers read it
 * so that other code can merge its output with it. The activity registers with the bus in onCreate
 * and unregisters in onDestroy, and each lifecycle override wraps its super call in tracing hooks.
 */
package com.velvimex.core.base.utils.netcheck;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

/**
 * 网络诊断入口主类
 **/

@Instrumented
@NBSInstrumented
public class NetCheckActivity extends Activity {
    public static final String TAG = NetCheckActivity.class.getSimpleName();

    /**
     * 行结束标记
     */
    public static final String COMMAND_LINE_END = "\n";
    /**
     * 运行脚本必须
     */
    public static final String COMMAND_SH = "sh";
    /**
     * 关闭流
     */
    public static final String COMMAND_EXIT = "exit\n";
    public NBSTraceUnit _nbs_trace;

    public EditText netCheckResult;
    public Button netCheckPing, netChekckRouting, netCheckClean;
    private static final String CHECK_NET_WAITTING = "网络检测中，请稍后...";
    private static final String CHECK_NET_END = "检测完成，请查收";
    /**
     * Shared by the worker threads and the static post helpers. Its starting value, the waiting
     * text, also serves as the "no result yet" marker that postAddNetCheckResultEventAdd and
     * onEvent test for.
     */
    private static String pingResult = CHECK_NET_WAITTING;

    /**
     * All three buttons call this first, so stored traceroute data from an earlier run is dropped
     * before a new run starts or the screen is cleared.
     */
    private void cleanAllCashe() {
        ExecuteTracerouteAsyncTask.cleanCashData();
    }

    /**
     * Needs setContentView to have run first, because findViewById finds these views only in the
     * inflated layout; onCreate calls it in that order.
     */
    private void initView() {
        netCheckResult = (EditText) findViewById(R.id.netcheck_result);
        netCheckPing = (Button) findViewById(R.id.netCheck_ping);
        netChekckRouting = (Button) findViewById(R.id.netCheck_routing);
        netCheckClean = (Button) findViewById(R.id.netcheck_clean);

        netCheckPing.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NetCheckActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cleanAllCashe();
                // CommandUtil.execute returns only when the ping command has finished, so it runs
                // on its own thread to keep the main thread free.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // At this point pingResult still holds the waiting text, so the screen
                        // shows the waiting line first; onEvent shows no toast for that text.
                        postNetCheckResultEvent(pingResult);
                        // The output is stored in pingResult before it is posted, so
                        // postAddNetCheckResultEventAdd can put it in front of incremental results
                        // while this run lasts.
                        pingResult = CommandUtil.execute(CommandUtil.COMMAND_PING_DOMAINS);
                        postNetCheckResultEvent(pingResult);
                        // Resetting to the waiting text stops later incremental posts from
                        // prefixing this run's output, and the next run again begins with the
                        // waiting line.
                        pingResult = CHECK_NET_WAITTING;
                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        netChekckRouting.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NetCheckActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cleanAllCashe();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This thread posts only the waiting text before the traceroute step and
                        // resets pingResult after it; it posts no result itself.
                        postNetCheckResultEvent(pingResult);
                        ExecuteTracerouteAsyncTask.executeNext();
                        pingResult = CHECK_NET_WAITTING;
                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        netCheckClean.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NetCheckActivity.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                cleanAllCashe();
                // The field is cleared here on the main thread, because a click listener runs
                // there; events that arrive later append to the empty field again.
                netCheckResult.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 增量提交网络诊断结果
     *
     * @param netCheckResultStr
     */
    public static void postAddNetCheckResultEventAdd(String netCheckResultStr) {
        // Puts any real ping output in front of the new text with no separator. For example,
        // pingResult "P" and the argument "hop1" give "Phop1"; if pingResult is the waiting text
        // or empty, only "hop1" is posted.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(pingResult) && !CHECK_NET_WAITTING.equals(pingResult)) {
            buffer.append(pingResult);
        }
        buffer.append(netCheckResultStr);

        NetCheckResultEvent netCheckResultEvent = new NetCheckResultEvent();
        netCheckResultEvent.setData(buffer.toString());
        EventBus.getDefault().post(netCheckResultEvent);
    }

    /**
     * 提交网络诊断结果
     *
     * @param netCheckResultStr
     */
    public static void postNetCheckResultEvent(String netCheckResultStr) {
        // Posts the text unchanged. It may be called from any thread, because onEvent moves its UI
        // work to the main thread.
        NetCheckResultEvent netCheckResultEvent = new NetCheckResultEvent();
        netCheckResultEvent.setData(netCheckResultStr);
        EventBus.getDefault().post(netCheckResultEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Android requires a window feature to be requested before content is set, so this line
        // must stay before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.netcheck_main_ll);
        ButterKnife.bind(this);
        // Registering before initView means that every event posted by a button's thread has a
        // receiver.
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bus no longer delivers events to this destroyed activity, whose views can
        // no longer be updated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 输出移动网络诊断结果
     *
     * @param netCheckResultEvent
     */
    public void onEvent(final NetCheckResultEvent netCheckResultEvent) {
        if (netCheckResultEvent == null) {
            return;
        }

        // EventBus calls onEvent on the thread that posted the event, which for the button checks
        // is a worker thread, so the views are updated through the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any data other than the exact waiting text counts as a finished result and shows
                // the toast, including an empty string.
                if (!CHECK_NET_WAITTING.equals(netCheckResultEvent.getData()))
                    Toast.makeText(NetCheckActivity.this, CHECK_NET_END, Toast.LENGTH_LONG).show();
                StringBuffer buffer = new StringBuffer();
                // Each event adds a newline and then its data: text "A" plus data "B" gives
                // "A\nB". An empty field therefore starts with a newline.
                buffer.append(netCheckResult.getText().toString() + "\n" + netCheckResultEvent.getData());
                netCheckResult.setText(buffer.toString());
            }
        });


    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, event);
    }

    /**
     * Each traced lifecycle method calls its hooks just before and just after super, so the
     * measured span covers only the framework call.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
