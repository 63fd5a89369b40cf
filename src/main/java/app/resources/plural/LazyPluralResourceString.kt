/*
 * Holds a plural resource id and its format arguments, and builds the quantity string only when
 * resolve gets a Context. Equality and hashing use the id and the argument list.
 */
package app.resources.plural

import android.content.Context
import app.ui.descriptor.string.StringDescriptor

class LazyPluralResourceString(
    public val pluralRes: Int,
    vararg formatArguments: Any
) : StringResolver {
    public val formatArgs: List<Any> = formatArguments.asList()

    override fun resolve(ctx: Context, quantity: Int): String {
        return if (this.formatArgs.isEmpty()) {
            ctx.resources.getQuantityString(this.pluralRes, quantity)
        } else {
            // Arguments that are StringDescriptors are resolved against the same Context at this
            // point, and any other argument is passed unchanged.
            ctx.resources.getQuantityString(this.pluralRes, quantity, *this.formatArgs.map { element -> (element as? StringDescriptor)?.resolve(ctx) ?: element }.toTypedArray())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is LazyPluralResourceString && this.pluralRes == other.pluralRes && this.formatArgs == other.formatArgs
    }

    override fun hashCode(): Int {
        // Consistent with equals: equal id and equal argument lists give the same hash.
        return this.pluralRes * 31 + this.formatArgs.hashCode()
    }

    override fun toString(): String {
        return "LazyPluralResourceStringDescriptor(pluralRes=" + this.pluralRes + ", " + "formatArguments=" + this.formatArgs + ')'
    }
}
