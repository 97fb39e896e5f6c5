/*
 * Resolves a scanned code through the server off the main thread and routes the user by the reply.
 * The query URL with the scanned text appended is fetched with the operator's token. Back on the
 * main thread, the JSON's data object chooses between a web page for the raw scan, the car detail
 * page, or an error prompt.
 */
package com.lanvitor.android.sdk.scanguy.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.scanguy.SGUtils;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;

import org.json.JSONObject;

@NBSInstrumented
public class FetchCarIdTask extends AsyncTask<Void, Void, String> {

    private ScanGuySDK.IScanOperator mOperator;

    private String mResult;

    public FetchCarIdTask(ScanGuySDK.IScanOperator operator, String result) {
        mOperator = operator;
        mResult = result;
    }

    @Override
    protected String doInBackground(Void... unused1) {

        return SGUtils.getJSON(mOperator.getQueryURL() + mResult, mOperator.getToken());

    }

    @Override
    protected void onPostExecute(final String jsonData) {

        verifyMetadata(jsonData);

    }

    private void verifyMetadata(String jsonString) {

        try {
            // A null or empty reply counts as a failure.
            if (TextUtils.isEmpty(jsonString)) {
                SGUtils.showError(mOperator.getActivity());
            } else {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String carId = dataObj.getString("carId");
                // A carId that is empty or the literal text "null" means no car matched, so the
                // raw scan text is opened instead.
                if (TextUtils.isEmpty(carId) || TextUtils.equals(carId, "null")) {
                    //跳转到 web 页
                    mOperator.goWebView(mResult);
                } else {
                    boolean isBelong = dataObj.getBoolean("isBelong");
                    mOperator.goCarDetail(isBelong, carId);
                }
            }

        } catch (Exception e) {
            // Missing keys or malformed JSON throw and land here, giving the same error prompt as
            // an empty reply.
            e.printStackTrace();
            SGUtils.showError(mOperator.getActivity());
        }
    }

}
