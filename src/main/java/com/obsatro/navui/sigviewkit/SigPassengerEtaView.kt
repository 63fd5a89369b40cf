/*
 * A passenger ETA panel view that inflates its layout, collects its labels and images, and binds
 * them to a ModelReader of PassengerEtaAttribute values. setModelReader first disposes the
 * previous bindings, then registers listeners for compact mode and for the arrival-time-suffix and
 * time-zone visibility attributes, then maps each remaining attribute onto a control's text or
 * drawable. compactViewApplied records which layout is on screen, so the constraint swap runs only
 * when compact mode actually turns on or off. The lateinit controls are assigned in inflateView,
 * which the constructor calls, so they exist before any model is bound.
 */
package com.obsatro.navui.sigviewkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.navui.binding.ModelBackedView
import app.navui.binding.StyleAttrIds
import app.model.ModelBindings
import app.model.ModelReader
import app.navview.ViewHost
import app.navview.Visibility2
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavPassengerEtaView
import com.obsatro.navui.viewkit.NavPassengerEtaView.PassengerEtaAttribute

class SigPassengerEtaView : ModelBackedView<PassengerEtaAttribute>, NavPassengerEtaView {
    /**
     * Holds the disposables of the current bindings; they are run and cleared at the start of
     * every setModelReader call.
     */
    val modelBinder = ModelBindings<PassengerEtaAttribute>()
    /**
     * True while the compact constraints are applied; it lets the compact listener act only on a
     * transition and not on every change notification.
     */
    var compactViewApplied = false
    /**
     * These controls are assigned in inflateView; reading one before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var arrivalTime: NavLabel
    lateinit var arrivalTimeSuffix: NavLabel
    lateinit var timeZone: NavLabel
    lateinit var distance: NavLabel
    lateinit var distanceSuffix: NavLabel
    lateinit var primaryRemainingTime: NavLabel
    lateinit var primaryRemainingTimeSuffix: NavLabel
    lateinit var secondaryRemainingTime: NavLabel
    lateinit var secondaryRemainingTimeSuffix: NavLabel
    lateinit var trafficInfo: NavLabel
    lateinit var trafficImage: NavImage
    lateinit var destinationImage: NavImage
    /**
     * The container whose constraints are replaced when compact mode is switched.
     */
    lateinit var etaViewContainer: ConstraintLayout
    /**
     * A spacer view hidden and shown together with the traffic icon and text.
     */
    lateinit var trafficViewMargin: View

    /**
     * JvmOverloads also produces a Java constructor without defStyle, which passes defaultFlags.
     */
    @JvmOverloads
    constructor(ownerView: ViewHost, context: Context, attrs: AttributeSet?, defStyle: Int = defaultFlags) : super(ownerView, context) {
        // The overridden inflateView below runs here, so every control field is set by the end of
        // this line.
        inflateView(LinearLayout::class.java, attrs, defStyle, 0, R.layout.navui_sigpassengeretaview)
        val ta = context.obtainStyledAttributes(attrs, StyleAttrIds.panelGridView, viewFlags, 0)
        ta.recycle()
    }

    override fun inflateView(viewClass: Class<out ViewGroup>, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int, layoutId: Int) {
        // The base class must build the view hierarchy first; the lookups below depend on it.
        super.inflateView(viewClass, attrs, defStyle, defStyleRes, layoutId)
        arrivalTime = findViewTyped(R.id.navui_arrivalTime)
        arrivalTimeSuffix = findViewTyped(R.id.navui_arrivalTimeSuffix)
        timeZone = findViewTyped(R.id.navui_arrivalTimeZone)
        distance = findViewTyped(R.id.navui_distance)
        distanceSuffix = findViewTyped(R.id.navui_distanceSuffix)
        primaryRemainingTime = findViewTyped(R.id.navui_primaryRemainingTime)
        primaryRemainingTimeSuffix = findViewTyped(R.id.navui_primaryRemainingTimeSuffix)
        secondaryRemainingTime = findViewTyped(R.id.navui_secondaryRemainingTime)
        secondaryRemainingTimeSuffix = findViewTyped(R.id.navui_secondaryRemainingTimeSuffix)
        trafficInfo = findViewTyped(R.id.trafficText)
        trafficImage = findViewTyped(R.id.navui_trafficIcon)
        destinationImage = findViewTyped(R.id.navui_destinationIcon)
        // These two are plain views found through rootView; the !! throws NullPointerException if
        // the layout lacks either id.
        etaViewContainer = rootView.findViewById<ConstraintLayout>(R.id.navui_passengerEtaViewContainer)!!
        trafficViewMargin = rootView.findViewById<View>(R.id.navui_trafficViewMargin)!!
    }

    /**
     * Compact mode always hides the suffix; otherwise the model value decides, with GONE when it
     * is unset. For example, compact false with VISIBLE gives VISIBLE, and compact false with no
     * value gives GONE.
     */
    fun updateArrivalTimeSuffix(modelReader: ModelReader<PassengerEtaAttribute>) {
        if (isCompactView(modelReader)) {
            arrivalTimeSuffix.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE)
        } else {
            // The cast throws ClassCastException if the model holds an enum of another type.
            var value = modelReader.getEnum(PassengerEtaAttribute.ARRIVAL_TIME_SUFFIX_VISIBILITY) as Visibility2?
            if (value == null) value = Visibility2.GONE
            arrivalTimeSuffix.getModel().putEnum(NavLabel.Attribute.VISIBILITY, value)
        }
    }

    /**
     * Same rule as the suffix: compact mode hides the time zone, otherwise the model value
     * applies, defaulting to GONE.
     */
    fun updateTimeZone(modelReader: ModelReader<PassengerEtaAttribute>) {
        if (isCompactView(modelReader)) {
            timeZone.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE)
        } else {
            var value = modelReader.getEnum(PassengerEtaAttribute.ARRIVAL_TIMEZONE_VISIBILITY) as Visibility2?
            if (value == null) value = Visibility2.GONE
            timeZone.getModel().putEnum(NavLabel.Attribute.VISIBILITY, value)
        }
    }

    /**
     * A missing USE_COMPACT_VIEW value counts as not compact.
     */
    fun isCompactView(modelReader: ModelReader<PassengerEtaAttribute>): Boolean {
        return modelReader.getBoolean(PassengerEtaAttribute.USE_COMPACT_VIEW) ?: false
    }

    /**
     * Disposing first stops the previous reader's listeners from still driving these controls; a
     * null reader only removes the old bindings.
     */
    override fun setModelReader(modelReader: ModelReader<PassengerEtaAttribute>?) {
        modelBinder.disposables.execute()
        if (modelReader != null) {
            val observer = modelBinder.createFilterScope(modelReader)
            val changeListener = object : Model.Listener {
                override fun onChanged() {
                    // Trace: the first true value applies compact and sets the flag; a repeated
                    // true does nothing; a later false takes the else branch and restores the full
                    // layout.
                    if (!compactViewApplied && isCompactView(modelReader)) {
                        compactViewApplied = true
                        // Compact layout: the distance moves next to the destination icon, arrival time and traffic are hidden
                        val layoutParams = distance.getView().getLayoutParams() as ConstraintLayout.LayoutParams
                        val constraintSet = ConstraintSet()
                        // Cloning from the layout resource starts from the XML constraints each
                        // time, not from whatever state the container is in now.
                        constraintSet.clone(context, R.layout.navui_sigpassengeretaview)
                        constraintSet.connect(R.id.navui_distance,
                                ConstraintSet.START,
                                R.id.navui_destinationIcon, ConstraintSet.END, layoutParams.marginStart)
                        constraintSet.connect(R.id.navui_distance,
                                ConstraintSet.TOP,
                                R.id.navui_arrivalViewMargin, ConstraintSet.TOP, layoutParams.topMargin)
                        constraintSet.connect(R.id.navui_distance,
                                ConstraintSet.BOTTOM,
                                R.id.navui_arrivalViewMargin, ConstraintSet.BOTTOM, layoutParams.bottomMargin)
                        // applyTo writes the cloned and edited constraints onto the container's
                        // children.
                        constraintSet.applyTo(etaViewContainer)
                        // Clears any ConstraintSet held by the container so the constraints just
                        // applied are the ones used.
                        etaViewContainer.setConstraintSet(null)
                        // With the compact flag now true, both calls force the suffix and the time
                        // zone to GONE.
                        updateArrivalTimeSuffix(modelReader)
                        updateTimeZone(modelReader)
                        arrivalTime.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE)
                        trafficInfo.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE)
                        // The traffic icon and spacer are hidden through Android view visibility
                        // directly, not through a control model.
                        trafficImage.getView().setVisibility(View.GONE)
                        trafficViewMargin.setVisibility(View.GONE)
                    } else if (compactViewApplied && !isCompactView(modelReader)) {
                        // An unedited clone of the layout puts the distance label back in its XML
                        // position.
                        compactViewApplied = false
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(context,
                                R.layout.navui_sigpassengeretaview)
                        constraintSet.applyTo(etaViewContainer)
                        etaViewContainer.setConstraintSet(null)
                        // With compact mode off, the suffix and time zone return to their
                        // model-driven visibility.
                        updateArrivalTimeSuffix(modelReader)
                        updateTimeZone(modelReader)
                        // Arrival time and traffic text are made visible without consulting any
                        // model visibility value.
                        arrivalTime.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.VISIBLE)
                        trafficInfo.getModel().putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.VISIBLE)
                        trafficImage.getView().setVisibility(View.VISIBLE)
                        trafficViewMargin.setVisibility(View.VISIBLE)
                    }
                }
            }
            // The compact-mode listener is added before the controls are bound; bindFilteredControl only
            // maps model values to controls and never changes layout.
            observer.bindListener(PassengerEtaAttribute.USE_COMPACT_VIEW, changeListener)
            // A suffix visibility change re-runs the rule, so compact mode still wins over the
            // model value.
            observer.bindListener(PassengerEtaAttribute.ARRIVAL_TIME_SUFFIX_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    updateArrivalTimeSuffix(modelReader)
                }
            })
            // Likewise a time-zone visibility change re-runs its rule, which also respects compact
            // mode.
            observer.bindListener(PassengerEtaAttribute.ARRIVAL_TIMEZONE_VISIBILITY, object : Model.Listener {
                override fun onChanged() {
                    updateTimeZone(modelReader)
                }
            })
            // Only the drawable of each image is bound; the traffic icon's visibility is managed
            // by the compact listener.
            observer.bindFilteredControl(trafficImage, NavImage.ImageProperty::class.java) { filter ->
                filter.addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, PassengerEtaAttribute.TRAFFIC_IMAGE)
            }
            observer.bindFilteredControl(destinationImage, NavImage.ImageProperty::class.java) { filter ->
                filter.addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, PassengerEtaAttribute.DESTINATION_IMAGE)
            }
            // Only the text is bound here; trafficInfo visibility comes from the compact listener.
            observer.bindFilteredControl(trafficInfo, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.TRAFFIC_INFO_DESCRIPTION)
            }
            // arrivalTime text follows the model even while compact mode keeps the label hidden.
            observer.bindFilteredControl(arrivalTime, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.ARRIVAL_TIME)
            }
            observer.bindFilteredControl(arrivalTimeSuffix, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.ARRIVAL_TIME_SUFFIX)
            }
            observer.bindFilteredControl(timeZone, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.ARRIVAL_TIMEZONE)
            }
            // The distance label keeps its text binding in both layouts; only its constraints
            // change.
            observer.bindFilteredControl(distance, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.REMAINING_DISTANCE)
            }
            observer.bindFilteredControl(distanceSuffix, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.REMAINING_DISTANCE_SUFFIX)
            }
            // The remaining-time labels and their suffixes are bound to text only and are not
            // affected by compact mode.
            observer.bindFilteredControl(primaryRemainingTime, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.PRIMARY_REMAINING_TIME)
            }
            observer.bindFilteredControl(primaryRemainingTimeSuffix, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.PRIMARY_REMAINING_TIME_SUFFIX)
            }
            observer.bindFilteredControl(secondaryRemainingTime, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.SECONDARY_REMAINING_TIME)
            }
            observer.bindFilteredControl(secondaryRemainingTimeSuffix, NavLabel.Attribute::class.java) { filter ->
                filter.addFilter(NavLabel.Attribute.TEXT, PassengerEtaAttribute.SECONDARY_REMAINING_TIME_SUFFIX)
            }
        }
    }

    companion object {
        /**
         * Default defStyle passed to the constructor when the caller gives none.
         */
        const val defaultFlags = 0
    }
}
