/*
 * Base for results whose failure result is the Status itself: b returns the status it is given.
 */
package d.f.a.c.h.g;

import com.google.android.gms.common.api.Status;

public abstract class s0_2 extends d.f.a.c.i.v {
    public s0_2(d.f.a.c.f.l.d_2 client) {
        super(client);
    }

    @Override
    public final d.f.a.c.f.l.h b(Status status) {
        return status;
    }
}
