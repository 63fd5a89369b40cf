/*
 * Immutable value holding an open status, a text descriptor for the status-change hour, and the
 * labels for opening hours. isStatusDisplayable uses a Context to resolve that text and decides
 * whether there is anything worth showing. Both ParkingInfo.hasAnyInfo and
 * PetrolStationInfo.hasAnyInfo depend on that check.
 */
package app.parking.info;

import android.content.Context;

import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class OpenCloseInfo {
    public final OpenStatus status;
    public final StringDescriptor statusChangeHour;
    public final OpeningHoursLabels labels;

    /**
     * Placeholder with UNKNOWN status and empty text and labels, so isStatusDisplayable always
     * returns false for it.
     */
    public static final OpenCloseInfo EMPTY = new OpenCloseInfo(OpenStatus.UNKNOWN, EmptyStringDescriptor.EMPTY,
            OpeningHoursLabels.EMPTY);

    public OpenCloseInfo(OpenStatus status, StringDescriptor statusChangeHour, OpeningHoursLabels labels) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(statusChangeHour, "statusChangeHour");
        Intrinsics.checkNotNullParameter(labels, "labels");

        this.status = status;
        this.statusChangeHour = statusChangeHour;
        this.labels = labels;
    }

    /**
     * UNKNOWN is never displayable, and OPEN needs a non-empty resolved statusChangeHour. CLOSED
     * and OPEN_24H are displayable even when the text is empty. For example, OPEN with empty text
     * gives false, while CLOSED with empty text gives true.
     */
    public final boolean isStatusDisplayable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.status != OpenStatus.UNKNOWN && (this.status != OpenStatus.OPEN ||
                this.statusChangeHour.resolve(context).length() > 0);
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof OpenCloseInfo && Intrinsics.areEqual(status, ((OpenCloseInfo)other).status) && Intrinsics.areEqual(statusChangeHour, ((OpenCloseInfo)other).statusChangeHour) && Intrinsics.areEqual(labels, ((OpenCloseInfo)other).labels);
    }

    public int hashCode() {
        int hash = this.status.hashCode();
        hash = 31 * hash + this.statusChangeHour.hashCode();
        return 31 * hash + this.labels.hashCode();
    }

    public String toString() {
        return "OpenCloseInfo(status=" + this.status + ", statusChangeHour=" + this.statusChangeHour + ", labels=" + this.labels + ')';
    }
}
