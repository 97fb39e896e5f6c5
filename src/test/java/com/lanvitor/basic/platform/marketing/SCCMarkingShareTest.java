/*
 * Checks a single call of SCCMarkingShare.init. It must keep the application as the shared context
 * and register each share type with its view provider and its WeChat-session action. It must also
 * register the share operations and the Tangram element managers, and delete pictures left in the
 * tangram folder of the external cache.
 */
package com.lanvitor.basic.platform.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvitor.android.marketing.tangramcore.bridge.ParseBridge;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SCCMarkingShareTest {

    @Test
    public void initRegistersTheSharePanelAndTheTangramElementsAndClearsOldPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A leftover picture is created before init, so its deletion can be asserted at the end.
        File old = new File(app.getExternalCacheDir(), "tangram/IMG_old.png");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());

        SCCMarkingShare share = SCCMarkingShare.getInstance().init(app);

        assertSame(app, SCCMarkingShare.getContext());
        // Every listed type must exist, have a view provider and offer the SCCMSWechatSession
        // action.
        for (String type : new String[]{"SCCPoster", "SCCMultiPicture", "SCCVideoShareVC", "SCCLink", "SCCVlog", "SCCSpecialCar"}) {
            assertTrue(type, share.hasType(type));
            assertTrue(type, share.hasViewProvider(type));
            assertTrue(type, share.hasAction(type, "SCCMSWechatSession"));
        }
        for (String op : new String[]{"SCCMSWechatSession", "SCCMSWechatTimeline", "SCCMSCopyLink", "SCCMSPreview",
                "SCCMSSaveToAlbum", "SCCMSSaveToShare", "SCCDouYinFollowersGroup", "SCCWeChatSessionLink"}) {
            assertTrue(op, share.hasOperation(op));
        }
        assertEquals("海报", app.getString(share.getType("SCCPoster").getNameId()));
        for (String element : new String[]{"Background", "Text", "Image", "CarImage", "TernaryOperator"}) {
            // Each element is parsed from JSON that holds only its elementType, so ParseBridge has
            // to find a manager from that field alone.
            ElementData data = new com.google.gson.Gson().fromJson("{\"elementType\":\"" + element + "\"}", ElementData.class);
            assertNotNull(element, ParseBridge.getElementManger(data));
        }
        assertFalse(old.exists());
    }
}
