/*
 * Parses a JSON array of guide configurations and builds one SCGuide per entry on the given
 * Activity. It adds the guides to a GuideViewQueue and shows the queue. When the queue reports
 * completion, an empty map goes through Router.invokeCallback for requestCode. A null JSON string,
 * an empty or null parsed list, or a context that is not an Activity shows nothing and sends no
 * callback.
 */
package com.lanvitor.android.sdk.widget.router;

import android.app.Activity;
import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.guide.GuideViewQueue;
import com.lanvitor.android.sdk.widget.guide.OnCompleteListener;
import com.lanvitor.android.sdk.widget.guide.SCGuide;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 全局 提示框 and 队列提示框
 */
@Instrumented
@NBSInstrumented
public class GuideView {

    public static void guideView(final Context context, final int requestCode, String configsJson) {
        if (configsJson == null) return;
        // The anonymous TypeToken keeps the generic element type, which erasure would otherwise
        // lose. This lets Gson build GuideConfigs objects instead of generic maps.
        Type listType = new TypeToken<List<GuideConfigs>>() {}.getType();
        Gson gson = new Gson();
        List<GuideConfigs> guideConfigsList = (List<GuideConfigs>) NBSGsonInstrumentation.fromJson(gson, configsJson, listType);
        if (guideConfigsList != null && guideConfigsList.size() != 0) {
            if (context instanceof Activity) {
                GuideViewQueue mGuideViewQueue = new GuideViewQueue();
                for (GuideConfigs configs : guideConfigsList) {
                    // Each config supplies the target rectangle (top x, top y, width, height),
                    // focus shape, texts, icon URL, button text and alignment. Guides are added to
                    // the queue in the same order as the JSON array.
                    SCGuide mGuide = new SCGuide.Builder((Activity) context)
                            .targetRectAtPosition(configs.getTopX(), configs.getTopY(), configs.getWidth(), configs.getHeight())
                            .focusShape(configs.getFocusType())
                            .title(configs.getTitle())
                            .content(configs.getContent())
                            .iconUrl(configs.getIconUrl())
                            .buttonText(configs.getButtonText())
                            .alignType(configs.getAlignType())
                            .build();
                    mGuideViewQueue.add(mGuide);
                }
                mGuideViewQueue.setCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Completion carries no data, and the empty map only signals that the
                        // queue finished.
                        Router.invokeCallback(requestCode, new HashMap<String, Object>());
                    }
                });
                mGuideViewQueue.show();
            }
        }

    }


}
