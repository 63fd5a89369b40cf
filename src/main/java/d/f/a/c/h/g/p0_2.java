/*
 * Rebuilds an o0_2 from a parcel with the same header walk as n0_2. Id 1 is the operation, id 2 is
 * an m0_2 decoded through its CREATOR, and ids 3 and 4 are two binders. Any other id is passed to
 * o0. Absent fields leave the request and both binders null.
 */
package d.f.a.c.h.g;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class p0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = d.f.a.c.d.a.p0(parcel);
        m0_2 request = null;
        IBinder firstBinder = null;
        IBinder secondBinder = null;
        // The operation stays 1 when id 1 is absent; s builds o0_2 with 2 when it tears listeners
        // down.
        int operation = 1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                operation = d.f.a.c.d.a.l0(parcel, header);
            } else if (fieldId == 2) {
                request = d.f.a.c.d.a.Q(parcel, header, m0_2.CREATOR);
            } else if (fieldId == 3) {
                firstBinder = d.f.a.c.d.a.k0(parcel, header);
            } else if (fieldId != 4) {
                d.f.a.c.d.a.o0(parcel, header);
            } else {
                secondBinder = d.f.a.c.d.a.k0(parcel, header);
            }
        }
        d.f.a.c.d.a.Y(parcel, end);
        return new o0_2(operation, request, firstBinder, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new o0_2[size];
    }
}
