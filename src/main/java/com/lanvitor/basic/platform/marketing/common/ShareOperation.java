/*
 * One entry in the share panel: a name and an image resource id, plus the operation key. Together
 * with the current content type, that key selects the click action registered with
 * SCCMarkingShare.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.util.Log;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;

public class ShareOperation {
    private int mImageId;
    private int mNameId;
    private String mTypeName;

    public ShareOperation(int nameId,int imageId, String typeName){
        mNameId = nameId;
        mImageId = imageId;
        mTypeName = typeName;
    }

    public static String typeNameOf(ShareOperation operation) {
        return operation.mTypeName;
    }

    public int getImageId() {
        return mImageId;
    }

    public int getNameId() {
        return mNameId;
    }

    /**
     * 点击对应的对象后执行的动作
     */
    public OnActionClickListener getOnItemClickListener() {
        // Looks up the action by the current type name and this operation's key. The fallback only
        // logs a warning and never calls onFinish, so a caller waiting for completion gets no
        // callback.
        OnActionClickListener listener = SCCMarkingShare.getInstance().getAction(SCCMarkingShare.getInstance().getCurrentType().getTypeName(),mTypeName);
        if (listener == null){
            listener = new OnActionClickListener(){
                @Override
                public void onClick(ShareViewContainer container, String typeName, OnActionFinishCallback onFinish) {
                    Log.w("SCCMarkingShare", "TypeName " + ShareOperation.typeNameOf(ShareOperation.this) + " cannot found click listener");
                }
            };
        }

        return listener;
    }

    public String getTypeName() {
        return mTypeName;
    }
}
