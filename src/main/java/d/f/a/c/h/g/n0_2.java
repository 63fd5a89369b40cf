/*
 * Rebuilds an m0_2 from a parcel by reading field headers until it reaches the end position from
 * p0. Id 1 fills the request, id 2 the client list and id 3 the tag, and any other id is passed to
 * o0. Fields that never appear keep m0_2's defaults Y0 and X0, and the tag stays null.
 */
package d.f.a.c.h.g;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class n0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = d.f.a.c.d.a.p0(parcel);
        d.f.a.c.i.a0 deviceOrientationRequest = m0_2.Y0;
        List<d.f.a.c.f.n.c> clients = m0_2.X0;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            int fieldId = 65535 & header;
            if (fieldId == 1) {
                deviceOrientationRequest = d.f.a.c.d.a.Q(parcel, header, d.f.a.c.i.a0.CREATOR);
            } else if (fieldId == 2) {
                clients = d.f.a.c.d.a.U(parcel, header, d.f.a.c.f.n.c.CREATOR);
            } else if (fieldId != 3) {
                d.f.a.c.d.a.o0(parcel, header);
            } else {
                tag = d.f.a.c.d.a.R(parcel, header);
            }
        }
        d.f.a.c.d.a.Y(parcel, end);
        return new m0_2(deviceOrientationRequest, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new m0_2[size];
    }
}
