/*
 * Passes the result of an i0 call to a Status callback at most once. The code is normalised,
 * wrapped in a Status and handed to a, and then a is cleared. o and W pass nothing to the
 * callback.
 */
package d.f.a.c.h.g;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

public final class t extends k {
    public d.f.a.c.f.l.k.e<Status> a;

    public t(d.f.a.c.f.l.k.e<Status> callback) {
        this.a = callback;
    }

    @Override
    public final void o(int statusCode, String[] ids) {
        new Exception();
    }

    @Override
    public final void W(int statusCode, PendingIntent pendingIntent) {
        new Exception();
    }

    @Override
    public final void i0(int statusCode, String[] ids) {
        boolean valid = true;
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
        // For example, 0 and 1003 pass through unchanged, 7 becomes 1 and then 13, and 1 itself
        // becomes 13.
        if (statusCode == 1) {
            statusCode = 13;
        }
        this.a.a(new Status(statusCode, null));
        this.a = null;
    }
}
