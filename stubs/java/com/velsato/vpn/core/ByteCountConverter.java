// Stand-in for the VPN engine's byte count formatter (plain unit strings, no resources).
package com.velsato.vpn.core;

import android.content.res.Resources;

import java.util.Locale;

public class ByteCountConverter {
	private static final String[] UNITS = {"kB", "MB", "GB"};

	public String humanReadableByteCount(long bytes, boolean speed, Resources res) {
		String suffix = speed ? "/s" : "";
		if (bytes < 1024) return bytes + " B" + suffix;
		double value = bytes;
		int unit = -1;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.getDefault(), "%.1f %s%s", value, UNITS[unit], suffix);
	}
}
