/*
 * Parses a GET request the proxy received. read gathers header lines up to the first blank line.
 * The constructor then takes the path after "GET /" and the first number after a "Range: bytes="
 * header.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET request that the proxy received: the requested path and the start of its byte range.
 */
public class GetRequest {

    private static final Pattern RANGE_HEADER_PATTERN = Pattern.compile("[Rr]ange:[ ]?bytes=?(\\d*)-");
    private static final Pattern URL_PATTERN = Pattern.compile("GET /(.*) HTTP");

    public final String uri;
    public final long rangeOffset;
    public final boolean partial;

    public GetRequest(String request) {
        long offset = findRangeOffset(request);
        // findRangeOffset gives -1 when there is no Range header. partial keeps that fact while
        // rangeOffset is clamped to 0, and "bytes=-500" yields offset 0 with partial true.
        this.rangeOffset = Math.max(0, offset);
        this.partial = offset >= 0;
        this.uri = findUri(request);
    }

    public static GetRequest read(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder stringRequest = new StringBuilder();
        String line;
        // readLine returns null at the end of the stream, and TextUtils.isEmpty counts null as
        // empty, so a dropped connection also ends the loop.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            stringRequest.append(line).append('\n');
        }
        return new GetRequest(stringRequest.toString());
    }

    private long findRangeOffset(String request) {
        Matcher matcher = RANGE_HEADER_PATTERN.matcher(request);
        if (matcher.find()) {
            String rangeValue = matcher.group(1);
            return TextUtils.isEmpty(rangeValue) ? 0 : Long.parseLong(rangeValue);
        }
        return -1;
    }

    private String findUri(String request) {
        Matcher matcher = URL_PATTERN.matcher(request);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // A request with no GET line throws here; processSocket logs the exception and closes the
        // socket.
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }
}
