/*
 * Describes a LayerDrawable built by a factory function and tints its topmost layer white on
 * creation. The only subclass resolves a theme attribute to a drawable resource and casts the
 * result to LayerDrawable.
 */
package app.text.string

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.AttrRes
import app.navigation.instruction.drawable.DrawableDescriptor
import app.screen.NavUtils
import app.util.StateDrawables

internal sealed class LayerDrawableDescriptor(
    private val resId: Int,
    private val layerFactory: (Context) -> LayerDrawable
) : DrawableDescriptor {

    init {
        if (resId == Resources.ID_NULL && resId == -1) {
            throw IllegalArgumentException("Invalid resource id! Resource id cannot be $resId.")
        }
    }

    /**
     * Creates a Drawable for the given context.
     */
    override fun createDrawable(context: Context): Drawable {
        val drawable = layerFactory(context)
        // The top layer is the last index. With three layers, index 2 is tinted. A drawable with
        // no layers throws instead.
        if (drawable.numberOfLayers > 0) {
            // Only tint the topmost layer
            StateDrawables.tintDrawable(context, drawable.getDrawable(drawable.numberOfLayers - 1), Color.WHITE)
        } else {
            throw IllegalArgumentException("Invalid layer drawable! There needs to be at least one layer.")
        }
        return drawable
    }

    /**
     * As a data class, equality follows attrRes. The cast below throws if the resolved resource is
     * not a LayerDrawable.
     */
    data class DrawableAttrDescriptor(@AttrRes val attrRes: Int) : LayerDrawableDescriptor(attrRes, { context ->
        val attr = NavUtils.resolveAttrResourceId(context, attrRes)
        context.resources.getDrawable(attr, context.theme) as LayerDrawable
    })
}
