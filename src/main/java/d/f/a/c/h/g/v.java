/*
 * Client that owns an s built on z1. On k, it first has s send removals and the g0(false) call,
 * and then runs the inherited k.
 */
package d.f.a.c.h.g;

import android.content.Context;
import android.os.Looper;

public final class v extends l0_2 {
    public final s A1;

    public v(Context context, Looper looper, d.f.a.c.f.l.d_2.a callbacks, d.f.a.c.f.l.d_2.b listener, String name, d.f.a.c.f.n.d_2 settings) {
        super(context, looper, callbacks, listener, name, settings);
        this.A1 = new s(context, z1);
    }

    @Override
    public final void k() {
        synchronized (this.A1) {
            if (isConnected()) {
                try {
                    // Any exception is swallowed so that super.k() still runs; if b throws, c is
                    // skipped.
                    this.A1.b();
                    this.A1.c();
                } catch (Exception unused) {
                }
            }
            super.k();
        }
    }

    @Override
    public final boolean G() {
        return true;
    }
}
