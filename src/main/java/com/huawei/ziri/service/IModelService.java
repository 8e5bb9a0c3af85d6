/*
 * Defines a Binder IPC contract with three calls: fetch a UI interface adapter, and register or
 * unregister an adapter callback. On the client side, Proxy writes the interface token and any
 * callback binder into a Parcel, then sends it with a numeric code. It reads the remote exception
 * status before it reads any result. On the service side, Stub.onTransact checks the token, calls
 * the subclass implementation and writes back a no-exception marker plus any result binder.
 * asInterface decides which side a caller gets: the local object inside the same process, or a
 * Proxy otherwise.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IModelService extends IInterface {

    void addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback iuiInterfaceAdapterCallback) throws RemoteException;

    IUIInterfaceAdapter getUIInterfaceAdapter() throws RemoteException;

    void removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback iuiInterfaceAdapterCallback) throws RemoteException;

    /**
     * Service-side base class; a concrete service extends it and implements the three interface
     * methods, which onTransact calls on incoming transactions.
     */
    public static abstract class Stub extends Binder implements IModelService {
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IModelService";
        /**
         * These codes are what onTransact switches on; Proxy sends the same values as literals, so
         * both sides must change together.
         */
        static final int TRANSACTION_addUIInterfaceAdapterCallback = 2;
        static final int TRANSACTION_getUIInterfaceAdapter = 1;
        static final int TRANSACTION_removeUIInterfaceAdapterCallback = 3;

        private static class Proxy implements IModelService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public IUIInterfaceAdapter getUIInterfaceAdapter() throws RemoteException {
                IUIInterfaceAdapter _result = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // readException rethrows any exception the service reported, so the adapter
                    // binder is only read after a successful call.
                    _reply.readException();
                    _result = com.huawei.ziri.service.IUIInterfaceAdapter.Stub.asInterface(_reply.readStrongBinder());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void addUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback cb) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder rather than failing here; the
                    // service receives whatever asInterface makes of it.
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeUIInterfaceAdapterCallback(IUIInterfaceAdapterCallback cb) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (cb != null) {
                        iBinder = cb.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and a Proxy that marshals every call otherwise.
         */
        public static IModelService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check makes a local object registered under the same descriptor but
            // of another type fall back to a Proxy instead of a bad cast.
            if (iin == null || !(iin instanceof IModelService)) {
                return new Proxy(obj);
            }
            return (IModelService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for handled codes; every handled interface code first checks the token the
         * Proxy wrote.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder iBinder = null;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    IUIInterfaceAdapter _result = getUIInterfaceAdapter();
                    // The no-exception marker must come before the binder because Proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    if (_result != null) {
                        iBinder = _result.asBinder();
                    }
                    reply.writeStrongBinder(iBinder);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    addUIInterfaceAdapterCallback(com.huawei.ziri.service.IUIInterfaceAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    removeUIInterfaceAdapterCallback(com.huawei.ziri.service.IUIInterfaceAdapterCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This code is answered with the descriptor string alone and skips the
                // interface-token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unrecognised codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
