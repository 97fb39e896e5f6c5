/*
 * Finds Bluetooth devices, connects to one through DF5000Service and collects its readings,
 * reporting every step to one OnBuleToothDeviceFoundListener. findDev stores the listener and, if
 * Bluetooth is off, asks the user to turn it on; the result must then be passed to
 * OnActivityResultREQUEST_ENABLE_BT. Once Bluetooth is on, discovery starts, bonded devices are
 * listed and FilmDataController opens the device dialog. The chosen device is connected through
 * DF5000Service, which reports back as messages to mHandler; mHandler turns them into listener
 * callbacks and progress updates. After the first device-name message it sends one serial request,
 * and getData later writes requestCmd, whose replies arrive as MSG_READ messages. The fields
 * isConnected, hasSerial and serialRequestThread are shared between the handler cases and are
 * reset together when the connection is lost.
 */
package com.velvimex.opencheck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

public class FilmDataUtil
{
    /**
     * 开始读取数据
     */
    private static final int MSG_START_COLLECTDATA = 1003;
    /**
     * Message types handled by mHandler
     */
    private static final int MSG_DEVICE_NAME = 1005;
    private static final int MSG_GET_SERIAL = 1006;
    private static final int MSG_READ = 1007;
    private static final int MSG_READ_OVER = 1008;
    private static final int MSG_DEVICE_CONNECTING = 1009;
    private static final int MSG_CONNECTION_LOST = 1010;
    private static final int MSG_CONNECTION_FAIL = 1011;
    /**
     * Both device-list messages are posted from mReceiver rather than from the connection service;
     * MSG_UPDATE_DEVICE makes the controller refresh its dialog.
     */
    private static final int MSG_UPDATE_DEVICE = 200002;
    private static final int MSG_DEVICE_LOST = 200001;
    /**
     * chip serial
     */
    private String deviceSerial = "";
    private String deviceName;
    private String deviceAddress;
    /**
     * Entries have the form "name\naddress" and come from discovery results and bonded devices.
     * The list is only ever added to, and the same list object is handed to the listener
     * callbacks.
     */
    private ArrayList<String> deviceInfos = new ArrayList<>();
    private BluetoothDevice mBluetoothDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private DF5000Service mDF5000Service;
    /**
     * Non-null once the delayed serial request of the current connection has been scheduled.
     * MSG_CONNECTION_LOST sets it back to null so that the next connection schedules a new
     * request.
     */
    private Thread serialRequestThread = null;
    /**
     * if has got serial
     */
    private boolean hasSerial;
    /// 是否连接
    private boolean isConnected;
    /**
     * Set only by findDev, and only when its argument is non-null; every callback site checks it
     * for null.
     */
    private OnBuleToothDeviceFoundListener listener;
    private Context myContext;
    private Activity myActivity;
    private FilmDataController controller;
    private ProgressDialog myCustomProgressDialog;
    /**
     * The length of this resource array sets the maximum of the progress dialog in startCollect.
     */
    private String[] parts;
    private Device5000Dialog.OnDeviceSelectedListener deviceSelectedListener;
    private Set<BluetoothDevice> pairedDevices;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates FilmDataUtil. All flag changes in the switch below happen on that thread.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_CONNECTION_FAIL:
                    if (listener != null)
                    {
                        listener.connectionFail();
                    }
                    break;
                case MSG_DEVICE_NAME:
                {
                    // These locals hide the fields of the same names, so the deviceName and
                    // deviceAddress fields are not changed here.
                    String deviceName = msg.getData().getString("device_name");
                    String deviceAddress = msg.getData().getString("mac");
                    // The device name from the message is stored as deviceSerial, so
                    // listener.connected receives the name in its serial argument.
                    deviceSerial = deviceName;
                    // Only the first MSG_DEVICE_NAME of a connection schedules the serial request,
                    // because isConnected is set just below and serialRequestThread stays non-null
                    // until the connection is lost.
                    if (!isConnected && null == serialRequestThread)
                    {
                        serialRequestThread = new Thread()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // The 700 ms wait runs on a separate thread so the handler
                                    // thread is not blocked; the request is then posted back to
                                    // mHandler as MSG_GET_SERIAL.
                                    Thread.sleep(700);
                                    Message message = Message.obtain();
                                    message.what = MSG_GET_SERIAL;
                                    mHandler.sendMessage(message);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        };
                        serialRequestThread.start();
                    }
                    isConnected = true;
                    if (null != listener)
                    {
                        listener.connected(deviceSerial, deviceAddress);
                    }
                }
                break;
                case MSG_GET_SERIAL:
                    // hasSerial limits the fixed serial command to one send per connection, even
                    // if MSG_GET_SERIAL arrives more than once.
                    if (!hasSerial)
                    {
                        collectData("aa057f012e");
                        hasSerial = true;
                    }
                    break;
                case MSG_START_COLLECTDATA:
                    // msg.obj must be a "name\naddress" string such as the ones in deviceInfos.
                    // For "Dev\n00:11" the index is 3, which gives name "Dev" and address "00:11".
                    // With no newline, indexOf returns -1 and substring throws.
                    String msgx = (String) msg.obj;
                    int index = msgx.indexOf("\n");
                    deviceName = msgx.substring(0, index);
                    deviceAddress = msgx.substring(index + 1);
                    connectDevice(deviceName, deviceAddress);
                    break;
                case MSG_READ:
                    String[] tempp = (String[]) msg.obj;
                    // tempp[0] holds a hex index; it is parsed in base 16 and reduced by one, so
                    // "0A" becomes 9. That decimal text replaces tempp[0] before the array reaches
                    // the listener.
                    int newIdex = Integer.parseInt(tempp[0], 16) - 1;
                    String item = tempp[0] + "=" + tempp[1];
                    String newItem = newIdex + "=" + tempp[1];
                    tempp[0] = String.valueOf(newIdex);
                    // Each reading moves the progress dialog on by one step; startCollect set its
                    // maximum to parts.length.
                    controller.updatePorgressDialog(controller.getCurrentProgress() + 1);
                    // A reading with an empty value still advances the progress bar but is not
                    // passed to the listener.
                    if (null != listener && !TextUtils.isEmpty(tempp[1]))
                    {
                        listener.readIng(tempp);
                    }
                    break;
                case MSG_READ_OVER:
                    controller.dismissPorgressDialog();
                    if (null != listener)
                    {
                        listener.readOver();
                    }
                    break;
                case MSG_DEVICE_CONNECTING:
                    String dName = msg.getData().getString("device_name");
                    String dAddress = msg.getData().getString("mac");
                    if (!TextUtils.isEmpty(dName) && null != listener)
                    {
                        listener.connecting(dName, dAddress);
                    }
                    break;
                case MSG_CONNECTION_LOST:
                {
                    // 连接断开，取消进度对话框
                    controller.dismissPorgressDialog();
                    // Every per-connection flag is cleared here, so that a later MSG_DEVICE_NAME
                    // starts a new serial request and the serial command can be sent again.
                    isConnected = false;
                    mDF5000Service.stop();
                    mDF5000Service.hasRequestCmd = false;
                    serialRequestThread = null;
                    hasSerial = false;
                    if (null != listener)
                    {
                        listener.connectionLost();
                    }
                }
                break;
                case MSG_UPDATE_DEVICE:
                {
                    controller.notifyDF5000Dialog();
                }
                default:
                    break;
            }
        }
    };
    private boolean isRegister;
    // Create a BroadcastReceiver for ACTION_FOUND
    private final BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // When discovery finds a device
            if (action.equals(BluetoothDevice.ACTION_FOUND))
            {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because initBluetooth already adds them from
                // getBondedDevices.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED)
                {
                    String deviceStr = device.getName() + "\n" + device.getAddress();
                    // Duplicates are detected by the "name\naddress" text. A device with an empty
                    // name is not added, but the listener is still called and the dialog is still
                    // refreshed.
                    if (!deviceInfos.contains(deviceStr))
                    {
                        if (!TextUtils.isEmpty(device.getName()))
                        {
                            deviceInfos.add(device.getName() + "\n" + device.getAddress());
                        }
                        Message message = Message.obtain();
                        message.what = MSG_UPDATE_DEVICE;
                        if (null != listener)
                        {
                            listener.onDeviceFound(deviceInfos);
                        }
                        mHandler.sendMessage(message);
                    }

                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            {
                // deviceInfos is set when it is declared, so in practice only the empty check
                // matters. An empty list means neither discovery nor the bonded devices gave any
                // entry.
                if (null == deviceInfos || deviceInfos.size() == 0)
                {
                    if (null != listener)
                    {
                        listener.onDeviceNotFound();
                    }
                } else
                {
                    mHandler.sendEmptyMessage(MSG_UPDATE_DEVICE);
                    if (null != listener)
                    {
                        listener.onDeviceFoundFinish(deviceInfos);
                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED))
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only a device whose bond state is BOND_NONE is reported to the listener as lost.
                if (device.getBondState() == BluetoothDevice.BOND_NONE)
                {
                    Message message = Message.obtain();
                    message.what = MSG_DEVICE_LOST;
                    if (null != listener)
                    {
                        listener.onDeviceLost();
                    }
                    mHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * The constructor only builds the selection listener and the controller; Bluetooth is first
     * touched in findDev.
     */
    public FilmDataUtil(Context context, Activity activity)
    {
        myContext = context;
        myActivity = activity;
        init();
    }

    /**
     * A static hex command, shared by all instances, that startCollect sends to the device.
     */
    public static String requestCmd;

    private void closeBlueSever()
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null)
        {
            adapter.disable();
        }
    }

    private void init()
    {
        initListener();
        initData();
    }

    /**
     * mBluetoothAdapter must already be set, which findDev does. Discovery is started before the
     * bonded devices are listed, and afterwards the deviceName and deviceAddress fields hold the
     * last bonded device that was newly added.
     */
    private void initBluetooth()
    {
        register();
        searchDevice();
        pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (pairedDevices.size() > 0)
        {
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices)
            {
                // Add the name and address to the device list
                if (!deviceInfos.contains(device.getName() + "\n" + device.getAddress()))
                {
                    deviceInfos.add(device.getName() + "\n" + device.getAddress());
                    deviceName = device.getName();
                    deviceAddress = device.getAddress();
                }
            }
        } else
        {
            Toast.makeText(myContext, "未找到蓝牙设备", Toast.LENGTH_LONG).show();
        }
    }

    private void initData()
    {
        parts = myContext.getResources().getStringArray(R.array.parts);
        controller = new FilmDataController(myContext, myActivity, myCustomProgressDialog);
    }

    private void initListener()
    {
        // The controller's device dialog calls this listener; onFinished connects to the address
        // the user picked.
        deviceSelectedListener = new Device5000Dialog.OnDeviceSelectedListener()
        {

            @Override
            public void onFailed()
            {
                if (null != listener)
                {
                    listener.connectionFail();
                }
                Toast.makeText(myContext, "连接失败，请重新打开蓝牙后尝试！", Toast.LENGTH_SHORT).show();
                Message message = Message.obtain();
                message.arg1 = 4;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFinished(String deviceAddress)
            {
                // Get the local Bluetooth adapter
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null)
                {
                    Toast.makeText(myContext, "没有连接到设备", Toast.LENGTH_SHORT).show();
                }
                mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
                if (null == mDF5000Service)
                {
                    // The service is created lazily, once, and shared by every method here; it is
                    // given mHandler so its messages reach the switch above.
                    mDF5000Service = new DF5000Service(myContext, mHandler);
                }
                mDF5000Service.connect(mBluetoothDevice);
            }
        };
    }

    private void startCollect()
    {
        if (null == mDF5000Service)
        {
            mDF5000Service = new DF5000Service(myContext, mHandler);
        }
        // Collection only starts while the service reports STATE_CONNECTED, so the progress dialog
        // appears only for a live connection.
        if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED)
        {
            Toast.makeText(myContext, "设备未连接，无法采集数据。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress runs from 0 to parts.length, and each MSG_READ adds one.
        controller.showPorgressDialog(myContext, parts.length, 0, "设备已连接，正在获取车身数据到本地");
        collectData(requestCmd);
    }

    /**
     * The host activity must forward its onActivityResult here after the enable request from
     * findDev. requestCode is not checked, so the caller has to filter for 33333.
     */
    public void OnActivityResultREQUEST_ENABLE_BT(int requestCode, int resultCode, Intent data)
    {
        // When REQUEST_ENABLE_BT returns.
        if (resultCode == Activity.RESULT_OK)
        {
            //Bluetooth is now Enabled.
            initBluetooth();
            controller.openDialog("正在查找设备", deviceSelectedListener);

        } else
        {
            Toast.makeText(myContext, "Problem in BT Turning ON ",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 采集数据
     *
     * @param requestCmd 指令
     */
    public void collectData(String requestCmd)
    {
        if (null == mDF5000Service)
        {
            mDF5000Service = new DF5000Service(myContext, mHandler);
        }
        if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED)
        {
            Toast.makeText(myContext, "设备未连接，无法采集数据", Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            // A null or empty command sends nothing. Otherwise hexStr2Bytes turns it into bytes;
            // "aa05", for example, becomes 0xAA 0x05.
            if (!TextUtils.isEmpty(requestCmd) && requestCmd.length() > 0)
            {
                byte[] send = StringHelper.hexStr2Bytes(requestCmd);
                mDF5000Service.write(send);
            }
        }
    }

    /**
     * 连接设备
     *
     * @param dName      设备名
     * @param dAddressIn 设备MAC地址
     */
    public void connectDevice(String dName, String dAddressIn)
    {
        String address = dAddressIn;
        // Get the Bluetooth device
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (null == mDF5000Service)
        {
            mDF5000Service = new DF5000Service(myContext, mHandler);
        }
        // The toast is only a hint: connect is called whether or not the service is already
        // connected.
        if (mDF5000Service.getState() != DF5000Service.STATE_CONNECTED)
        {
            Toast.makeText(myContext, "请开启蓝牙设备", Toast.LENGTH_SHORT).show();
        }
        mDF5000Service.connect(mBluetoothDevice);
    }

    /**
     * 查找设备
     */
    public void findDev(OnBuleToothDeviceFoundListener inListener)
    {
        // The adapter is fetched again on every call.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != inListener)
        {
            this.listener = inListener;
        }
        if (mBluetoothAdapter == null)
        {
            //Bluetooth not found.
            Toast.makeText(myContext, "设备缺少蓝牙模块", Toast.LENGTH_LONG).show();
        } else if (!mBluetoothAdapter.isEnabled() && mBluetoothAdapter != null)
        {
            //Bluetooth is off, ask the user to turn it on
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            //Start A New Sub-Activity
            myActivity.startActivityForResult(enableBT, 33333);
        } else
        {
            initBluetooth();
            controller.openDialog("正在查找设备", deviceSelectedListener);
        }
    }

    public void getData()
    {
        startCollect();
    }

    public boolean getIsRegister()
    {
        return isRegister;
    }

    public void register()
    {
        // isRegister prevents a second registration. The receiver is registered under two filters,
        // and the single unregisterReceiver call in unregister removes both.
        if (!isRegister)
        {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            myContext.registerReceiver(mReceiver, filter);
            IntentFilter filter2 = new IntentFilter(
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            myContext.registerReceiver(mReceiver, filter2);
            isRegister = true;
        }
    }

    public void searchDevice()
    {
        // startDiscovery returns at once; the devices it finds arrive later through mReceiver.
        if (null != mBluetoothAdapter && mBluetoothAdapter.isDiscovering())
        {
            mBluetoothAdapter.cancelDiscovery();
        }
        // Request discover from BluetoothAdapter
        mBluetoothAdapter.startDiscovery();
    }

    public void setCustomProgressDialog(ProgressDialog progressDialog)
    {
        myCustomProgressDialog = progressDialog;
    }

    public void unregister()
    {
        // Without a context there is nothing to unregister from, and isRegister is left as it is.
        if (null == myContext)
        {
            return;
        }
        if (isRegister)
        {
            myContext.unregisterReceiver(mReceiver);
            isRegister = false;
        }
    }
}
