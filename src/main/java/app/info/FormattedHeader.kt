package app.info

import android.content.Context
import android.net.Uri

/**
 * A header whose description is a format resource applied to a list of string resources.
 */
class FormattedHeader : InfoShareItem {
    val header: Int
    val formatString: Int
    val stringResIdArgs: IntArray

    /**
     * @param header string resource of the title, or 0 for an empty title.
     * @param formatString the format resource applied to all of the argument resources.
     * @param stringResIdArgs the string resources that are passed to the format.
     */
    constructor(header: Int, formatString: Int, vararg stringResIdArgs: Int) {
        this.header = header
        this.formatString = formatString
        this.stringResIdArgs = stringResIdArgs
    }

    /**
     * A zero header yields an empty title instead of a resource lookup, since 0 is never a valid
     * resource id.
     */
    override fun getTitle(context: Context): CharSequence =
            if (header != 0) context.getString(header) else ""

    override fun getDescription(context: Context): CharSequence {
        // Arguments are resolved in the order given, so the format's placeholders must match that
        // order.
        val argStrings = stringResIdArgs
                .mapTo(mutableListOf()) { context.getString(it) }
        val format = context.getString(formatString)
        // The spread turns the resolved strings into separate varargs; passing the list itself
        // would fill only the first placeholder.
        return String.format(format, *argStrings.toTypedArray<String>())
    }

    override fun getUri(context: Context): Uri? = InfoShareUriHelper.resolveUri(this, context)
}
