/*
 * Describes a tinted icon through attributes read from a style. createDrawable reads a base icon,
 * a base color and a color icon from that style, hands them to ResourceUtils.createTintedDrawable,
 * and fails if no drawable comes back. Equality and hashing compare every field by content, so
 * equal descriptors can stand in for one another as keys.
 */
package app.navigation.instruction.drawable

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes
import androidx.annotation.StyleableRes
import app.util.Preconditions
import app.util.ResourceUtils

internal class StyleColorDrawableDescriptor (
    @StyleRes
    private val styleId: Int,
    private val styleableAttributes: IntArray,
    @StyleableRes
    private val baseIconStyleable: Int?,
    @StyleableRes
    private val baseColorStyleable: Int?,
    @StyleableRes
    private val colorIconStyleable: Int
) : DrawableDescriptor {

    init {
        // Resources.ID_NULL is 0, so a zero style id is rejected at construction.
        Preconditions.checkArgument(styleId != Resources.ID_NULL, "invalid resource id")
    }

    /**
     * Leaves the base icon and base color unset, so createDrawable falls back to -1 and white for
     * them.
     */
    constructor(@StyleRes styleId: Int, styleableAttributes: IntArray, @StyleableRes colorIconStyleable: Int) :
            this(styleId, styleableAttributes, null, null, colorIconStyleable)

    override fun createDrawable(context: Context): Drawable {
        val styledAttributes = context.obtainStyledAttributes(null, styleableAttributes, styleId, -1)

        // A null styleable index and a missing attribute both give -1.
        val baseIcon = baseIconStyleable?.let { styledAttributes.getResourceId(it, -1) } ?: -1
        // A null styleable index and a missing attribute both fall back to white.
        val baseColor = baseColorStyleable?.let { styledAttributes.getColor(it, Color.WHITE) } ?: Color.WHITE
        val colorIcon = styledAttributes.getResourceId(colorIconStyleable, -1)

        val drawable = ResourceUtils.createTintedDrawable(context, baseIcon, baseColor, colorIcon)

        // The TypedArray is recycled before the null check, so it is released even when no
        // drawable was produced.
        styledAttributes.recycle()

        // Throws with the three styleable indices in the message when the tinted drawable is null.
        return Preconditions.requireNonNullWithMessage(drawable, "Failed to resolve drawable for baseIconStyleable:$baseIconStyleable, baseColorStyleable: $baseColorStyleable, colorIconStyleable: $colorIconStyleable")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StyleColorDrawableDescriptor

        if (styleId != other.styleId) return false
        // Arrays need contentEquals, because their own equals compares identity only.
        if (!styleableAttributes.contentEquals(other.styleableAttributes)) return false
        if (baseIconStyleable != other.baseIconStyleable) return false
        if (baseColorStyleable != other.baseColorStyleable) return false
        if (colorIconStyleable != other.colorIconStyleable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = styleId
        result = 31 * result + styleableAttributes.contentHashCode()
        // A null index hashes as 0, but equals still tells null and 0 apart.
        result = 31 * result + (baseIconStyleable ?: 0)
        result = 31 * result + (baseColorStyleable ?: 0)
        result = 31 * result + colorIconStyleable
        return result
    }

    override fun toString(): String =
        "StyleColorDrawableDescriptor(styleId=$styleId, styleableAttributes=${styleableAttributes.contentToString()}, baseIconStyleable=$baseIconStyleable, baseColorStyleable=$baseColorStyleable, colorIconStyleable=$colorIconStyleable)"
}
