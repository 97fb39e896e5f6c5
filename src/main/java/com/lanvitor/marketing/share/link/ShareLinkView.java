/*
 * Shows a share card for one or more cars, with an image, an editable title, a refresh control and
 * a preview control. Callers pass a parameter map to setInitParams, which reads scene, appType and
 * carIds and then requests share info at once. A successful response stores the share bean and
 * fills the title and image. Refresh asks for new copy and replaces only the title text, while
 * preview opens either the blurred or the plain URL in a web page route. The isBlur flag, set
 * through updateLink, chooses the URL for both preview and getShareUrl, and the bean getters
 * return null until the first load succeeds.
 */
package com.lanvitor.marketing.share.link;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.ContentChangeBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;

import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class ShareLinkView extends LinearLayout {
    private SimpleDraweeView mImageView;
    private EditText mEditView;
    private LinearLayout mLlRefresh;
    private LinearLayout mLlPreview;
    private Map<String, Object> mInitParams;
    private String mAppType;
    private List<String> mCarIds;
    private SingleCarShareBean mShareBean;

    /**
     * Starts as true, so the blurred URL is used until updateLink(false) is called.
     */
    private boolean isBlur = true;

    public ShareLinkView(Context context) {
        this(context, null);
    }

    public ShareLinkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.scc_marketing_share_link_view, this);
        mImageView = (SimpleDraweeView) findViewById(R.id.share_link_icon);
        mEditView = (EditText) findViewById(R.id.share_link_title);
        mLlRefresh = (LinearLayout) findViewById(R.id.share_link_refresh);
        mLlPreview = (LinearLayout) findViewById(R.id.share_link_preview);

        mLlRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 埋点
                 */
                BuryUtils.addBury(getContext(), "APP_CARPAGE_SHARE_TAB_LINK_CHANGE_TOPIC");

                refreshShareContent();
            }
        });

        mEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 埋点
                 */
                BuryUtils.addBury(getContext(), "APP_CARPAGE_SHARE_TAB_LINK_EDIT_TOPIC");
            }
        });

        mLlPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure is caught and only printed, including a share bean that is still
                // null because the load has not returned yet, so an early tap on preview does
                // nothing visible.
                try {
                    /**
                     * 埋点
                     */
                    BuryUtils.addBury(getContext(), "APP_CARPAGE_SHARE_TAB_LINK_PREVIEW");
                    // Routes to the "webv" "open" target with the URL chosen by isBlur, a fixed
                    // page title and ua set to false.
                    IntellijCall.create("webv", "open")
                            .put("url", isBlur ? mShareBean.getBlurShareUrl() : mShareBean.getShareUrl())
                            .put("title", "预览分享页")
                            .put("ua", false)
                            .call(getContext());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    private void refreshShareContent() {
        // The car ids are sent as a JSON array string, for example ["11","12"].
        final String carIds = new Gson().toJson(mCarIds);
        String changeType = "C";
        // One id sends "C" and more than one sends "A", so ["11","12"] with size 2 gives "A"; an
        // empty list keeps "C".
        if (mCarIds.size() > 1) {
            changeType = "A";
        }
        LinkNetHelper.getInstance().getShareChange(changeType, carIds, "CarShareChange", mAppType,
                new StandSCallback<ContentChangeBean>() {
            @Override
            public void onSuccess(ContentChangeBean data) {
                // Only the title of the first copywriting entry is used. It overwrites whatever
                // the user typed, while mShareBean and its URLs stay unchanged.
                ContentChangeBean.CopyWritingBean copyWritingBean = data.getCopywriting().get(0);
                mEditView.setText(copyWritingBean.getTitle());
            }

            @Override
            public void onFailed(ResponseError error) {

            }
        });
    }

    private void setUpView() {
        // An empty or missing scene hides the refresh control. The casts require appType to be a
        // String and carIds to be a List of Strings.
        String scene = (String) mInitParams.get("scene");
        if (TextUtils.isEmpty(scene)) {
            mLlRefresh.setVisibility(GONE);
        }
        mAppType = (String) mInitParams.get("appType");
        mCarIds = (List<String>) mInitParams.get("carIds");
    }

    /**
     * 获取分享文案
     * @return
     */
    public String getContent() {
        if (mShareBean != null) {
            return mShareBean.getContent();
        }
        return null;
    }

    public SingleCarShareBean getData() {
        if (mShareBean != null) {
           return mShareBean;
        }
        return null;
    }

    /**
     * 获取分享标题
     * @return
     */
    public String getEditTitle() {
        // Reads the live text field, so the result includes user edits and refreshed titles rather
        // than the bean's copywriting.
        return mEditView.getText().toString();
    }

    /**
     * 获取分享icon
     * @return
     */
    public String getShareLogo() {
        if (mShareBean != null) {
            return mShareBean.getShareLogo();
        }
        return null;
    }

    /**
     * 获取分享链接
     * @return
     */
    public String getShareUrl() {
        if (mShareBean != null) {
            // The choice is made at call time, so a later updateLink changes the result without
            // reloading.
            return isBlur ? mShareBean.getBlurShareUrl() : mShareBean.getShareUrl();
        }
        return null;
    }

    /**
     * 分享链接是否模糊
     * @return
     */
    public Boolean isBlur() {
        return isBlur;
    }


    /**
     * 加载分享内容
     */
    public void loadShareContent() {
        LinkNetHelper.getInstance().getCarShareInfo(mCarIds, mAppType, new StandSCallback<SingleCarShareBean>() {
            @Override
            public void onSuccess(SingleCarShareBean data) {
                mShareBean = data;
                // Two or more ids mark the bean as multi-car.
                mShareBean.isMulti = mCarIds.size() > 1;
                String copywriting = data.getCopywriting();
                // The initial title comes from the bean's copywriting, and the logo URI is loaded
                // into the image view.
                mEditView.setText(copywriting);
                mImageView.setImageURI(data.getShareLogo());
            }

            @Override
            public void onFailed(ResponseError error) {

            }
        });
    }

    /**
     * 初始化入参
     * @param initParams
     */
    public void setInitParams(Map<String, Object> initParams) {
        mInitParams = initParams;
        // setUpView has to run first because loadShareContent reads the mCarIds and mAppType it
        // fills in.
        setUpView();
        loadShareContent();
    }

    /**
     * 更新分享链接状态
     * @param isBlur
     */
    public void updateLink(boolean isBlur) {
        // Only stores the flag and redraws nothing; it takes effect at the next preview tap or
        // getShareUrl call.
        this.isBlur = isBlur;
    }
}
