/*
 * Drives the gauge screen end to end on Robolectric's Bluetooth shadows. The real
 * BluetoothLeService is bound for the screen, the LE scan is fed one device, and the list dialog
 * picks it. The connection is then faked with a service holding a notify and a write
 * characteristic. After the read button, frames built with BleDataHandleClass arrive as
 * characteristic notifications, and the test checks the text shown and the final toast. The main
 * looper is idled after each step so work posted to it runs before the next step.
 */
package com.velvimex.cypcloudcheck.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.norribex.protocol.BleDataHandleClass;
import com.norribex.protocol.BleMeterDataClass;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.opencheck.BluetoothLeService;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** The film gauge screen: find and connect the gauge, read its logger, show the readings. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothActivityTest {

    /**
     * Address used both to look up the remote device and to report the connection.
     */
    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void connectsTheGaugeAndShowsItsReadings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        // The scan and connect permissions are granted on top of BaseActivity's list.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The service is created by Robolectric and its binder registered, so the screen's
        // bindService returns this instance.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        BlueToothActivity activity = Robolectric.buildActivity(BlueToothActivity.class).setup().get();

        // 查找设备: the scan sees the gauge, the device list picks it, the link comes up
        activity.findViewById(R.id.blue_tooth_connect_btn).performClick();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("CT5000");
        // getSingleLeScanCallback needs exactly one running LE scan, the one started by the click.
        // That scan is handed the named device with signal strength -40 and empty advertisement
        // data.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is the only device found, so picking it starts the connection.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The service carries the notify characteristic the gauge answers on, plus the write
        // characteristic named by UUID_CT_WRITE.
        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        gattService.addCharacteristic(notify);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.UUID_CT_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // Connecting created a GATT object on the device; get(0) takes it to add the service and
        // report the link.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(gattService);
        // The service is added before the connection is reported, so discovery after the link
        // comes up can find it.
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();

        // 读取: the gauge gives its address, then logger group 3 (120.4 and 95.0 µm), then the empty record
        activity.findViewById(R.id.blue_tooth_get_btn).performClick();
        // The address frame is answered first, ahead of any logger data.
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[]{0x12, 0x34, 0x56, 0x78}));
        // Each reading's value is two bytes big-endian in tenths: 0x04B4 is 1204, or 120.4, and
        // 0x03B6 is 950, or 95.0.
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER,
                new byte[]{3, 1, 0x04, (byte) 0xB4, 2, 0x03, (byte) 0xB6}));
        // A logger frame with an empty payload is the last input before the toast is checked.
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER, new byte[0]));

        // one line a group: its fields joined, then ";"
        assertEquals("3120,952;\n", ((TextView) activity.findViewById(R.id.blue_tooth_show_tv)).getText().toString());
        assertTrue(ShadowToast.showedToast("漆膜数据读取完毕"));
    }

    /**
     * Sets the value and then calls the stored GATT callback, as a device notification would. It
     * idles the main looper so the screen handles the data before the next frame.
     */
    private static void notifyGauge(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
