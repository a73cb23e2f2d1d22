/*
 * Receives status changes from VpnProvider, split between regular and stealth-mode connections by
 * a stored preference.
 */
package com.velsato.vpn;

import com.velsato.vpn.core.ConnectionStatus;

public interface VpnConnectionStateListener {

    void onVpnConnectionStatusChanged(ConnectionStatus connectionStatus);

    void onStealthModeConnectionStatusChanged(ConnectionStatus connectionStatus);

}
