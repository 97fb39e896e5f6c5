package com.lanvitor.lib.maket.copydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The copyDialog route: the share text to copy, picked among tabs and edited, is handed back. */
@RunWith(RobolectricTestRunner.class)
public class CopyDialogRouteTest {
    @Test
    public void theEditedTextOfTheChosenTabIsSharedAsCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        // the customized tab ("8") shows its tip, which closing the dialog takes off
        params.put("ContentInfo", "[{\"id\":\"1\",\"title\":\"简洁\",\"content\":\"好车一辆\"},{\"id\":\"8\",\"title\":\"自定义\",\"content\":\"好车一辆，车况极佳\"}]");
        params.put("shareUrl", "http://127.0.0.1/car/1");
        final Map<String, Object> result = new HashMap<>();
        Router.parse(RouteIntent.createWithParams("copyDialog", "show", params)).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopyDialog && dialog.isShowing());
        EditText input = dialog.findViewById(R.id.edit_input);
        assertEquals("好车一辆", input.getText().toString());
        input.setText("好车一辆，欢迎来看");
        dialog.findViewById(R.id.btn_copy).performClick();

        assertFalse(dialog.isShowing());
        BaseShareDialog.ShareResult shared = (BaseShareDialog.ShareResult) result.get("result");
        assertEquals("好车一辆，欢迎来看", shared.getContent());
        assertEquals("1", shared.getTabId());
    }
}
