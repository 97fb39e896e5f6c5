/*
 * Runs SDK setup through androidx App Startup: create() calls init on the singleton with the
 * supplied context and returns that same instance, and the empty dependency list means no other
 * initializer has to run first.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;

import androidx.startup.Initializer;

import io.reactivex.annotations.NonNull;

import java.util.Collections;
import java.util.List;

public class SocialDetectionInitializer implements Initializer<SocialDetectionSdkInit> {

    /**
     * 返回当前组件初始化的 SDK 的实例化对象
     */
    @NonNull
    @Override
    public SocialDetectionSdkInit create(@NonNull Context context) {
        // init runs before the instance is handed back, so its getters already hold values when
        // App Startup returns it.
        SocialDetectionSdkInit.getInstance().init(context);
        return SocialDetectionSdkInit.getInstance();
    }

    /**
     * 返回当前组件所依赖、需先初始化的组件，如果没有则返回空列表
     */
    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
