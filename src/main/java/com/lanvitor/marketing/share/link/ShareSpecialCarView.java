/*
 * Shows a share card with an image and an editable title for a templated share, and makes no
 * request of its own to load the content. setInitParams only records appType, and the share bean
 * arrives from outside through updateTitle, which fills the title and image. The card holds
 * templateId and a status bean for callers, and updateShareData sends templateId together with
 * appType. Unlike the multi-car link card, it always returns the plain share URL and reports
 * isBlur as false.
 */
package com.lanvitor.marketing.share.link;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.fengche.fcmnetwork.res.ResponseError;
import com.lanvitor.fengche.fcmnetwork.res.StandSCallback;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;
import com.lanvitor.marketing.share.link.bean.SingleCarShareBean;
import com.lanvitor.marketing.share.link.network.LinkNetHelper;

import java.util.Map;

@Instrumented
public class ShareSpecialCarView extends LinearLayout {
    private SimpleDraweeView mImageView;
    private EditText mEditView;
    private Map<String, Object> mInitParams;
    private String mAppType;
    private SingleCarShareBean mShareBean;
    private String templateId;
    private DouYinStatusBean douYinStatusBean;

    public ShareSpecialCarView(Context context) {
        this(context, null);
    }

    public ShareSpecialCarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareSpecialCarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.scc_marketing_share_specialcar_view, this);
        mImageView = (SimpleDraweeView) findViewById(R.id.share_link_icon);
        mEditView = (EditText) findViewById(R.id.share_link_title);

        mEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 埋点
                 */
                BuryUtils.addBury(getContext(), "MKT_HOTMKT_SHARE_EDIT_TITLE_C");
            }
        });
    }

    private void setUpView() {
        // appType is cast to String, and it is the only key read from the map.
        mAppType = (String) mInitParams.get("appType");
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
     * 获取抖音状态信息
     */
    public DouYinStatusBean getDouYinStatusBean() {
        // Returns whatever the setter last stored, or null until it is called.
        return douYinStatusBean;
    }

    /**
     * 获取分享标题
     * @return
     */
    public String getEditTitle() {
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
            // There is no blurred variant here, so the plain URL is always returned.
            return  mShareBean.getShareUrl();
        }
        return null;
    }

    /**
     * 分享链接是否模糊
     * @return
     */
    public Boolean isBlur() {
        // Fixed at false, which matches getShareUrl never returning a blurred URL.
        return false;
    }

    public void setDouYinStatusBean(DouYinStatusBean douYinStatusBean) {
        this.douYinStatusBean = douYinStatusBean;
    }

    /**
     * 初始化入参
     * @param initParams
     */
    public void setInitParams(Map<String, Object> initParams) {
        mInitParams = initParams;
        // No request is made here, so the bean getters return null until updateTitle supplies a
        // bean.
        setUpView();
    }

    /**
     * 设置模板id
     * @param templateId
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 修改分享数据
     */
    public void updateShareData() {
        // Sends the current templateId and mAppType, so setTemplateId and setInitParams must be
        // called first or nulls are sent. The response body is not used.
        LinkNetHelper.getInstance().updateShareData(templateId, mAppType, new StandSCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(ResponseError error) {

            }
        });
    }

    public void updateTitle(SingleCarShareBean shareBean) {
        // The new bean replaces any earlier one and becomes the source for getContent,
        // getShareLogo and getShareUrl. It must not be null because it is dereferenced right away,
        // and its copywriting overwrites any title the user has typed.
        mShareBean = shareBean;
        mEditView.setText(shareBean.getCopywriting());
        mImageView.setImageURI(shareBean.getShareLogo());
    }
}
