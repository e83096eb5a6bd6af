package com.torvitia.activity.dbconvert;

import java.util.HashMap;

/**
 * Names of the standard GATT services and characteristics, by UUID.
 */
public class SampleGattAttributes {
	private static final HashMap<String, String> attributes = new HashMap<String, String>();

	static {
		// Lookup is an exact string match, so UUIDs must be passed in this lowercase form; any
		// other form gets defaultName.
		attributes.put("00001800-0000-1000-8000-00805f9b34fb", "Generic Access");
		attributes.put("00001801-0000-1000-8000-00805f9b34fb", "Generic Attribute");
		attributes.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information");
		attributes.put("0000180f-0000-1000-8000-00805f9b34fb", "Battery Service");
		attributes.put("00002a00-0000-1000-8000-00805f9b34fb", "Device Name");
		attributes.put("00002a19-0000-1000-8000-00805f9b34fb", "Battery Level");
	}

	/** The name of a known UUID, or defaultName. */
	public static String lookup(String uuid, String defaultName) {
		String name = attributes.get(uuid);
		return name == null ? defaultName : name;
	}
}
