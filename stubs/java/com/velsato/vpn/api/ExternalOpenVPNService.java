// Stand-in for the VPN engine's bound API service: it reports status changes only and opens no tunnel.
package com.velsato.vpn.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.velsato.vpn.core.ConnectionStatus;

/**
 * Binder calls only set a shared level and send its name to registered callbacks, and new ones get
 * it at once.
 */
public class ExternalOpenVPNService extends Service {
	private ConnectionStatus mLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
	private final RemoteCallbackList<IOpenVPNStatusCallback> mCallbacks = new RemoteCallbackList<>();

	private final IOpenVPNAPIService.Stub mBinder = new IOpenVPNAPIService.Stub() {
		@Override
		public Intent prepareVPNService() {
			// null: the VPN permission is already held.
			return null;
		}

		@Override
		public void startVPN(String inlineConfig) {
			setLevel(ConnectionStatus.LEVEL_CONNECTED);
		}

		@Override
		public void disconnect() {
			setLevel(ConnectionStatus.LEVEL_NOTCONNECTED);
		}

		@Override
		public void registerStatusCallback(IOpenVPNStatusCallback cb) throws RemoteException {
			if (cb == null) return;
			mCallbacks.register(cb);
			send(cb, mLevel);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Synchronized because overlapping beginBroadcast calls on one RemoteCallbackList throw
	 * IllegalStateException.
	 */
	private synchronized void setLevel(ConnectionStatus level) {
		mLevel = level;
		int n = mCallbacks.beginBroadcast();
		for (int i = 0; i < n; i++) {
			try {
				send(mCallbacks.getBroadcastItem(i), level);
			} catch (RemoteException ignored) {
				// The list drops dead callbacks itself.
			}
		}
		mCallbacks.finishBroadcast();
	}

	private static void send(IOpenVPNStatusCallback cb, ConnectionStatus level) throws RemoteException {
		cb.newStatus("", level.name(), "", level.name());
	}
}
