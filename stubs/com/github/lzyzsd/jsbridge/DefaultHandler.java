// Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge): answers a message sent with no handler
// name with an empty response.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's own answers "DefaultHandler response data"; this stub answers an empty
            // string.
            function.onCallBack("");
        }
    }
}
