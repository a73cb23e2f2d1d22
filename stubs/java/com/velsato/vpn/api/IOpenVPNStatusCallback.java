// Stand-in for the VPN engine's status callback AIDL interface, in the form the AIDL compiler generates.
package com.velsato.vpn.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy sends newStatus as a one-way transaction with no reply parcel, so the caller neither waits
 * nor learns of exceptions thrown in the receiving Stub, which reads the four strings in the order
 * they were written.
 */
public interface IOpenVPNStatusCallback extends IInterface {
	void newStatus(String uuid, String state, String message, String level) throws RemoteException;

	abstract class Stub extends Binder implements IOpenVPNStatusCallback {
		private static final String DESCRIPTOR = "com.velsato.vpn.api.IOpenVPNStatusCallback";
		static final int TRANSACTION_newStatus = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IOpenVPNStatusCallback asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IOpenVPNStatusCallback) return (IOpenVPNStatusCallback) iin;
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_newStatus:
					data.enforceInterface(DESCRIPTOR);
					newStatus(data.readString(), data.readString(), data.readString(), data.readString());
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IOpenVPNStatusCallback {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void newStatus(String uuid, String state, String message, String level) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(uuid);
					data.writeString(state);
					data.writeString(message);
					data.writeString(level);
					mRemote.transact(TRANSACTION_newStatus, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
