/*
 * Checks that after ToastUtil.init is given the application, ToastUtil.show puts up a toast whose
 * text Robolectric's ShadowToast reports as the latest one.
 */
package com.lanvitor.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastUtilTest {

    @Test
    public void showUsesTheContextGivenToInit() {
        ToastUtil.init(RuntimeEnvironment.getApplication());
        ToastUtil.show("图片保存成功");

        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }
}
