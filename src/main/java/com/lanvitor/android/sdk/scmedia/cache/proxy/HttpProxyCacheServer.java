/*
 * Binds a server socket to a free loopback port and accepts connections on a daemon thread,
 * handing each to a pool of eight daemon threads. The request path of each connection is
 * url-decoded back to the source url. Requests for the same url share a reference-counted Client
 * whose OkHttpProxyCache answers them, and the last release shuts that cache down. getProxyUrl
 * gives a file uri once the download status is COMPLETED, and the proxy url otherwise. The clients
 * map is read and changed only inside the synchronized acquireClient and releaseClient.
 */
package com.lanvitor.android.sdk.scmedia.cache.proxy;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.DownloadTask;
import com.lanvitor.android.sdk.scmedia.cache.okdownload.StatusUtil;
import com.lanvitor.android.sdk.scmedia.cache.proxy.download.OkHttpProxyCache;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.DiskUsage;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.FileNameGenerator;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.Md5FileNameGenerator;
import com.lanvitor.android.sdk.scmedia.cache.proxy.file.UnlimitedDiskUsage;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP proxy for videos: a player asks it for http://127.0.0.1:port/&lt;encoded url&gt;, and it
 * answers from the url's cache file while a download task fills that file. A url whose file is
 * complete gets the file's own uri instead.
 */
public class HttpProxyCacheServer {

    private static final String PROXY_HOST = "127.0.0.1";

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final DiskUsage diskUsage;
    private final ServerSocket serverSocket;
    private final int port;
    /**
     * The pool has eight threads and an unbounded queue, so a ninth concurrent connection waits
     * until a running processSocket returns.
     */
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8, r -> {
        Thread thread = new Thread(r, "scmedia-proxy");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, Client> clients = new HashMap<>();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.diskUsage = builder.diskUsage;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        port = serverSocket.getLocalPort();
        // The accept loop starts inside the constructor, before build() returns. Being a daemon
        // thread, it does not keep the process alive.
        Thread waitThread = new Thread(this::waitForRequest, "scmedia-proxy-accept");
        waitThread.setDaemon(true);
        waitThread.start();
    }

    public String getProxyUrl(String url) {
        // A complete file is handed to the player directly, bypassing the proxy. Touching it tells
        // the disk policy the file was just used.
        if (isCached(url)) {
            File cacheFile = getCacheFile(url);
            touch(cacheFile);
            return Uri.fromFile(cacheFile).toString();
        }
        // URLEncoder escapes ':' and '/' (as %3A and %2F), so the whole source url fits in one
        // path segment, which processSocket decodes back.
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, port, ProxyCacheUtils.encode(url));
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    public boolean isCached(String url) {
        // Builds a task for the exact file the proxy writes. COMPLETED then means that file
        // exists, has no breakpoint file beside it, and no task runs for it.
        return StatusUtil.getStatus(new DownloadTask.Builder(url, getCacheFile(url)).build())
                == StatusUtil.Status.COMPLETED;
    }

    private void touch(File file) {
        try {
            diskUsage.touch(file);
        } catch (IOException e) {
            SCMediaLog.loge(SCMediaLog.CACHE_TAG, "Error touching file " + file, e);
        }
    }

    private void waitForRequest() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Socket socket = serverSocket.accept();
                socketProcessor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                SCMediaLog.loge(SCMediaLog.CACHE_TAG, "Error during waiting connection", e);
                // Any accept failure ends the loop for good, and no new connection is accepted
                // after that.
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        Client client = null;
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            // The decoded url is the key that acquireClient shares clients by.
            String url = ProxyCacheUtils.decode(request.uri);
            client = acquireClient(url);
            client.proxyCache.processRequest(request, socket);
        } catch (Exception e) {
            SCMediaLog.loge(SCMediaLog.CACHE_TAG, "Error processing request", e);
        } finally {
            // client stays null if reading or decoding fails, so only an acquired client is
            // released and the counts stay balanced.
            if (client != null) {
                releaseClient(client);
            }
            try {
                // The socket is closed in every case, so each connection carries exactly one
                // request.
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * Requests for one url share one OkHttpProxyCache, and so one download task.
     */
    private synchronized Client acquireClient(String url) {
        Client client = clients.get(url);
        if (client == null) {
            File file = getCacheFile(url);
            client = new Client(url, new OkHttpProxyCache(url, file, new HttpUrlSource(url)));
            // Once the cache reports 100 percent, the file is touched so the disk policy counts it
            // as recently used.
            client.proxyCache.registerCacheListener((cacheFile, cacheUrl, percents) -> {
                if (percents == 100) {
                    touch(cacheFile);
                }
            });
            clients.put(url, client);
        }
        client.count++;
        return client;
    }

    /**
     * When the last request for a url ends, its download stops; it resumes from its breakpoint
     * on the next request.
     */
    private synchronized void releaseClient(Client client) {
        client.count--;
        if (client.count == 0) {
            // Removed before shutdown, so a later request for the url builds a fresh
            // OkHttpProxyCache instead of getting the stopped one.
            clients.remove(client.url);
            client.proxyCache.shutdown();
        }
    }

    private static final class Client {
        final String url;
        final OkHttpProxyCache proxyCache;
        int count;

        Client(String url, OkHttpProxyCache proxyCache) {
            this.url = url;
            this.proxyCache = proxyCache;
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private DiskUsage diskUsage = new UnlimitedDiskUsage();

        public Builder(Context context) {
            this.cacheRoot = StorageUtils.getIndividualCacheDirectory(context);
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder diskUsage(DiskUsage diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
