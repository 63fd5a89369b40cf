/*
 * Wraps another descriptor and upper-cases its resolved text. Case mapping uses the default locale
 * at resolve time. Parceling nests the wrapped descriptor through writeParcelable, and equality
 * and hashing defer to it.
 */
package app.ui.descriptor.string

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

internal class UpperCaseStringDescriptor(private val stringDescriptor: StringDescriptor) : StringDescriptor, Parcelable {

    override fun resolve(context: Context): String {
        // The default locale changes the result. Under a Turkish locale, "i" becomes a dotted
        // capital I.
        return stringDescriptor.resolve(context).uppercase(Locale.getDefault())
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpperCaseStringDescriptor) return false
        if (stringDescriptor != other.stringDescriptor) return false
        return true

    }

    override fun hashCode(): Int {
        // Uses the wrapped descriptor's hash, which keeps it consistent with equals.
        return stringDescriptor.hashCode()
    }

    override fun toString(): String {
        return "UpperCaseStringDescriptor(stringDescriptor=$stringDescriptor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(stringDescriptor, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpperCaseStringDescriptor> = UpperCaseStringCreator()
    }

    private class UpperCaseStringCreator : Parcelable.Creator<UpperCaseStringDescriptor> {
        override fun newArray(size: Int): Array<UpperCaseStringDescriptor?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UpperCaseStringDescriptor {
            // Throws NullPointerException if the parcel holds no descriptor.
            return UpperCaseStringDescriptor(parcel.readParcelable(UpperCaseStringDescriptor::class.java.classLoader)!!)
        }
    }
}
