/*
 * Binder interface for the location manager calls. m implements it by writing each call's
 * arguments into a Parcel, and s reaches it through its k0_2 field.
 */
package d.f.a.c.h.g;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

public interface n extends IInterface {
    void n(z update) throws RemoteException;

    void F(d.f.a.c.i.y request, l callback) throws RemoteException;

    void Z(d.f.a.c.i.e request, PendingIntent pendingIntent, l callback) throws RemoteException;

    void g0(boolean enabled) throws RemoteException;

    void H(o0_2 update) throws RemoteException;
}
