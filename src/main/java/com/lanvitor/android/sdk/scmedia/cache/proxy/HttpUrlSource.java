/*
 * Opens a fresh HttpURLConnection on each open call, with 15-second connect and read timeouts.
 * When the offset is above zero it asks for the bytes from that offset on through a Range header.
 * read then pulls from a buffered stream of the response, so open must come first, and read
 * without it throws. The copy constructor takes only the url, so the copy starts with no
 * connection.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a url over HTTP from a given byte offset.
 */
public class HttpUrlSource {

    private final String url;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    public HttpUrlSource(HttpUrlSource source) {
        this.url = source.url;
    }

    public void open(long offset) throws ProxyCacheException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // At offset 0 no Range header is sent, so the whole body is requested.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            // getInputStream sends the request and throws IOException for an error status. Both
            // cases surface as ProxyCacheException.
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening connection for " + url + " with offset " + offset, e);
        }
    }

    /**
     * @return the bytes read, or -1 at the end of the source
     */
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + url + ": connection is absent!");
        }
        try {
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + url, e);
        }
    }

    public void close() throws ProxyCacheException {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public String getUrl() {
        return url;
    }
}
