/*
 * Holds a plurals resource id, a quantity and format arguments, and turns them into text only when
 * resolve is given a Context. Arguments that are themselves StringDescriptors are resolved first
 * with the same Context. writeToParcel writes the id, the quantity, the argument count and then
 * each argument. The creator reads them back in that same order, so the two must change together.
 */
package app.ui.descriptor.string

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.PluralsRes

internal class PluralResourceStringDescriptor(
    @PluralsRes
    val pluralResId: Int,
    val quantity: Int,
    private val formatArguments: List<Any>
) : StringDescriptor, Parcelable {

    /**
     * Copies the varargs into a list so the primary constructor, equality and parceling all work
     * on a List.
     */
    constructor(@PluralsRes pluralResId: Int, quantity: Int, vararg formatArguments: Any) :
            this(pluralResId, quantity, listOf(*formatArguments))

    override fun resolve(context: Context): String {
        // Without arguments the plain overload is used, so the text is not run through format
        // parsing.
        return if (formatArguments.isEmpty()) {
            context.resources.getQuantityString(pluralResId, quantity)
        } else {
            // Quantity only picks the plural form and is not a format argument. For quantity 3 and
            // arguments [3, a descriptor resolving to "km"], the text is formatted with 3 and
            // "km".
            context.resources.getQuantityString(pluralResId, quantity, *formatArguments.map { argument ->
                if (argument is StringDescriptor) {
                    argument.resolve(context)
                } else {
                    argument
                }
            }.toTypedArray())
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PluralResourceStringDescriptor) return false

        if (pluralResId != other.pluralResId) return false
        if (quantity != other.quantity) return false
        // List equality is element by element, so nested descriptors compare through their own
        // equals.
        if (formatArguments != other.formatArguments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pluralResId
        result = 31 * result + quantity
        result = 31 * result + formatArguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "PluralResourceStringDescriptor(pluralRes=$pluralResId, quantity=$quantity, formatArguments=$formatArguments)"
    }

    /**
     * Parcel.writeValue throws at runtime for types it cannot write, so every argument must be a
     * Parcel-supported value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pluralResId)
        parcel.writeInt(quantity)
        parcel.writeInt(formatArguments.size)
        formatArguments.forEach { arg ->
            parcel.writeValue(arg)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PluralResourceStringDescriptor> = PluralResourceStringCreator()
    }

    private class PluralResourceStringCreator : Parcelable.Creator<PluralResourceStringDescriptor> {
        override fun newArray(size: Int): Array<PluralResourceStringDescriptor?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PluralResourceStringDescriptor {
            val pluralResId = parcel.readInt()
            val quantity = parcel.readInt()
            // The stored count decides how many values are read back.
            val argCount = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val formatArguments = MutableList(argCount) {
                // The app class loader is used, since the boot class path may not find app
                // Parcelable classes among the arguments.
                parcel.readValue(PluralResourceStringDescriptor::class.java.classLoader)
            } as List<Any>
            return PluralResourceStringDescriptor(pluralResId, quantity, formatArguments)
        }
    }
}
