/*
 * Defines the binder callback that the service uses to push UI messages, sound samples and volume
 * levels back to the UI. It mirrors the adapter's structure. asInterface gives a local object or a
 * Proxy, each Proxy method packs its arguments and makes a blocking transact call, and
 * Stub.onTransact unpacks them and calls the UI-side implementation. The codes, the descriptor and
 * the field order must match on both ends.
 */
package com.huawei.ziri.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.ziri.params.ParamsToUi;

/**
 * Binder callback through which the model service reports UI messages, sound data and the input
 * volume to the UI side.
 */
public interface IUIInterfaceAdapterCallback extends IInterface {

    void onNotifyUIMessage(ParamsToUi paramsToUi) throws RemoteException;

    void onNotifySoundReceived(int maxSoundValue, int minSoundValue, int[] soundDataArray) throws RemoteException;

    void onNotifyVolumeChange(int soundLevel) throws RemoteException;

    /**
     * The UI side extends this Stub to receive the service's notifications.
     */
    public static abstract class Stub extends Binder implements IUIInterfaceAdapterCallback {
        /**
         * The descriptor serves as the interface token written by the Proxy and checked by
         * enforceInterface, and as the key for the local lookup.
         */
        private static final String DESCRIPTOR = "com.huawei.ziri.service.IUIInterfaceAdapterCallback";
        static final int TRANSACTION_onNotifyUIMessage = 1;
        static final int TRANSACTION_onNotifySoundReceived = 2;
        static final int TRANSACTION_onNotifyVolumeChange = 3;

        /**
         * The client-side Proxy is used by the service to call into the UI's binder. Each method
         * obtains two parcels, transacts with flags 0, calls readException and recycles both in
         * finally.
         */
        private static class Proxy implements IUIInterfaceAdapterCallback {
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
             * The message is encoded the same way as the event in the adapter: a marker int first,
             * then the fields.
             */
            public void onNotifyUIMessage(ParamsToUi paramsToUi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A marker int tells the stub whether a message follows.
                    if (paramsToUi != null) {
                        _data.writeInt(1);
                        paramsToUi.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(TRANSACTION_onNotifyUIMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onNotifySoundReceived(int maxSoundValue, int minSoundValue, int[] soundDataArray)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(maxSoundValue);
                    _data.writeInt(minSoundValue);
                    // The array is written with its length first. A null array is written with
                    // length -1, and createIntArray on the other end turns that back into null.
                    _data.writeIntArray(soundDataArray);
                    this.mRemote.transact(TRANSACTION_onNotifySoundReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onNotifyVolumeChange(int soundLevel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(soundLevel);
                    this.mRemote.transact(TRANSACTION_onNotifyVolumeChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The constructor registers this object under the descriptor, so asInterface in the same
         * process returns it directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. In the same process the local implementation is returned
         * directly; otherwise calls go through a Proxy.
         */
        public static IUIInterfaceAdapterCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the local lookup finds no matching callback object, the binder is wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IUIInterfaceAdapterCallback)) {
                return new Proxy(obj);
            }
            return (IUIInterfaceAdapterCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every callback case checks the token before reading its arguments. INTERFACE_TRANSACTION
         * answers with the descriptor, and unknown codes go to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onNotifyUIMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // A marker of 0 gives null. Otherwise ParamsToUi's Parcel constructor rebuilds
                    // the message, and it must read the fields in the order writeToParcel wrote
                    // them.
                    onNotifyUIMessage(data.readInt() != 0 ? new ParamsToUi(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onNotifySoundReceived:
                    data.enforceInterface(DESCRIPTOR);
                    // The reads follow the Proxy's write order: the max value, then the min value,
                    // then the array.
                    int maxSoundValue = data.readInt();
                    int minSoundValue = data.readInt();
                    onNotifySoundReceived(maxSoundValue, minSoundValue, data.createIntArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onNotifyVolumeChange:
                    data.enforceInterface(DESCRIPTOR);
                    onNotifyVolumeChange(data.readInt());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
