/*
 * Does the same status delivery as t, but it is reached from o and W through k0, while i0 passes
 * nothing on. The callback is cleared after its single delivery.
 */
package d.f.a.c.h.g;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

public final class u extends k {
    public d.f.a.c.f.l.k.e<Status> a;

    public u(d.f.a.c.f.l.k.e<Status> callback) {
        this.a = callback;
    }

    public final void k0(int statusCode) {
        boolean valid = true;
        // A second delivery finds a null and returns without calling anything.
        if (this.a == null) {
            new Exception();
            return;
        }
        // Codes outside the known ranges become 1, and 1 is reported as 13
        if ((statusCode < 0 || statusCode > 1) && (statusCode < 1000 || statusCode >= 1006)) {
            valid = false;
        }
        if (!valid) {
            statusCode = 1;
        }
        // For example, 1005 is kept, while 1006 becomes 1 and then 13.
        if (statusCode == 1) {
            statusCode = 13;
        }
        this.a.a(new Status(statusCode, null));
        this.a = null;
    }

    @Override
    public final void o(int statusCode, String[] ids) {
        k0(statusCode);
    }

    @Override
    public final void i0(int statusCode, String[] ids) {
        new Exception();
    }

    @Override
    public final void W(int statusCode, PendingIntent pendingIntent) {
        k0(statusCode);
    }
}
