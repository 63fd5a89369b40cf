/*
 * Holds a Status callback for i; no other members are defined here.
 */
package d.f.a.c.h.g;

import com.google.android.gms.common.api.Status;

public final class t0_2 extends i {
    public final d.f.a.c.f.l.k.e<Status> a;

    public t0_2(d.f.a.c.f.l.k.e<Status> callback) {
        this.a = callback;
    }
}
