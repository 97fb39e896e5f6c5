/*
 * Checks share-content rules with no UI involved: the text length limit for each channel, the
 * resize suffix each image host gets, and how a link is tagged with its share channel. Each case
 * feeds a fixed input and compares the exact output.
 */
package com.lanvitor.android.sdk.shareaction;

import static org.junit.Assert.assertEquals;

import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.shareaction.util.ShareStringUtil;
import com.lanvitor.android.sdk.shareaction.util.ShareUrlDecider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareContentRulesTest {

    /**
     * Builds a string of n 'x' characters; 700 is longer than every limit checked below, so each
     * cut length shows that channel's limit.
     */
    private static String chars(int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append('x');
        }
        return builder.toString();
    }

    @Test
    public void textIsCutToEachChannelsLimit() {
        String long700 = chars(700);
        // From 700 characters: a wechat title keeps 512, a circle summary is left whole, a qq
        // title keeps 128, a qq summary 512 and a qzone summary 600. A null text becomes "" rather
        // than null.
        assertEquals(512, ShareStringUtil.checkCountOfCharacter(long700, "wechat", "title").length());
        assertEquals(700, ShareStringUtil.checkCountOfCharacter(long700, "circle", "summary").length());
        assertEquals(128, ShareStringUtil.checkCountOfCharacter(long700, "qq", "title").length());
        assertEquals(512, ShareStringUtil.checkCountOfCharacter(long700, "qq", "summary").length());
        assertEquals(600, ShareStringUtil.checkCountOfCharacter(long700, "qzone", "summary").length());
        assertEquals("", ShareStringUtil.checkCountOfCharacter(null, "wechat", "title"));
    }

    @Test
    public void imageUrlsGetTheResizeOfTheirStorage() {
        // On the photos host an https URL keeps its scheme and gets the resize suffix; the
        // "origin" host is rewritten to the "img" host over http. Other hosts get imageView2 with
        // width 150, added only once if it is already there, and a local path comes back
        // unchanged.
        assertEquals("https://img.photos.example/a.jpg?x-oss-process=image/resize,l_150",
                ShareUrlDecider.getIconResultUrl("https://img.photos.example/a.jpg"));
        assertEquals("http://img.photos.example/a.jpg?x-oss-process=image/resize,l_150",
                ShareUrlDecider.getIconResultUrl("http://origin.photos.example/a.jpg"));
        assertEquals("https://cdn.example/a.jpg?imageView2/0/w/150", ShareUrlDecider.getIconResultUrl("https://cdn.example/a.jpg"));
        assertEquals("https://cdn.example/a.jpg?imageView2/0/w/150",
                ShareUrlDecider.getIconResultUrl("https://cdn.example/a.jpg?imageView2/0/w/150"));
        assertEquals("/sdcard/a.jpg", ShareUrlDecider.getIconResultUrl("/sdcard/a.jpg"));
        // For mini-program images, the aliyuncs host gets the 430w_336h suffix and other hosts get
        // imageView2 mode 1 at 430 by 336.
        assertEquals("https://b.aliyuncs.com/a.jpg@430w_336h_1e_1c_2o",
                ShareUrlDecider.resizeImgURLForMiniProgram("https://b.aliyuncs.com/a.jpg"));
        assertEquals("https://cdn.example/a.jpg?imageView2/1/w/430/h/336",
                ShareUrlDecider.resizeImgURLForMiniProgram("https://cdn.example/a.jpg"));
    }

    @Test
    public void theShareChannelIsAddedToTheLinkOnce() {
        ShareConstructorParam plain = new ShareConstructorParam.Builder().setUrl("https://cars.example/1").build();
        // The tag is joined with "?" when the link has no query and with "&" when it has one. A
        // link that already carries sharechannel keeps its own tag, and a missing URL gives "".
        assertEquals("https://cars.example/1?sharechannel=qq", plain.getUrlWithChannel("sharechannel=qq"));
        ShareConstructorParam query = new ShareConstructorParam.Builder().setUrl("https://cars.example/1?a=b").build();
        assertEquals("https://cars.example/1?a=b&sharechannel=pyq", query.getUrlWithChannel("sharechannel=pyq"));
        ShareConstructorParam tagged = new ShareConstructorParam.Builder().setUrl("https://cars.example/1?sharechannel=qq").build();
        assertEquals("https://cars.example/1?sharechannel=qq", tagged.getUrlWithChannel("sharechannel=pyq"));
        assertEquals("", new ShareConstructorParam.Builder().build().getUrlWithChannel("sharechannel=qq"));
    }
}
