/*
 * Holds the data for one share session: free-form params, the content types to show, the operation
 * keys per type, a default operation and a per-type control table. The Builder fills it and,
 * inside build, derives share types, per-type operations and the default operation from entries in
 * the params map. These derived values override anything set earlier by setters or setDefault.
 * Fields start as immutable empty collections, so reads see null only if a setter stores one.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.basic.platform.markting.common.ParamsName;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareParams {
    /**
     * Stays immutable until replaced, and put on it throws UnsupportedOperationException;
     * Builder.addParams swaps in a HashMap first for that reason.
     */
    private Map<String,Object> params = Collections.emptyMap();
    private List<String> shareTypes = Collections.emptyList();
    private Map<String,List<String>> shareOperations = Collections.emptyMap();
    private String defaultOperation;
    /**
     * 控制表
     */
    private Map<String, ControlModel> controlMap = Collections.emptyMap();

    public ControlModel getControl(String key){
        if (controlMap.containsKey(key)){
            return controlMap.get(key);
        }
        return null;
    }

    public Map<String, ControlModel> getControlMap() {
        return controlMap;
    }

    public String getDefaultOperation() {
        return defaultOperation;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, List<String>> getShareOperations() {
        return shareOperations;
    }

    public List<String> getShareTypes() {
        return shareTypes;
    }

    public boolean isDisable(String typeName){
        ControlModel ctl = getControl(typeName);
        // True only when a control entry exists with prevent == 1; a missing entry means the type
        // is enabled.
        return ctl != null && ctl.isPrevent();
    }

    public void setControlMap(Map<String, ControlModel> controlMap) {
        this.controlMap = controlMap;
    }

    public void setDefaultOperation(String defaultOperation) {
        this.defaultOperation = defaultOperation;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setShareOperations(Map<String, List<String>> shareOperations) {
        this.shareOperations = shareOperations;
    }

    public void setShareTypes(List<String> shareTypes) {
        this.shareTypes = shareTypes;
    }

    @Instrumented
    @NBSInstrumented
    public static class Builder {
        private ShareParams mParams = new ShareParams();

        /**
         * Runs last, so it overrides earlier setShareTypes, setShareOperations and
         * setDefaultOperation calls. Example: SHARE_CHANNELS = [SCCPoster, SCCLink] and configure
         * {"SCCPoster":{"shareChannels":["SCCMSCopyLink"]}} give shareTypes [SCCPoster, SCCLink]
         * and shareOperations {SCCPoster: [SCCMSCopyLink]}. SCCLink then has no operations,
         * because the whole map is replaced.
         */
        private void buildControl(){
            Map<String, Object> params = mParams.getParams();
            if(params.containsKey(ParamsName.SHARE_CHANNELS)){
                // Unchecked cast: a value that is not a list of strings fails here or in the loop
                // below, and build catches the exception.
                List<String> shareTypes = (List<String>)params.get(ParamsName.SHARE_CHANNELS);
                setShareTypes(shareTypes);

                if (params.containsKey(ParamsName.CHANNEL_CONFIGURE)){
                    String configureString = (String)params.get(ParamsName.CHANNEL_CONFIGURE);
                    // The configure value must be a JSON string mapping each type name to an
                    // object whose "shareChannels" field is a list of operation keys; other fields
                    // are ignored.
                    Map<String,Map<String,List<String>>> cm = (Map<String,Map<String,List<String>>>) NBSGsonInstrumentation.fromJson(new Gson(), configureString, new TypeToken<Map<String,Map<String,List<String>>>>(){}.getType());
                    Map<String,List<String>> co = new HashMap<>();

                    for (String typeName: shareTypes){
                        if (cm.containsKey(typeName)){
                            Map<String,List<String>> map = cm.get(typeName);

                            if (map.containsKey("shareChannels")){
                                co.put(typeName, map.get("shareChannels"));
                            }
                        }
                    }

                    // Skipping an empty result keeps any operations already set, such as the
                    // setDefault map.
                    if (co.size() != 0){
                        setShareOperations(co);
                    }
                }
            }

            if (params.containsKey(ParamsName.DEFAULT_OPERATION)){
                setDefaultOperation((String) params.get(ParamsName.DEFAULT_OPERATION));
            }
        }

        public Builder addParams(String key, Object value) {
            // An empty map hashes to 0, so this replaces the immutable default with a new HashMap
            // before the put. It also replaces any other map with hash 0, such as an empty map
            // passed to setParams.
            if(mParams.getParams().hashCode() == Collections.emptyMap().hashCode()){
                mParams.setParams(new HashMap<String,Object>());
            }
            mParams.getParams().put(key,value);
            return this;
        }

        public ShareParams build() {
            // Any failure while deriving values is printed and swallowed. The object is still
            // returned with whatever was applied before the exception.
            try {
                buildControl();
            }catch (Exception e){
                e.printStackTrace();
            }

            return mParams;
        }

        public Builder setControl(Map<String, ControlModel> controlMap) {
            mParams.setControlMap(controlMap);
            return this;
        }

        public Builder setDefault() {
            // Operations are listed for six types, but the default shareTypes names only four;
            // SCCVlog and SCCSpecialCar appear only if a later shareTypes value includes them.
            Map<String,List<String>> operation = new HashMap<>();
            operation.put(TypeName.TYPE_SCCPoster, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveAlbum));
            operation.put(TypeName.TYPE_SCCMultiPicture, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveToShare));

            operation.put(TypeName.TYPE_SCCVideoShare, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveToShare));
            operation.put(TypeName.TYPE_SCCVlog, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSSaveToShare));

            operation.put(TypeName.TYPE_SCCLink, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSCopyLink, TypeName.OPERATION_SCCMSPreview));
            operation.put(TypeName.TYPE_SCCSpecialCar, Arrays.asList(TypeName.OPERATION_SCCMSWechatSession, TypeName.OPERATION_SCCMSWechatTimeline, TypeName.OPERATION_SCCMSCopyLink, TypeName.OPERATION_SCCMSPreview,TypeName.OPERATION_SCCDouYinFollowersGroup));

            mParams.setShareOperations(operation);

            mParams.setShareTypes(Arrays.asList(TypeName.TYPE_SCCPoster, TypeName.TYPE_SCCMultiPicture, TypeName.TYPE_SCCVideoShare, TypeName.TYPE_SCCLink));

            return this;
        }

        public Builder setDefaultOperation(String operation) {
            mParams.setDefaultOperation(operation);

            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            mParams.setParams(params);

            return this;
        }

        public Builder setShareOperations(Map<String, List<String>> operations) {
            mParams.setShareOperations(operations);

            return this;
        }

        public Builder setShareTypes(List<String> types) {
            mParams.setShareTypes(types);

            return this;
        }
    }

    public static class ControlModel {
        /**
         * 1 blocks the type; any other value, including the default 0, leaves it enabled.
         */
        public int prevent;

        public String message;

        public boolean isMessage(){
            // True for a non-null, non-empty message.
            return !TextUtils.isEmpty(message);
        }

        public boolean isPrevent(){
            return prevent == 1;
        }
    }
}
