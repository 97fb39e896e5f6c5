/*
 * Uploads stored statistics through a lazily created singleton that CheckFilePutUtils calls once
 * the count file holds 20 or more records. SendLog checks connectivity. SendAllLog reads the whole
 * file, deletes it, and only then sends the list as one request, so records written during the
 * upload go into a new file. On success nothing more happens. On failure, the request's batch is
 * merged back ahead of any newer records.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.businesscomponents.api.BaseRetrofitRequest;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户日志操作app集成类--全局引用
 */

public class UserActionLog {
    private static final String TAG = "BuryPoint";
    private static UserActionLog mInstance;

    private UserActionLog() {
        if (mUserActionFragment == null){
            mUserActionFragment = new Fragment();
        }
    }
    public static UserActionLog getInstance() {
        if (mInstance == null) {
            mInstance = new UserActionLog();
        }
        return mInstance;
    }

    private Fragment mUserActionFragment;

    /**
     * Without a connection the file stays as it is, so the next append that finds 20 or more
     * records tries again.
     */
    public void SendLog() {
        if (NetUtil.isConnnected()) {
            //发送所有日志
            SendAllLog();
        } else {
            LogComUtil.i(TAG," -> please_check_net_connected");
        }
    }

    private void SendAllLog() {
        // Each request keeps its own batch, so onFailure writes back the batch that failed.
        mStatisticses = readUserAction();
        // A null list (count file unavailable) and an empty list (file empty or unreadable) both
        // end the send here.
        if (mStatisticses == null || mStatisticses.size() == 0) {
            LogComUtil.i(TAG," -> no_data");
            return;
        }
        // The delete comes before sending, so appends made during the request start a fresh list.
        // If the delete fails, nothing is sent and the records stay on disk.
        if (DeleteLog()) {
            new UserLogUploadRequest(null).request(mStatisticses);
        }

    }

    private ArrayList<Statistics> readUserAction() {
        ArrayList<Statistics> statistics = FileHelper.readFile();
        int sum = 0;
        if (statistics != null && statistics.size() != 0) {
            sum = statistics.size();
        }
        LogComUtil.i(TAG," -> statistics.size():"+sum);

        return statistics;
    }

    /**
     * 删除缓存日志文件
     * @return 布尔标志
     */
    private boolean DeleteLog() {
        return FileHelper.deleteFile(FileHelper.getCountRootPath(), FileHelper.COUNT_FILE_NAME);

    }

    private ArrayList<Statistics> mStatisticses;

    @Instrumented
    @NBSInstrumented
    public class UserLogUploadRequest extends BaseRetrofitRequest<AbsBaseFragment, CYPBaseEntity> {

        private ArrayList<Statistics> mBatch;

        private UserLogUploadRequest(AbsBaseFragment fragment) {
            super(fragment);
        }

        /**
         * Turns the whole batch into one JSON array string, puts it under the key "param", and
         * returns the inherited map.
         */
        private Map getParams(ArrayList<Statistics> list) {
            Gson gson = new Gson();
            String paramsJson = NBSGsonInstrumentation.toJson(gson, list);
            LogComUtil.i(TAG," -> params:"+ paramsJson);

            putParam("param",paramsJson);

            return map;
        }

        /**
         * The batch is kept before sending so that onFailure can restore exactly this list.
         */
        private void request(ArrayList<Statistics> list) {
            mBatch = list;
            request(getParams(list), getDomain(), false);
        }

        @Override
        public Class getDataType() {
            return CYPBaseEntity.class;
        }

        @Override
        public String getAction() {
            return  "/home/BuryingPointOfWebapiCompatibility";
        }

        @Override
        public BaseRetrofitRequest getReqtestInstance() {
            return this;
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        private String getDomain() {
            return "http://uniapi.example/";
        }


        /**
         * The records were removed from disk before the request, so success needs no cleanup.
         */
        @Override
        public void onSuccess(AbsBaseFragment fragment, CYPBaseEntity data) {
            LogComUtil.i(TAG," -> log_upload_success:"+data.getStateDescription());
        }

        /**
         * For example, a failed batch of 20 plus 3 records appended since the delete gives a
         * 23-record file, with the batch first. If readFile returns null, only the batch is
         * written.
         */
        @Override
        public void onFailure(AbsBaseFragment fregment, String msg) {
            LogComUtil.i(TAG," -> log_upload_failed:"+ msg);
            // Writes this request's failed batch back to the count file, keeping any records
            // written there during the request.
            ArrayList<Statistics> pending = new ArrayList<>(mBatch);
            ArrayList<Statistics> recent = FileHelper.readFile();
            if (recent != null) {
                pending.addAll(recent);
            }
            CheckFilePutUtils.writeFileList(pending);
        }
    }
}
