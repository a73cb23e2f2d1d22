// Stand-in for the VPN engine's connection levels; names are sent as strings and read back with valueOf.
package com.velsato.vpn.core;

public enum ConnectionStatus {
	LEVEL_CONNECTED,
	LEVEL_VPNPAUSED,
	LEVEL_CONNECTING_SERVER_REPLIED,
	LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
	LEVEL_NONETWORK,
	LEVEL_NOTCONNECTED,
	LEVEL_START,
	LEVEL_AUTH_FAILED,
	LEVEL_WAITING_FOR_USER_INPUT,
	UNKNOWN_LEVEL,
	TIME_LIMIT
}
