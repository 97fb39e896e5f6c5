/*
 * Turns a StrategyDTO from the network into a flat set of collect and upload rules for one event
 * code. The constructor clamps the parsed values to usable ranges and fills defaults when the
 * cache, upload or collect section is null. After construction, the setters overwrite fields with
 * no clamping.
 */
package com.lanvitor.android.sdk.dataupload.collect.db;

import com.lanvitor.android.sdk.dataupload.upload.network.entity.StrategyDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StrategyInfo {

    private String code;

    private long cacheLifetime; //数据缓存超过多少毫秒后被丢弃

    private int uploadBarrier; //批量上传所使用的 barrier，即至少有多少条数据才会触发上传
    private int uploadBarrierTimeout;//超过多少毫秒则直接将现有数据上传
    private int uploadQos;//上传失败最多重试多少次
    private boolean uploadWifiOnly;//是否仅在 WiFi 条件下执行上传

    private List<String> collectOnEvent;//指定需要在何种事件下触发采集
    private long collectInterval;//上一次采集完毕到下一次开始采集之间的时间间隔，以毫秒为单位

    /**
     * strategyDTO itself must be non-null, or reading its code throws NullPointerException; only
     * its sections may be null.
     */
    public StrategyInfo(StrategyDTO strategyDTO){
        code = strategyDTO.code;
        if (null != strategyDTO.cache){
            // A negative lifetime is clamped to 0, so -5 becomes 0 while 3000 stays 3000.
            cacheLifetime = Math.max(strategyDTO.cache.lifetime,0);
        }else{
            cacheLifetime = 0;
        }
        if (null != strategyDTO.upload){
            // A barrier below 1 is raised to 1, so 0 or -3 becomes 1 and at least one record is
            // always needed before an upload triggers.
            uploadBarrier = Math.max(strategyDTO.upload.barrier,1);
            uploadBarrierTimeout = Math.max(strategyDTO.upload.barrierTimeout,0);
            // Qos is copied as given, unlike the clamped fields next to it.
            uploadQos = strategyDTO.upload.Qos;
            uploadWifiOnly = strategyDTO.upload.wifiOnly;
        }else{
            uploadBarrier = 1;
            uploadBarrierTimeout = 0;
            // With no upload section, the retry limit falls back to Integer.MAX_VALUE, barrier 1
            // and timeout 0, so an upload happens as soon as any data exists.
            uploadQos = Integer.MAX_VALUE;
            uploadWifiOnly = false;
        }

        if (null != strategyDTO.collect){
            String[] eventTemp = strategyDTO.collect.onEvent;
            // A null onEvent array becomes an empty list. Otherwise the array is wrapped
            // read-only, so callers of getCollectOnEvent cannot add or remove events.
            collectOnEvent = (null == eventTemp) ? Collections.<String>emptyList() : Collections.unmodifiableList(Arrays.asList(eventTemp));
            collectInterval = Math.max(strategyDTO.collect.interval,0);
        }else {
            collectOnEvent = Collections.<String>emptyList();
            collectInterval = 0;
        }

    }

    public long getCacheLifetime() {
        return cacheLifetime;
    }

    public String getCode() {
        return code;
    }

    public long getCollectInterval() {
        return collectInterval;
    }

    public List<String> getCollectOnEvent() {
        return collectOnEvent;
    }

    public int getUploadBarrier() {
        return uploadBarrier;
    }

    public int getUploadBarrierTimeout() {
        return uploadBarrierTimeout;
    }

    public int getUploadQos() {
        return uploadQos;
    }

    public boolean isUploadWifiOnly() {
        return uploadWifiOnly;
    }

    public void setCacheLifetime(long cacheLifetime) {
        this.cacheLifetime = cacheLifetime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCollectInterval(long collectInterval) {
        this.collectInterval = collectInterval;
    }

    /**
     * This replaces the read-only list from the constructor with whatever is passed, including
     * null or a mutable list.
     */
    public void setCollectOnEvent(List<String> collectOnEvent) {
        this.collectOnEvent = collectOnEvent;
    }

    public void setUploadBarrier(int uploadBarrier) {
        this.uploadBarrier = uploadBarrier;
    }

    public void setUploadBarrierTimeout(int uploadBarrierTimeout) {
        this.uploadBarrierTimeout = uploadBarrierTimeout;
    }

    public void setUploadQos(int uploadQos) {
        this.uploadQos = uploadQos;
    }

    public void setUploadWifiOnly(boolean uploadWifiOnly) {
        this.uploadWifiOnly = uploadWifiOnly;
    }

    @Override
    public String toString() {
        return "StrategyInfo{" +
                "code='" + code + '\'' +
                ", cacheLifetime=" + cacheLifetime +
                ", uploadBarrier=" + uploadBarrier +
                ", uploadBarrierTimeout=" + uploadBarrierTimeout +
                ", uploadQos=" + uploadQos +
                ", uploadWifiOnly=" + uploadWifiOnly +
                ", collectOnEvent=" + collectOnEvent +
                '}';
    }
}
