/*
 * Builds the StaticInfoBean snapshot attached to each report. Device data is gathered fresh on
 * each call. User info and registration ID come from Cuckoo's InfoProvider when one is registered.
 * App info carries the time elapsed since construction, and the snapshot also holds the previous
 * track ID, a fixed SDK version, a channel and the message. The channel is one-shot: callers call
 * setChannel before getStaticInfo, which resets it to 0 afterwards. The session ID is attached
 * only when that channel is 4.
 */
package com.lanvitor.android.sdk.cuckoo.collect;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;

import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.UploadManager;
import com.lanvitor.android.sdk.cuckoo.entity.AppInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.DeviceInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.StaticInfoBean;
import com.lanvitor.android.sdk.cuckoo.entity.UserInfoBean;
import com.lanvitor.android.sdk.cuckoo.utils.AppUtils;
import com.lanvitor.android.sdk.cuckoo.utils.DeviceInfoCollector;
import com.lanvitor.android.sdk.cuckoo.utils.SpManager;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

public class StaticInfoCollect {
    private final Application context;
    /**
     * Taken from elapsedRealtime at construction; it is the baseline for the duration reported in
     * app info.
     */
    private long startTime;
    private AppInfoBean appInfoBean;
    /**
     * 推送registrationId
     */
    private String registrationId;
    /**
     * 用户相关信息
     */
    private UserInfoBean userInfoBean;
    /**
     * Tags the next snapshot only; it defaults to 0 and is cleared after each getStaticInfo.
     */
    private int channel;
    //指定PUSH LOG 的定值
    private static int PUSH_LOG_CHANNEL = 4;

    /**
     * Refreshes from the provider on every call; without a provider it returns the last cached
     * value, which is null if none was ever provided.
     */
    public UserInfoBean getUserInfoBean() {
        Cuckoo.InfoProvider userInfoProvider = Cuckoo.getInfoProvider();
        if (userInfoProvider != null) {
            userInfoBean = userInfoProvider.provideUserInfo();
        }
        return userInfoBean;
    }

    /**
     * Same pattern as user info: the provider's value replaces the cache, and with no provider the
     * cached value, possibly null, is returned.
     */
    public String getRegistrationId() {
        Cuckoo.InfoProvider userInfoProvider = Cuckoo.getInfoProvider();
        if (userInfoProvider != null) {
            registrationId = userInfoProvider.provideRegisterId();
        }
        return registrationId;
    }

    /**
     * 设置应用信息，并补充运行环境和应用签名
     */
    public void setAppInfoBean(AppInfoBean appInfoBean) {
        if (appInfoBean != null) {
            // Stays -1 if the host build type matches none of the four cases below.
            int env = -1;
            BuildType buildType = Sdk.getHostInfo().getBuildType();
            // The mapping is DEV 0, PROD 1, PRE 2, TEST 3.
            switch (buildType) {
                case DEV:
                    env = 0;
                    break;
                case PROD:
                    env = 1;
                    break;
                case PRE:
                    env = 2;
                    break;
                case TEST:
                    env = 3;
                    break;
            }
            appInfoBean.setEnv(env);
            appInfoBean.setSignature(AppUtils.getAppSignatureMD5());
        }
        // Assigned even when null, in which case getAppInfoBean later substitutes an empty bean.
        this.appInfoBean = appInfoBean;
    }

    public AppInfoBean getAppInfoBean() {
        if (appInfoBean == null) {
            appInfoBean = new AppInfoBean();
        }
        long endTime = SystemClock.elapsedRealtime();
        // The duration is milliseconds since this object was created: constructed at 5000 and read
        // at 65000 gives 60000. Each call overwrites the previous value.
        appInfoBean.setDuration(endTime - startTime);
        return appInfoBean;
    }

    public StaticInfoCollect(Application context) {
        this.context = context;
        startTime = SystemClock.elapsedRealtime();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StaticInfoBean getStaticInfo(String message) {
        StaticInfoBean staticInfoBean = new StaticInfoBean();
        staticInfoBean.setDeviceInfoBean(getDeviceBean());
        // getUserInfoBean has just updated the field, so reusing userInfoBean here returns the
        // same value; a null value becomes an empty bean.
        staticInfoBean.setUserInfoBean(getUserInfoBean() == null ? new UserInfoBean() : userInfoBean);
        staticInfoBean.setAppInfoBean(getAppInfoBean());
        staticInfoBean.setPreTrackId(getPreTrackId());
        staticInfoBean.setSdkVersion(getSdkVersion());
        staticInfoBean.setChannel(channel);
        staticInfoBean.setMessage(message);
        String sessionId = SpManager.getInstance().getSessionId();
        // Only push-log snapshots (channel 4) carry the session ID; ANR snapshots on channel 3,
        // for example, do not.
        if (!TextUtils.isEmpty(sessionId) && channel == PUSH_LOG_CHANNEL) {
            staticInfoBean.setSessionId(sessionId);
        }
        // Resetting here keeps one caller's channel from leaking into the next snapshot.
        channel = 0;
        return staticInfoBean;
    }


    /**
     * 采集终端设备相关信息
     */
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private DeviceInfoBean getDeviceBean() {
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        // A new collector per snapshot means battery, network and storage values reflect the
        // moment of the report.
        DeviceInfoCollector infoCollector = new DeviceInfoCollector(context);
        DeviceInfoCollector.BatterInfo batterInfo = infoCollector.getBatterInfo();
        deviceInfoBean.setBatteryLevel(batterInfo.batteryLevel);
        deviceInfoBean.setBatteryStatus(batterInfo.batteryStatus);
        deviceInfoBean.setBrand(infoCollector.getBrand());
        deviceInfoBean.setDeviceModel(infoCollector.getDeviceModel());
        deviceInfoBean.setDeviceName(infoCollector.getDeviceName());
        deviceInfoBean.setDisk(infoCollector.getDisk());
        deviceInfoBean.setMemory(infoCollector.getRam());
        deviceInfoBean.setNetworkState(infoCollector.getNetworkType());
        //目前SDK仅针对Android 平台
        deviceInfoBean.setOsName("Android");
        deviceInfoBean.setOsVersion(infoCollector.getSDKVersionName());
        deviceInfoBean.setScreenResolution(infoCollector.getScreenResolution());
        deviceInfoBean.setUUID(infoCollector.getDeviceId());
        // The rooted state is encoded as 1 or 0 rather than a boolean.
        deviceInfoBean.setIsRoot(AppUtils.isDeviceRooted() ? 1 : 0);
        deviceInfoBean.setRegistrationID(getRegistrationId());
        deviceInfoBean.setCputype(infoCollector.getCpuType());
        return deviceInfoBean;

    }

    /**
     * 获取前一上报的日志id
     */
    private String getPreTrackId() {
        return UploadManager.getInstance().getPreTrackId();
    }


    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 获取cuckoo-sdk的版本信息
     */
    private String getSdkVersion() {
        return "2.2.3";
    }


}
