// Stand-in for the VPN engine's shared status holder; only its traffic history is used.
package com.velsato.vpn.core;

public class VpnStatus {
	public static final TrafficHistory trafficHistory = new TrafficHistory();
}
