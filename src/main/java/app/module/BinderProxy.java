/*
 * Wraps a remote IBinder together with its interface descriptor and sends synchronous transactions
 * to it. It returns the reply parcel after rethrowing any exception that the remote side wrote
 * into that reply.
 */
package app.module;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * The request parcel is recycled in every case. On success the caller owns the returned reply
     * and must recycle it. On a RuntimeException, including one raised by readException, the reply
     * is recycled here before the exception is rethrown.
     */
    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
