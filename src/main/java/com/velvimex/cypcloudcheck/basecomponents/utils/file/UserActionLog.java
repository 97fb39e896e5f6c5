/*
 * Uploads the locally stored user action records in one batch. SendLog checks the network, then
 * SendAllLog reads every record through FileHelper, deletes the "cyptemp" file and only then
 * starts an UserLogUploadRequest with the list. Deleting first lets records written during the
 * request go to a new file. If the upload fails, onFailure writes the failed batch back ahead of
 * those newer records.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cypcloudcheck.businesscomponents.api.BaseRetrofitRequest;
import com.velvimex.cypcloudcheck.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户点击行为
 */

public class UserActionLog {

    private Fragment mUserActionFragment;

    /**
     * Single shared logger, created on the first getInstance call and reused by every later call.
     */
    private static UserActionLog mInstance;

    private static final String TAG = "BuryPoint";

    private ArrayList<Statistics> mStatisticses;

    private UserActionLog(){
        if (mUserActionFragment == null)
        mUserActionFragment = new Fragment();

    }

    public static UserActionLog getInstance(){
        if (mInstance == null)
          mInstance = new UserActionLog();
        return mInstance;
    }

    /**
     * When offline nothing is read or deleted, so the records stay in the file for a later call.
     */
    public void SendLog(){
        if (NetUtil.isConnnected()){
          SendAllLog();
        }else {
            Log.i(TAG, " -> please_check_net_connected");
        }
    }

    private void SendAllLog(){
        mStatisticses = readUserAction();
        // Both a null and an empty list end here, before the file is touched.
        if (mStatisticses == null || mStatisticses.size() == 0){
            Log.i(TAG," -> no_data");
            return;
        }
        // If deletion returns false, nothing is sent and the file is kept, so the next call reads
        // the same records again.
        if (DeleteLog()){
        // A fresh request is made for each batch, so its mBatch belongs to this upload only; the
        // fragment passed is null.
        new UserLogUploadRequest(null).request(mStatisticses);
        }
    }
    
    

    //从云检读取用户点击行为的数据文件
    private ArrayList<Statistics> readUserAction(){
        ArrayList<Statistics> statistics = FileHelper.readFile();
        Log.i(TAG, " -> statistics.size():"+(statistics == null || statistics.size() == 0
                ? 0 : statistics.size()));

        return statistics;
    }

    //删除文件
    private boolean DeleteLog(){
        // The boolean result decides whether SendAllLog uploads.
        return FileHelper.deleteFile(FileHelper.getCountRootPath(), "cyptemp");
    }

    public class UserLogUploadRequest extends BaseRetrofitRequest<AbsBaseFragment,CYPBaseEntity>{

        private ArrayList<Statistics> mBatch;

        private UserLogUploadRequest(AbsBaseFragment fragment) {
            super(fragment);
        }


        @Override
        protected void onSuccess(AbsBaseFragment resultData, CYPBaseEntity checkFlawListEntity) {
            // Only logs; the uploaded records are not kept anywhere, since their file was deleted
            // before sending.
            Log.i(TAG, " -> log_upload_success:"+checkFlawListEntity.getStateDescription());
            
        }

        @Override
        protected void onFailure(AbsBaseFragment resultData, String erroeMessage) {
            Log.i(TAG, " -> log_upload_failed:"+erroeMessage);
            // Rewrites the batch that failed, because the file was already deleted in SendAllLog,
            // followed by the records written there during the request.
            ArrayList<Statistics> pending = new ArrayList<>(mBatch);
            ArrayList<Statistics> recent = FileHelper.readFile();
            if (recent != null) {
                pending.addAll(recent);
            }
            // For example, a failed batch of 3 and 2 records written meanwhile gives a list of 5,
            // with the failed 3 first.
            CheckFilePutUtils.writeFileList(pending);
            
            
        }

        @Override
        public Class getDataType() {
            return CYPBaseEntity.class;
        }


        private Map getParams(ArrayList<Statistics> statistics) {
            Gson gson = new Gson();
            // The whole list becomes one string, sent under the key "param".
            String params = gson.a(statistics);
            Log.i(TAG, " -> params:"+params);
            putParam("param", params);
            // map is inherited and holds what putParam stored.
            return map;
        }

        private void request(ArrayList<Statistics> statistics){
            // Kept so onFailure can restore exactly this batch.
            mBatch = statistics;
            super.request(getParams(statistics), getDomain(), false);
        }

        private String getDomain() {
            return "http://uniapi.example/";
        }

        @Override
        public String getAction() {
            return "/home/BuryingPointOfWebapiCompatibility";
        }

        @Override
        protected BaseRetrofitRequest getReqtestInstance() {
            return this;
        }

        @Override
        protected boolean isLoading() {
            return false;
        }
    }
}
