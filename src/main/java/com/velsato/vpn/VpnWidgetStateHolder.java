/*
 * Keeps the last connection flag and traffic text in static volatile fields and pushes each
 * update, on the caller's thread, to at most one registered listener.
 */
package com.velsato.vpn;

/**
 * Shared VPN widget state holder for local UI components.
 */
public final class VpnWidgetStateHolder {

    public interface Listener {
        void onVpnWidgetStateChanged(boolean isConnected, String trafficText);
    }

    private static volatile boolean sIsConnected = false;
    private static volatile String sTraffic = "";
    private static volatile Listener sListener;

    private VpnWidgetStateHolder() {
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static boolean isConnected() {
        return sIsConnected;
    }

    public static String getTraffic() {
        return sTraffic;
    }

    public static void update(boolean isConnected, String traffic) {
        sIsConnected = isConnected;
        // A null traffic value is stored as an empty string, so readers never receive null.
        sTraffic = traffic == null ? "" : traffic;

        // Read once into a local, so a listener cleared in the meantime is never called as null.
        Listener listener = sListener;
        if (listener != null) {
            listener.onVpnWidgetStateChanged(sIsConnected, sTraffic);
        }
    }
}
