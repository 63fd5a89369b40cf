/*
 * Shows a travel time split into a primary and a secondary quantity, plus a distance, laid out in
 * a ConstraintLayout with a colon and a dash view. The view only inflates and finds its children.
 * All updates come from TimeDistanceModelListener, which reads the model reader and writes to the
 * public fields here. setModelReader registers one listener per attribute, so nothing from the
 * model is shown until it is called.
 */
package com.obsatro.navui.sigviewkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.model.ModelReader
import app.navui.binding.ModelBackedView
import app.navview.ViewHost
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.viewkit.NavLDEVRTimeAndDistanceView

/**
 * SigViewKit implementation of [NavLDEVRTimeAndDistanceView].
 */
class SigLDEVRTimeAndDistanceView : ModelBackedView<NavLDEVRTimeAndDistanceView.Attribute>, NavLDEVRTimeAndDistanceView {

    /**
     * Kept so the listener can convert dp to pixels with this context's resources.
     */
    val context2: Context
    val timePrimaryQuantity: NavQuantity
    val timeSecondaryQuantity: NavQuantity
    val distanceQuantity: NavQuantity
    val dashView: View
    val colonView: View

    constructor(viewContext: ViewHost, context: Context, attributeSet: AttributeSet?) : this(viewContext, context, attributeSet, 0)

    /**
     * Inflation must come before the lookups below, which search the inflated layout.
     */
    constructor(viewContext: ViewHost, context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(viewContext, context) {
        context2 = context
        inflateView(ConstraintLayout::class.java, attributeSet, defaultStyle, 0, R.layout.nav_ldevr_time_distance_left_view)
        timePrimaryQuantity = findViewByIdGeneric(R.id.timePrimary) as NavQuantity
        timeSecondaryQuantity = findViewByIdGeneric(R.id.timeSecondary) as NavQuantity
        distanceQuantity = findViewByIdGeneric(R.id.distance) as NavQuantity
        // The dash and colon are plain views: the listener uses the dash's id as a constraint
        // anchor and toggles the colon's visibility.
        dashView = rootView.requireViewById<View>(R.id.dash)
        colonView = rootView.requireViewById<View>(R.id.colon)
    }

    /**
     * A null reader registers nothing. Each attribute gets its own listener, and its event code
     * from TimeDistanceModelListener.kt selects the matching branch there.
     */
    override fun setModelReader(modelReader: ModelReader<NavLDEVRTimeAndDistanceView.Attribute>?) {
        if (modelReader != null) {

            modelReader.addModelChangedListener(NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_PRIMARY,
                    TimeDistanceModelListener(TIME_TO_TRAVEL_PRIMARY_EVENT, modelReader, this))

            modelReader.addModelChangedListener(NavLDEVRTimeAndDistanceView.Attribute.TIME_TO_TRAVEL_SECONDARY,
                    TimeDistanceModelListener(TIME_TO_TRAVEL_SECONDARY_EVENT, modelReader, this))

            modelReader.addModelChangedListener(NavLDEVRTimeAndDistanceView.Attribute.DISTANCE_TO_TRAVEL,
                    TimeDistanceModelListener(DISTANCE_TO_TRAVEL_EVENT, modelReader, this))

            modelReader.addModelChangedListener(NavLDEVRTimeAndDistanceView.Attribute.SECONDARY_QUANTITY_VISIBILITY,
                    TimeDistanceModelListener(SECONDARY_QUANTITY_VISIBILITY_EVENT, modelReader, this))
        }
    }
}
