/*
 * Carries one Location to a listener. a casts the listener to d.f.a.c.i.f and calls
 * onLocationChanged with the stored location, and b does nothing.
 */
package d.f.a.c.h.g;

import android.location.Location;

public final class q implements d.f.a.c.f.l.k.j.b {
    public final Location a;

    public q(Location location) {
        this.a = location;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(Object listener) {
        ((d.f.a.c.i.f) listener).onLocationChanged(this.a);
    }
}
