/*
 * Shows an on-street parking indicator, made of a probability icon, an unknown-state icon, a
 * loading spinner and a text label, and keeps it in step with a model reader. The init block
 * inflates the layout, looks up the child views and reads styled attributes into day, night and
 * default colors, text styles and icons. setModelReader registers two listeners on the reader and
 * binds the label's text to the same model. When the probability changes, one indicator view is
 * made visible and the others are hidden. When the day/night mode changes, the label and the
 * unknown icon are restyled from the values cached in init.
 */
package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import app.navui.binding.LayoutRunnableListener
import app.navui.binding.StyleAttrIds
import app.model.ModelReader
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navview.ModelViewAccessors
import app.screen.NavUtils
import app.text.TextWeight
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavSpinner
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavOnStreetParkingView
import com.obsatro.navui.viewkit.NavOnStreetParkingView.DayNightMode
import com.obsatro.navui.viewkit.NavOnStreetParkingView.OnStreetParkingViewKey
import com.obsatro.navui.viewkit.NavOnStreetParkingView.ParkingProbability

@SuppressLint("ViewConstructor")
class SigOnStreetParkingView internal constructor(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr), NavOnStreetParkingView {
    /**
     * Shows a drawable through iconModel; showIcon changes its picture by writing a descriptor
     * into that model rather than into the view.
     */
    private val icon: NavImage
    private val iconModel: Model<NavImage.ImageProperty>
    private val iconUnknown: NavImage
    private val spinner: NavSpinner
    private val message: NavLabel
    /**
     * Kept so setModelReader can remove its listeners from the previous reader before switching to
     * a new one.
     */
    private var modelReader: ModelReader<OnStreetParkingViewKey>? = null
    /**
     * Both listeners are stored as fields so that the same instances passed to
     * addModelChangedListener can later be passed to removeModelChangedListener.
     */
    private val probabilityListener = LayoutRunnableListener(::onParkingProbabilityChanged)
    private val dayNightModeListener = LayoutRunnableListener(::onDayNightModeChanged)
    /**
     * Filled once in init from styled attributes and read only by onDayNightModeChanged. Colors
     * fall back to white and resource ids to 0 when the attribute is not set.
     */
    private var dayTextColor = 0
    private var dayTextStyle = 0
    private var dayIcon = 0
    private var nightTextColor = 0
    private var nightTextStyle = 0
    private var nightIcon = 0
    private var defaultTextColor = 0
    private var defaultIcon = 0

    /**
     * Uses the theme attribute navui_NavOnStreetParkingViewStyle as the default style.
     */
    internal constructor(viewHost: ViewHost, context: Context, attrs: AttributeSet?) : this(
        viewHost,
        context,
        attrs,
        R.attr.navui_NavOnStreetParkingViewStyle
    )

    init {
        // Must run before the lookups below, because every child view comes from this layout.
        inflate(context, R.layout.navui_sigonstreetparkingview, this)
        icon = NavUtils.requireInterfaceById(this, R.id.navui_onStreetParkingIcon)
        iconModel = Model.getModel(NavImage.ImageProperty::class.java)
        iconUnknown = NavUtils.requireInterfaceById(
            this,
            R.id.navui_onStreetParkingIconUnknown
        )
        spinner = NavUtils.requireInterfaceById(this, R.id.navui_onStreetParkingSpinner)
        message = NavUtils.requireInterfaceById(this, R.id.navui_onStreetParkingMessage)
        icon.setModel(iconModel)
        iconUnknown.setModel(Model.getModel(NavImage.ImageProperty::class.java))
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            StyleAttrIds.onStreetParkingView,
            defStyleAttr,
            0
        )
        // Attribute index 6 selects a TextWeight by ordinal and defaults to 1, the second
        // constant. An index outside TextWeight.values() throws ArrayIndexOutOfBoundsException.
        val textWeightIndex = styledAttributes.getInteger(6, 1)

        val navTypefaceIndex = TextWeight.values()[textWeightIndex]
        // Read as a float and truncated when applied below, so 12.7 becomes a margin of 12.
        val marginStartValue = styledAttributes.getDimension(5, 0f)
        dayTextColor = styledAttributes.getColor(0, Color.WHITE)
        dayTextStyle = styledAttributes.getResourceId(1, 0)
        dayIcon = styledAttributes.getResourceId(7, 0)
        nightTextColor = styledAttributes.getColor(3, Color.WHITE)
        nightTextStyle = styledAttributes.getResourceId(4, 0)
        nightIcon = styledAttributes.getResourceId(9, 0)
        defaultTextColor = styledAttributes.getColor(2, Color.WHITE)
        defaultIcon = styledAttributes.getResourceId(8, 0)
        message.setNavTypeface(navTypefaceIndex)
        // The cast assumes the label sits directly in this LinearLayout. Assigning the params back
        // is what makes the new margin take effect.
        val params = message.getView().layoutParams as LayoutParams
        params.marginStart = marginStartValue.toInt()
        message.getView().layoutParams = params
        // Called after the last attribute read, since the TypedArray must not be used after
        // recycling.
        styledAttributes.recycle()
    }

    /**
     * Hides the spinner and the unknown icon, shows the main icon and points its model at a
     * drawable resolved from the given theme attribute.
     */
    private fun showIcon(@AttrRes attr: Int) {
        spinner.getView().visibility = View.GONE
        iconUnknown.getView().visibility = View.GONE
        icon.getView().visibility = View.VISIBLE
        val descriptor = ThemeDrawableDescriptor(attr)
        iconModel.putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, descriptor)
    }

    /**
     * Listeners are registered only for a non-null reader. Passing null detaches the message's
     * model, and listeners added to an earlier reader are removed first.
     */
    override fun setModelReader(modelReader: ModelReader<OnStreetParkingViewKey>?) {
        // Detaching first stops the old reader from calling into this view once it has been
        // replaced.
        this.modelReader?.let {
            it.removeModelChangedListener(OnStreetParkingViewKey.PARKING_PROBABILITY, probabilityListener)
            it.removeModelChangedListener(OnStreetParkingViewKey.DAY_NIGHT_MODE, dayNightModeListener)
        }
        this.modelReader = modelReader
        if (modelReader != null) {
            modelReader.addModelChangedListener(
                OnStreetParkingViewKey.PARKING_PROBABILITY,
                probabilityListener
            )
            modelReader.addModelChangedListener(
                OnStreetParkingViewKey.DAY_NIGHT_MODE,
                dayNightModeListener
            )
            // The label's TEXT_DESCRIPTOR is taken from the PARKING_PROBABILITY_LABEL key of the
            // same model, so the text follows the reader without a separate listener.
            message.setModel(
                FilterModel.create(
                    modelReader.model,
                    NavLabel.Attribute::class.java
                )
                    .addFilter(
                        NavLabel.Attribute.TEXT_DESCRIPTOR,
                        OnStreetParkingViewKey.PARKING_PROBABILITY_LABEL
                    )
            )
        } else {
            // The cast picks the ModelReader overload of setModel.
            message.setModel(null as ModelReader<NavLabel.Attribute>?)
        }
    }

    /**
     * A null reader or a missing value leaves the current visibility unchanged. LOADING shows the
     * spinner, and UNKNOWN shows the iconUnknown view.
     */
    private fun onParkingProbabilityChanged() {
        val probability =
            modelReader?.getEnum<ParkingProbability>(OnStreetParkingViewKey.PARKING_PROBABILITY)
        probability?.let {
            // LOW, FAIR and HIGH differ only in the theme attribute passed to showIcon.
            when (probability) {
                ParkingProbability.LOW -> showIcon(R.attr.navui_onStreetParkingLowChanceIcon)
                ParkingProbability.FAIR -> showIcon(R.attr.navui_onStreetParkingFairChanceIcon)
                ParkingProbability.HIGH -> showIcon(R.attr.navui_onStreetParkingHighChanceIcon)
                ParkingProbability.LOADING -> {
                    icon.getView().visibility=View.GONE
                    iconUnknown.getView().visibility=View.GONE
                    spinner.getView().visibility = View.VISIBLE
                }

                ParkingProbability.UNKNOWN -> {
                    icon.getView().visibility=View.GONE
                    iconUnknown.getView().visibility=View.VISIBLE
                    spinner.getView().visibility = View.GONE
                }
            }
        }
    }

    /**
     * DAY and NIGHT each apply their own text style id through setRightDrawable, plus their own
     * text color and unknown icon. Any other mode, or no value at all, applies the default color,
     * resource id 0 and the default icon.
     */
    private fun onDayNightModeChanged() {
        val mode = modelReader?.getEnum<DayNightMode>(OnStreetParkingViewKey.DAY_NIGHT_MODE)

        if (mode != null) {
            when (mode) {
                DayNightMode.DAY -> {
                    message.setRightDrawable(context, dayTextStyle)
                    message.setTextColor(ColorStateList.valueOf(dayTextColor))
                    iconUnknown.setImageResource(dayIcon)
                }

                DayNightMode.NIGHT -> {
                    message.setRightDrawable(context, nightTextStyle)
                    message.setTextColor(ColorStateList.valueOf(nightTextColor))
                    iconUnknown.setImageResource(nightIcon)
                }

                else -> {
                    message.setTextColor(ColorStateList.valueOf(defaultTextColor))
                    message.setRightDrawable(context, 0)
                    iconUnknown.setImageResource(defaultIcon)
                }
            }
        } else {
            message.setTextColor(ColorStateList.valueOf(defaultTextColor))
            message.setRightDrawable(context, 0)
            iconUnknown.setImageResource(defaultIcon)
        }
    }

    /**
     * Delegates to ModelViewAccessors and does not read the modelReader field.
     */
    @Deprecated("Use setModelReader instead")
    fun getModelReader(): ModelReader<*>? = ModelViewAccessors.getModelReader2(this)

    /**
     * Returns the ViewHost given at construction.
     */
    override fun getViewContext(): ViewHost = viewContext

    /**
     * The view is this layout itself.
     */
    override fun getView(): View = this

    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    @Deprecated("Use setModelReader instead")
    override fun setModel(model: Model<OnStreetParkingViewKey>?) {
        ModelViewAccessors.setModel2(this, model)
    }

    /**
     * The cast is unchecked, so a model with a different key type is not detected here.
     */
    @Deprecated("Use setModelReader instead")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<OnStreetParkingViewKey>? =
        ModelViewAccessors.getModel2(this) as Model<OnStreetParkingViewKey>?
}
