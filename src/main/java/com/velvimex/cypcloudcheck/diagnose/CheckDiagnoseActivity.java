/*
 * Screen for an ECU check over a connection that CheckDiagnoseManager sets up. onCreate registers
 * the manager's receiver for this activity, and onDestroy unbinds it, so these two calls come in
 * pairs. Tapping the connect button starts gotoCheckEcu with fixed serial, account and password
 * strings. On a successful upload the text view shows the manager's ECU text file. The two failure
 * callbacks leave the screen unchanged.
 */
package com.velvimex.cypcloudcheck.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;

public class CheckDiagnoseActivity extends BaseActivity {
    @BindView(R.id.blue_tooth_sv)
    ScrollView mBlueToothSv;
    @BindView(R.id.blue_tooth_connect_btn)
    Button mBlueToothConnectBtn;
    @BindView(R.id.blue_tooth_show_tv)
    TextView mBlueToothShowTv;

    @Override
    protected void init() {
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_diagnose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string "1" is passed to initReceiver with no other meaning visible here.
        CheckDiagnoseManager.getDiagnoseManagerInstance().initReceiver(CheckDiagnoseActivity.this,"1");
        // Must run after super.onCreate, because it dereferences mBlueToothConnectBtn and needs
        // the view already bound.
        setListener();
    }

    private void setListener() {
        mBlueToothConnectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckDiagnoseManager.getDiagnoseManagerInstance().gotoCheckEcu("YOUR_SERIAL_NUM", "YOUR_LOGIN_ACCOUNT", "YOUR_LOGIN_PWD", new CheckDiagnoseManager.EcuCallBackLisener() {
                    @Override
                    public void ecuUpLoadCheckDataSuccess() {
                        // Reads the manager's ECU text result each time a success is reported,
                        // replacing any earlier text.
                        mBlueToothShowTv.setText(CheckDiagnoseManager.getDiagnoseManagerInstance().getEcuTxtFile());
                    }

                    @Override
                    public void ecuCheckFailed() {
                    }

                    @Override
                    public void ecuUpLoadCheckDataFailed() {
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate. If this call is skipped, the manager keeps
        // a reference to a destroyed activity.
        CheckDiagnoseManager.getDiagnoseManagerInstance().unbindReciver();
    }

    public static void startDiagnoseActivity(Activity activity) {
        Intent intent = new Intent(activity, CheckDiagnoseActivity.class);
        // The bundle is empty, so the activity receives no extras.
        Bundle data = new Bundle();
        intent.putExtras(data);
        activity.startActivity(intent);
    }

}
