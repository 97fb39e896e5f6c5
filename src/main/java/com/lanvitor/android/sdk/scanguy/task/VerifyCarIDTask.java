/*
 * Checks a car id with the server off the main thread and opens its detail page. The verify URL
 * with the id appended is fetched with the operator's token, and the reply's data.isBelong flag is
 * forwarded with the id.
 */
package com.lanvitor.android.sdk.scanguy.task;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.scanguy.SGUtils;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;

import org.json.JSONObject;

@NBSInstrumented
public class VerifyCarIDTask extends AsyncTask<String, Void, String> {

    private ScanGuySDK.IScanOperator mOperator;

    private String mCarId;

    public VerifyCarIDTask(ScanGuySDK.IScanOperator operation, String carId) {
        mOperator = operation;
        mCarId = carId;
    }

    @Override
    protected String doInBackground(String... unused1) {

        return SGUtils.getJSON(mOperator.getVerifyURL() + mCarId, mOperator.getToken());

    }

    @Override
    protected void onPostExecute(final String jsonData) {

        verifyMetadata(jsonData);

    }

    private void verifyMetadata(String jsonString) {

        try {

            // A reply lacking data or isBelong throws JSONException, which is caught below to show
            // the error prompt.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            JSONObject dataObj = jsonObject.getJSONObject("data");
            boolean isLocal = dataObj.getBoolean("isBelong");

            mOperator.goCarDetail(isLocal, mCarId);

        } catch (Exception e) {
            e.printStackTrace();
            SGUtils.showError(mOperator.getActivity());
        }
    }

}
