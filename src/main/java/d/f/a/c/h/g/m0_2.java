/*
 * Parcelable value that holds an a0 request, a list of c entries and a tag, with equality and a
 * readable dump. writeToParcel stores the three fields under ids 1, 2 and 3, which are the ids
 * n0_2 reads back through CREATOR. When a field is missing from the parcel, n0_2 falls back on X0
 * for the list and Y0 for the request.
 */
package d.f.a.c.h.g;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public final class m0_2 extends d.f.a.c.f.n.p.a {
    public static final List<d.f.a.c.f.n.c> X0 = Collections.emptyList();
    public static final d.f.a.c.i.a0 Y0 = new d.f.a.c.i.a0();
    public static final Parcelable.Creator<m0_2> CREATOR = new n0_2();
    public final d.f.a.c.i.a0 a_4;
    public final List<d.f.a.c.f.n.c> t;
    public final String W0;

    public m0_2(d.f.a.c.i.a0 deviceOrientationRequest, List<d.f.a.c.f.n.c> clients, String tag) {
        this.a_4 = deviceOrientationRequest;
        this.t = clients;
        this.W0 = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof m0_2)) {
            return false;
        }
        m0_2 other = (m0_2) obj;
        return d.f.a.c.d.a.Z(this.a_4, other.a_4) && d.f.a.c.d.a.Z(this.t, other.t) && d.f.a.c.d.a.Z(this.W0, other.W0);
    }

    @Override
    public final int hashCode() {
        // Only a_4 feeds the hash, so objects that differ only in their clients or tag get the
        // same hash code.
        return this.a_4.hashCode();
    }

    @Override
    public final String toString() {
        String requestText = String.valueOf(this.a_4);
        String clientsText = String.valueOf(this.t);
        String tag = this.W0;
        // 77 is the total length of the four literal pieces appended below (58 + 10 + 7 + 2), so
        // the builder is sized for the whole result up front.
        StringBuilder sb = new StringBuilder(String.valueOf(requestText).length() + 77 + String.valueOf(clientsText).length() + String.valueOf(tag).length());
        sb.append("DeviceOrientationRequestInternal{deviceOrientationRequest=");
        sb.append(requestText);
        sb.append(", clients=");
        sb.append(clientsText);
        sb.append(", tag='");
        sb.append(tag);
        sb.append("'}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = d.f.a.c.d.a.x0(parcel, 20293);
        d.f.a.c.d.a.s0(parcel, 1, this.a_4, flags, false);
        d.f.a.c.d.a.v0(parcel, 2, this.t, false);
        d.f.a.c.d.a.t0(parcel, 3, this.W0, false);
        d.f.a.c.d.a.E0(parcel, headerPosition);
    }
}
