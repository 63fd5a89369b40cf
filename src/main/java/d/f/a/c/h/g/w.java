/*
 * Binder base that registers itself under the given descriptor and routes incoming transactions to
 * d. d throws NullPointerException unless a subclass overrides it; m writes its callbacks as these
 * binders.
 */
package d.f.a.c.h.g;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class w extends Binder implements IInterface {
    public w(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are offered to Binder first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's interface token does not
            // match this descriptor, so such calls never reach d.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return d(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean d(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
