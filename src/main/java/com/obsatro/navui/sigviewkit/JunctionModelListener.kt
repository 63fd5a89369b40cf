/*
 * Turns model change notifications into updates of a junction view. Each instance is bound to one
 * event code, and on every change it reads the matching attribute through the model reader and
 * applies it to the view. The mode event resizes the junction image through
 * SigJunctionView.resizeJunctionImage. The image-view event moves an ImageView into the junction
 * view, and the image event swaps the drawable.
 */
package com.obsatro.navui.sigviewkit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.model.ModelReader
import app.navview.ViewVisibilityState
import app.screen.NavUtils
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavJunctionView

/**
 * Listens to model changes in SigJunctionView
 */
class JunctionModelListener(private val event: Int, private val modelReader: ModelReader<NavJunctionView.Attribute>, private val view: SigJunctionView) : Model.Listener {

    /**
     * Dispatches on the event code fixed at construction; a code other than the three constants
     * does nothing.
     */
    override fun onChanged() {
        when (event) {
            JUNCTION_VIEW_MODE_EVENT -> {
                // A null mode throws here instead of leaving the image at its old size.
                val viewMode = modelReader.getEnum(NavJunctionView.Attribute.JUNCTION_VIEW_MODE) as ViewVisibilityState? ?: throw IllegalStateException("Unknown JunctionViewState")

                when (viewMode) {
                    // HIDDEN is treated as a state this listener must never receive, so it throws.
                    ViewVisibilityState.HIDDEN -> throw IllegalStateException("Should not be here when JunctionViewMode is HIDE")
                    // VISIBLE sizes the image to the drawable's intrinsic size, while SCALE uses
                    // the width-capped enlarged size.
                    ViewVisibilityState.VISIBLE -> SigJunctionView.resizeJunctionImage(view, false)
                    ViewVisibilityState.SCALE -> SigJunctionView.resizeJunctionImage(view, true)
                    else -> throw IllegalStateException("Unknown JunctionViewState")
                }
            }
            JUNCTION_VIEW_IMAGE_VIEW_EVENT -> {
                val imageView = modelReader.getObject(NavJunctionView.Attribute.JUNCTION_IMAGEVIEW) as ImageView?
                if (imageView != null) {
                    // An Android view can have only one parent, so the ImageView is removed from
                    // its current parent before it is added here; adding it first would throw.
                    imageView.parent?.let { parent ->
                        (parent as ViewGroup).removeView(imageView)
                    }
                    // The ImageView is added as GONE, so it stays hidden until its visibility is
                    // changed.
                    NavUtils.setVisibilityIfChanged(imageView, View.GONE)
                    (view.getView() as ViewGroup).addView(imageView)
                } else {
                    (view.getView() as ViewGroup).removeAllViews()
                }
            }
            JUNCTION_VIEW_IMAGE_EVENT -> {
                val newDrawable = modelReader.model.getDrawable(NavJunctionView.Attribute.JUNCTION_VIEW_IMAGE, view.context)
                val currentDrawable = view.junctionDrawable
                // the size counts as changed when either dimension differs
                val isSizeChanged = currentDrawable != null && newDrawable != null &&
                        (currentDrawable.intrinsicHeight != newDrawable.intrinsicHeight || currentDrawable.intrinsicWidth != newDrawable.intrinsicWidth)
                // The new drawable is always applied; a size change also requests a new layout.
                view.junctionImage.setImageDrawable(newDrawable)
                // The drawable is stored so the next image event can compare sizes; when no
                // drawable was stored yet, no layout is requested.
                view.junctionDrawable = newDrawable
                if (isSizeChanged) {
                    view.junctionImage.getView().requestLayout()
                }
            }
        }
    }

    companion object {
        private const val JUNCTION_VIEW_MODE_EVENT = 0
        private const val JUNCTION_VIEW_IMAGE_VIEW_EVENT = 1
        private const val JUNCTION_VIEW_IMAGE_EVENT = 2
    }
}
