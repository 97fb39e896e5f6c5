/*
 * Stores handlers by event type and callbacks by outgoing message id, both in plain HashMaps with
 * no locking. Each jockey URL the WebViewClient catches is routed through processUrl. A callback
 * message removes and runs the callback for its id; any other message runs every handler of its
 * type. Each handler gets a listener that sends its answer back through the subclass's
 * triggerCallbackOnWebView. Calls the bridge does not handle go to the delegate WebViewClient.
 */
package com.jockeyjs;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockeyjs.util.JockeyMsgObserverCenter;
import com.jockeyjs.util.JockeyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the handlers and pending callbacks and dispatches the page's messages; how a message is
 * written into the page is left to the subclass.
 */
public abstract class JockeyImpl implements Jockey {

    /** Kind passed to jockeyHandlerFind: an event from the page, or the page's answer. */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_CALLBACK = 1;

    /**
     * Handlers in registration order per event type; on appends to the list and off removes the
     * whole list.
     */
    private final Map<String, List<JockeyHandler>> handlers = new HashMap<>();
    /**
     * Pending callbacks by outgoing message id. An entry leaves the map when the page answers, so
     * each callback runs at most once; entries for unanswered events stay.
     */
    private final Map<Integer, JockeyCallback> callbacks = new HashMap<>();
    /**
     * Receives every WebViewClient call the bridge itself does not consume; may be null.
     */
    private WebViewClient delegate;
    private OnInterceptEventListener interceptEventListener;

    public static Jockey getDefault() {
        return new DefaultJockeyImpl();
    }

    @Override
    public void on(String type, JockeyHandler... newHandlers) {
        List<JockeyHandler> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(type, list);
        }
        // Handlers are not deduplicated: registering one twice makes it run twice per event.
        list.addAll(Arrays.asList(newHandlers));
        JockeyMsgObserverCenter.getInstance().onMsgOn(type);
    }

    @Override
    public void off(String type) {
        handlers.remove(type);
    }

    public boolean handles(String type) {
        return handlers.containsKey(type);
    }

    protected void add(int messageId, JockeyCallback callback) {
        // Reusing an id replaces the callback waiting under it.
        callbacks.put(messageId, callback);
    }

    @Override
    public void send(String type, WebView toWebView) {
        send(type, toWebView, null, null);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        send(type, toWebView, withPayload, null);
    }

    @Override
    public void send(String type, WebView toWebView, JockeyCallback complete) {
        send(type, toWebView, null, complete);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegate = client;
    }

    @Override
    public void setOnInterceptEventListener(OnInterceptEventListener listener) {
        interceptEventListener = listener;
    }

    @Override
    public void configure(WebView webView) {
        // JavaScript must be enabled for the page's Jockey script and for the javascript: URLs the
        // subclass loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces any client already on the WebView; a prior client must be passed to
        // setWebViewClient to keep receiving calls.
        webView.setWebViewClient(new JockeyWebViewClient());
    }

    /**
     * Runs one message from the page. Returns false when the URL is no Jockey message.
     */
    public boolean processUrl(final WebView webView, String url) {
        final JockeyWebViewPayload message = JockeyWebViewPayload.parse(url);
        if (message == null) {
            return false;
        }
        JockeyMsgObserverCenter.getInstance().msgFromWebview(message);
        if (JockeyWebViewPayload.CALLBACK.equals(message.type)) {
            // An answer with an unknown or already used id finds no callback but is still
            // consumed.
            JockeyCallback callback = callbacks.remove(message.id);
            JockeyMsgObserverCenter.getInstance().jockeyHandlerFind(message, TYPE_CALLBACK, message.type, callback != null);
            if (callback != null) {
                callback.call(message.payload);
            }
            return true;
        }
        // The listener's return value is not used. The handler map is looked up again afterwards,
        // so a handler the listener registers through on still runs for this message.
        if (!handles(message.type) && interceptEventListener != null) {
            interceptEventListener.onIntercept(message.type);
        }
        List<JockeyHandler> list = handlers.get(message.type);
        JockeyMsgObserverCenter.getInstance().jockeyHandlerFind(message, TYPE_EVENT, message.type, list != null);
        if (list == null) {
            JockeyUtil.d("no handler for " + message.type);
            // Returning true with no handler still keeps the WebView from loading the jockey URL.
            return true;
        }
        // Loops over a copy, so a handler that calls on or off for this type does not change the
        // list being iterated.
        for (JockeyHandler handler : new ArrayList<>(list)) {
            handler.doPerform(message.payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted(String data) {
                    JockeyMsgObserverCenter.getInstance().msgToWebview(message.id, data);
                    // Every handler gets its own listener, so with two handlers the page may
                    // receive two answers under the same id.
                    triggerCallbackOnWebView(webView, message.id, data);
                }
            });
        }
        return true;
    }

    /**
     * Takes the page's Jockey URLs and hands every other call to the client set through
     * setWebViewClient.
     */
    private class JockeyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A jockey URL is always consumed. For any other URL the delegate decides, and without
            // a delegate the WebView loads it.
            if (processUrl(view, url)) {
                return true;
            }
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is routed through the string form so both reach processUrl.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return delegate != null ? delegate.shouldInterceptRequest(view, url) : null;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, android.webkit.WebResourceError error) {
            if (delegate != null) {
                delegate.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (delegate != null) {
                delegate.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            if (delegate != null) {
                delegate.onReceivedSslError(view, handler, error);
            } else {
                // With no delegate, the load that hit the certificate error is cancelled.
                handler.cancel();
            }
        }
    }
}
