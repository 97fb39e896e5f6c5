/*
 * Lets a user connect to a Bluetooth device and read data from it through the DeviceCheckCore
 * singleton. The connect button sets device type 1, registers a listener and then starts a scan,
 * and the get button requests data. The listener's callbacks report discovery and connection state
 * with toasts and logs. They call unrigsterRevicer when the device or the connection is lost or
 * the connection fails, and they append each reading to mStringBuffer, whose whole content is
 * shown in the text view. onActivityResult passes one specific result on to initBlueTooth, and
 * onDestroy calls unrigsterRevicer once more.
 */
package com.velvimex.cypcloudcheck.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;

import java.util.List;

/**
 * 蓝牙连接操作Demo
 */
public class BlueToothActivity extends BaseActivity {

    @BindView(R.id.blue_tooth_connect_btn)
    public Button blue_tooth_connect_btn;
    @BindView(R.id.blue_tooth_get_btn)
    public Button blue_tooth_get_btn;
    @BindView(R.id.blue_tooth_show_tv)
    public TextView blue_tooth_show_tv;

    /**
     * Holds every reading for the activity's lifetime; it is created in initBlueTooth and is never
     * emptied, so the text view shows all readings received so far.
     */
    private StringBuffer mStringBuffer;

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_blue_tooth;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initBlueTooth runs before setListener, so mStringBuffer exists before any button can
        // start a scan that delivers readings. The button fields must be non-null by this point.
        initBlueTooth();

        setListener();

    }

    private void initBlueTooth() {
        mStringBuffer = new StringBuffer();

    }

    private void setListener() {
        blue_tooth_connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectBluetooth();
            }
        });
        blue_tooth_get_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBluetoothData();
            }
        });
    }

    private void connectBluetooth() {
        // The listener is registered before scanBlueToothDevice is called at the end of this
        // method.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(1).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            @Override
            public void onDeviceFound(List<String> notPairedDevices) {

            }

            @Override
            public void onDeviceFoundFinish(List<String> mPairedDevices) {
                DialogUtils.showLongToast(BlueToothActivity.this,"蓝牙设备查找完成");
            }

            @Override
            public void onDeviceNotFound() {
                DialogUtils.showLongToast(BlueToothActivity.this,"蓝牙设备未找到");
            }

            @Override
            public void onDeviceLost() {
                // A lost device, a lost connection and a failed connection all call
                // unrigsterRevicer before the user is told.
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                DialogUtils.showLongToast(BlueToothActivity.this, "蓝牙连接丢失");
            }

            @Override
            public void connected(String connectedDeviceName) {
                // Blank device names are ignored, so no toast without a name is shown.
                if (!TextUtils.isEmpty(connectedDeviceName)) {
                    Log.i("", connectedDeviceName + "已连接");
                    DialogUtils.showLongToast(BlueToothActivity.this, connectedDeviceName + "已连接");
                }
            }

            @Override
            public void connected(String bluetoothName, String connectedDeviceName) {
                Log.e("tag", "-----connected");
            }

            @Override
            public void connecting(String connectedDeviceName) {
                if (!TextUtils.isEmpty(connectedDeviceName)) {
                    Log.i("", connectedDeviceName + "正在连接");
                    DialogUtils.showLongToast(BlueToothActivity.this, connectedDeviceName + "正在连接");
                }
            }

            @Override
            public void connecting(String bluetoothName, String connectedDeviceName) {
                Log.e("tag", "-----connecting");
            }

            @Override
            public void connectionLost() {
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                Log.i("", "请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this, "请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void connectionFail() {
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(BlueToothActivity.this);
                Log.i("", "请点击“查找设备” 找到匹配的设备名称");
                DialogUtils.showLongToast(BlueToothActivity.this, "请点击“查找设备” 找到匹配的设备名称");
            }

            @Override
            public void readIng(String[] readData) {
//                参数1表示第几个
//                参数2表示数据
                if (null != readData && readData.length > 1) {
                    try {
                        Log.e("tag",Integer.parseInt(readData[0])-1+"----");
                    } catch (NumberFormatException e) {
                        Log.e("tag",readData[0]+"----");
                    }
                    Log.e("tag",readData[1]);
                    for (int i = 0; i < readData.length; i++) {
                    }
                }
                // Entries are joined with no separator and each reading ends with ";" and a
                // newline, so ["3", "12.5"] adds "312.5;". A null or empty array clears the text
                // view but leaves the buffer as it was.
                if (null != readData && readData.length > 0) {
                    for (String data : readData
                            ) {
                        mStringBuffer.append(data);
                    }
                    mStringBuffer.append(";\n");
                    blue_tooth_show_tv.setText(mStringBuffer.toString());
                } else {
                    blue_tooth_show_tv.setText("");
                }
            }

            @Override
            public void readOver() {
                DialogUtils.showLongToast(BlueToothActivity.this, "漆膜数据读取完毕");


            }


        });
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(this);

    }

    /**
     * Only sends the request; in this activity, readings reach the screen only through the readIng
     * callback set up in connectBluetooth.
     */
    private void getBluetoothData() {
        DeviceCheckCore.getDeviceCheckCore().getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33333 with RESULT_OK is passed on; any other result goes only to the
        // superclass.
        if (requestCode == 33333 && resultCode == RESULT_OK) {
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // unrigsterRevicer runs before super.onDestroy, and it may already have run after a
        // connection loss or failure, so it can be called more than once.
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

    public static void startBlueToothActivity(Activity activity) {
        // The bundle is empty, so the activity is started without arguments.
        Intent itent = new Intent(activity, BlueToothActivity.class);
        Bundle bundle = new Bundle();
        itent.putExtras(bundle);
        activity.startActivity(itent);
    }
}
