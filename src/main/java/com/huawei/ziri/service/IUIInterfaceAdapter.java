/*
 * Defines the binder contract through which the UI process drives the service, with both ends of
 * each call in one file. A caller gets an implementation from Stub.asInterface and calls it like a
 * local object. Across processes the Proxy writes the interface token and the arguments into a
 * Parcel, makes a blocking transact call and reads back the exception header and any result. On
 * the service side, Stub.onTransact decodes the transaction code, checks the token, reads the
 * arguments in the same order, calls the service's implementation and writes the reply. Both ends
 * must agree on the codes, the descriptor and the order of the fields in the Parcel, or calls fail
 * or read the wrong values.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.ziri.params.ParamsFromUi;

/**
 * Binder interface the UI uses to drive the model service: initialise, pause and resume the module
 * controller, hand it UI events and query its state.
 */
public interface IUIInterfaceAdapter extends IInterface {

    void doServiceInitial(int startMode) throws RemoteException;

    void doModuleControllerInitial(int startMode) throws RemoteException;

    void resetVDriveModeToNormal() throws RemoteException;

    void resumeModuleController() throws RemoteException;

    void pauseModuleController() throws RemoteException;

    void handleUiEvent(ParamsFromUi paramsFromUi) throws RemoteException;

    boolean hasCriticalPermissions() throws RemoteException;

    int getCurrentSessionType() throws RemoteException;

    int getBTConnectedStatus() throws RemoteException;

    int getCurrentServiceMode() throws RemoteException;

    void setVoiceBroadcastEnabled(boolean enabled) throws RemoteException;

    /**
     * The service extends Stub and implements the abstract interface methods; Stub itself only
     * translates incoming transactions into those calls.
     */
    public static abstract class Stub extends Binder implements IUIInterfaceAdapter {
        /**
         * The descriptor is registered in the constructor for local lookup, written by the Proxy
         * as the interface token and checked by enforceInterface, so both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IUIInterfaceAdapter";
        /**
         * These codes identify the methods on the wire and are numbered from 1 to 11; renumbering
         * one side only would send calls to the wrong method.
         */
        static final int TRANSACTION_doServiceInitial = 1;
        static final int TRANSACTION_doModuleControllerInitial = 2;
        static final int TRANSACTION_resetVDriveModeToNormal = 3;
        static final int TRANSACTION_resumeModuleController = 4;
        static final int TRANSACTION_pauseModuleController = 5;
        static final int TRANSACTION_handleUiEvent = 6;
        static final int TRANSACTION_hasCriticalPermissions = 7;
        static final int TRANSACTION_getCurrentSessionType = 8;
        static final int TRANSACTION_getBTConnectedStatus = 9;
        static final int TRANSACTION_getCurrentServiceMode = 10;
        static final int TRANSACTION_setVoiceBroadcastEnabled = 11;

        /**
         * The Proxy is the client-side implementation over a remote IBinder; it holds no state
         * besides that binder.
         */
        private static class Proxy implements IUIInterfaceAdapter {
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

            /**
             * Each Proxy method follows the same pattern: obtain a data and a reply Parcel, write
             * the token and then the arguments, transact, call readException and recycle both
             * parcels in finally so they are returned even when the call throws.
             */
            public void doServiceInitial(int startMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(startMode);
                    // Flags 0 make this a two-way call, so the calling thread blocks until the
                    // service's onTransact has written its reply.
                    this.mRemote.transact(TRANSACTION_doServiceInitial, _data, _reply, 0);
                    // readException rethrows here any exception the stub recorded in the reply; it
                    // must come before any result is read, because the exception header sits at
                    // the front of the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void doModuleControllerInitial(int startMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(startMode);
                    this.mRemote.transact(TRANSACTION_doModuleControllerInitial, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resetVDriveModeToNormal() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_resetVDriveModeToNormal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resumeModuleController() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_resumeModuleController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pauseModuleController() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_pauseModuleController, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Unlike the int methods, this call has to encode null explicitly, because
             * ParamsFromUi writes its own fields and has no null form.
             */
            public void handleUiEvent(ParamsFromUi paramsFromUi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A marker int tells the stub whether an event follows.
                    if (paramsFromUi != null) {
                        _data.writeInt(1);
                        paramsFromUi.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_handleUiEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean hasCriticalPermissions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_hasCriticalPermissions, _data, _reply, 0);
                    _reply.readException();
                    // The boolean travels as an int. The stub writes 1 or 0, and any nonzero value
                    // reads back as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getCurrentSessionType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getCurrentSessionType, _data, _reply, 0);
                    _reply.readException();
                    // The int result follows the exception header in the reply, matching the
                    // stub's writeNoException-then-writeInt order.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getBTConnectedStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getBTConnectedStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getCurrentServiceMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getCurrentServiceMode, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setVoiceBroadcastEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flag is sent as 1 or 0, and the stub turns any nonzero int back into
                    // true.
                    _data.writeInt(enabled ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setVoiceBroadcastEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface records this object under the descriptor, so queryLocalInterface in the
         * same process returns it and asInterface skips the Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. In the same process the local implementation is returned
         * directly; otherwise calls go through a Proxy.
         */
        public static IUIInterfaceAdapter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object that does not implement this interface still gets a Proxy, so the
            // cast below only runs on a matching type.
            if (iin == null || !(iin instanceof IUIInterfaceAdapter)) {
                return new Proxy(obj);
            }
            return (IUIInterfaceAdapter) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * onTransact runs on a binder thread for each incoming call and returns true once the code
         * is handled. Every method case first checks the token, then reads the arguments in the
         * Proxy's write order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_doServiceInitial:
                    // enforceInterface reads the interface token and throws when it does not match
                    // the descriptor, so no arguments are read from a parcel meant for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    doServiceInitial(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doModuleControllerInitial:
                    data.enforceInterface(DESCRIPTOR);
                    doModuleControllerInitial(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resetVDriveModeToNormal:
                    data.enforceInterface(DESCRIPTOR);
                    resetVDriveModeToNormal();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeModuleController:
                    data.enforceInterface(DESCRIPTOR);
                    resumeModuleController();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pauseModuleController:
                    data.enforceInterface(DESCRIPTOR);
                    pauseModuleController();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleUiEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // The marker int decides how the event is read. For example, the Proxy writes
                    // 0 for a null event and the method receives null; otherwise the fields are
                    // rebuilt through ParamsFromUi.CREATOR.
                    handleUiEvent(data.readInt() != 0 ? ParamsFromUi.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_hasCriticalPermissions:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result7 = hasCriticalPermissions();
                    // writeNoException has to go before the result, because the Proxy reads the
                    // exception header first.
                    reply.writeNoException();
                    reply.writeInt(_result7 ? 1 : 0);
                    return true;
                case TRANSACTION_getCurrentSessionType:
                    data.enforceInterface(DESCRIPTOR);
                    int _result8 = getCurrentSessionType();
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    return true;
                case TRANSACTION_getBTConnectedStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int _result9 = getBTConnectedStatus();
                    reply.writeNoException();
                    reply.writeInt(_result9);
                    return true;
                case TRANSACTION_getCurrentServiceMode:
                    data.enforceInterface(DESCRIPTOR);
                    int _result10 = getCurrentServiceMode();
                    reply.writeNoException();
                    reply.writeInt(_result10);
                    return true;
                case TRANSACTION_setVoiceBroadcastEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    setVoiceBroadcastEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION is answered with the descriptor without a token check, so
                // callers can ask which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this interface does not define are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
