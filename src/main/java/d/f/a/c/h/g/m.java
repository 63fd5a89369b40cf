/*
 * Client side of the n interface over a binder. Each call builds its payload the same way: it
 * takes the Parcel from d(), writes the arguments in parameter order, and passes the Parcel to k0
 * with a fixed code (74, 75, 57, 12 or 59). The descriptor string is handed to the superclass
 * along with the binder.
 */
package d.f.a.c.h.g;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class m extends a implements n {
    public m(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void F(d.f.a.c.i.y request, l callback) throws RemoteException {
        Parcel data = d();
        j0.b(data, request);
        // The callback is cast to w, which is a Binder, so it is written as a strong binder. A
        // callback that is not a w fails here with ClassCastException.
        data.writeStrongBinder((w) callback);
        k0(74, data);
    }

    @Override
    public final void H(o0_2 update) throws RemoteException {
        Parcel data = d();
        j0.b(data, update);
        k0(75, data);
    }

    @Override
    public final void Z(d.f.a.c.i.e request, PendingIntent pendingIntent, l callback) throws RemoteException {
        Parcel data = d();
        j0.b(data, request);
        j0.b(data, pendingIntent);
        data.writeStrongBinder((w) callback);
        k0(57, data);
    }

    @Override
    public final void g0(boolean enabled) throws RemoteException {
        Parcel data = d();
        int unused = j0.a;
        data.writeInt(enabled ? 1 : 0);
        k0(12, data);
    }

    @Override
    public final void n(z update) throws RemoteException {
        Parcel data = d();
        j0.b(data, update);
        k0(59, data);
    }
}
