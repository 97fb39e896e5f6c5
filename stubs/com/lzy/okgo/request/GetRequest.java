package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * Stand-in for the OkGo library's GET request.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder builder() {
        return new Request.Builder().get();
    }
}
