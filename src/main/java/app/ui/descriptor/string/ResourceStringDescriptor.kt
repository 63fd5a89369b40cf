/*
 * Holds a string resource id and format arguments, and produces text only when resolve is given a
 * Context. StringDescriptor arguments are resolved first with the same Context, so descriptors can
 * nest. The parcel layout is the id, the argument count, then each value. The creator reads that
 * same order back. Equality and hashing cover the id and the argument list.
 */
package app.ui.descriptor.string

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

internal class ResourceStringDescriptor(
    @StringRes
    val stringResId: Int,
    private val formatArguments: List<Any>
) : StringDescriptor, Parcelable {

    /**
     * Copies the varargs into a list so the primary constructor, equality and parceling all work
     * on a List.
     */
    constructor(@StringRes stringResId: Int, vararg formatArguments: Any) :
            this(stringResId, listOf(*formatArguments))

    override fun resolve(context: Context): String {
        // Without arguments, getString returns the raw text, so a literal percent sign is not
        // treated as a format specifier.
        return if (formatArguments.isEmpty()) {
            context.getString(stringResId)
        } else {
            // For example, arguments [5, a descriptor resolving to "min"] are formatted as 5 and
            // "min".
            context.getString(stringResId, *formatArguments.map { argument ->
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
        if (other !is ResourceStringDescriptor) return false
        if (stringResId != other.stringResId) return false
        // List equality is element by element, so nested descriptors compare through their own
        // equals.
        if (formatArguments != other.formatArguments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stringResId
        result = 31 * result + formatArguments.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceStringDescriptor(stringResource=$stringResId, formatArguments=$formatArguments)"
    }

    /**
     * Each argument must be a type Parcel.writeValue supports, or writing throws at runtime.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stringResId)
        parcel.writeInt(formatArguments.size)
        formatArguments.forEach { arg ->
            parcel.writeValue(arg)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceStringDescriptor> = ResourceStringCreator()
    }

    private class ResourceStringCreator : Parcelable.Creator<ResourceStringDescriptor> {
        override fun newArray(size: Int): Array<ResourceStringDescriptor?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ResourceStringDescriptor {
            // Must be read in the order writeToParcel wrote it: the id first, then the count.
            val resId = parcel.readInt()
            val argCount = parcel.readInt()
            @Suppress("UNCHECKED_CAST")
            val formatArguments = MutableList(argCount) {
                // Reads exactly as many values as were written, using the class loader of this
                // class.
                parcel.readValue(ResourceStringDescriptor::class.java.classLoader)
            } as List<Any>
            return ResourceStringDescriptor(resId, formatArguments)
        }
    }
}
