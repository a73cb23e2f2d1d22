// Stand-in for the VPN engine's control AIDL interface, in the form the AIDL compiler generates.
package com.velsato.vpn.api;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * asInterface returns a same-process implementation directly and wraps any other binder in Proxy.
 * Proxy writes the descriptor token and arguments into a Parcel, and Stub.onTransact reads them
 * back in the same order, so both sides must keep the same transaction codes and argument order.
 * Calls are synchronous and rethrow remote exceptions through readException.
 */
public interface IOpenVPNAPIService extends IInterface {
	Intent prepareVPNService() throws RemoteException;

	void startVPN(String inlineConfig) throws RemoteException;

	void disconnect() throws RemoteException;

	void registerStatusCallback(IOpenVPNStatusCallback cb) throws RemoteException;

	abstract class Stub extends Binder implements IOpenVPNAPIService {
		private static final String DESCRIPTOR = "com.velsato.vpn.api.IOpenVPNAPIService";
		static final int TRANSACTION_prepareVPNService = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_startVPN = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_registerStatusCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IOpenVPNAPIService asInterface(IBinder obj) {
			if (obj == null) return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IOpenVPNAPIService) return (IOpenVPNAPIService) iin;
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
				case TRANSACTION_prepareVPNService: {
					data.enforceInterface(DESCRIPTOR);
					Intent result = prepareVPNService();
					reply.writeNoException();
					if (result != null) {
						reply.writeInt(1);
						result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_startVPN:
					data.enforceInterface(DESCRIPTOR);
					startVPN(data.readString());
					reply.writeNoException();
					return true;
				case TRANSACTION_disconnect:
					data.enforceInterface(DESCRIPTOR);
					disconnect();
					reply.writeNoException();
					return true;
				case TRANSACTION_registerStatusCallback:
					data.enforceInterface(DESCRIPTOR);
					registerStatusCallback(IOpenVPNStatusCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IOpenVPNAPIService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public Intent prepareVPNService() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_prepareVPNService, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void startVPN(String inlineConfig) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(inlineConfig);
					mRemote.transact(TRANSACTION_startVPN, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void disconnect() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_disconnect, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerStatusCallback(IOpenVPNStatusCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(TRANSACTION_registerStatusCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
