/*
 * Formats a time of day for display, choosing 24-hour or 12-hour style from the device setting
 * each time it is resolved. The temporal value is the only state; it goes through a Parcel with
 * writeValue, is cast back on reading, and also defines equality and hashing.
 */
package app.ui.descriptor.string;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalAccessor;

public final class TimeAmPmAwareStringDescriptor implements StringDescriptor {
    @NonNull
    public final TemporalAccessor dateTime;

    public TimeAmPmAwareStringDescriptor(@NonNull TemporalAccessor dateTime) {
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");

        this.dateTime = dateTime;
    }

    /**
     * @return resolved text
     */
    @Override
    public String resolve(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The setting is read on each call, so a change to the clock preference shows on the next
        // resolve. Example: 14:05 gives "14:05" in 24-hour mode and "2:05 PM" otherwise, with the
        // AM/PM text taken from the default locale.
        final String pattern = DateFormat.is24HourFormat(context) ? "H:mm" : "h:mm a";
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);

        // Both patterns read hour and minute fields, so a value without them, such as a plain
        // date, cannot be formatted.
        final String result = formatter.format(dateTime);
        Intrinsics.checkNotNullExpressionValue(result, "formatter.format(dateTime)");
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeValue accepts only types Parcel can write, such as Serializable objects; the
        // creator casts the read value back to TemporalAccessor.
        parcel.writeValue(dateTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof TimeAmPmAwareStringDescriptor)) {
                final TimeAmPmAwareStringDescriptor other = (TimeAmPmAwareStringDescriptor) o;
                return Intrinsics.areEqual(dateTime, other.dateTime);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        TemporalAccessor dateTime = this.dateTime;
        return dateTime != null ? dateTime.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TimeAmPmAwareStringDescriptor(dateTime=" + dateTime + ")";
    }

    public static final Parcelable.Creator<TimeAmPmAwareStringDescriptor> CREATOR = new TimeAmPmAwareStringDescriptorCreator();

    public static final class TimeAmPmAwareStringDescriptorCreator implements Parcelable.Creator<TimeAmPmAwareStringDescriptor> {
        @Override
        public TimeAmPmAwareStringDescriptor createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The class loader of TemporalAccessor is what readValue uses to load the stored
            // value's class.
            return new TimeAmPmAwareStringDescriptor((TemporalAccessor) in.readValue(TemporalAccessor.class.getClassLoader()));
        }

        @Override
        public TimeAmPmAwareStringDescriptor[] newArray(int size) {
            return new TimeAmPmAwareStringDescriptor[size];
        }
    }
}
