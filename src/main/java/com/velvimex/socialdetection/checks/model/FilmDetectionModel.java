/*
 * Keeps the state of one film detection session in a process-wide singleton, turns that state into
 * JSON request bodies, and makes three network calls through RetrofitClinetImpl. Vehicle, device
 * and parts values come in through setters and are read back only when setUpLoadFilmJSONObjectData
 * builds the upload body, so they must be set before that call. That method first copies each
 * item's repair type into the nineteen point fields, and upLoadFilmInfo then posts the body it
 * returns. getFilmPointDataModel fetches per-point results by report code, and setFilmPointChecked
 * copies such a result back onto an item list. Every network outcome reaches the caller only
 * through the supplied callback; when that callback is null, the outcome is dropped.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only creating the instance is synchronized. The fields are read and written without locking, so
 * a body built while another thread calls setters can mix old and new values.
 */
@Instrumented
@NBSInstrumented
public class FilmDetectionModel {
    /**
     * Sent as "seriesId" in the upload body. If it is null, the key is left out, because org.json
     * removes a key when it is put with a null value.
     */
    private String carSeriesId;
    private String seriesNameCH;
    /**
     * A null or empty device type skips the whole device object. Because the overlap and enhance
     * objects are built inside that branch, it skips them as well.
     */
    private String deviceType;
    /**
     * Holds upper-case codes such as "D", "LA" or "M1" mapped to text values. It is read only when
     * the "D" entry is non-empty. clearData sets the map to null rather than emptying it, so
     * setParts must be called again before parts can go out.
     */
    private HashMap<String, String> parts;
    /**
     * Sent as "sn" in the device object. clearData resets it to "".
     */
    private String sn;
    private String mac;

    /**
     * Nineteen point results, one per point code letter. setCustomizeData writes them, and the
     * upload body sends them in its "customize" object. The constructor's -1 marks a point that
     * was never set. clearData leaves these values untouched, so they carry over into the next
     * upload unless the instance is reset.
     */
    private int l;
    private int m;
    private int d;
    private int e;
    private int f;
    private int w;
    private int h;
    private int x;
    private int j;
    private int k;
    private int n;
    private int o;
    private int p;
    private int q;
    private int r;
    private int s;
    private int t;
    private int u;
    private int v;

    /**
     * Volatile, so that the double-checked creation in getInstance gives other threads a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile FilmDetectionModel instance;

    /**
     * Starts with an empty parts map, empty sn and mac, and every point at -1. carSeriesId,
     * seriesNameCH and deviceType stay null until they are set.
     */
    private FilmDetectionModel() {
        parts = new HashMap<>();
        sn = "";
        mac = "";

        l = -1;
        m = -1;
        d = -1;
        e = -1;
        f = -1;
        w = -1;
        h = -1;
        x = -1;
        j = -1;
        k = -1;
        n = -1;
        o = -1;
        p = -1;
        q = -1;
        r = -1;
        s = -1;
        t = -1;
        u = -1;
        v = -1;
    }

    /**
     * The second null check, inside the lock, stops two threads that both saw null from each
     * creating an instance. After the first creation, calls take the lock-free branch.
     */
    public static FilmDetectionModel getInstance() {
        if (instance == null) {
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new FilmDetectionModel();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    /**
     * Maps one exact, case-sensitive code to its setter. A null, empty or unknown code, such as
     * "Z" or lower-case "l", matches no branch, and every field keeps its current value.
     */
    private void setCustomizeData(String pointCode, int resultData) {
        if (!TextUtils.isEmpty(pointCode) && pointCode.equals("L")) {
            setL(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("M")) {
            setM(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("D")) {
            setD(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("E")) {
            setE(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("F")) {
            setF(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("W")) {
            setW(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("H")) {
            setH(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("X")) {
            setX(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("J")) {
            setJ(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("K")) {
            setK(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("N")) {
            setN(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("O")) {
            setO(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("P")) {
            setP(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("Q")) {
            setQ(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("R")) {
            setR(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("S")) {
            setS(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("T")) {
            setT(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("U")) {
            setU(resultData);
        } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("V")) {
            setV(resultData);
        }
    }

    /**
     * Resets the text fields to "" and drops the parts map. A field that is already null stays
     * null, because the emptiness check skips it. The point fields and the singleton itself are
     * not touched; resetFilmDetection is what restores the defaults.
     */
    public void clearData() {
        if (parts != null) {
            parts = null;
        }

        if (!TextUtils.isEmpty(carSeriesId)) {
            carSeriesId = "";
        }

        if (!TextUtils.isEmpty(deviceType)) {
            deviceType = "";
        }

        if (!TextUtils.isEmpty(seriesNameCH)) {
            seriesNameCH = "";
        }

        if (!TextUtils.isEmpty(sn)) {
            sn = "";
        }

        if (!TextUtils.isEmpty(mac)) {
            mac = "";
        }
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public int getD() {
        return d;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getE() {
        return e;
    }

    public int getF() {
        return f;
    }

    /**
     * Sends the report id under the key "reportCode" with the loading flag on. The request path
     * comes from a string resource. The outcome arrives asynchronously through iCallBackResult.
     */
    public void getFilmPointDataModel(final Context context, String reportId, final InterfaceManage.ICallBackResult iCallBackResult) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("reportCode", reportId);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(context.getString(R.string.get_film_data_api), paramsMap, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable error) {
                // Any transport failure becomes the fixed port-error text, and the Throwable is
                // discarded.
                if (iCallBackResult != null) {
                    iCallBackResult.onCallBackResultFailure(context.getString(R.string.toast_port_error));
                }
            }

            @Override
            public void onSucceess(ResponseBody response) {
                try {
                    Type type = new TypeToken<FilmPointDataBean>() {
                    }.getType();
                    // This decodes with the platform default charset. An empty or non-JSON body
                    // makes Gson return null or throw; both are reported as the exception toast.
                    String result = new String(response.bytes());
                    FilmPointDataBean filmPointDataBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (filmPointDataBean == null) {
                        throw new JsonSyntaxException("empty response body");
                    }
                    // Only the exact code "200" counts as success. A null code or any other value,
                    // for example "500", passes on the server's message, which may itself be null.
                    if (!TextUtils.isEmpty(filmPointDataBean.getCode()) && filmPointDataBean.getCode().equals("200")) {
                        // The data part is handed over as parsed and may be null even on success.
                        FilmPointDataBean.DataBean dataBean = filmPointDataBean.getData();

                        if (iCallBackResult != null) {
                            iCallBackResult.onCallBackResultSuccess(dataBean);
                        }
                    } else {
                        if (iCallBackResult != null) {
                            iCallBackResult.onCallBackResultFailure(filmPointDataBean.getMessage());
                        }
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    if (iCallBackResult != null) {
                        iCallBackResult.onCallBackResultFailure(context.getString(R.string.toast_exception));
                    }
                }
            }
        });
    }

    public int getH() {
        return h;
    }

    public int getJ() {
        return j;
    }

    public int getK() {
        return k;
    }

    public int getL() {
        return l;
    }

    public int getM() {
        return m;
    }

    public String getMac() {
        return mac;
    }

    public int getN() {
        return n;
    }

    public int getO() {
        return o;
    }

    public int getP() {
        return p;
    }

    /**
     * Returns the stored map itself, so a caller's edits to it appear in the next upload body.
     */
    public HashMap<String, String> getParts() {
        return parts;
    }

    public int getQ() {
        return q;
    }

    public int getR() {
        return r;
    }

    public int getS() {
        return s;
    }

    public String getSeriesNameCH() {
        return seriesNameCH;
    }

    public String getSn() {
        return sn;
    }

    public int getT() {
        return t;
    }

    public int getU() {
        return u;
    }

    public int getV() {
        return v;
    }

    public int getW() {
        return w;
    }

    public int getX() {
        return x;
    }

    /**
     * Clears only the static reference. Callers that still hold the old object keep using it,
     * while the next getInstance builds a fresh one with every point at -1.
     */
    public void resetFilmDetection() {
        if (instance != null) {
            instance = null;
        }
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setD(int d) {
        this.d = d;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setF(int f) {
        this.f = f;
    }

    /**
     * Works in the opposite direction to setCustomizeData: it writes each bean value into the
     * matching item's repair type, changing the caller's list in place. Items with an unmatched
     * code keep their repair type. A null bean or a null list makes it return without changes.
     */
    public void setFilmPointChecked(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items,
                                    FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean) {
        if (customizeBean == null) {
            return;
        }

        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            String pointCode = items.get(i).getPointCode();
            if (!TextUtils.isEmpty(pointCode) && pointCode.equals("L")) {
                items.get(i).setPointRepairType(customizeBean.getL());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("M")) {
                items.get(i).setPointRepairType(customizeBean.getM());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("D")) {
                items.get(i).setPointRepairType(customizeBean.getD());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("E")) {
                items.get(i).setPointRepairType(customizeBean.getE());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("F")) {
                items.get(i).setPointRepairType(customizeBean.getF());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("W")) {
                items.get(i).setPointRepairType(customizeBean.getW());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("H")) {
                items.get(i).setPointRepairType(customizeBean.getH());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("X")) {
                items.get(i).setPointRepairType(customizeBean.getX());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("J")) {
                items.get(i).setPointRepairType(customizeBean.getJ());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("K")) {
                items.get(i).setPointRepairType(customizeBean.getK());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("N")) {
                items.get(i).setPointRepairType(customizeBean.getN());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("O")) {
                items.get(i).setPointRepairType(customizeBean.getO());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("P")) {
                items.get(i).setPointRepairType(customizeBean.getP());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("Q")) {
                items.get(i).setPointRepairType(customizeBean.getQ());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("R")) {
                items.get(i).setPointRepairType(customizeBean.getR());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("S")) {
                items.get(i).setPointRepairType(customizeBean.getS());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("T")) {
                items.get(i).setPointRepairType(customizeBean.getT());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("U")) {
                items.get(i).setPointRepairType(customizeBean.getU());
            } else if (!TextUtils.isEmpty(pointCode) && pointCode.equals("V")) {
                items.get(i).setPointRepairType(customizeBean.getV());
            }
        }
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setJ(int j) {
        this.j = j;
    }

    /**
     * Builds a small body from the VIN, the report code and the logged-in member. A null VIN or
     * report code leaves that key out.
     */
    public JSONObject setJSONObjectData(String VIN, String reportCode) {
        String spMbCode = "";
        // The login bean is looked up on each access. If it is absent or its code is null, an
        // empty string is sent instead.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        String storeName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            storeName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        JSONObject jsonData = new JSONObject();
        // pointVersion is the fixed string "1" here and in the upload body. A JSONException is
        // only printed, and the object is still returned with whatever keys were put before it.
        try {
            jsonData.put("pointVersion", "1");
            jsonData.put("vin", VIN);
            jsonData.put("reportCode", reportCode);
            jsonData.put("memberCode", spMbCode);
            jsonData.put("memberName", storeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData;
    }

    public void setK(int k) {
        this.k = k;
    }

    public void setL(int l) {
        this.l = l;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setO(int o) {
        this.o = o;
    }

    public void setP(int p) {
        this.p = p;
    }

    /**
     * Stores the given map without copying it, so later changes by the caller are seen here.
     */
    public void setParts(HashMap<String, String> parts) {
        this.parts = parts;
    }

    public void setQ(int q) {
        this.q = q;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setS(int s) {
        this.s = s;
    }

    public void setSeriesNameCH(String seriesNameCH) {
        this.seriesNameCH = seriesNameCH;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setU(int u) {
        this.u = u;
    }

    /**
     * Returns null for a null or empty list, so callers must check the result before posting it.
     * As a side effect, it overwrites the singleton's point fields before building the body.
     */
    public JSONObject setUpLoadFilmJSONObjectData(String reportCode, String type, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> items) {
        if (items == null || items.size() == 0) {
            return null;
        }

        // Example: on a fresh instance, items coded L→2, Q→1 and "Z"→3 give customize l=2, q=1 and
        // -1 for the other seventeen points. The "Z" item is dropped.
        for (int i = 0; i < items.size(); i++) {
            this.setCustomizeData(items.get(i).getPointCode(), items.get(i).getPointRepairType());
        }

        String spMbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // Same member lookup as setJSONObjectData: a missing login bean or a null field becomes
        // "".
        String storeName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            storeName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("pointVersion", "1");
            jsonData.put("reportCode", reportCode);
            jsonData.put("bodyForm", type);
            jsonData.put("memberCode", spMbCode);
            jsonData.put("memberName", storeName);
            jsonData.put("seriesId", this.getCarSeriesId());
            jsonData.put("seriesNameCH", this.getSeriesNameCH());

            // The keys are lower-case letters, but they are filled from fields that
            // setCustomizeData sets by upper-case codes. For example, code "W" ends up under "w".
            JSONObject customizeData = new JSONObject();
            customizeData.put("l", this.getL());
            customizeData.put("m", this.getM());
            customizeData.put("d", this.getD());
            customizeData.put("e", this.getE());
            customizeData.put("f", this.getF());
            customizeData.put("w", this.getW());
            customizeData.put("h", this.getH());
            customizeData.put("x", this.getX());
            customizeData.put("j", this.getJ());
            customizeData.put("k", this.getK());
            customizeData.put("n", this.getN());
            customizeData.put("o", this.getO());
            customizeData.put("p", this.getP());
            customizeData.put("q", this.getQ());
            customizeData.put("r", this.getR());
            customizeData.put("s", this.getS());
            customizeData.put("t", this.getT());
            customizeData.put("u", this.getU());
            customizeData.put("v", this.getV());

            jsonData.put("customize", customizeData);

            // The device object is sent only for a non-empty device type. Its id is fixed at 0,
            // and its mac and ip are fixed empty strings.
            if (this.getDeviceType() != null && !this.getDeviceType().isEmpty()) {
                JSONObject deviceData = new JSONObject();
                deviceData.put("id", 0);
                deviceData.put("mac", "");
                deviceData.put("sn", this.getSn());
                deviceData.put("ip", "");

                // The constant is compared first. The value "onLine" is replaced by a fixed type
                // name, and any other type is sent unchanged.
                if ("onLine".equals(this.getDeviceType())) {
                    deviceData.put("type", "GO4000");
                } else {
                    deviceData.put("type", this.getDeviceType());
                }

                jsonData.put("device", deviceData);

                // The overlap and enhance objects depend on a non-empty "D" entry. Example: parts
                // {D:"1", LA:"2"} yields overlap {"D":"1","LA":"2"}, because the null values put
                // for the other keys remove those keys, and enhance {}.
                if (this.getParts() != null && !TextUtils.isEmpty(this.parts.get("D"))) {
                    JSONObject partsData = new JSONObject();

                    // Includes the LA, LB, LC, RA, RB and RC codes, which have no point field of
                    // their own. These codes travel only through the parts map.
                    partsData.put("D", this.parts.get("D"));
                    partsData.put("E", this.parts.get("E"));
                    partsData.put("F", this.parts.get("F"));
                    partsData.put("W", this.parts.get("W"));
                    partsData.put("H", this.parts.get("H"));
                    partsData.put("X", this.parts.get("X"));
                    partsData.put("J", this.parts.get("J"));
                    partsData.put("K", this.parts.get("K"));
                    partsData.put("L", this.parts.get("L"));
                    partsData.put("LA", this.parts.get("LA"));
                    partsData.put("LB", this.parts.get("LB"));
                    partsData.put("LC", this.parts.get("LC"));
                    partsData.put("M", this.parts.get("M"));
                    partsData.put("N", this.parts.get("N"));
                    partsData.put("RA", this.parts.get("RA"));
                    partsData.put("RB", this.parts.get("RB"));
                    partsData.put("RC", this.parts.get("RC"));
                    partsData.put("O", this.parts.get("O"));
                    partsData.put("P", this.parts.get("P"));
                    partsData.put("Q", this.parts.get("Q"));
                    partsData.put("R", this.parts.get("R"));
                    partsData.put("S", this.parts.get("S"));
                    partsData.put("T", this.parts.get("T"));
                    partsData.put("U", this.parts.get("U"));
                    partsData.put("V", this.parts.get("V"));

                    jsonData.put("overlap", partsData);

                    JSONObject enhanceData = new JSONObject();
                    // Upper-case parts keys are sent under lower-case names. For example, "D1" is
                    // read and written as "d1".
                    enhanceData.put("d1", this.parts.get("D1"));
                    enhanceData.put("d2", this.parts.get("D2"));
                    enhanceData.put("f1", this.parts.get("F1"));
                    enhanceData.put("h1", this.parts.get("H1"));
                    enhanceData.put("j1", this.parts.get("J1"));
                    enhanceData.put("l1", this.parts.get("L1"));
                    enhanceData.put("l2", this.parts.get("L2"));
                    enhanceData.put("m1", this.parts.get("M1"));
                    enhanceData.put("m2", this.parts.get("M2"));
                    enhanceData.put("m3", this.parts.get("M3"));
                    enhanceData.put("m4", this.parts.get("M4"));
                    enhanceData.put("m5", this.parts.get("M5"));

                    jsonData.put("enhance", enhanceData);
                }
            }

            // Logs the finished body, including member code and name, at error level under the
            // "upload" tag.
            LogComUtil.e("upload", NBSJSONObjectInstrumentation.toString(jsonData));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonData;
    }

    public void setV(int v) {
        this.v = v;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setX(int x) {
        this.x = x;
    }

    /**
     * Unlike the other two calls, this one turns the loading flag off. Both the error callbacks
     * and the success callback pass null as the second argument.
     */
    public void upLoadFilmInfo(final Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().postJsonObject(context.getString(R.string.upload_film_data_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable error) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    Type type = new TypeToken<FilmDetectionUpLoadResultBean>() {
                    }.getType();
                    String result = new String(responseBody.bytes());
                    FilmDetectionUpLoadResultBean dataBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (dataBean == null) {
                        throw new JsonSyntaxException("empty response body");
                    }
                    // Code "200" delivers the parsed data. Code "0" gives a fixed resource
                    // message. Code "2" and every other code pass on the server's message, so
                    // those last two branches behave the same.
                    if (!TextUtils.isEmpty(dataBean.getCode())
                            && dataBean.getCode().equals("200")) {
                        FilmDetectionUpLoadResultBean.DataBean filmData = dataBean.getData();

                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(filmData);
                        }
                    } else if (!TextUtils.isEmpty(dataBean.getCode())
                            && dataBean.getCode().equals("0")) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    } else if (!TextUtils.isEmpty(dataBean.getCode())
                            && dataBean.getCode().equals("2")) {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(dataBean.getMessage(), null);
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(dataBean.getMessage(), null);
                        }
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        // Read and parse errors share one fixed exception message, apart from the
                        // transport failures handled in onFailure.
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });
    }

    /**
     * Posts the given JSON with the loading flag on. On code "200", it delivers the
     * FilmDetectionInfoBean data, whose nested ItemsBean is the item type that setFilmPointChecked
     * and setUpLoadFilmJSONObjectData take.
     */
    public void vinFilmInfo(final Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.vin_film_api), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable error) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    Type type = new TypeToken<FilmDetectionInfoBean>() {
                    }.getType();
                    String result = new String(responseBody.bytes());
                    FilmDetectionInfoBean dataBean = NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                    if (dataBean == null) {
                        throw new JsonSyntaxException("empty response body");
                    }
                    // Any non-"200" code, including a null one, passes the server message to
                    // onFailure.
                    if (!TextUtils.isEmpty(dataBean.getCode())
                            && dataBean.getCode().equals("200")) {
                        FilmDetectionInfoBean.DataBean filmData = dataBean.getData();

                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onSuccess(filmData);
                        }
                    } else {
                        if (iCommonDataCallBack != null) {
                            iCommonDataCallBack.onFailure(dataBean.getMessage(), null);
                        }
                    }
                } catch (IOException | JsonSyntaxException e) {
                    // The stack trace is printed and the caller receives only the generic
                    // exception text.
                    e.printStackTrace();
                    if (iCommonDataCallBack != null) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });
    }
}
