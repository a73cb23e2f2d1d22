// Stand-in for the VPN engine's SecureRandom fixes for old Android versions.
package com.velsato.vpn.core;

public final class PRNGFixes {
	/** No-op: the fixed SecureRandom flaw affects only API 18 and older, and the app needs API 26+. */
	public static void apply() {
	}
}
