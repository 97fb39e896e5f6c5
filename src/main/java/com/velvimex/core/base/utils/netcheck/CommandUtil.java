package com.velvimex.core.base.utils.netcheck;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs shell commands for the network check and returns what they print.
 */
public class CommandUtil {

    /**
     * Pings each domain of the traceroute list three times.
     */
    public static final String COMMAND_PING_DOMAINS = buildPingDomains();

    /**
     * One ping line per domain, in list order; sh reads them from standard input and runs them one
     * after another, so the output keeps that order.
     */
    private static String buildPingDomains() {
        StringBuilder sb = new StringBuilder();
        for (String domain : ExecuteTracerouteAsyncTask.doamins) {
            sb.append("ping -c 3 ").append(domain).append(NetCheckActivity.COMMAND_LINE_END);
        }
        return sb.toString();
    }

    /**
     * Feeds the command lines to sh and returns their standard output and error, or the error
     * text when sh can't be started.
     */
    public static String execute(String command) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            // Merging standard error into standard output lets one read loop collect both.
            process = new ProcessBuilder(NetCheckActivity.COMMAND_SH).redirectErrorStream(true).start();
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            os.writeBytes(NetCheckActivity.COMMAND_LINE_END);
            os.writeBytes(NetCheckActivity.COMMAND_EXIT);
            os.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Blocks until sh closes its output; each line comes back ending in COMMAND_LINE_END.
            while ((line = reader.readLine()) != null) {
                result.append(line).append(NetCheckActivity.COMMAND_LINE_END);
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            // On failure the text read so far is kept and the exception message is appended to it.
            result.append(e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result.toString();
    }
}
