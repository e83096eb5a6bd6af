package com.torvitia.activity.dbconvert;

/**
 * Byte helpers for the Kelvin frames: 55 AA len 02 FF FF 01 cmd payload crc-hi crc-lo.
 */
public class DataUtil {

	/** The four bytes of an IEEE 754 float, high byte first: 30.0f gives 41 F0 00 00. */
	public static byte[] float2ByteArray(float value) {
		int bits = Float.floatToIntBits(value);
		return new byte[]{(byte) (bits >> 24), (byte) (bits >> 16), (byte) (bits >> 8), (byte) bits};
	}

	/**
	 * CRC-16 with polynomial 0x1021 and initial value 0 (XMODEM) over the first len bytes,
	 * returned as one char holding the 16-bit value.
	 */
	public static char[] getCRC1021(byte[] data, int len) {
		int crc = 0;
		for (int i = 0; i < len; i++) {
			// crc may grow past 16 bits; only bit 15 is tested and the low 16 bits are returned.
			crc ^= (data[i] & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		// For the ASCII bytes "123456789" the result is 0x31C3.
		return new char[]{(char) (crc & 0xFFFF)};
	}

	/** Each char as two bytes, high byte first. */
	public static byte[] charToByte(char... chars) {
		byte[] bytes = new byte[chars.length * 2];
		for (int i = 0; i < chars.length; i++) {
			// High byte first, as the frames carry their CRC.
			bytes[2 * i] = (byte) (chars[i] >> 8);
			bytes[2 * i + 1] = (byte) chars[i];
		}
		return bytes;
	}
}
