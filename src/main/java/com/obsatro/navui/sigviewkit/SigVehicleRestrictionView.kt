/*
 * Renders a vertical vehicle-restriction bar: a type icon with an optional label, distance and
 * text labels, and a warning tube whose height and offset are scaled from route meters to pixels.
 * The constructor inflates the layout, caches the child views, and reads widths, a margin and two
 * dangerous-goods icon resources from styled attributes. setModel routes the child label and
 * quantity through FilterModel and registers VehicleRestrictionModelListener instances, which call
 * back into showAdrIcon, layoutWarningTube and getReachedViewSpace. Tube layout depends on
 * viewHeight, captured only from an exact height spec in measureView, and on length, the number of
 * meters that span the fill area.
 */
package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout
import com.obsatro.navui.viewkit.NavVehicleRestrictionView
import com.obsatro.navui.viewkit.NavVehicleRestrictionView.VehicleRestrictionProperty
import app.ui.binding.StockViewFactory
import app.text.ClickListener
import app.navui.binding.StyleAttrIds
import app.navui.binding.ResizableBarView
import app.screen.NavUtils
import app.navview.LayoutDirectionHelper
import app.navview.MarkerStyles
import app.navview.TimelineItemData
import app.navview.ViewHost

/**
 * The Vehicle Restriction View.
 * This view presents the relevant information of the imminent vehicle restriction element.
 *
 * It consists of an icon, description text, distance quantity, and a warning tube.
 */
@SuppressLint("ViewConstructor")
class SigVehicleRestrictionView : ResizableBarView<VehicleRestrictionProperty>, NavVehicleRestrictionView {

    val typeImage: NavImage
    val adrIconLabel: NavLabel
    val remainingTextLabel: NavLabel
    val distanceToNextRestrictionQuantity: NavQuantity
    val reachedView: View
    val warningTubeView: View
    val tubeTipImage: NavImage
    val tubeCenterImage: NavImage
    val tubeTailImage: NavImage
    val exceedBadgeImage: NavImage
    val violationTextLabel: NavLabel
    /**
     * Pixel height from the last EXACTLY height spec; it stays 0 until such a measure pass, and
     * the element listener skips all layout while it is 0.
     */
    var viewHeight: Int = 0
    /**
     * Meters mapped onto the fill area and the divisor for meter-to-pixel scaling; it starts at 1
     * so division is defined before LENGTH arrives, and the listener only replaces it with
     * positive values.
     */
    var length: Int = 1
    val distanceBottomMargin: Int
    val dangerousGoodsIconRes: Int
    val dangerousGoodsUsIconRes: Int

    constructor(viewContext: ViewHost, context: Context, attributeSet: AttributeSet?) : this(viewContext, context, attributeSet, 0)

    constructor(viewContext: ViewHost, context: Context, attributeSet: AttributeSet?, style: Int) : super(viewContext, context, VehicleRestrictionProperty::class.java) {
        // Inflation must come before every lookup below, since all child views come from the
        // inflated layout.
        inflateView(SigRelativeLayout::class.java, attributeSet, style, R.attr.navui_vehicleRestrictionStyle, R.layout.navui_sigvehiclerestrictionview)

        rootView.findViewById<View>(R.id.navui_spineBack)

        typeImage = findViewByIdGeneric<NavImage>(R.id.navui_vehicleRestrictionType)
        // Clears any image set by the layout, so no icon shows until an element supplies one.
        typeImage.setImageResource(0)

        adrIconLabel = findViewByIdGeneric<NavLabel>(R.id.navui_adrCodeIconLabel)

        rootView.findViewById<View>(R.id.navui_vehicleRestrictionLowerSeparator) as View

        distanceToNextRestrictionQuantity = findViewByIdGeneric<NavQuantity>(R.id.navui_vehicleRestrictionDistanceToNextVehicleRestriction)
        remainingTextLabel = findViewByIdGeneric<NavLabel>(R.id.navui_vehicleRestrictionRemainingText)

        reachedView = rootView.findViewById<View>(R.id.navui_vehicleRestrictionReached)!!
        warningTubeView = rootView.findViewById<View>(R.id.navui_vehicleRestrictionWarningTube)!!
        tubeTipImage = findViewByIdGeneric<NavImage>(R.id.navui_vehicleRestrictionTubeTip)
        tubeCenterImage = findViewByIdGeneric<NavImage>(R.id.navui_vehicleRestrictionTubeCenter)
        tubeTailImage = findViewByIdGeneric<NavImage>(R.id.navui_vehicleRestrictionTubeTail)
        exceedBadgeImage = findViewByIdGeneric<NavImage>(R.id.navui_vehicleRestrictionExceedBadgeIcon)
        violationTextLabel = findViewByIdGeneric<NavLabel>(R.id.navui_vehicleRestrictionViolationText)

        (viewContext.controlContext as StockViewFactory).isCondensedMode(context)

        // The indices 0 to 5 below are positions in the StyleAttrIds.vehicleRestrictionView array;
        // missing attributes default to 0, which for the two icon fields means no resource.
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleAttrIds.vehicleRestrictionView, viewFlags, 0)
        try {
            defaultWidth = typedArray.getDimensionPixelSize(4, 0)
            wideWidth = typedArray.getDimensionPixelSize(5, 0)
            distanceBottomMargin = typedArray.getDimensionPixelSize(3, 0)

            typedArray.getDimensionPixelSize(2, 0)

            dangerousGoodsIconRes = typedArray.getResourceId(0, 0)
            dangerousGoodsUsIconRes = typedArray.getResourceId(1, 0)
        } finally {
            // Recycling in finally returns the array even if reading a value throws.
            typedArray.recycle()
        }

        // Runs after defaultWidth and wideWidth are assigned, so the width is computed from the
        // styled values.
        updateWidth()

        run {
            val distanceView = distanceToNextRestrictionQuantity.view
            val layoutParams = distanceView.layoutParams as ViewGroup.MarginLayoutParams
            // The params are only reassigned when the margin differs, which avoids requesting a
            // layout when nothing changed.
            if (layoutParams.bottomMargin != distanceBottomMargin) {
                layoutParams.bottomMargin = distanceBottomMargin
                distanceToNextRestrictionQuantity.view.layoutParams = layoutParams
            }
        }

        NavUtils.setVisibilityIfChanged(remainingTextLabel.view, View.VISIBLE)

        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Every registered CLICK_LISTENER callback receives the root view; with none
                // registered the click has no effect.
                val clickListeners = model.getModelCallbacks<ClickListener>(VehicleRestrictionProperty.CLICK_LISTENER)
                for (clickListenerCallback in clickListeners) {
                    clickListenerCallback.onClick(rootView)
                }
            }
        })
    }

    override fun isVisible() = LayoutDirectionHelper.isRightToLeft(this)


    /**
     * Shows a resolved drawable in the type image.
     */
    inner class TypeImageDrawableCallback : MarkerStyles.DrawableCallback {
        // The current image is cleared first, so a null drawable leaves the type image empty
        // instead of showing a stale icon.
        override fun onDrawableReady(drawable: Drawable?) {
            typeImage.setImageResource(0)
            if (drawable != null) {
                drawable.setVisible(true, false)
                typeImage.setImageDrawable(drawable)
            }
        }
    }

    override fun measureView(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.measureView(widthMeasureSpec, heightMeasureSpec)
        // AT_MOST and UNSPECIFIED specs leave viewHeight at its previous value.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        }
    }

    /**
     * Space taken by the reached marker: its current height plus its top and bottom margins.
     * Callers subtract it from viewHeight to get the pixel area that length maps onto.
     */
    fun getReachedViewSpace(): Int {
        val reachedLayoutParams = reachedView.layoutParams as ViewGroup.MarginLayoutParams
        return reachedView.height + reachedLayoutParams.bottomMargin + reachedLayoutParams.topMargin
    }

    /**
     * Displays the given dangerous goods icon resource and the element's icon label, if any.
     */
    fun showAdrIcon(element: TimelineItemData, icon: Int) {
        // The outgoing drawable is marked invisible before the new resource replaces it.
        val oldDrawable = typeImage.imageDrawable
        oldDrawable?.setVisible(false, false)
        typeImage.setImageResource(icon)
        // The label stays hidden unless the element carries an icon descriptor.
        adrIconLabel.view.visibility = View.INVISIBLE
        element.icon?.let {
            adrIconLabel.model.putStringDescriptor(NavLabel.Attribute.TEXT_DESCRIPTOR, it)
            adrIconLabel.view.visibility = View.VISIBLE
        }
    }

    /**
     * Position and set the height of the warning tube.
     */
    fun layoutWarningTube( remainingDistanceM : Int) {
        // Example: viewHeight 400 and reached space 40 give fillSpace 360; with length 1000 and
        // 500 meters, fillHeight is 360 * 500 / 1000 = 180 px.
        val fillSpace = viewHeight - getReachedViewSpace()
        val fillHeight = fillSpace * remainingDistanceM / length

        val centerView = tubeCenterImage.view
        // A missing background drawable counts as 0 height.
        val tipHeight = tubeTipImage.backgroundImageDrawable?.intrinsicHeight ?: 0
        val centerHeight = tubeCenterImage.backgroundImageDrawable?.intrinsicHeight ?: 0
        val tailHeight = tubeTailImage.backgroundImageDrawable?.intrinsicHeight ?: 0

        // Set Tube center height.
        var center = fillHeight - tipHeight - tailHeight
        center = Math.max(0, center)

        val translateHeight: Int

        // Round the center height to a whole number of center images.
        if (centerHeight != 0 && center >= centerHeight) {
            // Rounds half up to a multiple of centerHeight: fillHeight 180 with a tip and tail of
            // 20 each leaves 140, and with centerHeight 30 this gives (140 + 15) / 30 * 30 = 150.
            // Anything below one centerHeight collapses to 0.
            center = (center + centerHeight/2) / centerHeight * centerHeight
        } else {
            center = 0
        }

        run {
            val layoutParams = centerView.layoutParams as ViewGroup.MarginLayoutParams
            if (layoutParams.height != center) {
                layoutParams.height = center
                centerView.layoutParams = layoutParams
            }
        }

        // We need to set tube offset.
        run {
            val layoutParams = warningTubeView.layoutParams as ViewGroup.MarginLayoutParams
            translateHeight = tipHeight + center + tailHeight
            // The negative top margin pulls the tube up by the view height plus the tube's own
            // height, for example -(400 + 190) = -590 with the numbers above; the listener then
            // sets bottomMargin to place it.
            val margin = -(viewHeight + translateHeight)
            if (layoutParams.topMargin != margin) {
                layoutParams.topMargin = margin
                warningTubeView.layoutParams = layoutParams
            }
        }
    }

    /**
     * A null model detaches the three child views and registers nothing.
     */
    override fun setModel(model: Model<VehicleRestrictionProperty>?) {
        super.setModel(model)
        if (model == null) {
            distanceToNextRestrictionQuantity.setModel(null)
            remainingTextLabel.setModel(null)
            violationTextLabel.setModel(null)
            return
        }


        // Each listener's index chooses which property it handles in
        // VehicleRestrictionModelListener.onChanged.
        model.addModelChangedListener(VehicleRestrictionProperty.ADR_ICON_LABEL, VehicleRestrictionModelListener(0, this, model))
        // Each property gets its own listener instance, so four listeners are added on every
        // non-null model.
        model.addModelChangedListener(VehicleRestrictionProperty.ADR_ICON_VISIBILITY, VehicleRestrictionModelListener(1, this, model))
        model.addModelChangedListener(VehicleRestrictionProperty.ELEMENT, VehicleRestrictionModelListener(2, this, model))
        model.addModelChangedListener(VehicleRestrictionProperty.LENGTH, VehicleRestrictionModelListener(3, this, model))
        // FilterModel maps DISTANCE_TO_RESTRICTION onto the quantity's QUANTITY attribute, so the
        // child reads it from this model.
        distanceToNextRestrictionQuantity.setModel(FilterModel(model, NavQuantity.Attribute::class.java).
                addFilter(NavQuantity.Attribute.QUANTITY, VehicleRestrictionProperty.DISTANCE_TO_RESTRICTION))
        remainingTextLabel.setModel(FilterModel(model, NavLabel.Attribute::class.java).
                addFilter(
                        NavLabel.Attribute.TEXT_DESCRIPTOR,
                        VehicleRestrictionProperty.REMAINING_DISTANCE_LABEL
                ))

        violationTextLabel.setModel(FilterModel(model, NavLabel.Attribute::class.java).
                addFilter(
                        NavLabel.Attribute.TEXT_DESCRIPTOR,
                        VehicleRestrictionProperty.VIOLATION_TEXT
                ))
    }
}
