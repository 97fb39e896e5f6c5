/*
 * Checks that bytes pushed in chunks through the handler singleton are put back together into
 * frames and decoded by the meter singleton into data objects, which land in the decoded list. The
 * feed helper connects the two singletons' callbacks before it pushes any chunk. Each test then
 * reads what the meter emitted from that list.
 */
package com.norribex.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Frame assembly and decoding rules of the ICTT protocol. */
public class BleMeterDataClassTest {

    private final List<BaseIcttDataObj> decoded = new ArrayList<>();

    /**
     * Both callbacks are set again on every call because the handler and meter are shared
     * singletons. The handler hands each assembled frame to the meter's LoadData, and the meter
     * hands each decoded object to this test's list.
     */
    private void feed(byte[]... chunks) {
        BleMeterDataClass meter = BleMeterDataClass.getInstance();
        meter.setOnDataCallback(decoded::add);
        BleDataHandleClass handler = BleDataHandleClass.getInstance();
        handler.setOnBluetoothDataCallback(meter::LoadData);
        for (byte[] chunk : chunks) handler.AddBytes(chunk);
    }

    @Test
    public void measurementFrameWithNonFerrousBitAndNoiseBeforeIt() {
        // id 257 -> year 25 batch 7, reading no. 3, value 0x8123: NFE, 0x123 tenths = 29.1
        byte[] frame = {(byte) 0xAA, 0x01, 0x01, 0x01, 0x00, 0x03, 0x00, (byte) 0x81, 0x23, 0, 0};
        // The checksum covers the first nine bytes and is stored big-endian in the last two, high
        // byte first.
        int sum = BleUtil.sum(frame, 9);
        frame[9] = (byte) (sum >> 8);
        frame[10] = (byte) sum;
        // Two stray bytes come before the frame's start byte; the assertions below need the frame
        // to decode despite them.
        feed(new byte[]{0x00, 0x55}, frame);
        ICTTObj obj = (ICTTObj) decoded.get(0);
        assertEquals("NFE", obj.getType());
        assertEquals(29.1f, obj.getResult(), 0.001f);
        assertEquals(25, obj.getYear());
        assertEquals(7, obj.getBatch());
        assertEquals(3, obj.getIntNo());
    }

    @Test
    public void frameWithWrongSumIsDropped() {
        byte[] frame = BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[]{1, 2});
        // Raising the last checksum byte by one makes the stored sum differ from the computed one,
        // so decode must return null.
        frame[frame.length - 1]++;
        assertNull(BleMeterDataClass.decode(frame));
        // The corrupted frame is fed ahead of a valid logger-end frame. Exactly one decoded
        // object, the logger end, shows the bad frame was dropped without blocking the next one.
        feed(frame, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER_END, new byte[0]));
        assertEquals(1, decoded.size());
        assertEquals(BaseIcttDataObj.DataObjMode.ICTTDataLoggerEndObjMode, decoded.get(0).getDataObjMode());
    }
}
