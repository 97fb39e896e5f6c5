/*
 * Picks one Bluetooth meter scanner by device type and forwards scan, getData and unregister calls
 * to it. The call order is register (runtime permission and listener), then scan, then getData
 * once a device is connected, and finally unregister. Two inner BLE scanners run a ten-second LE
 * scan that fills a device dialog through a main-looper Handler. When the user picks a device they
 * bind BluetoothLeService, then turn GATT broadcasts into string arrays passed to the listener's
 * readIng. A third scanner hands all of this work to FilmDataUtil. The outer object holds the
 * current scaner, the stored listener and mReceiver, which the inner scanners share.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.norribex.protocol.BaseIcttDataObj;
import com.norribex.protocol.BleDataHandleClass;
import com.norribex.protocol.BleMeterDataClass;
import com.norribex.protocol.ICTTAddressObj;
import com.norribex.protocol.ICTTLogObj;
import com.norribex.protocol.LoggerData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Keeps at most one live scaner at a time. The inner scanner classes are non-static, so they reach
 * this object's mReceiver, reristBluetooth and listener.
 */
public class BlueToothSanner implements IBlueToothScaner {

    /**
     * Built only by getScanner. getData and unregister skip it while it is null, but initBlueTooth
     * calls into it directly, so a scan must have run first.
     */
    private IScaner scaner;
    /**
     * The screen the current scaner was built for. getScanner compares it by reference to decide
     * whether the old scaner must be unregistered.
     */
    private Activity scanerActivity;


    /**
     * 获取对应的scaner
     *
     * @param activity
     * @return
     */
    public IScaner getScanner(Activity activity) {
        // Type 0 maps to Device5000Scaner and type 1 to Device5000CtScanner. Types 2, 3 and 4 all
        // map to DeviceOCTScanner; type 3 turns on the multi-thickness model and type 4 turns on
        // the online model. Any other value leaves the previous scaner in place, which is null if
        // none was ever built.
        // A scaner of another screen was released with that screen.
        if (scaner != null && scanerActivity == activity) {
            // Each scanner's unregister checks its own registration flag first, so this call does
            // nothing on a scaner that never started a scan.
            scaner.unregister();
        }
        // Recorded before the new scaner is built, so the next call compares against this screen.
        scanerActivity = activity;
        // The type comes from the constructor or setDeviceType. A change only takes effect on the
        // next getScanner call, because the current scaner is not rebuilt.
        if (this.deviceType == 0) {
            scaner = new Device5000Scaner(activity);
        } else if (this.deviceType == 1) {
            scaner = new Device5000CtScanner(activity);
        } else if (this.deviceType == 2) {
            scaner = new DeviceOCTScanner(activity);
        } else if (this.deviceType == 3) {
            // The multi-thickness flag switches getData to WriteQnixValue, makes data frames go
            // through parseMutiData, and turns on TX notification after service discovery.
            scaner = new DeviceOCTScanner(activity);
            ((DeviceOCTScanner) scaner).setMutibleModel(true);
        } else if (this.deviceType == 4) {
            // The online flag only matters while the multi-thickness flag is false. It routes
            // incoming packets to onLineData instead of displayData.
            scaner = new DeviceOCTScanner(activity);
            ((DeviceOCTScanner) scaner).setOnLineModel(true);
        }

        // Every call builds a new scanner instance. The previous one of the same screen is
        // unregistered first, so its receivers and service binding are released.
        return scaner;


    }

    /**
     * No range check is made here. Values outside 0 to 4 are kept, but getScanner builds nothing
     * for them.
     */
    private int deviceType;

    /**
     * Changes only the type used by later getScanner calls. An existing scaner keeps its class and
     * flags.
     */
    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * No scaner is created here. The first scan call builds one through getScanner.
     */
    public BlueToothSanner(int type) {
        this.deviceType = type;

    }

    /**
     * Set by register, by scan(Activity, listener) or by initBlueTooth's caller path.
     * scan(Activity) and Device5000Scaner.scan() forward whatever is stored here, which stays null
     * until one of the setters gets a listener.
     */
    private OnBuleToothDeviceFoundListener listener;


    /**
     * 初始化蓝牙
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void initBlueTooth(int requestCode, int resultCode, Intent data) {
        // The request code, result code and intent are ignored. The method only starts a new scan
        // on the current scaner with the stored listener, so a scaner must already exist.
        scaner.scan(listener);
    }

    /**
     * 注册蓝牙权限
     *
     * @param activity
     * @param listener
     */
    @Override
    public void register(Activity activity, OnBuleToothDeviceFoundListener listener) {
        // Runtime permission requests exist only from Android M (API 23). On older levels the
        // manifest grant is used, so the DevicePermission step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            devicePermission.registerBuleToothPermission(activity);
        }
        // A null listener keeps whatever listener was stored before, although the permission step
        // above has already run.
        if (listener == null) return;
        this.listener = listener;
    }

    /**
     * 设置监听并扫描
     *
     * @param activity
     * @param dispatchListener
     */
    public void scan(Activity activity, OnBuleToothDeviceFoundListener dispatchListener) {
        // Stored so that later scan(Activity) calls reuse the same listener.
        this.listener = dispatchListener;
        // Each scan gets a fresh scaner from getScanner. Per-instance state such as the
        // found-device list and lastClickTime starts from its initial value every time.
        IScaner scaner = getScanner(activity);
        scaner.scan(dispatchListener);
    }

    @Override
    public void scan(Activity activity) {
        // Same as the two-argument scan, but with the listener stored by register or by an earlier
        // scan call.
        IScaner scaner = getScanner(activity);
        scaner.scan(listener);
    }


    @Override
    public void getData() {
        // Before the first scan there is no scaner, and the request is dropped silently.
        if (scaner == null) return;
        scaner.getData();
    }


    @Override
    public void unregister() {
        // Releases the current scaner's receivers and binding. The field still holds the scaner,
        // so a later getData still reaches it.
        if (scaner != null)
            scaner.unregister();
    }

    public void stopScan() {
        // cancelDiscovery stops classic device discovery on the default adapter. The LE scans
        // below are stopped through stopLeScan in the scanners themselves.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.cancelDiscovery();
    }


    /**
     * Used when Bluetooth is off and the enable request has been sent. mReceiver is registered
     * once per filter. Android's unregisterReceiver removes every filter of a receiver at once, so
     * the scanners' unregister removes it with one call when isRegisterBlueTooth is set.
     */
    private void reristBluetooth(Activity context) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(mReceiver, filter);

        // 注册当 bluetooth 设备查找完毕
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(mReceiver, filter);

        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");

        // Third registration, for adapter connection-state changes.
        filter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(mReceiver, filter);
    }

    //注册权限用的
    private DevicePermission devicePermission = new DevicePermission();

    /**
     * One receiver instance shared by both BLE scanner types. reristBluetooth registers it, and
     * each scanner's unregister removes it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            }
        }
    };


    /**
     * BLE scanner with three data formats chosen by flags: binary block frames in the
     * multi-thickness model, 12-byte frames in the online model, and text lines otherwise. Flow:
     * scan opens the dialog and starts a ten-second LE scan; choosing a device binds the service
     * and connects; GATT broadcasts set mConnected; getData sends a read command; the parsed
     * replies go to listener.readIng until an end marker or a READ_OVER broadcast tears everything
     * down.
     */
    public class DeviceOCTScanner implements IScaner {
        private Activity activity;


        /**
         * Set to true only by the GATT-connected broadcast. Cleared on disconnect, on a zero block
         * count and by disconnectBlueToothService. getData refuses to send while it is false.
         */
        private boolean mConnected = false;

        public final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
        public final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

        /**
         * The LE scan is stopped, and results are dispatched, this many milliseconds after
         * processScan starts it.
         */
        private static final long SCAN_PERIOD = 10000L;

        /**
         * True while mGattUpdateReceiver is registered and unregister has work to do. processScan
         * sets it and unregister clears it. Because registerReceiver checks it before processScan
         * sets it, the first showDailog registers the receiver and repeat calls before unregister
         * do not.
         */
        private boolean isUnRegister;

        /**
         * Not assigned anywhere in this class, so the controller receives it as null.
         */
        private ProgressDialog myCustomProgressDialog;

        /**
         * Owns the device-search dialog and the progress dialog. Every UI update in this scanner
         * goes through it.
         */
        private FilmData5000CTController controller;

        @Override
        public void getData() {
            if (mConnected) {
                dataNum = 0;
                if (mBluetoothLeService != null) {
                    // The reply arrives later as ACTION_DATA_AVAILABLE broadcasts. The
                    // multi-thickness model asks through WriteQnixValue and gets binary frames.
                    // The other models send READ_COMMOND as text.
                    if (mutibleModel) {
                        mBluetoothLeService.WriteQnixValue();
                    } else {
                        mBluetoothLeService.sendAddStrOrder(READ_COMMOND);
                    }
                }
            } else {
                // Shown when no GATT connection is up, for example before connecting or after a
                // disconnect broadcast.
                Toast.makeText(this.activity, "已经断开", Toast.LENGTH_LONG)
                        .show();
            }

        }

        /**
         * Read only when mutibleModel is false. It then chooses onLineData over displayData.
         */
        private boolean onLineModel = false;//是否是在线模式

        public boolean isMutibleModel() {
            return mutibleModel;
        }

        /**
         * 是否是多厚度
         */
        private boolean mutibleModel = false;

        /**
         * Must be set before data starts arriving. getScanner sets it right after construction,
         * before any scan.
         */
        public void setMutibleModel(boolean mutibleModel) {
            this.mutibleModel = mutibleModel;
        }

        /**
         * Builds the controller, the dialog callbacks and the Handler. No Bluetooth work happens
         * until scan is called.
         */
        public DeviceOCTScanner(Activity activity) {
            this.activity = activity;
            deviceInfoList = new ArrayList<>();
            controller = new FilmData5000CTController(this.activity,
                    myCustomProgressDialog
            );
            initListener();
            init();
        }


        /**
         * The Handler runs on the main looper, so device-list refreshes and block requests run on
         * the main thread whatever thread posts them. MSG_DATA refreshes the dialog list, and
         * BLOCK carries the block count taken from a 0xd8 frame.
         */
        private void init() {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // msg.obj is the live deviceInfoList, not a copy, so the dialog also sees
                    // entries added after the message was sent.
                    if (msg.what == MSG_DATA) {
                        List<String> deviceInfo = (List<String>) msg.obj;
                        controller.updateData(deviceInfo);
                    } else if (msg.what == BLOCK) {
                        // The count is the unsigned value of bytes[3], so it ranges from 0 to 255
                        // and only 0 reaches the check below.
                        mesuSize = (int) msg.obj;
                        String text = "getBlockData -->" + mesuSize + "-" + mBluetoothLeService.getPosPart();
                        // A count of 0 ends the session in this order: clear mConnected, close the
                        // progress dialog, drop the GATT link, report connection lost, then
                        // unregister receivers and binding.
                        if (mesuSize < 1) {//超量程处理
                            mConnected = false;
                            controller.dismissPorgressDialog();
                            disconnectBlueToothService();
                            listener.connectionLost();
                            unregister();
                            return;
                        }
                        // A positive count asks the service for block data. The readings then
                        // arrive as 0xb6 frames and are parsed against mesuSize.
                        mBluetoothLeService.getBlockData();
                    }

                }
            };
        }

        /**
         * Time of the last accepted scan request on this instance, in epoch milliseconds.
         */
        private long lastClickTime;

        /**
         * Requests are accepted only when more than this many milliseconds have passed. With an
         * accepted request at 5000, one at 6000 gives 1000 > 1000, which is false, so it is
         * dropped; one at 6001 is accepted.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;

        /**
         * scan
         *
         * @param listener
         */
        @Override
        @RequiresApi(api = 18)
        public void scan(OnBuleToothDeviceFoundListener listener) {
            boolean isOpenBle = BluetoothAdapter.getDefaultAdapter().isEnabled();
            // When Bluetooth is off, the system is asked to enable it and mReceiver is registered
            // instead of scanning. No scan starts until scan is called again, for example through
            // the outer initBlueTooth.
            if (!isOpenBle) {
                Intent blueToothIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                // 33333 is the request code that the activity's onActivityResult receives for this
                // enable request.
                activity.startActivityForResult(blueToothIntent, 33333);
                reristBluetooth(activity);
                isRegisterBlueTooth = true;
            } else {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // The flag is always true here, so showDailog takes the path that starts the
                    // timed scan.
                    showDailog(true, listener);
                }
            }

        }

        private BleDataHandleClass bleDataHandleClass;

        private BluetoothAdapter bluetoothAdapter;

        private String mDeviceName;
        private String mDeviceAddress;
        private String icttAddress;
        private int dataNum = 0;
        private BleMeterDataClass meterData;

        /**
         * Text read command for the non-multi models. Its replies are parsed by displayData or
         * onLineData.
         */
        private final String READ_COMMOND = "$GETCAR#";

        /**
         * Runs when the scan timer fires. The controller gets the final list. The listener hears
         * onDeviceFoundFinish if at least one named device was seen, otherwise onDeviceNotFound.
         */
        private void dispatchOnEnd() {
            controller.updateDataOver(deviceInfoList);
            if (listener != null) {
                if (deviceInfoList != null && deviceInfoList.size() >= 1) {
                    listener.onDeviceFoundFinish(deviceInfoList);
                } else {
                    listener.onDeviceNotFound();
                }
            }
        }

        /*****************************************蓝牙搜索开始***************************************************/
        private List<String> deviceInfoList;
        /**
         * True between startLeScan and any stop. onFinished stops the scan only while this is
         * still true.
         */
        private boolean mScanning;
        /**
         * Set to null by unregister and onServiceDisconnected. After that, scan results are not
         * posted and 0xd8 frames are ignored.
         */
        private Handler handler;
        /**
         * Entries have the form name, newline, address. For example, a device named Meter at AA:BB
         * gives "Meter\nAA:BB". Duplicates are rejected by exact string, and devices with an empty
         * or null name are never added. The whole list is still posted and passed to the listener
         * on every callback, even when nothing was added.
         */
        private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


                final String deviceName = device.getName() + "\n" + device.getAddress();
                if (!deviceInfoList.contains(deviceName) && !TextUtils.isEmpty(device.getName())) {
                    deviceInfoList.add(deviceName);
                }


                if (handler != null) {
                    Message message = new Message();
                    message.obj = deviceInfoList;
                    message.what = MSG_DATA;
                    handler.sendMessage(message);
                }

                if (listener != null) {
                    listener.onDeviceFound(deviceInfoList);
                }
            }
        };
        /**
         * Message codes compared only by this scanner's own Handler. BLOCK is the block-count
         * message from parseMutiData.
         */
        private int MSG_DATA = 10001;
        private int BLOCK = 10002;

        /**
         * Callbacks from the device dialog. Dismissing stops the scan. Failure stops it and
         * reports connectionFail. Choosing a device stops a running scan, records its name and
         * address, and connects.
         */
        private void initListener() {
            deviceSelectedListener = new Device5000CTDialog.OnDeviceSelectedListener() {
                @Override
                public void onDismiss() {
                    // bluetoothAdapter is assigned in showDailog before the dialog opens, so it is
                    // set whenever these callbacks run.
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    mScanning = false;
                }

                @Override
                public void onFailed() {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    // Uses the inner listener stored by processScan, not the outer field.
                    listener.connectionFail();
                    mConnected = false;
                }

                @Override
                public void onFinished(String deviceAddress, String DeviceName) {

                    if (mScanning) {
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                    }
                    mDeviceName = DeviceName;
                    mDeviceAddress = deviceAddress;
                    connectDevice();
                }
            };
        }

        /**
         * 连接设备
         */
        private void connectDevice() {
            // The first connection binds BluetoothLeService, and the actual connect happens in
            // onServiceConnected. Later connections reuse the bound service and connect at once.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.connect(mDeviceAddress);
                listener.connecting(mDeviceName, mDeviceAddress);
            } else {
                Intent gattServiceIntent = new Intent(activity,
                        BluetoothLeService.class);
                // bindService's return value is kept so that unbindService only unbinds after a
                // successful bind.
                isServiceConnected = activity.bindService(gattServiceIntent, mServiceConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }


        /**
         * Created in the constructor, so it exists before any dialog is opened.
         */
        private Device5000CTDialog.OnDeviceSelectedListener deviceSelectedListener;

        /**
         * With enable true, a fresh list and the listener are stored, the stop timer is posted and
         * the LE scan starts. With enable false, the scan stops and the current list is delivered
         * only if a listener was passed.
         */
        private void processScan(final boolean enable, OnBuleToothDeviceFoundListener listener) {

            if (enable) {
                // Marks the GATT receiver as registered. showDailog registers it just before
                // calling this method.
                isUnRegister = true;
                // A new list each scan keeps earlier results out. The list the dialog and listener
                // received before is no longer updated.
                deviceInfoList = new ArrayList<String>();
                this.listener = listener;
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {

                    // The timer is not cancelled when a device is picked early. Ten seconds after
                    // the start it still stops the scan and calls dispatchOnEnd.
                    @Override
                    public void run() {
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                        dispatchOnEnd();

                    }
                }, SCAN_PERIOD);

                mScanning = true;
                bluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                //停止扫描
                mScanning = false;
                bluetoothAdapter.stopLeScan(mLeScanCallback);
                // The found list and the dialog's final update are delivered only when a listener
                // was passed.
                if (listener != null) {
                    listener.onDeviceFoundFinish(deviceInfoList);
                    controller.updateDataOver(deviceInfoList);
                }
            }
        }

        /*****************************************蓝牙搜索结束***************************************************/

        private boolean isRegisterBlueTooth;

        /**
         * Has an effect only while mutibleModel is false.
         */
        public void setOnLineModel(boolean onLineModel) {
            this.onLineModel = onLineModel;
        }

        /**
         * The order matters. The adapter is fetched first because the dialog callbacks and
         * processScan use it. The receiver is registered before scanning so that broadcasts after
         * a later connect are caught.
         */
        public void showDailog(boolean enable, OnBuleToothDeviceFoundListener listener) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            controller.openDialog("正在查找设备", deviceSelectedListener);
            //注册广播
            registerReceiver();
            //蓝牙扫描
            processScan(enable, listener);
        }


        /*****************************************蓝牙连接开始***************************************************/
        private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
            // Matches the custom action strings registered in makeGattUpdateIntentFilter. Any
            // other action falls through every branch and is ignored.
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                System.out.println("action = " + action);
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    // Set before the listener is told, so a getData issued from connected already
                    // sees the link as up.
                    mConnected = true;

                    listener.connected(mDeviceName, mDeviceAddress);
                    if (mBluetoothLeService != null) {
                        // This scanner passes true. The 5000Ct scanner passes false at the same
                        // point.
                        mBluetoothLeService.setSetNotity(true);
                    }
                } else if ("com.example.bluetooth.le.READ_OVER".equals(action)) {
                    // Ends a session. The progress dialog closes, the listener gets readOver, then
                    // the GATT link, the receivers and the service binding are released.
                    controller.dismissPorgressDialog();
                    listener.readOver();
                    disconnectBlueToothService();
                    unregister();
                    unbindService();

                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    // Cleared first, so any getData during teardown shows the disconnected toast
                    // instead of writing.
                    mConnected = false;

                    controller.dismissPorgressDialog();
                    disconnectBlueToothService();
                    listener.connectionLost();
                    unregister();

                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                    // 多厚度模式下打开接收通知
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // TX notification is enabled only in the multi-thickness model. In the
                        // other models nothing happens when services are discovered.
                        // JELLY_BEAN_MR2 is API 18, the first level with the GATT API.
                        if (mBluetoothLeService != null && mutibleModel) {
                            mBluetoothLeService.enableTXNotification();
                        }

                    }

                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

                    // The multi-thickness flag takes precedence over the online flag. Each parser
                    // gets the raw EXTRA_DATA bytes; displayData and onLineData accept null.
                    if (!mutibleModel) {
                        if (!onLineModel) {
                            displayData(intent
                                    .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                        } else {
                            onLineData(intent
                                    .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                        }
                    } else {
                        parseMutiData(intent
                                .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                    }
                }
            }
        };

        /**
         * 在线模式数据解析，需要12位数据
         *
         * @param data
         */
        private void onLineData(byte[] data) {

            // Only exactly 12-byte frames are read. Bytes 9, 8 and 7 form one unsigned 24-bit
            // value, with byte 9 as the high byte.
            if (data != null && data.length == 12) {

                int sum = 0x00000000;
                // Each byte is masked with 0xFF so a negative Java byte adds no sign bits. For
                // example, bytes 0x01, 0x02 and 0x03 give 0x010203 = 66051.
                sum |= (0x000000FF & (((int) data[9]) & 0xFF)) << 16;
                sum |= (0x000000FF & (((int) data[8]) & 0xFF)) << 8;
                sum |= (0x000000FF & (((int) data[7]) & 0xFF));

                // Adding 128 before dividing by 256 rounds half up. 383 gives 511 / 256 = 1, 384
                // gives 512 / 256 = 2, and 66051 gives 258.
                int temp = (sum + 128) / 256;
                System.out.println("ppp=== " + temp);
                //超量程
                if (temp <= 0 || ((((int) data[9]) & 0xFF) == 0xFF)) {
                    // The frame is rejected when the rounded value is 0 or less (a raw sum below
                    // 128) or when the high byte is 0xFF. The toast reads: out-of-range data,
                    // cannot record. Nothing reaches the listener.
                    Toast.makeText(activity, "超量程数据，无法记录", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (listener != null) {
                    // Sent as one decimal string, not as the three-element array used by the other
                    // parsers.
                    listener.readIng(temp + "");
                }
            } else {
                // Every other length, and a null frame, only shows the too-short toast (the meter
                // sent fewer than 12 bytes).
                Toast.makeText(activity, "漆膜仪传输数据不足12位", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Block count from the last 0xd8 frame, from 1 to 255 once past the zero check. Readings
         * are counted against it through currentMesu.
         */
        private int mesuSize;//区块

        /**
         * bytes[1] selects the frame type. 0xb6 frames carry readings and 0xd8 frames announce a
         * block count. Any other type is ignored.
         */
        private void parseMutiData(byte[] bytes) {

            byte temp = bytes[1];

            switch (temp) {
                case (byte) 0xb6:

                    // bytes[0] is signed, so values from 0x80 to 0xFF are negative and, like 0 to
                    // 8, take no action here.
                    if (bytes[0] < 9) {
                        //未接收完
                        String temp1 = stringBuffer.toString() + " -->" + bytes[0];
                    } else {
                        String temp1 = stringBuffer.toString() + " -->" + currentMesu;

                        // A frame whose bytes[0] is exactly 9 carries a single reading in bytes 5
                        // to 7.
                        if (bytes[0] == 0x9) {


                            String masu = "";
                            if ((bytes[4] & 0x20) > 0) {
                                masu += "" + "";
                            } else {
                                masu += "" + "";
                            }


                            int b5 = (0x000000ff & ((int) bytes[5]));
                            int b6 = (0x000000ff & ((int) bytes[6]));
                            int b7 = (0x000000ff & ((int) bytes[7]));


                            // Unsigned big-endian 24-bit value. Adding 50 then dividing by 100
                            // rounds to the nearest hundred: 12345 gives 123 and 12350 gives 124.
                            int sum = ((b5) << 16) + ((b6) << 8) + b7;
                            int b = (sum + 50) / 100;
                            // The empty-string prefixes add nothing, so masu is just the decimal
                            // digits of b. volidateData relies on this when it parses it as an
                            // Integer.
                            masu += b;


                            // Readings are kept comma-terminated. getFilmArr removes the final
                            // comma when the block is delivered.
                            stringBuffer.append(volidateData(masu)).append(",");
                            String temp1_1 = stringBuffer.toString() + " -->" + currentMesu;

                            // When the count reaches mesuSize, the progress advances, the buffer
                            // goes to the listener, the count returns to 1 and pollReq asks for
                            // more. stringBuffer is not cleared here; only a 0xd8 frame replaces
                            // it, so each delivery carries every reading since then.
                            if (currentMesu >= mesuSize) {
                                controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                if (listener != null) {
                                    listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                                }
                                currentMesu = 1;
                                mBluetoothLeService.pollReq();
                            } else {
                                currentMesu++;
                            }

                            // Returns so that the two-reading path below does not parse this
                            // shorter frame again.
                            return;
                        }


                        // Longer frames carry a first reading in bytes 5 to 7, parsed the same
                        // way, and a second one in bytes 12 to 14.
                        String masu = "";
                        if ((bytes[4] & 0x20) > 0) {
                            masu += "" + "";
                        } else {
                            masu += "" + "";
                        }


                        int b5 = (0x000000ff & ((int) bytes[5]));
                        int b6 = (0x000000ff & ((int) bytes[6]));
                        int b7 = (0x000000ff & ((int) bytes[7]));


                        int sum = ((b5) << 16) + ((b6) << 8) + b7;
                        int b = (sum + 50) / 100;
                        masu += b;


                        stringBuffer.append(volidateData(masu)).append(",");

                        String temp1_1 = stringBuffer.toString() + " -->" + "a" + currentMesu + "|" + mesuSize;

                        // Strict greater-than here, but greater-or-equal after the second reading.
                        // Trace with mesuSize 2 and currentMesu 1: the first reading goes in, 1 >
                        // 2 is false, the count becomes 2, the second reading goes in, 2 >= 2
                        // delivers the block and the count resets to 1.
                        if (currentMesu > mesuSize) {
                            if (listener != null) {
                                listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                            }
                            controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                            currentMesu = 1;
                            mBluetoothLeService.pollReq();
                            return;
                        }

                        currentMesu++;


                        String temp3 = "";
                        if ((bytes[11] & 0x20) > 0) {
                            temp3 += "" + "";
                        } else {
                            temp3 += "" + "";
                        }

                        int b12 = (0x000000ff & ((int) bytes[12]));
                        int b13 = (0x000000ff & ((int) bytes[13]));
                        int b14 = (0x000000ff & ((int) bytes[14]));


                        // Same rounding to the nearest hundred as the first reading.
                        int sum_1 = ((b12) << 16) + ((b13) << 8) + b14;
                        int b1 = (sum_1 + 50) / 100;

                        temp3 += b1;
                        // A raw value of exactly 0 means the frame has no second reading, and the
                        // buffer is delivered as it is. A raw value from 1 to 49 is not 0, so it
                        // is still appended as "0".
                        if (sum_1 == 0) {
                            String temp2 = stringBuffer.toString() + " -->" + "c" + currentMesu + "|" + mBluetoothLeService.getPosPart() + "|" + mesuSize;

                            if (listener != null) {
                                listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));
                            }
                            controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                            currentMesu = 1;
                            mBluetoothLeService.pollReq();
                        } else {
                            // A non-zero second reading is appended, and the block is delivered
                            // once the count reaches mesuSize.
                            stringBuffer.append(volidateData(temp3)).append(",");
                            String temp2 = stringBuffer.toString() + " --> " + "b" + currentMesu + "|" + mesuSize;


                            if (currentMesu >= mesuSize) {
                                if (listener != null) {
                                    listener.readIng(getFilmArr(stringBuffer, String.valueOf(mBluetoothLeService.getPosPart())));

                                }
                                String temp4 = stringBuffer.toString() + " -->" + "b";
                                controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                currentMesu = 1;
                                mBluetoothLeService.pollReq();
                            } else {
                                currentMesu++;
                            }

                        }


                    }

                    break;
                // Starts a new block: a fresh buffer, and the progress dialog if it is not already
                // showing. 17 is the same value the other paths pass as DATA_LENGTH.
                case (byte) 0xd8:

                    // When handler is null, after unregister or a service loss, the frame is
                    // dropped and the old buffer is kept.
                    if (handler != null) {
                        stringBuffer = new StringBuffer();
                        if (!controller.isShow()) {
                            controller.showPorgressDialog(activity, 17, 0,
                                    "设备已连接，正在获取车身数据到本地");
                        }

                        String temp2 = byte2Int(bytes[3]) + " -->" + mBluetoothLeService.getPosPart();

                        Message message = new Message();
                        // Passed through the Handler so that the zero check and the getBlockData
                        // request run on the main thread.
                        message.obj = byte2Int(bytes[3]);
                        message.what = BLOCK;
                        handler.sendMessage(message);
                    }


                    break;
            }
        }

        /**
         * Masks the sign bits off, so (byte) -1 becomes 255.
         */
        public int byte2Int(byte b) {
            return b & 0xFF;
        }

        /**
         * Passed to the progress dialog when the $CARSTART# marker arrives.
         */
        private final int DATA_LENGTH = 17;
        private int from_num = 1;
        private int to_num = 29;

        /**
         * 方法描述：displayData方法
         * 方法主要描述了当有数据蓝牙返回的时候
         *
         * @param bytes .byte
         */
        @SuppressWarnings("ConstantConditions")
        private void displayData(byte[] bytes) {
            // Text protocol, with each packet decoded in the platform's default charset.
            // $CARSTART# resets and shows the progress dialog. $CAREND# resets the group counter
            // and closes the session. Other packets build up in stringBuilder until a packet
            // containing # completes one record.
            if (bytes != null) {

                String temp = new String(bytes);
                System.out.println("ppp " + new String(bytes));
                // Packets are trimmed, so a marker followed by whitespace or a line break still
                // matches.
                if ("$CARSTART#".equals(temp.trim())) {
                    //开始
                    this.controller.updatePorgressDialog(0);
                    this.controller.showPorgressDialog(activity, DATA_LENGTH, 0,
                            "设备已连接，正在获取车身数据到本地");

                } else if ("$CAREND#".equals(temp.trim())) {
                    //结束
                    gNumber = 1;
                    // Uses the same teardown as a READ_OVER broadcast.
                    close();

                } else {
                    //正常数据 通知

                    if (TextUtils.isEmpty(temp)) return;
                    // A packet with # completes the record. Trace: "A1:12,3" stores label A1 and
                    // the text 12,3; then "0,nan#" appends 0,nan to give 12,30,nan; volidate turns
                    // that into 12,30,0; the listener gets ["1", "12,30,0", "A1"].
                    if (temp.contains("#")) {
                        stringBuilder.append(temp.trim().replace("#", ""));

                        // Slot 0 is the record counter and slot 1 the cleaned values. Slot 2 is
                        // the label from the last colon packet, and stays null if none arrived.
                        dataArr[0] = gNumber + "";
                        dataArr[1] = volidate(stringBuilder.toString());


                        // The progress advances by one for each completed record.
                        this.controller.updatePorgressDialog(this.controller.getCurrentProgress() + 1);

                        // The counter and buffers reset only when a listener is set. Without one,
                        // the next record's text is appended after this one's.
                        if (this.listener != null) {
                            gNumber++;
                            listener.readIng(dataArr);
                            stringBuilder = new StringBuilder();
                            dataArr = new String[3];
                        }


                    } else if (temp.contains(":")) {
                        // Anything after a second colon is dropped. A line that ends with ":" and
                        // nothing after it gives an empty Temp[1].
                        String[] Temp = temp.split(":", -1);
                        if (Temp[1] != null) {
                            stringBuilder.append(Temp[1].trim());

                            // The label is the text before the first colon, untrimmed.
                            dataArr[2] = Temp[0];
                        }
                    } else {
                        //拼装组合
                        stringBuilder.append(temp.trim());
                    }

                }

            }

        }

        /**
         * Numbers the text-protocol records from 1. It is reset by $CAREND# and is not reset by a
         * new scan on the same instance.
         */
        public int gNumber = 1;

        /**
         * Slots 0 and 2 both hold the passed position value. Slot 1 is the buffer without its
         * trailing comma, and stays null when the buffer is empty.
         */
        private String[] getFilmArr(StringBuffer stringBuffer, String gNumber) {
            String[] arrs = new String[3];
            arrs[0] = gNumber;

            if (stringBuffer.length() > 0) {

                arrs[1] = stringBuffer.substring(0, stringBuffer.length() - 1);
            }

            arrs[2] = gNumber;

            String s = arrs[1] + " -- >";
            return arrs;
        }

        /**
         * Order: close the progress dialog, tell the listener, drop the GATT link, then remove the
         * receivers and the binding.
         */
        private void close() {
            controller.dismissPorgressDialog();
            listener.readOver();
            disconnectBlueToothService();
            unregister();
            unbindService();
        }

        /**
         * Holds the text of one displayData record between # packets. It is replaced after each
         * delivery.
         */
        public StringBuilder stringBuilder = new StringBuilder();

        /**
         * Replaced with a new array after each delivery, so the listener keeps the array it was
         * given.
         */
        public String[] dataArr = new String[3];


        /**
         * Separate from the outer field, and set only in processScan. Broadcast and dialog
         * callbacks call it directly, so they rely on a scan having run.
         */
        private OnBuleToothDeviceFoundListener listener;

        /**
         * Set in onServiceConnected. It is not cleared on disconnect, so a later connectDevice
         * reuses it without binding again.
         */
        private BluetoothLeService mBluetoothLeService;

        /**
         * Acts only while the service reports STATE_CONNECTED. It then disconnects, closes the
         * service's GATT and clears both flags. In any other state it does nothing.
         */
        public void disconnectBlueToothService() {
            if (mBluetoothLeService != null) {
                if (mBluetoothLeService.getmConnectionState() == BluetoothLeService.STATE_CONNECTED) {
                    mBluetoothLeService.disconnect();
                    mBluetoothLeService.close();
                    isServiceConnected = false;
                    mConnected = false;
                }
            }
        }

        /**
         * The result of bindService. unbindService checks it so the binding is released only once.
         */
        private boolean isServiceConnected = false;

        /**
         * Once bound, the service is initialized, the listener hears connecting, and connect is
         * called with the address chosen in the dialog.
         */
        private final ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder service) {
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!mBluetoothLeService.initialize()) {
                    // A failed initialize closes the dialog and finishes the screen.
                    controller.dismiss();
                    activity.finish();
                }
                listener.connecting(mDeviceName, mDeviceAddress);
                mBluetoothLeService.connect(mDeviceAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Called when the bound service is lost unexpectedly. handler is cleared so later
                // scan results and 0xd8 frames are not posted.
                listener.onDeviceLost();
                controller.dismissPorgressDialog();
                handler = null;
            }
        };

        /**
         * The flag check means a second call does nothing. A null activity also returns without
         * unbinding.
         */
        private void unbindService() {
            if (activity == null) {
                return;
            }
            if (isServiceConnected) {
                activity.unbindService(mServiceConnection);
                isServiceConnected = false;
            }
        }

        /**
         * Skips registration while isUnRegister is already true, so repeated showDailog calls do
         * not register the same receiver twice.
         */
        public void registerReceiver() {

            if (!isUnRegister) {
                activity.registerReceiver(mGattUpdateReceiver,
                        makeGattUpdateIntentFilter());
            }
        }

        /**
         * 注册广播
         *
         * @return
         */
        private IntentFilter makeGattUpdateIntentFilter() {
            // Also listens for READ_OVER, which only this scanner handles, and the platform's
            // ACTION_UUID.
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            intentFilter
                    .addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            intentFilter
                    .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");

            intentFilter.addAction("com.example.bluetooth.le.READ_OVER");

            intentFilter.addAction(BluetoothDevice.ACTION_UUID);


            return intentFilter;

        }

        //记录当前所采集的数据
        private int currentMesu = 1;
        /**
         * Holds the comma-terminated readings of the current block. A 0xd8 frame replaces it.
         */
        public StringBuffer stringBuffer = new StringBuffer();


        /**
         * "nan", then "na", then any remaining "n" become "0", in that order, so "nan" turns into
         * one 0 rather than three. Text with no comma returns "". For example "12.7,nan,,-3" gives
         * "12,0,0,0". String.split drops trailing empty fields, so "5,6," gives "5,6".
         */
        private String volidate(String csv) {

            if (TextUtils.isEmpty(csv)) return "";

            String temp = csv.replaceAll("nan", "0");
            String temp1 = temp.replaceAll("na", "0");
            String temp2 = temp1.replaceAll("n", "0");
            StringBuffer stringBuffer = new StringBuffer();
            if (temp2.contains(",")) {
                String[] vals = temp2.split(",");
                for (String val : vals) {

                    if (TextUtils.isEmpty(val)) {
                        stringBuffer.append("0");
                        stringBuffer.append(",");
                        continue;
                    }
                    // Text that does not parse becomes 0 through getDouble. intValue truncates
                    // toward zero, so 0.9 and negative values give "0".
                    if (getDouble(val).intValue() <= 0) {
                        stringBuffer.append("0");
                        stringBuffer.append(",");
                        continue;
                    }
                    stringBuffer.append(getDouble(val).intValue()).append(",");

                }

            }


            if (stringBuffer.length() <= 0) {
                return "";
            }
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }

        /**
         * Returns 0 for any text Double.valueOf rejects, instead of throwing.
         */
        private Double getDouble(String val) {
            double d = 0;
            try {
                d = Double.valueOf(val);

            } catch (NumberFormatException e) {

            }
            return d;
        }


        /**
         * Values of 2000 or more are replaced by "0": 2150 gives "0" and 1999 stays "1999". The
         * input must be plain decimal digits, because Integer.valueOf throws otherwise.
         */
        private String volidateData(String value) {
            if (Integer.valueOf(value) >= 2000) {
                return "0";
            }
            return String.valueOf(value);
        }
        //--------------------蓝牙连接结束---------------------------

        @Override
        public void unregister() {
            // Runs only while registered. It removes the GATT receiver, removes mReceiver if the
            // enable path registered it, drops the Handler and unbinds the service, so a second
            // call does nothing.
            if (isUnRegister) {
                activity.unregisterReceiver(mGattUpdateReceiver);
                if (isRegisterBlueTooth) {
                    activity.unregisterReceiver(mReceiver);
                    isRegisterBlueTooth = false;
                }

                handler = null;
                isUnRegister = false;
                unbindService();
            }
        }

    }

    /**
     * BLE scanner for logger meters. Raw notification bytes go through BleDataHandleClass, which
     * assembles frames, and BleMeterDataClass, which decodes them into objects. getData asks for
     * the device address, and the address reply triggers a request for records from_num to to_num.
     * Each logger object then becomes one readIng array, until an empty or end object closes the
     * session.
     */
    public class Device5000CtScanner implements IScaner {
        private Activity activity;

        private static final long SCAN_PERIOD = 10000L;

        private boolean isUnRegister;

        private OnBuleToothDeviceFoundListener listener;

        /**
         * Passed to the progress dialog when the address arrives and the record request is sent.
         */
        private final int DATA_LENGTH = 17;

        /**
         * 构造方法
         *
         * @param activity
         */
        public Device5000CtScanner(Activity activity) {
            this.activity = activity;
            deviceInfoList = new ArrayList<String>();
            controller = new FilmData5000CTController(this.activity,
                    myCustomProgressDialog
            );
            initListener();
            init();
        }

        private long lastClickTime;

        public static final int MIN_CLICK_DELAY_TIME = 1000;

        /**
         * scan
         *
         * @param listener
         */
        @Override
        @RequiresApi(api = 18)
        public void scan(OnBuleToothDeviceFoundListener listener) {
            // Same enable request, one-second debounce and timed scan as the OCT scanner.
            boolean isOpenBle = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (!isOpenBle) {
                Intent blueToothIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                activity.startActivityForResult(blueToothIntent, 33333);
                reristBluetooth(activity);
                isRegisterBlueTooth = true;
            } else {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    showDailog(true, listener);
                }
            }

        }

        /**
         * Enables notification only for characteristics of the service whose UUID string equals
         * typeuuid. A characteristic qualifies only when its whole property mask equals
         * PROPERTY_NOTIFY; one that also allows reads has a different mask and is left alone.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        private void displayGattServices(List<BluetoothGattService> gattServices) {
            if (gattServices == null) return;

            // Loops through available GATT Services.
            //循环通过可用的GATT服务
            for (BluetoothGattService gattService : gattServices) {

                final String uuid = gattService
                        .getUuid()
                        .toString();

                if (uuid.equals(typeuuid)) {

                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic :
                            gattCharacteristics) {

                        int charaProp = gattCharacteristic.getProperties();
                        if (charaProp == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                            mBluetoothLeService
                                    .setCharacteristicNotification(
                                            gattCharacteristic, true);
                        }

                    }
                }

            }
        }

        /**
         * 方法描述：displayData方法
         * 方法主要描述了当有数据蓝牙返回的时候
         *
         * @param bytes .byte
         */
        private void displayData(byte[] bytes) {
            if (bytes != null) {
                bleDataHandleClass.AddBytes(bytes);
            }

        }

        /**
         * 方法描述：init方法
         * <p>
         * 主要描述了相关 方法的初始化
         */
        private void init() {
            // Its only message refreshes the device list in the search dialog.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == MSG_DATA) {
                        List<String> deviceInfo = (List<String>) msg.obj;
                        controller.updateData(deviceInfo);
                    }

                }
            };

            // Both objects come from getInstance, and each new scanner sets its own callbacks on
            // the objects it receives.
            bleDataHandleClass = BleDataHandleClass.getInstance();
            meterData = BleMeterDataClass.getInstance();
            bleDataHandleClass.setOnBluetoothDataCallback(new BleDataHandleClass.BluetoothDataCallback() {
                @Override
                public void onCompleteBytes(byte[] CompleteBytes) {
                    // Each complete frame is decoded. The result arrives in onMeterData as a typed
                    // object.
                    meterData.LoadData(CompleteBytes);
                }
            });
            meterData.setOnDataCallback(new BleMeterDataClass.BleMeterDataCallback() {
                @Override
                public void onMeterData(BaseIcttDataObj dataObj) {

                    // Objects with no mode are ignored.
                    if (dataObj == null || dataObj.getDataObjMode() == null) {
                        return;
                    }


                    switch (dataObj.getDataObjMode()) {
                        // Each record's value is parsed as a float and truncated, so "12.9" and
                        // "30.1" give "12,30". Slot 0 is the group number and slot 2 the number of
                        // the last record in the object.
                        case ICTTDataLoggerObjMode:
                            ICTTLogObj logObj = (ICTTLogObj) dataObj;

                            // Adds up the byte sizes received since getData. The empty-object
                            // branch uses the total to tell an end of data from a failed read.
                            dataNum += logObj.getDataByteSize();

                            StringBuffer stringBuffer = new StringBuffer();
                            String gNumber = null;
                            int number = 1;

                            if (logObj.getDataBeans() != null &&
                                    logObj.getDataBeans().size() > 0) {
                                for (int i = 0; i < logObj.getDataBeans().size(); i++) {
                                    LoggerData loggerData = logObj.getDataBeans().get(i);
                                    stringBuffer.append(Float.valueOf(loggerData.getValue()).intValue()).append(",");
                                    gNumber = String.valueOf(logObj.getGroupNum());
                                    number = loggerData.getNum();
                                }

                                String[] dataArr = new String[3];
                                dataArr[0] = gNumber;
                                if (stringBuffer.length() > 0) {
                                    dataArr[1] = stringBuffer.substring(0, stringBuffer.length() - 1);
                                }
                                dataArr[2] = String.valueOf(number);
                                String s = dataArr[1] + " -- >";
                                // An object whose joined values are empty is skipped without
                                // moving the progress.
                                if (TextUtils.isEmpty(dataArr[1])) break;
                                controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                                if (listener != null) {
                                    listener.readIng(dataArr);
                                }
                            } else {//数量不足
                                // An object without records ends the session. If nothing was
                                // received since getData, the failure toast (data collection
                                // failed, please retry) is shown; otherwise the counter is reset.
                                controller.dismissPorgressDialog();
                                if (listener != null) {
                                    listener.readOver();
                                }
                                disconnectBlueToothService();
                                unregister();
                                unbindService();
                                if (dataNum > 0) {
                                    dataNum = 0;
                                } else {
                                    Toast.makeText(activity, "数据采集失败!请重试!", Toast.LENGTH_LONG).show();
                                }
                            }

                            break;
                        case ICTTAddressObjMode:
                            // The reply to sendAddStrOrder. Without an address the toast (no
                            // device address received) is shown and no records are requested.
                            icttAddress = ((ICTTAddressObj) dataObj).getAddStr();
                            if ((icttAddress == null) || (icttAddress.length() <= 0)) {
                                Toast.makeText(activity, "没有获取到设备器件地址", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // With the field values 1 and 29 the span is 28, so the request goes
                            // ahead. A span of zero or less only closes the progress dialog.
                            if (to_num - from_num <= 0) {
                                controller.dismissPorgressDialog();
                                return;
                            }
                            // The progress restarts at 0 before records from from_num to to_num
                            // are requested for this address.
                            controller.updatePorgressDialog(0);
                            controller.showPorgressDialog(activity, DATA_LENGTH, 0,
                                    "设备已连接，正在获取车身数据到本地");
                            mBluetoothLeService.sendLoggerDatasOrder(
                                    icttAddress, from_num, to_num);
                            break;
                        // The end marker closes the dialog, resets the counter, tells the listener
                        // and drops the GATT link.
                        case ICTTDataLoggerEndObjMode:
                            controller.dismissPorgressDialog();
                            dataNum = 0;
                            listener.readOver();
                            disconnectBlueToothService();
                            break;
                    }
                }
            });
        }

        /**
         * Same rule as the OCT scanner: it acts only in STATE_CONNECTED.
         */
        public void disconnectBlueToothService() {
            if (mBluetoothLeService != null) {
                if (mBluetoothLeService.getmConnectionState() == BluetoothLeService.STATE_CONNECTED) {
                    mBluetoothLeService.disconnect();
                    mBluetoothLeService.close();
                    isServiceConnected = false;
                    mConnected = false;
                }
            }
        }

        /*****************************************蓝牙搜索开始***************************************************/
        private List<String> deviceInfoList;
        private boolean mScanning;
        private Handler handler;
        /**
         * Same naming, de-duplication and posting rules as the OCT scanner's scan callback.
         */
        private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                final String deviceName = device.getName() + "\n" + device.getAddress();
                if (!deviceInfoList.contains(deviceName) && !TextUtils.isEmpty(device.getName())) {
                    deviceInfoList.add(deviceName);
                }


                if (handler != null) {
                    Message message = new Message();
                    message.obj = deviceInfoList;
                    message.what = MSG_DATA;
                    handler.sendMessage(message);
                }

                if (listener != null) {
                    listener.onDeviceFound(deviceInfoList);
                }
            }
        };
        private int MSG_DATA = 10001;

        private Device5000CTDialog.OnDeviceSelectedListener deviceSelectedListener;

        /**
         * Same dialog callbacks as the OCT scanner: stop the scan on dismiss or failure, connect
         * when a device is chosen.
         */
        private void initListener() {
            deviceSelectedListener = new Device5000CTDialog.OnDeviceSelectedListener() {
                @Override
                public void onDismiss() {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    mScanning = false;
                }

                @Override
                public void onFailed() {
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                    listener.connectionFail();
                    mConnected = false;
                }

                @Override
                public void onFinished(String deviceAddress, String DeviceName) {

                    if (mScanning) {
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                    }
                    mDeviceName = DeviceName;
                    mDeviceAddress = deviceAddress;
                    connectDevice();
                }
            };
        }

        /**
         * 连接设备
         */
        private void connectDevice() {
            // Binds the service on first use. Otherwise it connects at once through the bound
            // service.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.connect(mDeviceAddress);
                listener.connecting(mDeviceName, mDeviceAddress);
            } else {
                Intent gattServiceIntent = new Intent(activity,
                        BluetoothLeService.class);
                isServiceConnected = activity.bindService(gattServiceIntent, mServiceConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }

        /**
         * Runs from the ten-second timer and reports found or not found to the listener.
         */
        private void dispatchOnEnd() {

            controller.updateDataOver(deviceInfoList);
            if (listener != null) {
                if (deviceInfoList != null && deviceInfoList.size() >= 1) {
                    listener.onDeviceFoundFinish(deviceInfoList);
                } else {
                    listener.onDeviceNotFound();
                }
            }
        }

        /**
         * Same timed-scan logic as the OCT scanner. The timer keeps running after a device is
         * picked.
         */
        private void processScan(final boolean enable, OnBuleToothDeviceFoundListener listener) {

            if (enable) {
                isUnRegister = true;
                deviceInfoList = new ArrayList<String>();
                this.listener = listener;
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        bluetoothAdapter.stopLeScan(mLeScanCallback);
                        mScanning = false;
                        dispatchOnEnd();

                    }
                }, SCAN_PERIOD);

                mScanning = true;
                bluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                //停止扫描
                mScanning = false;
                bluetoothAdapter.stopLeScan(mLeScanCallback);
                if (listener != null) {
                    listener.onDeviceFoundFinish(deviceInfoList);
                    controller.updateDataOver(deviceInfoList);
                }
            }
        }

        /*****************************************蓝牙搜索结束***************************************************/

        private boolean isRegisterBlueTooth;

        /**
         * Fetches the adapter, opens the dialog, registers the receiver, then scans, in that
         * order.
         */
        public void showDailog(boolean enable, OnBuleToothDeviceFoundListener listener) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            controller.openDialog("正在查找设备", deviceSelectedListener);
            //注册广播
            registerReceiver();
            //蓝牙扫描
            processScan(enable, listener);
        }

        /*****************************************蓝牙连接开始***************************************************/
        private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
            // Has no READ_OVER branch. A session here ends through the meter-data callbacks
            // instead.
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                System.out.println("action = " + action);
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    mConnected = true;

                    listener.connected(mDeviceName, mDeviceAddress);
                    if (mBluetoothLeService != null) {
                        // Passes false, where the OCT scanner passes true.
                        mBluetoothLeService.setSetNotity(false);
                    }
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    mConnected = false;

                    controller.dismissPorgressDialog();
                    disconnectBlueToothService();
                    listener.connectionLost();
                    unregister();

                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

                    // Notification is enabled by walking the discovered services, not by the TX
                    // call the OCT scanner uses.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        if (mBluetoothLeService != null) {
                            //显示所有支持的服务和特征
                            displayGattServices(mBluetoothLeService.getSupportedGattServices());
                        }
                    }

                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    // All data packets go to the frame assembler, whatever mode is set.
                    displayData(intent
                            .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
                }
            }
        };

        /**
         * Registers only while not yet registered, so repeated dialogs reuse one registration.
         */
        public void registerReceiver() {

            if (!isUnRegister) {
                activity.registerReceiver(mGattUpdateReceiver,
                        makeGattUpdateIntentFilter());
            }
        }

        /**
         * 注册广播
         *
         * @return
         */
        private IntentFilter makeGattUpdateIntentFilter() {
            // Four GATT actions, without READ_OVER or ACTION_UUID.
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            intentFilter
                    .addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            intentFilter
                    .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
            return intentFilter;

        }

        private boolean mConnected = false;
        /**
         * Bounds of the record request sent after the address arrives. Nothing in this class
         * changes them.
         */
        private int from_num = 1;
        private int to_num = 29;
        private int dataNum = 0;
        private String icttAddress;
        private BluetoothLeService mBluetoothLeService;
        private boolean isServiceConnected = false;

        /**
         * Same binding flow as the OCT scanner: initialize, report connecting, then connect to the
         * chosen address.
         */
        private final ServiceConnection mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName,
                                           IBinder service) {
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!mBluetoothLeService.initialize()) {
                    controller.dismiss();
                    activity.finish();
                }
                listener.connecting(mDeviceName, mDeviceAddress);
                mBluetoothLeService.connect(mDeviceAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Clears the Handler so list refreshes stop after the service is lost.
                listener.onDeviceLost();
                controller.dismissPorgressDialog();
                handler = null;
            }
        };

        private BleDataHandleClass bleDataHandleClass;
        private BleMeterDataClass meterData;
        private BluetoothAdapter bluetoothAdapter;


        private FilmData5000CTController controller;
        private ProgressDialog myCustomProgressDialog;
        private String mDeviceAddress;

        /**
         * Unbinds only after a successful bind and only once.
         */
        private void unbindService() {
            if (activity == null) {
                return;
            }
            if (isServiceConnected) {
                activity.unbindService(mServiceConnection);
                isServiceConnected = false;
            }
        }


        private String mDeviceName;
        /**
         * Compared with UUID.toString output, which is lowercase, so this string must stay
         * lowercase to match.
         */
        private String typeuuid = "0000fff0-0000-1000-8000-00805f9b34fb";

        @Override
        public void getData() {
            // Only asks for the device address. Reading starts when the address object arrives in
            // onMeterData.
            if (mConnected) {
                dataNum = 0;
                if (mBluetoothLeService != null)
                    mBluetoothLeService.sendAddStrOrder();
            } else {
                Toast.makeText(this.activity, "已经断开", Toast.LENGTH_LONG)
                        .show();
            }

        }

        @Override
        public void unregister() {
            // Same release sequence as the OCT scanner. It does nothing unless a scan registered
            // the receiver.
            if (isUnRegister) {
                activity.unregisterReceiver(mGattUpdateReceiver);
                if (isRegisterBlueTooth) {
                    activity.unregisterReceiver(mReceiver);
                    isRegisterBlueTooth = false;
                }

                handler = null;
                isUnRegister = false;
                unbindService();
            }
        }

    }


    /**
     * Hands every call to FilmDataUtil. The null guards return early, but the constructor always
     * creates it.
     */
    public class Device5000Scaner implements IScaner {

        private Context context;
        private FilmDataUtil filmDataUtil;

        private Activity activity;

        public Device5000Scaner(Activity activity) {
            this.context = activity;
            this.activity = activity;
            // The same activity is passed twice, once in each parameter of FilmDataUtil.
            filmDataUtil = new FilmDataUtil(activity, activity);
        }

        /**
         * Forwards the enable-Bluetooth result. This method is not part of IScaner, so the outer
         * initBlueTooth does not reach it.
         */
        public void initBlueTooth(int requestCode, int resultCode, Intent data) {
            if (filmDataUtil == null) return;
            filmDataUtil.OnActivityResultREQUEST_ENABLE_BT(requestCode, resultCode, data);
        }

        @Override
        public void scan(OnBuleToothDeviceFoundListener listener) {
            if (filmDataUtil == null) return;

            filmDataUtil.findDev(listener);

        }

        @Override
        public void getData() {
            if (filmDataUtil == null) return;
            filmDataUtil.getData();
        }


        /**
         * 注销
         */
        @Override
        public void unregister() {
            if (filmDataUtil == null) return;
            // Unregisters only when FilmDataUtil reports it is registered, so repeated calls do
            // nothing.
            if (filmDataUtil.getIsRegister()) {
                filmDataUtil.unregister();
            }
        }

        /**
         * This class has no listener field, so this uses the outer object's stored listener.
         */
        public void scan() {
            if (filmDataUtil == null) return;
            filmDataUtil.findDev(listener);
        }
    }
}
