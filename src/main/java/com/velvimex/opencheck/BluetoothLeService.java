/*
 * Keeps one GATT connection to a film gauge and turns its callbacks into broadcasts: connection
 * changes, finished service discovery and each characteristic notification, which carries the raw
 * bytes in EXTRA_DATA. Call initialize() before connect(). After that the callback starts service
 * discovery by itself, and characteristics can only be found for writes and notifications once
 * discovery has succeeded. Commands go out as single characteristic writes, either on the OCT data
 * characteristic or on the 5000CT write characteristic. The multi-thickness read keeps the block
 * number in posPart across WriteQnixValue, getBlockData and pollReq, and broadcasts READ_OVER
 * after block PART_COUNT.
 */
package com.velvimex.opencheck;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.norribex.protocol.BleDataHandleClass;
import com.norribex.protocol.BleMeterDataClass;

import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT link to a film gauge and broadcasts its events under the com.example.bluetooth.le
 * actions that the scanners listen to. OCT gauges talk over service FFE0 (characteristic FFE1 for
 * notify and write); 5000CT gauges over service FFF0 (notify FFF1, write FFF2) with ICTT frames.
 */
public class BluetoothLeService extends Service {

    /**
     * Values held by mConnectionState and returned by getmConnectionState().
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String READ_OVER = "com.example.bluetooth.le.READ_OVER";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    public static final UUID UUID_OCT_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_OCT_DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CT_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CT_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Memory blocks of a multi-thickness gauge, one per body part. */
    public static final int PART_COUNT = 17;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Set to CONNECTING by connect(), to CONNECTED or DISCONNECTED by the GATT callback, and back
     * to DISCONNECTED by close().
     */
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Read only in onServicesDiscovered, so it has to be set before discovery finishes to switch
     * on OCT notifications automatically.
     */
    private boolean setNotity;
    /**
     * One-based block number sent as the third byte of every multi-thickness command. It runs from
     * 1 to PART_COUNT during a read and is PART_COUNT + 1 once the read has ended.
     */
    private int posPart = 1;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Services are only known after discovery, so getCharacteristic finds nothing
                // until onServicesDiscovered reports success.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery broadcasts nothing, so listeners waiting for
            // ACTION_GATT_SERVICES_DISCOVERED get no signal.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Notifications are requested before the broadcast is sent, so the descriptor
                // write is already under way when listeners start sending commands.
                if (setNotity) {
                    enableTXNotification();
                }
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            // The bytes are passed on exactly as received, one broadcast per notification, and
            // nothing is joined or parsed here.
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            sendBroadcast(intent);
        }
    };

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing on unbind drops the GATT object and the address, so the next connect() builds a
        // new connection.
        close();
        return super.onUnbind(intent);
    }

    /**
     * The manager is fetched only once, the adapter on every call. A false result means the device
     * has no Bluetooth, and connect() then keeps returning false because mBluetoothAdapter is
     * null.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) return false;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) return false;
        // the same device again reuses its GATT object
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            // Reconnects the existing GATT object. If the platform refuses, false is returned and
            // the state is left unchanged.
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            }
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt, and all events of this link go
        // to mGattCallback.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the GATT object and the address, so connect() with the same address can reuse
            // them; only close() drops both.
            mBluetoothGatt.disconnect();
        }
    }

    public void close() {
        if (mBluetoothGatt == null) return;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
        mConnectionState = STATE_DISCONNECTED;
    }

    public int getmConnectionState() {
        return mConnectionState;
    }

    public void setSetNotity(boolean setNotity) {
        this.setNotity = setNotity;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before any connect() and after close().
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) return;
        // Android needs both the local enable and the write of the CCC descriptor before the gauge
        // sends notifications. If the characteristic has no CCC descriptor, only the local half is
        // done.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CCC);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /** Turns on notification of the OCT data characteristic. */
    public void enableTXNotification() {
        // Does nothing when services are not yet discovered or when the gauge has no FFE0/FFE1
        // characteristic.
        BluetoothGattCharacteristic characteristic = getCharacteristic(UUID_OCT_SERVICE, UUID_OCT_DATA);
        if (characteristic != null) {
            setCharacteristicNotification(characteristic, true);
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID service, UUID characteristic) {
        if (mBluetoothGatt == null) return null;
        BluetoothGattService gattService = mBluetoothGatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    /**
     * Returns false when the service or characteristic cannot be found, otherwise whether the
     * platform accepted the write.
     */
    private boolean write(UUID service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(service, uuid);
        if (characteristic == null) return false;
        characteristic.setValue(value);
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /** OCT text command, such as $GETCAR#. */
    public void sendAddStrOrder(String order) {
        // The text is encoded in the platform's default charset and written as one value.
        write(UUID_OCT_SERVICE, UUID_OCT_DATA, order.getBytes());
    }

    /** ICTT: asks the 5000CT gauge for its device address. */
    public void sendAddStrOrder() {
        // An address request carries an empty payload inside the frame.
        write(UUID_CT_SERVICE, UUID_CT_WRITE, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[0]));
    }

    /** ICTT: asks the gauge at this address for its logger groups from..to. */
    public void sendLoggerDatasOrder(String address, int from, int to) {
        // The address is a hex string with two characters per byte, so "A1B2C3" becomes {0xA1,
        // 0xB2, 0xC3}. A trailing odd character is dropped by the halving, and non-hex text throws
        // NumberFormatException.
        byte[] addr = new byte[address.length() / 2];
        for (int i = 0; i < addr.length; i++) {
            addr[i] = (byte) Integer.parseInt(address.substring(i * 2, i * 2 + 2), 16);
        }
        // The payload is the address bytes followed by the from and to groups, each cut to one
        // byte. For example "A1B2" with 1 and 5 gives {0xA1, 0xB2, 0x01, 0x05}; a group above 255
        // wraps around.
        byte[] payload = new byte[addr.length + 2];
        System.arraycopy(addr, 0, payload, 0, addr.length);
        payload[addr.length] = (byte) from;
        payload[addr.length + 1] = (byte) to;
        write(UUID_CT_SERVICE, UUID_CT_WRITE, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER, payload));
    }

    /** Multi-thickness read: starts at the first block and asks for its reading count. */
    public void WriteQnixValue() {
        // Resets the block number so that a new read starts at the first block even after an
        // earlier read.
        posPart = 1;
        writeQnix(CCS_Command.QNC_GETMEMCOUNT);
    }

    public int getPosPart() {
        return posPart;
    }

    /** Asks for the readings of the current block. */
    public void getBlockData() {
        writeQnix(CCS_Command.QNC_TRANSMITVALUES);
    }

    /** Moves to the next block, or ends the read after the last one. */
    public void pollReq() {
        // At block 17 the increment gives 18, which is above PART_COUNT, so READ_OVER is broadcast
        // and no command is written; posPart stays at 18 until WriteQnixValue resets it.
        posPart++;
        if (posPart > PART_COUNT) {
            broadcastUpdate(READ_OVER);
        } else {
            writeQnix(CCS_Command.QNC_GETMEMCOUNT);
        }
    }

    private void writeQnix(byte command) {
        // A three-byte frame: a leading 3, the command code, then the current block number.
        write(UUID_OCT_SERVICE, UUID_OCT_DATA, new byte[]{3, command, (byte) posPart});
    }
}
