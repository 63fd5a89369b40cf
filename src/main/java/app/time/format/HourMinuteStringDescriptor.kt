/*
 * Holds a ZonedDateTime and renders it as hours and minutes when resolved against a Context, with
 * the clock style following the device's 24-hour setting and the formatter built with NavUtils'
 * formatting locale. It is Parcelable by writing the time as a single Serializable, which the
 * nested Creator reads back through the CREATOR field that Android looks up.
 */
package app.time.format

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import app.screen.NavUtils
import app.ui.descriptor.string.StringDescriptor
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatterBuilder

data class HourMinuteStringDescriptor(val time: ZonedDateTime) : StringDescriptor {

    override fun resolve(context: Context): String {
        val locale = NavUtils.getFormattingLocale()
        return if (DateFormat.is24HourFormat(context)) {
            time.format(DateTimeFormatterBuilder().appendPattern("HH:mm").toFormatter(locale))
        } else {
            // This is the 12-hour form, so 14:05 shows as 2:05, with no AM/PM marker.
            time.format(DateTimeFormatterBuilder().appendPattern("h:mm").toFormatter(locale))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(time)
    }

    class Creator : Parcelable.Creator<HourMinuteStringDescriptor> {
        override fun createFromParcel(parcel: Parcel) =
                HourMinuteStringDescriptor(parcel.readSerializable() as ZonedDateTime)

        override fun newArray(size: Int) = arrayOfNulls<HourMinuteStringDescriptor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourMinuteStringDescriptor> = Creator()
    }
}
