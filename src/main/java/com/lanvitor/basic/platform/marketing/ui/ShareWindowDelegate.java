/*
 * Drives a share panel: it resolves the requested share type names through the SCCMarkingShare
 * singleton, shows them in a ShareViewContainer built over the given root view, picks a current
 * type and lists the share operations that type allows. Clicking a type applies its control rules,
 * then switches the current type, refreshes the operation list and swaps in that type's extra
 * view. Each change of the current type is also set on SCCMarkingShare, and pause, resume and
 * destroy calls are passed on to the container.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.common.ShareType;
import com.lanvitor.basic.platform.marketing.common.ViewProvider;
import com.lanvitor.basic.platform.markting.common.utils.MarketToast;
import com.lanvitor.marketing.share.link.bean.DouYinStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareWindowDelegate {
    private View mContainerRootView;
    private ShareParams mShareParams;
    private ShareViewContainer mShareView;

    /**
     * Caches the extra view built by each type's ViewProvider, so switching back to a type reuses
     * its view instead of calling getView again.
     */
    private Map<ShareType, View> mViewMap = new HashMap<>();

    // 默认第一个
    private ShareType mCurrentType;
    
    public ShareWindowDelegate(Context context, View containerRootView, ShareParams param) {
        mContainerRootView = containerRootView;
        mShareParams = param;
        // The params are registered with the singleton before the container is built and before
        // any type name is resolved.
        SCCMarkingShare.getInstance().setCurrentShareParams(mShareParams);

        mShareView = new ShareViewContainer((ViewGroup) containerRootView, context);
        // initParams has to run before the click listener and updateExtraView, because it sets
        // mCurrentType, which both of them read.
        initParams();
        initTypeClick();
        updateExtraView();

        // The listener is attached after initParams has already called
        // updateShareOperations(null), so the first list leaves out "SCCDouYinFollowersGroup"
        // until the container reports data that passes the check in updateShareOperations.
        mShareView.setOperationUpdateNotification(new ShareViewContainer.OperationUpdateNotification() {
            @Override
            public void onUpdated(Object data) {
                updateShareOperations(data);
            }
        });
    }

    private void initParams() {
        List<ShareType> types = new ArrayList<>();
        // Any type whose name is a key in the control map starts disabled, but disabled types are
        // still added and shown.
        Map<String, ShareParams.ControlModel> controList = mShareParams.getControlMap();
        for (String typeName : mShareParams.getShareTypes()) {
            // Names the singleton cannot resolve are dropped, so the shown list can be shorter
            // than getShareTypes.
            ShareType type = SCCMarkingShare.getInstance().getType(typeName);
            if (type != null) {
                type.setDisable(controList.containsKey(typeName));
                types.add(type);
            }
        }
        mShareView.setControlMap(mShareParams.getControlMap());
        mShareView.showShareTypes(types);

        // With no default operation, or one that does not resolve, the first type that is not
        // disabled is chosen; if all are disabled, the first type is used.
        if(!TextUtils.isEmpty(mShareParams.getDefaultOperation())){
            mCurrentType = SCCMarkingShare.getInstance().getType(mShareParams.getDefaultOperation());
        }
        if(mCurrentType==null){
            for (ShareType temp:types) {
                if(!temp.isDisable()){
                    mCurrentType=temp;
                    break;
                }
            }
        }
        if(mCurrentType==null&&!types.isEmpty()){
            mCurrentType=types.get(0);
        }
        SCCMarkingShare.getInstance().setCurrentType(mCurrentType);
        // Null data means the followers-group operation is left out of this first list.
        updateShareOperations(null);

    }

    private void initTypeClick() {
        mShareView.setItemClickListener(new ShareType.OnItemClickListener() {
            @Override
            public void onItemClick(ShareType shareType) {
                //处理控制逻辑
                ShareParams.ControlModel controlModel = mShareParams.getControl(shareType.getTypeName());
                // A control entry can show a toast, block the switch, or both; with a message but
                // no prevent flag, the toast is shown and the switch still happens.
                if(controlModel!=null){
                    if(controlModel.isMessage()){
                        MarketToast.show(mContainerRootView.getContext(), controlModel.message);
                    }
                    if(controlModel.isPrevent()){
                        return;
                    }
                }
                // The container is given the previous type before mCurrentType is replaced.
                mShareView.onItemClick(mCurrentType, shareType);
                mCurrentType = shareType;
                SCCMarkingShare.getInstance().setCurrentType(mCurrentType);
                // Passing null again removes the followers-group operation on every switch until
                // the container reports new data.
                updateShareOperations(null);
                updateExtraView();
            }
        });
    }

    private void updateExtraView() {
        // The provider is looked up by type name on every switch, and its onSwitchTo runs even
        // when the cached view is reused.
        ViewProvider provider = SCCMarkingShare.getInstance().getViewProvider(mCurrentType.getTypeName());
        if (provider == null) {
            Log.w("SCCMarkingShare", "TypeName " + mCurrentType + " cannot found view provider");
            // Without a provider, the added view is replaced with null, so the previous type's
            // view does not stay on screen.
            mShareView.replaceAddedView(null);
            return;
        }
        if (!mViewMap.containsKey(mCurrentType)) {
            // getView is called at most once per type for the life of this delegate, with the last
            // argument set to true.
            mViewMap.put(mCurrentType, provider.getView(mContainerRootView.getContext(),
                    mContainerRootView, mShareParams.getParams(), true));
        }
        provider.onSwitchTo();
        mShareView.replaceAddedView(mViewMap.get(mCurrentType));
    }

    private void updateShareOperations(Object data) {
        List<ShareOperation> operations = new ArrayList<>();
        // The configured list is copied so that the removal below does not change the list held by
        // mShareParams; no entry for the type gives an empty list.
        List<String> oprationNano = mShareParams.getShareOperations().get(mCurrentType.getTypeName());
        if(oprationNano!=null){
            oprationNano = new ArrayList<>(oprationNano);
        }else{
            oprationNano = new ArrayList<>();
        }
        // "SCCDouYinFollowersGroup" is kept only when data is a DouYinStatusBean with isFullShow
        // true or dyStatusCode not equal to 1, and it then moves to the end of the list. For
        // example, isFullShow false with code 1 removes it, and isFullShow false with code 0 keeps
        // it last.
        if(oprationNano.contains("SCCDouYinFollowersGroup")){
            oprationNano.remove("SCCDouYinFollowersGroup");
            if(data!=null&&data instanceof DouYinStatusBean){
                DouYinStatusBean bean = (DouYinStatusBean)data;
                if(bean.isFullShow||!bean.isFullShow&&bean.dyStatusCode!=1){
                    oprationNano.add("SCCDouYinFollowersGroup");
                }
            }
        }

        for (String operation : oprationNano) {
            // Names that have no action registered for this type are skipped, and so are names
            // with no ShareOperation; the rest keep the configured order.
            if (!SCCMarkingShare.getInstance().hasAction(mCurrentType.getTypeName(), operation)) {
                continue;
            }
            ShareOperation o = SCCMarkingShare.getInstance().getOperation(operation);
            if (o != null) {
                operations.add(o);
            }
        }
        mShareView.showShareChannels(operations);
        mShareView.setCurrentType(mCurrentType);
    }


    public void onDestroy() {
        mShareView.onExit();
    }

    public void onPause() {
        mShareView.onPause();
    }

    public void onResume() {
        mShareView.onResume();
    }
}
