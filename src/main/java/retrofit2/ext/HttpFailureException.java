/*
 * Exception in the IOException family that keeps the Retrofit Response it was built from, so a
 * catcher can inspect the status code and body.
 */
package retrofit2.ext;

import java.io.IOException;

import retrofit2.Response;

/**
 * 在HTTP状态码不匹配的情况下抛出的异常,包含HTTP状态码和响应报文
 */
@SuppressWarnings("unused")
public final class HttpFailureException extends IOException {
    private final Response response;

    public HttpFailureException(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
