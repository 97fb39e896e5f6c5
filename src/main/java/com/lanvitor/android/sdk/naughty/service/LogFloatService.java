/*
 * Supplies the floating text by running logcat once: -d dumps and exits, -t 200 keeps the last 200
 * lines, and -s shows only the "naughty" tag, which RNUtils.log writes in dev mode. If logcat
 * cannot be started, its error message is shown instead.
 */
package com.lanvitor.android.sdk.naughty.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Floats the container's recent log lines (tag "naughty") over the app.
 */
public class LogFloatService extends FloatTextService {
    @Override
    protected String text() {
        StringBuilder text = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "200", "-s", "naughty"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            text.append(e.getMessage());
        }
        return text.toString();
    }
}
