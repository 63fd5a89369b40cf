/*
 * Applies model changes to SigLDEVRTimeAndDistanceView; each listener carries one of four event
 * codes and updates the matching child when notified. The three quantity events give a NavQuantity
 * a FilterModel that maps its QUANTITY attribute to one time or distance attribute. The visibility
 * event shows or hides the secondary time and its colon. When they become GONE, it reattaches the
 * primary time to the dash.
 */
package com.obsatro.navui.sigviewkit

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.ModelReader
import app.navview.Visibility2
import app.screen.NavUtils
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavLDEVRTimeAndDistanceView

/**
 * These codes are shared with SigLDEVRTimeAndDistanceView.setModelReader and must stay distinct,
 * so that each one selects exactly one branch.
 */
internal const val TIME_TO_TRAVEL_PRIMARY_EVENT = 0
internal const val TIME_TO_TRAVEL_SECONDARY_EVENT = 1
internal const val DISTANCE_TO_TRAVEL_EVENT = 2
internal const val SECONDARY_QUANTITY_VISIBILITY_EVENT = 3

/**
 * Listens to model changes in SigLDEVRTimeAndDistanceView
 */
class TimeDistanceModelListener(private val event: Int,
                                private val modelReader: ModelReader<NavLDEVRTimeAndDistanceView.Attribute>,
                                private val view: SigLDEVRTimeAndDistanceView) : Model.Listener {

    /**
     * An unknown code matches no branch and has no effect.
     */
    override fun onChanged() {
        when (event) {
            TIME_TO_TRAVEL_PRIMARY_EVENT -> {
                // A new filtered model is built on every change and replaces the one the quantity
                // held.
                val model = FilterModel(modelReader, NavQuantity.Attribute::class.java)
                        .addFilter(NavQuantity.Attribute.QUANTITY, NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_PRIMARY)
                view.timePrimaryQuantity.setModel(model)
            }
            TIME_TO_TRAVEL_SECONDARY_EVENT -> {
                val model = FilterModel(modelReader, NavQuantity.Attribute::class.java)
                        .addFilter(NavQuantity.Attribute.QUANTITY, NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_SECONDARY)
                view.timeSecondaryQuantity.setModel(model)
            }
            DISTANCE_TO_TRAVEL_EVENT -> {
                val model = FilterModel(modelReader, NavQuantity.Attribute::class.java)
                        .addFilter(NavQuantity.Attribute.QUANTITY, NavLDEVRTimeAndDistanceView.Attribute.DISTANCE_TO_TRAVEL)
                view.distanceQuantity.setModel(model)
            }

            SECONDARY_QUANTITY_VISIBILITY_EVENT -> {
                // A null visibility leaves both views and the layout untouched.
                val visibility = modelReader.getEnum(NavLDEVRTimeAndDistanceView.Attribute.SECONDARY_QUANTITY_VISIBILITY) as Visibility2?

                visibility?.applyTo(view.timeSecondaryQuantity)
                // The colon follows the secondary quantity's visibility through its value.
                visibility?.let { NavUtils.setVisibilityIfChanged(view.colonView, it.value) }

                // Only GONE changes the layout: the primary time gets a 4 dp end margin, and
                // requestLayout applies the changed params.
                if (visibility == Visibility2.GONE) {
                    val layoutParams = (view.timePrimaryQuantity as View).layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.marginEnd = NavUtils.dpToPx(view.context2.resources, 4)
                    // constrain the primary time against the dash view
                    layoutParams.endToStart = view.dashView.id
                    (view.timePrimaryQuantity as View).requestLayout()
                }
            }
        }
    }
}
