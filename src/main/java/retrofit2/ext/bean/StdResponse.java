package retrofit2.ext.bean;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.ext.Transformable;

/**
 * The standard reply of the app's servers: {"code": 200, "msg": "...", "data": ..., "traceId": "..."};
 * code 200 means success.
 */
public class StdResponse<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;
    private String traceId;

    public StdResponse() {
    }

    public StdResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Parses a reply's text; data stays a JSONObject (null when it is not one). Not JSON gives null.
     */
    public static StdResponse<JSONObject> create(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing code becomes -1, never 200, so isSuccess is false.
            StdResponse<JSONObject> response = new StdResponse<>(object.optInt("code", -1),
                    object.optString("msg", null), object.optJSONObject("data"));
            response.traceId = object.optString("traceId", null);
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        // Only exactly 200 counts as success; 201 or other 2xx codes do not.
        return code == CODE_SUCCESS;
    }

    /**
     * Lets data that transforms itself ({@link Transformable}) finish its set-up.
     */
    @SuppressWarnings("unchecked")
    public void performTransformIfNeed() {
        if (data instanceof Transformable) {
            // transform() may return a different object, and that object replaces data.
            data = ((Transformable<T>) data).transform();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getTraceId() {
        return traceId;
    }
}
