package app.time.format

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import app.screen.ViewHelper
import app.ui.descriptor.string.StringDescriptor
import s0.e.a.t
import s0.e.a.v.d_2

data class HourMinuteStringDescriptor(val time: t) : StringDescriptor {

    override fun resolve(context: Context): String {
        val locale = ViewHelper.getAppLocale()
        return if (DateFormat.is24HourFormat(context)) {
            // The pattern follows the device 24-hour setting: 14:05 is shown as "14:05" there and
            // as "2:05" otherwise, with no AM/PM marker.
            time.h0(d_2().h("HH:mm").r(locale))
        } else {
            time.h0(d_2().h("h:mm").r(locale))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The time travels as a Serializable, so createFromParcel must read it back with the same
        // call and cast.
        parcel.writeSerializable(time)
    }

    class Creator : Parcelable.Creator<HourMinuteStringDescriptor> {
        override fun createFromParcel(parcel: Parcel) =
                HourMinuteStringDescriptor(parcel.readSerializable() as t)

        override fun newArray(size: Int) = arrayOfNulls<HourMinuteStringDescriptor>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourMinuteStringDescriptor> = Creator()
    }
}
