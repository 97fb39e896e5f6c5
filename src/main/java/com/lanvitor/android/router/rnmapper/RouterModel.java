/*
 * Parses a route-table JSON array into RouterModel entries, each holding module, method, route,
 * desc and a list of ParamModel built from the "params" object. Each parameter key gives the name,
 * and its value object supplies type, optional and desc. Checks run on every entry, and a
 * JSONException carrying the full input is thrown on the first bad one, so a table is accepted
 * whole or not at all. Instances are created only by parseRouters; fields are read through
 * getters.
 */
package com.lanvitor.android.router.rnmapper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由信息model
 */
@SuppressWarnings("unused")
public final class RouterModel {
    /**
     * Non-empty and free of "/", as parseRouters enforces.
     */
    private String module;
    /**
     * Defaults to "open" when absent.
     */
    private String method;
    private String route;
    private String desc;
    /**
     * Never null after parsing; empty when "params" is missing.
     */
    private List<ParamModel> listParams;

    private RouterModel() {

    }

    /**
     * Example: ("open", "home") gives "open/home".
     */
    public static String makeSignature(String method, String module) {
        return method + "/" + module;
    }

    public static List<RouterModel> parseRouters(String routerJson) throws JSONException {
        List<RouterModel> listModel = new LinkedList<>();
        JSONArray jsonArray = null;
        // A parse failure is printed and then rethrown below as a JSONException naming the input.
        try {
            jsonArray = new JSONArray(routerJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            throw new JSONException("json format error：" + routerJson);
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonItem = null;
            try {
                // An element that is not a JSON object leaves jsonItem null and fails the whole
                // table.
                jsonItem = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonItem == null) {
                throw new JSONException("json format error：" + routerJson);
            }
            RouterModel routerModel = new RouterModel();
            // optString returns an empty string for a missing key, so a missing module fails the
            // emptiness check.
            routerModel.module = jsonItem.optString("module");
            if (TextUtils.isEmpty(routerModel.module) ||
                    routerModel.module.contains("/")) {
                throw new JSONException("module name format error：" + routerJson);
            }
            routerModel.method = jsonItem.optString("method");

            if (TextUtils.isEmpty(routerModel.method)) {
                //路由表json中没有配置method场景下,默认method
                routerModel.method = "open";
            }

            // Route is required, unlike method and desc.
            routerModel.route = jsonItem.optString("route");
            if (TextUtils.isEmpty(routerModel.route)) {
                throw new JSONException("route field is null：" + routerJson);
            }
            routerModel.desc = jsonItem.optString("desc");

            // A missing or non-object "params" value yields an empty parameter list.
            JSONObject JsonParams = jsonItem.optJSONObject("params");
            List<ParamModel> paramModels = new LinkedList<>();
            if (JsonParams != null) {
                for (Iterator<String> it = JsonParams.keys(); it.hasNext(); ) {

                    ParamModel paramModel = new ParamModel();

                    ParamModel.setParamName(paramModel, it.next());
                    if (TextUtils.isEmpty(ParamModel.getParamName(paramModel))) {
                        throw new JSONException("nativeRouter param name is empty:" + routerJson);
                    }
                    // Throws JSONException when a parameter's value is not an object.
                    JSONObject jsonValueParam = JsonParams.getJSONObject(ParamModel.getParamName(paramModel));
                    ParamModel.setType(paramModel, jsonValueParam.optString("type"));
                    // A missing type reads as an empty string, which is not in the list and so is
                    // rejected.
                    if (!Constant.VALID_TYPES.contains(ParamModel.getType(paramModel))) {
                        throw new JSONException
                                ("nativeRouter param type isn't specified type (number/string/array/object/boolean):" + routerJson);
                    }
                    // Defaults to false when absent.
                    ParamModel.setOptional(paramModel, jsonValueParam.optBoolean("optional"));
                    ParamModel.setDesc(paramModel, jsonValueParam.optString("desc"));
                    paramModels.add(paramModel);
                }
            }
            // Copied into an ArrayList for indexed access by callers.
            routerModel.listParams = new ArrayList<>(paramModels);
            listModel.add(routerModel);
        }

        return new ArrayList<>(listModel);
    }


    public List<ParamModel> getListParams() {
        return listParams;
    }

    public String getMethod() {
        return method;
    }

    public String getModule() {
        return module;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public String toString() {
        return "RouterModel{" +
                "module='" + module + '\'' +
                ", method='" + method + '\'' +
                ", route='" + route + '\'' +
                ", desc='" + desc + '\'' +
                ", listParams=" + listParams +
                '}';
    }


    /**
     * 参数类型
     */
    public static final class ParamModel {
        private String paramName;
        private String type;
        private boolean optional;
        private String desc;

        /**
         * Static accessors used while parsing; each setter returns the value it stored.
         */
        public static String getParamName(ParamModel paramModel) {
            return paramModel.paramName;
        }

        public static String setParamName(ParamModel paramModel, String paramName) {
            paramModel.paramName = paramName;
            return paramModel.paramName;
        }

        public static String getType(ParamModel paramModel) {
            return paramModel.type;
        }

        public static String setType(ParamModel paramModel, String type) {
            paramModel.type = type;
            return paramModel.type;
        }

        public static boolean setOptional(ParamModel paramModel, boolean optional) {
            paramModel.optional = optional;
            return paramModel.optional;
        }

        public static String setDesc(ParamModel paramModel, String desc) {
            paramModel.desc = desc;
            return paramModel.desc;
        }


        /**
         * Instance getters read by RouterMapper when building method parameters.
         */
        public String getParamName() {
            return paramName;
        }

        public String getType() {
            return type;
        }

        public boolean isOptional() {
            return optional;
        }

        @Override
        public String toString() {
            return "ParamModel{" +
                    "paramName='" + paramName + '\'' +
                    ", type='" + type + '\'' +
                    ", optional=" + optional +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
