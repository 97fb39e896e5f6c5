/*
 * Tells the user that an ANR log was uploaded, showing its id, and lets them share a link to it.
 * The static shareAnrDialog is the only way in. It drops an empty id and then builds and shows the
 * dialog on the main thread over Cuckoo's current activity. Share builds a parameter map and sends
 * it through Router to the "shareHandler" route with the "open" action, then dismisses. The map
 * holds a title, the id, a log URL, an optional image, a channel list and one copy-link operation.
 * On show, a copy-link extra action is registered with PureShareSDK under a fixed key if none is
 * there yet. That action copies the shared URL to the clipboard.
 */
package com.lanvitor.android.sdk.cuckoo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.cuckoo.Cuckoo;
import com.lanvitor.android.sdk.cuckoo.R;
import com.lanvitor.android.sdk.cuckoo.UploadManager;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;
import com.lanvitor.android.sdk.pureshare.PureShareSDK;
import com.lanvitor.android.sdk.pureshare.ShareCarViewContainer;
import com.lanvitor.android.sdk.pureshare.ShareConstructorParam;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享ANR日志弹窗
 */
@NBSInstrumented
public class AnrShareDialog extends Dialog implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Registry key of the copy-link action. The same value is registered in onShow and listed in
     * share's operations, which links the button to its behaviour. ExceptionShareDialog uses the
     * same string, so whichever dialog shows first registers it.
     */
    private final String SHARE_CHANNEL_COPY_LINK = "cuckoo_exception_share_dialog_copy_link";


    private TextView mTvShare;
    private TextView mTvKnow;

    /**
     * Activity that the share route is called with.
     */
    private Activity mActivity;

    /**
     * Upload id, shown in the message and appended to the log URL.
     */
    private String mTrackId;

    /**
     * Optional image URL, added to the share only when non-empty.
     */
    private String mImgUrl;

    /**
     * Private, so instances come only from shareAnrDialog, which ensures a non-empty id and an
     * activity that is present.
     */
    private AnrShareDialog(Activity activity, String trackId, String imgUrl) {
        super(activity, R.style.cuckoo_exception_share_dialog);
        setContentView(R.layout.dialog_share_anr);
        // Not cancelable, so the back key does not close it; only the two buttons dismiss it.
        setCancelable(false);
        setOnShowListener(this);
        mActivity = activity;
        mTrackId = trackId;
        mImgUrl = imgUrl;
        TextView tvContent = findViewById(R.id.tv_content);
        // Example: id "abc" puts "abc" at the %s on the second line of the message.
        tvContent.setText(String.format("Cuckoo已完成ANR日志上传。\n日志ID为%s。", mTrackId));

        mTvShare = findViewById(R.id.tv_share);
        mTvKnow = findViewById(R.id.tv_know);
        mTvShare.setOnClickListener(this);
        mTvKnow.setOnClickListener(this);
    }

    /**
     * A null or empty id returns at once and shows nothing.
     */
    public static void shareAnrDialog(final String trackId, final String imgUrl) {
        if (TextUtils.isEmpty(trackId)) {
            return;
        }

        // Posted to the main looper, so the method may be called from any thread; the dialog is
        // built and shown there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The current activity is looked up when the post runs; if there is none, the
                // dialog is skipped with no retry.
                if (Cuckoo.getCurrentActivity() != null) {
                    new AnrShareDialog(Cuckoo.getCurrentActivity(), trackId, imgUrl).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Matches the clicked view by identity against the two stored buttons; any other view does
        // nothing.
        if (v == mTvShare) {
            share();
            // Dismisses even when routing failed, because share catches and prints its own
            // exceptions.
            dismiss();
        } else if (v == mTvKnow) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void share() {
        if (TextUtils.isEmpty(mTrackId)) {
            CommonUtils.log("分享ANR日志，但track为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", "我发现了一个问题!");
        map.put("content", "问题ID: " + mTrackId);
        // Example: if select() returns base B and the id is 42, the URL is "B/log/42".
        map.put("url", UploadManager.BASE_URL_SELECTOR.select() + "/log/" + mTrackId);
        if (!TextUtils.isEmpty(mImgUrl)) {
            map.put("image", mImgUrl);
        }
        map.put("isTitleHidden", true);

        // Channel identifiers handed to the share handler as they stand.
        List<String> channels = new ArrayList<>();
        channels.add("SCCWechatSession");
        channels.add("SCCQQSession");
        channels.add("SCCDingTalk");

        List<String> operations = new ArrayList<>();
        // Only the key is sent; the copy behaviour comes from the action that onShow registered,
        // and onShow has always run before the share button can be tapped.
        operations.add(SHARE_CHANNEL_COPY_LINK);
        map.put("channels", channels);
        map.put("operations", operations);
        try {
            // Router errors are printed and swallowed, so the tap still ends in dismiss.
            Router.parse(RouteIntent.createWithParams("shareHandler", "open", map))
                    .call(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // 检查自定义分享平台是否已经注册
        if (PureShareSDK.getInstance().getExtraAction(SHARE_CHANNEL_COPY_LINK) == null) {
            // 未注册自定义分享平台则注册他
            PureShareSDK.getInstance().registerExtraAction(SHARE_CHANNEL_COPY_LINK, new PureShareSDK.ExtraAction() {
                @Override
                public int getImageResId() {
                    return R.drawable.pure_socialize_share;
                }

                @Override
                public int getNameResId() {
                    return R.string.operation_copy_link;
                }

                @Override
                public boolean onClick(ShareCarViewContainer container) {
                    // The param carries the URL that share put into the map; that URL is what gets
                    // copied.
                    ShareConstructorParam shareConstructorParam = container
                            .getParam();
                    ClipboardManager cm = (ClipboardManager) container
                            .getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // With no clipboard service it returns true without copying or showing a
                    // toast.
                    if (cm == null) {
                        return true;
                    }
                    ClipData data = ClipData.newPlainText("链接", shareConstructorParam.getUrl());
                    cm.setPrimaryClip(data);
                    // Uses the application context for the confirmation toast.
                    SCToast.toast(container.getContext()
                                    .getApplicationContext(), "",
                            "链接已复制到剪切板", 0);
                    return true;
                }
            });
        }
    }
}
