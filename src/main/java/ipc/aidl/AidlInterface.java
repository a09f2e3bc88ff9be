package ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface. The stub and proxy sides must agree on the descriptor and on every transaction
 * code, or calls fail or reach the wrong method.
 */
public interface AidlInterface extends IInterface {

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isConnected() throws RemoteException;

    Map getStats() throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean isRunning() throws RemoteException;

    boolean isPaused() throws RemoteException;

    abstract class Stub extends Binder implements AidlInterface {
        /**
         * Each proxy call writes this as the interface token, and enforceInterface checks it in
         * onTransact, so both processes must use the same string.
         */
        static final String DESCRIPTOR = "com.be.a.IAidlInterface";
        /**
         * These are wire codes, not declaration order. Changing or reusing a number breaks calls
         * from a peer built against the old values.
         */
        static final int TRANSACTION_isEnabled = 1;
        static final int TRANSACTION_isConnected = 2;
        static final int TRANSACTION_getStats = 3;
        static final int TRANSACTION_isActive = 4;
        static final int TRANSACTION_isPaused = 5;
        static final int TRANSACTION_isRunning = 6;
        static final int TRANSACTION_setEnabled = 7;

        /**
         * attachInterface lets queryLocalInterface return this object, so callers in the same
         * process skip marshalling in asInterface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null unless Proxy.defaultImpl is assigned. Proxies use it only when transact returns
         * false.
         */
        public static AidlInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null and a local Stub is returned as is. Any other binder is wrapped
         * in a new Proxy on each call.
         */
        public static AidlInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AidlInterface) {
                return (AidlInterface) iin;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. The reply to it is only the descriptor,
            // with no interface token check.
            if (i != 1598968902) {
                switch (i) {
                    case TRANSACTION_isEnabled:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isEnabled2 = isEnabled();
                        // writeNoException must come before the result, so the proxy's
                        // readException reads the header before readInt.
                        parcel2.writeNoException();
                        parcel2.writeInt(isEnabled2 ? 1 : 0);
                        return true;
                    case TRANSACTION_isConnected:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isConnected = isConnected();
                        parcel2.writeNoException();
                        parcel2.writeInt(isConnected ? 1 : 0);
                        return true;
                    case TRANSACTION_getStats:
                        parcel.enforceInterface(DESCRIPTOR);
                        Map stats = getStats();
                        parcel2.writeNoException();
                        parcel2.writeMap(stats);
                        return true;
                    case TRANSACTION_isActive:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isActive2 = isActive();
                        parcel2.writeNoException();
                        parcel2.writeInt(isActive2 ? 1 : 0);
                        return true;
                    case TRANSACTION_isPaused:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isPaused2 = isPaused();
                        parcel2.writeNoException();
                        parcel2.writeInt(isPaused2 ? 1 : 0);
                        return true;
                    case TRANSACTION_isRunning:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isRunning = isRunning();
                        parcel2.writeNoException();
                        parcel2.writeInt(isRunning ? 1 : 0);
                        return true;
                    case TRANSACTION_setEnabled:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Any nonzero int enables. The proxy always sends 1 or 0.
                        setEnabled(parcel.readInt() != 0);
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Binder.onTransact handles codes not listed above.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client side of a binder that may live in another process. Each call obtains a request
         * and a reply Parcel and recycles both in finally, even when transact throws.
         */
        public static class Proxy implements AidlInterface {
            public static AidlInterface defaultImpl;
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void setEnabled(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(z ? 1 : 0);
                    // transact returns false when the code is not handled. Only then, and only if
                    // a default implementation is set, does the call go to that local object.
                    // Otherwise readException rethrows any exception the remote side wrote.
                    if (this.remote.transact(TRANSACTION_setEnabled, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().setEnabled(z);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isEnabled, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    obtain2.readException();
                    // Any nonzero value means true, which matches the 1/0 written by onTransact.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isConnected, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnected();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public Map getStats() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(TRANSACTION_getStats, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        // Map values are unmarshalled with this class's loader, so any Parcelable
                        // values must be loadable through it.
                        return obtain2.readHashMap(Proxy.class.getClassLoader());
                    }
                    return Stub.getDefaultImpl().getStats();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isActive, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isActive();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isRunning, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isRunning();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isPaused() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isPaused, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPaused();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
