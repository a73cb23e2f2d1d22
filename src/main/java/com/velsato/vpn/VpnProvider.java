/*
 * Connects a FragmentActivity to the bound ExternalOpenVPNService, starts and stops a VPN from a
 * Base64-encoded config, and tracks its connection status. Lifecycle events drive binding:
 * ON_START creates the Handler and binds, and ON_DESTROY unbinds. A start requested before the
 * service is bound is parked and replayed in onServiceConnected. Status reports arrive on
 * mCallback and pass through the Handler, and handleMessage forwards only changes, routed by the
 * stealth-mode preference. The activity must forward its results to onActivityResult whenever VPN
 * permission has to be asked for.
 */
package com.velsato.vpn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velsato.core.provider.PreferenceProvider;
import com.velsato.vpn.api.ExternalOpenVPNService;
import com.velsato.vpn.api.IOpenVPNAPIService;
import com.velsato.vpn.api.IOpenVPNStatusCallback;
import com.velsato.vpn.core.ConnectionStatus;

public class VpnProvider implements Handler.Callback, LifecycleObserver {
	private FragmentActivity mActivity;
	private static final int START_PROFILE_EMBEDDED = 2;
	private static final int MSG_UPDATE_STATE = 1;
	private IOpenVPNAPIService mService = null;
	private String mParsedVpnConfig;
	private Handler mHandler;
	/**
	 * The last level received from the service; both connection checks below compare against it.
	 */
	private ConnectionStatus mVpnStatus = ConnectionStatus.LEVEL_NOTCONNECTED;
	private VpnConnectionStateListener mVpnConnectionStateListenerCallback;
	//Saves start vpn params (config and timer lambda)
	private String tempConfig = null;
	private Runnable tempStartTimer = null;
	private PreferenceProvider mPreferenceProvider;
	// Several providers share the activity's results: only the one that asked handles its answer.
	private boolean mAwaitingPermission = false;

	/**
	 * True only when the stealth-mode preference is off and the last status is LEVEL_CONNECTED.
	 */
	public boolean isRemoteVpnConnected() {
		if (mPreferenceProvider.isStealthModeConfigConnection()) {
			return false;
		}
		return mVpnStatus == ConnectionStatus.LEVEL_CONNECTED;
	}

	public boolean isStealthModeVpnConnected() {
		if (!mPreferenceProvider.isStealthModeConfigConnection()) {
			return false;
		}
		return mVpnStatus == ConnectionStatus.LEVEL_CONNECTED;
	}

	public VpnProvider(FragmentActivity fragmentActivity, VpnConnectionStateListener vpnConnectionStateListener) {
		this.mActivity = fragmentActivity;
		// Also hands this provider to TimeLimitManager, which keeps it only if no instance exists
		// yet.
		this.mPreferenceProvider = new PreferenceProvider(fragmentActivity);
		TimeLimitManager.getInstance(mPreferenceProvider);
		new NotificationChannelHelper().initNotificationChanel(this.mActivity);
		mActivity.getLifecycle().addObserver(this);
		mVpnConnectionStateListenerCallback = vpnConnectionStateListener;
	}

	public void startVpn(String vpnConfig, Runnable startTimer) {
		// Stored first so that, if the service is not bound yet, onServiceConnected can replay
		// this call.
		tempConfig = vpnConfig;
		tempStartTimer = startTimer;
		if (mService == null || mActivity == null) {
			return;
		}
		// Started now: a later bind must not start it again.
		tempConfig = null;
		tempStartTimer = null;
		try {
			// A null intent means VPN permission is already granted and the profile can start at
			// once; otherwise the system consent screen is shown and the answer arrives in
			// onActivityResult.
			Intent requestPermission = mService.prepareVPNService();
			mParsedVpnConfig = new String(Base64.decode(vpnConfig, Base64.DEFAULT));
			if (requestPermission == null) {
				startEmbeddedProfile(startTimer);
			} else {
				mAwaitingPermission = true;
				mActivity.startActivityForResult(requestPermission, START_PROFILE_EMBEDDED);
			}
		} catch (RemoteException | NullPointerException e) {
			e.printStackTrace();
			// Nothing was started, so the screen learns the attempt ended.
			mVpnConnectionStateListenerCallback.onVpnConnectionStatusChanged(ConnectionStatus.LEVEL_NOTCONNECTED);
		}
	}

	public void disconnectVpn() {
		if (mService == null)
			return;
		try {
			mService.disconnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (mVpnConnectionStateListenerCallback != null) {
			// The level string must match a ConnectionStatus constant name exactly, as valueOf
			// requires.
			ConnectionStatus vpnStatus = Enum.valueOf(ConnectionStatus.class, msg.obj.toString());
			if (vpnStatus != mVpnStatus) {
				mVpnStatus = vpnStatus;
				if (mPreferenceProvider.isStealthModeConfigConnection()) {
					mVpnConnectionStateListenerCallback.onStealthModeConnectionStatusChanged(mVpnStatus);
				} else {
					mVpnConnectionStateListenerCallback.onVpnConnectionStatusChanged(mVpnStatus);
				}
			}
		}
		return true;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		// Created on the thread that delivers lifecycle events, so status messages are handled on
		// that thread.
		mHandler = new Handler(this);
		bindService();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		unbindService();
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = IOpenVPNAPIService.Stub.asInterface(service);
			registerServiceStatusCallback();
			// Replays a start that arrived before binding; startVpn clears the pending fields
			// itself.
			if (tempConfig != null && tempStartTimer != null) {
				startVpn(tempConfig, tempStartTimer);
				tempConfig = null;
				tempStartTimer = null;
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public void onActivityResult(int requestCode, int resultCode, Runnable startTimer) {
		switch (requestCode) {
			case START_PROFILE_EMBEDDED:
				if (!mAwaitingPermission) break;
				mAwaitingPermission = false;
				// The timer runnable used here is this call's argument, not the one given to
				// startVpn.
				if (resultCode == Activity.RESULT_OK)
					startEmbeddedProfile(startTimer);
				else {
					mVpnConnectionStateListenerCallback.onVpnConnectionStatusChanged(ConnectionStatus.LEVEL_NOTCONNECTED);
				}
				break;
		}
	}

	private void registerServiceStatusCallback() {
		try {
			mService.registerStatusCallback(mCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void startEmbeddedProfile(Runnable startTimer) {
		// The timer runnable runs before the config is checked, so it also runs when the config is
		// empty and no VPN starts.
		startTimer.run();
		try {
			if (mParsedVpnConfig == null || mParsedVpnConfig.isEmpty()) {
				mVpnConnectionStateListenerCallback.onVpnConnectionStatusChanged(ConnectionStatus.LEVEL_NOTCONNECTED);
			} else {
				mService.startVPN(mParsedVpnConfig);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void bindService() {
		if (mActivity == null) return;
		Intent i = new Intent(mActivity, ExternalOpenVPNService.class);
		// The application context is used for both bind and unbind, which must match;
		// BIND_AUTO_CREATE creates the service if it is not already running.
		mActivity.getApplicationContext().bindService(i, mConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindService() {
		if (mActivity == null) return;
		mActivity.getApplicationContext().unbindService(mConnection);
	}

	private IOpenVPNStatusCallback mCallback = new IOpenVPNStatusCallback.Stub() {
		@Override
		public void newStatus(String uuid, String state, String message, String level) {
			// Runs on a binder thread; updates that arrive before onStart has created the handler
			// are dropped.
			if (mHandler == null) return;
			Message msg = Message.obtain(mHandler, MSG_UPDATE_STATE, level);
			msg.sendToTarget();
		}
	};
}
