/*
 * Binder IPC contract with five boolean queries, a stats map query and an enabled setter, split
 * into a service side and a client side. Stub.onTransact checks the interface token, runs the
 * method matching the transaction code and writes a no-exception marker followed by the result.
 * Each Proxy method writes the token and any argument, transacts, then reads the marker and the
 * result in that same order. asInterface chooses between a same-process object and a new Proxy.
 * The static defaultImpl replaces the remote when a transaction reports it was not handled and a
 * fallback has been set.
 */
package ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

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
         * Interface token that every Proxy call writes first and that Stub checks with
         * enforceInterface; queryLocalInterface also looks objects up by it. Both sides must use
         * the same string or calls are rejected.
         */
        static final String DESCRIPTOR = "com.be.a.IAidlInterface";
        /**
         * Transaction codes shared by Stub and Proxy. They do not follow declaration order
         * (isPaused is 5, isRunning 6, setEnabled 7), so any renumbering must be made on both
         * sides at once.
         */
        static final int TRANSACTION_isEnabled = 1;
        static final int TRANSACTION_isConnected = 2;
        static final int TRANSACTION_getStats = 3;
        static final int TRANSACTION_isActive = 4;
        static final int TRANSACTION_isPaused = 5;
        static final int TRANSACTION_isRunning = 6;
        static final int TRANSACTION_setEnabled = 7;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface hand it directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the fallback shared by all proxies, which stays null until code assigns
         * Proxy.defaultImpl.
         */
        public static AidlInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder whose local interface is an AidlInterface is returned
         * as is, which skips Parcel work. Any other binder gets a new Proxy on each call.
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The reply to IBinder.INTERFACE_TRANSACTION is only the descriptor, with no interface
            // token check.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_isEnabled:
                        // Each case checks the token before it reads arguments, because the Proxy
                        // writes the token first. A mismatched token makes enforceInterface throw
                        // instead of running the method.
                        data.enforceInterface(DESCRIPTOR);
                        boolean enabled = isEnabled();
                        reply.writeNoException();
                        // Booleans travel as an int, 1 for true and 0 for false, and the Proxy
                        // reads any nonzero value back as true.
                        reply.writeInt(enabled ? 1 : 0);
                        return true;
                    case TRANSACTION_isConnected:
                        data.enforceInterface(DESCRIPTOR);
                        boolean isConnected = isConnected();
                        reply.writeNoException();
                        reply.writeInt(isConnected ? 1 : 0);
                        return true;
                    case TRANSACTION_getStats:
                        data.enforceInterface(DESCRIPTOR);
                        Map stats = getStats();
                        reply.writeNoException();
                        // The map is written with writeMap and must be read with the matching
                        // readHashMap in Proxy.getStats.
                        reply.writeMap(stats);
                        return true;
                    case TRANSACTION_isActive:
                        data.enforceInterface(DESCRIPTOR);
                        boolean active = isActive();
                        reply.writeNoException();
                        reply.writeInt(active ? 1 : 0);
                        return true;
                    case TRANSACTION_isPaused:
                        data.enforceInterface(DESCRIPTOR);
                        boolean paused = isPaused();
                        reply.writeNoException();
                        reply.writeInt(paused ? 1 : 0);
                        return true;
                    case TRANSACTION_isRunning:
                        data.enforceInterface(DESCRIPTOR);
                        boolean isRunning = isRunning();
                        reply.writeNoException();
                        reply.writeInt(isRunning ? 1 : 0);
                        return true;
                    case TRANSACTION_setEnabled:
                        data.enforceInterface(DESCRIPTOR);
                        // Any nonzero int becomes true, which matches the 1 or 0 that
                        // Proxy.setEnabled writes.
                        setEnabled(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder, which handles the framework's own codes and
                        // otherwise reports the transaction as not handled.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements AidlInterface {
            /**
             * Static, so one fallback serves every Proxy instance; it is consulted only when
             * transact returns false.
             */
            public static AidlInterface defaultImpl;
            /**
             * Binder of the remote Stub; every call transacts on it, and asBinder hands it out.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    // The reply is read when the remote handled the call or when no fallback
                    // exists, and readException rethrows any exception the Stub reported. Only an
                    // unhandled transaction with a fallback set forwards the value to defaultImpl
                    // instead.
                    if (this.remote.transact(TRANSACTION_setEnabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setEnabled(enabled);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws, so neither may be touched after this block.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same test as in setEnabled, written in negated form: a false transact with a
                    // fallback set delegates; otherwise the reply is read.
                    if (!this.remote.transact(TRANSACTION_isEnabled, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    // Reads must follow the order the Stub wrote, the exception marker first and
                    // then the 1 or 0 value; result stays false when the value is 0.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so passing the proxy on sends
                // the original service reference.
                return this.remote;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isConnected, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnected();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getStats() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(TRANSACTION_getStats, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Proxy's class loader resolves any Parcelable or custom classes stored as
                        // map values.
                        return reply.readHashMap(Proxy.class.getClassLoader());
                    }
                    return Stub.getDefaultImpl().getStats();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isActive, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isActive();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isRunning, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isRunning();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPaused() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(TRANSACTION_isPaused, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPaused();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
