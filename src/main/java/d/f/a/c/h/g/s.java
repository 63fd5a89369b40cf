/*
 * Tracks the location listeners registered with the n service reached through a, and removes them.
 * a registers one listener holder under its key, reusing the r already mapped to that key, and
 * sends an operation-1 z update. b sends an operation-2 removal for each non-null entry of the
 * three maps and then empties them. c sends g0(false) only while b is set. Each map is read and
 * written only under its own lock.
 */
package d.f.a.c.h.g;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;
import java.util.Map;

public final class s {
    public final k0_2<n> a;
    public boolean b = false;
    public final Map<d.f.a.c.f.l.k.j.a<d.f.a.c.i.f>, r> c = new HashMap<>();
    public final Map<d.f.a.c.f.l.k.j.a<Object>, o> e = new HashMap<>();
    public final Map<d.f.a.c.f.l.k.j.a, p> d_4 = new HashMap<>();

    public s(Context context, k0_2<n> serviceProvider) {
        this.a = serviceProvider;
    }

    public final void a(LocationRequest request, d.f.a.c.f.l.k.j<d.f.a.c.i.f> listenerHolder, j callback) throws RemoteException {
        this.a.a.v();
        d.f.a.c.f.l.k.j.a<d.f.a.c.i.f> key = listenerHolder.c;
        r listener;
        // A holder with no key registers nothing and sends no update.
        if (key == null) {
            listener = null;
        } else {
            synchronized (this.c) {
                listener = this.c.get(key);
                // Reusing the mapped r keeps a single wrapper per key, and that wrapper is the one
                // b later sends in the removal update.
                if (listener == null) {
                    listener = new r(listenerHolder);
                }
                this.c.put(key, listener);
            }
        }
        if (listener != null) {
            n service = this.a.a();
            x wrappedRequest = new x(request, x.f1, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            service.n(new z(1, wrappedRequest, listener, null, null, (IBinder) callback));
        }
    }

    public final void b() throws RemoteException {
        synchronized (this.c) {
            for (r listener : this.c.values()) {
                if (listener != null) {
                    this.a.a().n(z.e(listener, null));
                }
            }
            // A RemoteException from any removal call leaves the method before this clear, so this
            // map and the maps after it keep their entries.
            this.c.clear();
        }
        synchronized (this.e) {
            for (o callback : this.e.values()) {
                if (callback != null) {
                    this.a.a().n(new z(2, null, null, null, callback, null));
                }
            }
            this.e.clear();
        }
        synchronized (this.d_4) {
            for (p listener : this.d_4.values()) {
                if (listener != null) {
                    this.a.a().H(new o0_2(2, null, listener, null));
                }
            }
            this.d_4.clear();
        }
    }

    public final void c() throws RemoteException {
        if (this.b) {
            this.a.a.v();
            this.a.a().g0(false);
            this.b = false;
        }
    }
}
