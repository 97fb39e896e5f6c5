/*
 * Runs a ping-based traceroute over a fixed list of hosts, one AsyncTask per probe, with all
 * progress held in static fields that every task shares. Each task runs ping with the current TTL
 * off the main thread, parses the replying hop's address and a time, and appends a hop to traces.
 * onPostExecute then either raises the TTL and starts a new task for the same host, or formats the
 * hops, posts them through EventBus and calls executeNext. executeNext takes hosts from the end of
 * domainsExecute, and once none are left cleanCashData resets the shared state and refills the
 * list.
 */
package com.velvimex.core.base.utils.netcheck;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ypy.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {
    public static final String TAG = ExecuteTracerouteAsyncTask.class.getSimpleName();
    /**
     * Target address read from the ping header line; it is set only by probes with ttl above 3 and
     * is compared with the last hop to detect arrival.
     */
    public static String ipToPing;
    /**
     * Milliseconds from process start to the last output line containing From or from; it keeps
     * the value of an earlier probe when no such line appears.
     */
    public static float elapsedTime;
    public static final int MAX_TTL = 30;
    public static int maxTtl;
    public static String url;
    public static List<String> doamins = new ArrayList<String>();
    public static List<String> domainsExecute = new ArrayList<>();

    static {
        doamins.add("www.autotrade.example");
        doamins.add("open.vehiclehub.example");
        doamins.add("uniapi.autotrade.example");
        doamins.add("mapi.autotrade.example");
        doamins.add("pushandroid.autotrade.example");
        doamins.add("i.vehiclehub.example");
        doamins.add("cms.vehiclehub.example");
        doamins.add("www.baidu.com");
        domainsExecute.addAll(doamins);
    }

    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String TIME_PING = "time=";
    private static final String UNREACHABLE_PING = "100%";
    private static final String EXCEED_PING = "exceed";
    private static final String PING = "PING";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";

    /**
     * TTL of the next probe, shared by all tasks; it starts at 1 and is raised by onPostExecute.
     */
    public static int ttl = 1;
    private static List<TracerouteData> traces = new ArrayList<>();

    /**
     * Writes the static url and maxTtl, so each new task changes the shared state seen by all
     * tasks.
     */
    public ExecuteTracerouteAsyncTask(int maxTtl, String url) {
        this.maxTtl = maxTtl;
        this.url = url;


    }


    public static void cleanCashData() {
        elapsedTime = 0;
        url = "";
        ttl = 1;
        ipToPing = "";
        traces = new ArrayList<>();
        domainsExecute.clear();
        domainsExecute.addAll(doamins);
    }

    public static void executeNext() {
        if (domainsExecute.size() > 0) {
            // Passes 30 as maxTtl along with the last remaining host; the entry is removed after
            // execute because the constructor has already copied it into url.
            ExecuteTracerouteAsyncTask executeTracerouteAsyncTask = new ExecuteTracerouteAsyncTask(30, domainsExecute.get(domainsExecute.size() - 1));
            executeTracerouteAsyncTask.execute();
            domainsExecute.remove(domainsExecute.size() - 1);
        } else {
            cleanCashData();

        }
    }

    @Override
    public String doInBackground(Void... voids) {
        String res = "";
        try {
            res = launchPing(url);

            if (TextUtils.isEmpty(res)) {
                return res;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when launchPing threw, since res then stays empty, so no hop is recorded.
        if (TextUtils.isEmpty(res)) {
            return res;
        }
        TracerouteData hop = null;
        //如果是不可达的跳，ping出来的时间
        if (res.contains(UNREACHABLE_PING) && !res.contains(EXCEED_PING)) {
            // A 100% loss without a TTL-exceeded message uses the measured elapsedTime as the hop
            // time.
            hop = new TracerouteData("", parseIpFromPing(res), elapsedTime);
        } else {
            String time = parseTimeFromPing(res);
            // The time= value is used only on the final probe at maxTtl, while intermediate hops
            // use elapsedTime; for example, ttl 30 with time=12.3 gives 12.3.
            hop = new TracerouteData("", parseIpFromPing(res), ttl == maxTtl && !TextUtils.isEmpty(time) ? Float.parseFloat(time) : elapsedTime);
        }
        traces.add(hop);
        return res;
    }

    private String launchPing(String url) throws Exception {
        // For example, ttl 3 builds ping -c 1 -t 3 followed by the host, which sends one echo
        // request with that hop limit.
        String command = String.format("ping -c 1 -t %d ", ttl);
        long timeStart = System.nanoTime();
        Process process = Runtime.getRuntime().exec(command + url);

        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String res = "";
        String line;
        while ((line = reader.readLine()) != null) {
            res += line + "\n";
            if (line.contains(FROM_PING) || line.contains(SMALL_FROM_PING)) {
                long time = System.nanoTime() - timeStart;
                // Converts nanoseconds to milliseconds, so 2500000 ns becomes 2.5.
                elapsedTime = (float) time / (float) 1000000L;
            }
        }
        process.destroy();
        // Empty output means ping printed nothing, and doInBackground then records no hop.
        if (res.equals("")) {
            return res;
        }

        if (ttl > 3) {
            ipToPing = parseIpToPingFromPing(res);
        }
        return res;
    }


    private String parseIpFromPing(String ping) {
        String ip;
        if (ping.contains(FROM_PING)) {
            // Parse the hop address that follows "From "
            ping = ping.substring(ping.indexOf(FROM_PING) + FROM_PING.length() + 1);
            if (ping.contains(PARENTHESE_OPEN_PING)) {
                // For the form From name (address), takes the text inside the first parentheses
                // after From.
                ip = ping.substring(ping.indexOf(PARENTHESE_OPEN_PING) + 1, ping.indexOf(PARENTHESE_CLOSE_PING));
            } else {
                String sub = ping.substring(0, ping.indexOf("\n"));
                // For the bare form, takes the address up to a colon, or up to a space when the
                // line has no colon.
                ip = sub.substring(0, sub.contains(":") ? sub.indexOf(":") : sub.indexOf(" "));
            }
        } else {
            // Without From, the first parentheses hold the target from the PING header line,
            // meaning the host itself replied.
            ip = ping.substring(ping.indexOf(PARENTHESE_OPEN_PING) + 1, ping.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    private String parseIpToPingFromPing(String ping) {
        String ip = "";
        if (ping.contains(PING)) {
            // Takes the first parenthesized text, which is the resolved target in the PING header.
            ping = ping.substring(ping.indexOf(PARENTHESE_OPEN_PING) + 1, ping.indexOf(PARENTHESE_CLOSE_PING));

            ip = ping;
        }
        return ip;
    }

    private String parseTimeFromPing(String ping) {
        String time = "";
        if (ping.contains(TIME_PING)) {
            ping = ping.substring(ping.indexOf(TIME_PING) + TIME_PING.length());
            // Reads up to the next space, so time=12.3 ms yields 12.3.
            time = ping.substring(0, ping.indexOf(" "));
        }

        return time;
    }

    public static void postNetCheckResultEvent(String res) {
        NetCheckResultEvent addEvent = new NetCheckResultEvent();
        addEvent.setData(res);
        EventBus.getDefault().post(addEvent);
    }

    private void showResultInLog(String res) {
        StringBuffer resultStr = new StringBuffer();

        resultStr.append("traceroute " + url + "\n");

        if (!TextUtils.isEmpty(res)) {
            // Keeps the output up to and including the word data, i.e. the PING header line.
            String substring = res.substring(0, res.indexOf("data") + 4);
            resultStr.append(substring + "\n\n");
        } else {
            resultStr.append("无法解析目标系统名称 " + url);
        }

        if (null == traces) {
            return;
        }
        int i = 0;
        final int N = traces.size();
        for (i = 0; i < N; i++) {
            TracerouteData hop = traces.get(i);
            // Hops are numbered from 1 in probe order.
            resultStr.append((i + 1) + "   " + hop.toString() + "\n");

        }

        postNetCheckResultEvent(resultStr.toString());

        // Only a run that ended at MAX_TTL resets ttl and traces here; otherwise both are left as
        // they are.
        if (ttl == ExecuteTracerouteAsyncTask.MAX_TTL) {
            ttl = 1;
            traces = new ArrayList<>();
        }

    }

    private void tracerouteNetDomain(String res) {
        showResultInLog(res);
        // Reporting happens before the next host starts, because the next constructor overwrites
        // url.
        executeNext();
    }

    @Override
    public void onPostExecute(String res) {
        // With no output, the host is reported with what was collected and the run moves on.
        if (TextUtils.isEmpty(res)) {
            tracerouteNetDomain(res);
            return;
        }

        //当最后一条包的ip地址==ping的url ip地址的时候互斥完了~
        if (traces.get(traces.size() - 1).getIp().equals(ipToPing)) {

            //如果包的个数还没有凑够30，让他凑个够
            if (ttl < maxTtl) {
                // Jumps straight to maxTtl so the rerun reads ping's own time= value; the arrival
                // hop is dropped because the rerun records it again.
                ttl = maxTtl;
                traces.remove(traces.size() - 1);
                ExecuteTracerouteAsyncTask executeTracerouteAsyncTask = new ExecuteTracerouteAsyncTask(maxTtl, url);
                executeTracerouteAsyncTask.execute();
            } else {
                tracerouteNetDomain(res);
            }

        } else if (ttl < maxTtl) {
            // The target has not been reached yet, so the next hop of the same host is probed.
            ttl++;
            ExecuteTracerouteAsyncTask executeTracerouteAsyncTask = new ExecuteTracerouteAsyncTask(maxTtl, url);
            executeTracerouteAsyncTask.execute();
        } else {
            // maxTtl was reached without meeting ipToPing, so the hops are reported as they are.
            tracerouteNetDomain(res);
        }

        super.onPostExecute(res);
    }


}
