package com.obsatro.navui.sigviewkit

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout
import com.obsatro.navui.viewkit.NavLowEmissionZoneView
import com.obsatro.navui.viewkit.NavLowEmissionZoneView.ZoneKey
import app.ui.binding.StockViewFactory
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navui.binding.ResizableBarView
import app.navui.binding.StyleAttrIds
import app.screen.NavUtils
import app.text.ClickListener

/**
 * Signature implementation of a NavLowEmissionZoneView.
 *
 * This Spine view displays the entry and exit of a low emission zone on the route and the
 * distance to it.
 */
class SigLowEmissionZoneView(viewContext: ViewHost, context: Context, set: AttributeSet?,
        i: Int)
    : ResizableBarView<ZoneKey>(viewContext, context, ZoneKey::class.java), NavLowEmissionZoneView {

    // Pixels needed for each unit of distance.

    val pixelsPerUnit = DEFAULT_PIXELS_PER_UNIT
    val scaleDivisor: Int = 2

    /* exact measured height, in pixels */
    var exactHeight: Int = 0
    /* warning distance, in units of distance */
    var warningDistance = 1
    /* navigation timeline element type icon */
    val typeIcon: NavImage
    /* type text label */
    val typeLabel: NavLabel
    /* distance to element on timeline (equals entry or exit zone) */
    val distanceLabel: NavQuantity
    /* tube tip */
    val tubeTip: NavImage
    /* tube center */
    val tubeCenter: NavImage
    /* tube tail */
    val tubeTail: NavImage
    /* tube tip outline */
    val tubeTipOutline: NavImage
    /* tube center outline */
    val tubeCenterOutline: NavImage
    /* tube tail outline */
    val tubeTailOutline: NavImage
    /* exit badge icon */
    val exitBadgeIcon: NavImage
    /* entry badge icon */
    val entryBadgeIcon: NavImage
    /* spine label chevron */
    val spineChevron: NavImage
    /* reached view */
    val reachedView: View
    /* Entry icon resource id */
    val entryDrawableId: Int
    /* Exit icon resource id */
    val exitDrawableId: Int

    /**
     * Returns a mutated copy of the drawable tinted with the given color, or null if it can't be copied.
     */
    fun tintDrawable(drawable: Drawable, color: Int): Drawable? {
        // The copy is mutated so the tint stays on this view and doesn't spread to other users of
        // the same drawable; a drawable with no constant state yields null and the caller keeps
        // the original.
        return drawable.constantState?.newDrawable()?.mutate()?.apply {
            clearColorFilter()
            // MULTIPLY keeps the shape's shading and alpha while recoloring it, so a white source
            // becomes exactly the given color.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Creates a LowEmissionZone view.
     *
     * @param context: The context to create the view in.
     * @param attrs: An attribute set.
     */
    constructor(g: ViewHost, context: Context, attrs: AttributeSet?) :
            this(g, context, attrs, 0)

    init {
        // Inflation must run first, since every lookup below reads views from this layout.
        inflateView(SigRelativeLayout::class.java, set, i, R.attr.navui_lowEmissionZoneStyle,
                R.layout.navui_siglowemissionzoneview)
        val view = rootView

        view.findViewById<View>(R.id.navui_spineBack)
        typeIcon = findViewByIdGeneric(R.id.navui_lowEmissionZoneType) as NavImage
        typeLabel = findViewByIdGeneric(R.id.navui_lowEmissionZoneTypeLabel) as NavLabel
        view.findViewById<View>(R.id.navui_lowEmissionZoneLowerSeparator)
        distanceLabel = findViewByIdGeneric(R.id.navui_LowEmissionZoneDistanceToNextLowEmissionZone) as NavQuantity
        tubeTip = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeTip) as NavImage
        tubeCenter = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeCenter) as NavImage
        tubeTail = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeTail) as NavImage
        tubeTipOutline = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeTipOutline) as NavImage
        tubeCenterOutline = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeCenterOutline) as NavImage
        tubeTailOutline = findViewByIdGeneric(R.id.navui_lowEmissionZoneTubeTailOutline) as NavImage
        exitBadgeIcon = findViewByIdGeneric(R.id.navui_lowEmissionZoneExitBadgeIcon) as NavImage
        entryBadgeIcon = findViewByIdGeneric(R.id.navui_lowEmissionZoneEntryBadgeIcon) as NavImage
        spineChevron = findViewByIdGeneric(R.id.navui_lowEmissionZoneSpineChevron) as NavImage
        reachedView = view.requireViewById<View>(R.id.navui_lowEmissionZoneReached)

        (viewContext.controlContext as StockViewFactory).isCondensedMode(context)

            // Attributes are read through the view flags as the default style attribute, with no
            // default style resource.
            val styledAttributes = context.obtainStyledAttributes(set, StyleAttrIds.lowEmissionZoneView, viewFlags, 0)
            try {
                // Indices 0 to 3 refer to positions in the lowEmissionZoneView attribute array,
                // not resource ids; a missing dimension or resource gives 0.
                this.defaultWidth = styledAttributes.getDimensionPixelSize(WIDTH_DEFAULT_ID, 0)
                this.wideWidth = styledAttributes.getDimensionPixelSize(WIDTH_EXPANDED_ID, 0)
                entryDrawableId = styledAttributes.getResourceId(ENTRY_DRAWABLE_ID, 0)
                exitDrawableId = styledAttributes.getResourceId(EXIT_DRAWABLE_ID, 0)
            } finally {
                // Recycled in finally so the typed array is always returned, even when a lookup
                // throws.
                styledAttributes.recycle()
            }

        // The tube body takes the accent color; the outline pieces below take the secondary
        // accent. A missing attribute gives color 0.
        var mainColor = NavUtils.getColorOrDefault(context, R.attr.navui_routeColorAccent, 0)

        // Each replacement happens only when a tinted copy exists, otherwise the untinted drawable
        // stays in place.
        tintDrawable(tubeTip.backgroundImageDrawable, mainColor)?.let {
            tubeTip.backgroundImageDrawable = it
        }
        tintDrawable(tubeCenter.backgroundImageDrawable, mainColor)?.let {
            tubeCenter.backgroundImageDrawable = it
        }
        tintDrawable(tubeTail.backgroundImageDrawable, mainColor)?.let {
            tubeTail.backgroundImageDrawable = it
        }

        mainColor = NavUtils.getColorOrDefault(context, R.attr.navui_routeColorAccentSecondary, 0)

        tintDrawable(tubeTipOutline.backgroundImageDrawable, mainColor)?.let {
            tubeTipOutline.backgroundImageDrawable = it
        }
        tintDrawable(tubeCenterOutline.backgroundImageDrawable, mainColor)?.let {
            tubeCenterOutline.backgroundImageDrawable = it
        }
        tintDrawable(tubeTailOutline.backgroundImageDrawable, mainColor)?.let {
            tubeTailOutline.backgroundImageDrawable = it
        }

        // Runs after defaultWidth and wideWidth are read, because it depends on them.
        updateWidth()
        rootView.setOnClickListener(object : View.OnClickListener {  // Registrar el callback
            override fun onClick(view: View) {
                // Callbacks are looked up on each click, so listeners added after construction
                // still get called.
                val callback = model.getModelCallbacks<ClickListener>(ZoneKey.CLICK_LISTENER)
                for (listener in callback) {  // Llamar a todos los callbacks de tipo ClickListener
                    listener.onClick(rootView)
                }
            }
        })

    }

    override fun isVisible(): Boolean {
        return LayoutDirectionHelper.isRightToLeft(this)
    }

    /**
     * Only an EXACTLY height is recorded; other modes keep the previous value, and the listener
     * skips layout while it is still 0.
     */
    override fun measureView(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.measureView(widthMeasureSpec, heightMeasureSpec)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == View.MeasureSpec.EXACTLY) {
            exactHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        }
    }

    override fun setModel(model: Model<ZoneKey>?) {
        super.setModel(model)
        // null models are allowed.
        if (model == null) {
            // Child models are cleared so the labels stop showing data from the previous model.
            typeLabel.setModel(null)

            distanceLabel.setModel(null)
            return
        }

        // Listener type 0 tracks the warning distance and type 1 redraws the tube; these numbers
        // must match the cases in ModelListener.
        model.addModelChangedListener(ZoneKey.WARNING_DISTANCE, ModelListener(0, this, model))
        model.addModelChangedListener(ZoneKey.ELEMENT, ModelListener(1, this, model))

        // The label reads its TEXT_DESCRIPTOR from ELEMENT_LABEL and the quantity reads QUANTITY
        // from DISTANCE_TO_ELEMENT, so both follow the zone model directly.
        val labelModel = FilterModel(model, NavLabel.Attribute::class.java).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ZoneKey.ELEMENT_LABEL)
        typeLabel.setModel(labelModel)

        val quantityModel = FilterModel(model, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, ZoneKey.DISTANCE_TO_ELEMENT)
        distanceLabel.setModel(quantityModel)
    }

    companion object {

        /**
         * These are indices into StyleAttrIds.lowEmissionZoneView and must match the order of that
         * array.
         */
        private val WIDTH_DEFAULT_ID = 2
        private val WIDTH_EXPANDED_ID = 3
        private val ENTRY_DRAWABLE_ID = 0
        private val EXIT_DRAWABLE_ID = 1
        /**
         * Pixels needed for each unit of distance.
         */

        private val DEFAULT_PIXELS_PER_UNIT = 5
    }
}
