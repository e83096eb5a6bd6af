/*
 * Pins DataUtil's checksum and float encoding to fixed bytes, using frames built like the ones the
 * app writes to a thermometer.
 */
package com.torvitia.activity.dbconvert;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DataUtilTest {

    @Test
    public void templateFrameCarriesItsKnownCrc() {
        byte[] frame = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x04, 0x41, (byte) 0xF0, 0x00, 0x00};
        // The checksum covers all 12 bytes, and charToByte turns it into the two bytes 3C 2D.
        assertArrayEquals(new byte[]{0x3C, 0x2D}, DataUtil.charToByte(DataUtil.getCRC1021(frame, 12)));
    }

    @Test
    public void limitFramesForIdeal16Carry17And14() {
        // Floats encode as big-endian IEEE 754 single precision: 17 is 41 88 00 00 and 14 is 41 60
        // 00 00. These are the limits one above and two below an ideal of 16.
        assertArrayEquals(new byte[]{0x41, (byte) 0x88, 0, 0}, DataUtil.float2ByteArray(16 + 1));
        assertArrayEquals(new byte[]{0x41, 0x60, 0, 0}, DataUtil.float2ByteArray(16 - 2));
        byte[] upper = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x04, 0x41, (byte) 0x88, 0, 0};
        // The two frames differ in byte 7 (04 for the upper limit, 03 for the lower) and in the
        // value bytes, so each has its own checksum.
        byte[] lower = {0x55, (byte) 0xAA, 0x0E, 0x02, (byte) 0xFF, (byte) 0xFF, 0x01, 0x03, 0x41, 0x60, 0, 0};
        assertArrayEquals(new byte[]{0x4D, (byte) 0x84}, DataUtil.charToByte(DataUtil.getCRC1021(upper, 12)));
        assertArrayEquals(new byte[]{0x23, (byte) 0xC0}, DataUtil.charToByte(DataUtil.getCRC1021(lower, 12)));
    }
}
