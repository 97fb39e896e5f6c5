/*
 * Exercises DeviceCheckCore's Bluetooth LE flow end to end under Robolectric shadows. A scan
 * result is fed in, the device is picked from the dialog list, the GATT connection is completed,
 * and gauge notifications are pushed through the GATT callback. Recorder turns listener callbacks
 * into short strings in events, and the tests assert on that log and on the bytes last written to
 * the GATT link. The first test reads the logger through an address request followed by a logger
 * request. The second sends raw packets in device type 4's online mode.
 */
package com.velvimex.opencheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.norribex.protocol.BleDataHandleClass;
import com.norribex.protocol.BleMeterDataClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The 5000CT gauge job: LE scan, pick, connect, then the ICTT address and logger read. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckCoreTest {

    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Log of listener calls; JUnit creates a new test object per test, so each test starts with an
     * empty list.
     */
    private final List<String> events = new ArrayList<>();

    /** Scans as this device type, sees the gauge, picks it and connects; returns the GATT link. */
    private BluetoothGatt connect(int deviceType, BluetoothGattService gattService) {
        Application app = RuntimeEnvironment.getApplication();
        // Location plus the scan and connect permissions are granted so the scan and connect steps
        // are not refused for lack of them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The service is created directly and registered for bindService, so a bind to
        // BluetoothLeService receives this instance's binder.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The core is a singleton, so the device type and listener set here replace those left by
        // any earlier test.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(deviceType).onCallBackListener(activity, new Recorder());
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(activity);

        // the radio sees the gauge
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("CT5000");
        // The scan callback registered by scanBlueToothDevice is fetched from the shadow adapter
        // and handed one advertisement with RSSI -40 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Recorder keeps only the first found call, so index 0 holds it; the expected list entry
        // is the name and the MAC on two lines.
        assertEquals("found CT5000\n" + MAC, events.get(0));

        // pick it in the device list
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(picker).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("connecting CT5000"));

        // Picking the item makes the core open a GATT link on the device; the first link recorded
        // is the one under test.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service is added before the connection is announced, so service discovery after
        // connecting can find it.
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("connected CT5000"));
        return gatt;
    }

    @Test
    public void scanConnectAndReadLoggerThroughIctt() {
        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        gattService.addCharacteristic(notify);
        // Requests from the core go to this write characteristic, which is what
        // getLatestWrittenBytes inspects; replies come back on the notify characteristic.
        gattService.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.UUID_CT_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        BluetoothGatt gatt = connect(1, gattService);

        // getData asks for the address; the gauge answers, and the logger groups are asked for
        DeviceCheckCore.getDeviceCheckCore().getData();
        assertArrayEquals(BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[0]),
                shadowOf(gatt).getLatestWrittenBytes());
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[]{0x12, 0x34, 0x56, 0x78}));
        // The logger request carries the four address bytes just received, followed by 1 and 29.
        assertArrayEquals(BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER, new byte[]{0x12, 0x34, 0x56, 0x78, 1, 29}),
                shadowOf(gatt).getLatestWrittenBytes());

        // group 3 with readings 120.4 and 95.0 µm, sent in two chunks, then the empty record
        byte[] group = BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER,
                new byte[]{3, 1, 0x04, (byte) 0xB4, 2, 0x03, (byte) 0xB6});
        // In the payload, 3 is the group, and 0x04B4 = 1204 and 0x03B6 = 950 are the readings in
        // tenths, logged as 120 and 95. Splitting the frame after four bytes checks that the core
        // joins a frame spread over two notifications.
        byte[] first = new byte[4];
        byte[] rest = new byte[group.length - 4];
        System.arraycopy(group, 0, first, 0, 4);
        System.arraycopy(group, 4, rest, 0, rest.length);
        notifyGauge(gatt, notify, first);
        notifyGauge(gatt, notify, rest);
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER, new byte[0]));

        // the empty record ends the read after the group
        assertTrue(events.toString(), events.indexOf("over") > events.indexOf("read 3|120,95|2"));
        // Guards the line above: if the group were missing, indexOf would be -1, and any logged
        // over would still pass that check.
        assertTrue(events.indexOf("read 3|120,95|2") > 0);
    }

    @Test
    public void onlineGaugeReportsEachTwelveBytePacketAndDropsOverRange() {
        BluetoothGattService gattService = new BluetoothGattService(BluetoothLeService.UUID_OCT_SERVICE, 0);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothLeService.UUID_OCT_DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        gattService.addCharacteristic(data);
        BluetoothGatt gatt = connect(4, gattService);

        // bytes 9..7 = 00 64 00: 25600 / 256 = 100 µm; a 0xFF high byte is over range
        notifyGauge(gatt, data, new byte[]{0, 0, 0, 0, 0, 0, 0, 0x00, 0x64, 0x00, 0, 0});
        // This packet differs from the first only in byte 9 and must be dropped; the next one has
        // nine bytes instead of twelve and must yield nothing either.
        notifyGauge(gatt, data, new byte[]{0, 0, 0, 0, 0, 0, 0, 0x00, 0x64, (byte) 0xFF, 0, 0});
        notifyGauge(gatt, data, new byte[]{0, 0, 0, 0, 0, 0, 0, 0x00, 0x64});

        // Exactly one online event shows that both other packets were discarded without a reading.
        assertEquals(1, events.stream().filter(e -> e.startsWith("online")).count());
        assertTrue(events.contains("online 100"));
    }

    /**
     * Sets the value, delivers it through the GATT callback the core registered, then idles the
     * main looper so anything the core posted there has run before the next assertion.
     */
    private static void notifyGauge(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class Recorder implements OnBuleToothDeviceFoundListener {
        @Override public void onDeviceFound(List<String> deviceNames) {
            if (events.isEmpty()) events.add("found " + deviceNames.get(0));
        }
        @Override public void onDeviceFoundFinish(List<String> deviceNames) { events.add("finish"); }
        @Override public void onDeviceLost() { events.add("devicelost"); }
        @Override public void onDeviceNotFound() { events.add("notfound"); }
        @Override public void connecting(String deviceName) { events.add("connecting " + deviceName); }
        /**
         * Both overloads log the same text, so the assertions hold whichever one the core calls.
         */
        @Override public void connecting(String deviceName, String mac) { events.add("connecting " + deviceName); }
        @Override public void connected(String deviceName) { events.add("connected " + deviceName); }
        @Override public void connected(String deviceName, String mac) { events.add("connected " + deviceName); }
        @Override public void connectionFail() { events.add("fail"); }
        @Override public void connectionLost() { events.add("lost"); }
        /**
         * Joins the three fields the core passes with bars, as in read 3|120,95|2 above.
         */
        @Override public void readIng(String[] data) { events.add("read " + data[0] + "|" + data[1] + "|" + data[2]); }
        @Override public void readIng(String data) { events.add("online " + data); }
        @Override public void readOver() { events.add("over"); }
    }
}
