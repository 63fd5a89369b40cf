/*
 * Holds a theme attribute that points to a plurals resource, plus a quantity and format arguments.
 * resolve looks up the attribute in the given Context's theme on every call, so one descriptor can
 * yield different text under different themes. Parceling stores the attribute, not a resolved id,
 * in the order attribute, quantity, count, values. The creator reads that same order back.
 */
package app.ui.descriptor.string

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AttrRes
import app.screen.NavUtils

internal class PluralThemeStringDescriptor(
    @AttrRes
    val pluralAttr: Int,
    val quantity: Int,
    private val formatArguments: List<Any>
) : StringDescriptor, Parcelable {

    constructor(@AttrRes pluralAttr: Int, quantity: Int, vararg formatArguments: Any) :
            this(pluralAttr, quantity, listOf(*formatArguments))

    override fun resolve(context: Context): String {
        // Resolved at call time, never cached.
        val pluralRes = NavUtils.resolveAttrResourceId(context, pluralAttr)
        // Without arguments the plain overload is used, so the text is not run through format
        // parsing.
        return if (formatArguments.isEmpty()) {
            context.resources.getQuantityString(pluralRes, quantity)
        } else {
            // StringDescriptor arguments are resolved against the same Context before formatting.
            // Others pass through unchanged.
            context.resources.getQuantityString(pluralRes, quantity, *formatArguments.map { argument ->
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
        if (other !is PluralThemeStringDescriptor) return false

        if (pluralAttr != other.pluralAttr) return false
        if (quantity != other.quantity) return false
        // List equality is element by element, so nested descriptors compare through their own
        // equals.
        if (formatArguments != other.formatArguments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pluralAttr
        result = 31 * result + quantity
        result = 31 * result + formatArguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "PluralThemeStringDescriptor(pluralStringAttr=$pluralAttr, quantity=$quantity, formatArguments=$formatArguments)"
    }

    /**
     * Each argument must be a type Parcel.writeValue supports, or writing throws at runtime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pluralAttr)
        parcel.writeInt(quantity)
        parcel.writeInt(formatArguments.size)
        formatArguments.forEach { arg ->
            parcel.writeValue(arg)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PluralThemeStringDescriptor> = PluralThemeStringCreator()
    }

    private class PluralThemeStringCreator : Parcelable.Creator<PluralThemeStringDescriptor> {
        override fun newArray(size: Int): Array<PluralThemeStringDescriptor?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PluralThemeStringDescriptor {
            // The first int read back is the theme attribute written earlier, not a resolved
            // resource.
            val pluralResId = parcel.readInt()
            val quantity = parcel.readInt()
            val argCount = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val formatArguments = MutableList(argCount) {
                // Reads exactly argCount values with this class's loader, so app Parcelable
                // arguments can be rebuilt.
                parcel.readValue(PluralThemeStringDescriptor::class.java.classLoader)
            } as List<Any>
            return PluralThemeStringDescriptor(pluralResId, quantity, formatArguments)
        }
    }
}
