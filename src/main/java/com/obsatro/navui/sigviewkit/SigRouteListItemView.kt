/*
 * Renders one entry of a route list by switching between a placeholder view, a route summary and a
 * "no route possible" panel, all driven by a ModelReader. setModelReader splits the reader into
 * filtered sub-models for each child control. It also registers ModelChangeListener instances
 * whose integer index picks the attribute to react to. Display-state and drive-button visibility
 * changes both go through updateState, which either swaps panels through setState or animates the
 * drive button and the item height. The current display state, the cached visibilities and the
 * shared progressAnimator are kept on the view and changed by several listeners, and every
 * duration drops to zero when the host disables animation.
 */
package com.obsatro.navui.sigviewkit

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.text.ClickListener
import app.model.ModelReader
import app.ui.descriptor.string.StringDescriptor
import app.screen.NavUtils
import app.navview.LayoutDirectionHelper
import app.navview.ListSelectionListener
import app.navview.ModelViewAccessors
import app.navview.ViewHost
import app.navview.Visibility2
import app.navui.binding.ViewHelpers
import app.screens2.drawableToBitmap
import app.navui.binding.FocusAnimationRunnable
import app.navui.binding.RouteListItemAnimationRunnable
import app.ui.nip.Action
import app.ui.nip.AnimatorEndRunner
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavProgressButton
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavRouteListItemView
import com.obsatro.navui.viewkit.NavRouteListItemView.DisplayState
import com.obsatro.navui.viewkit.NavRouteListPlaceholderItemView
import com.obsatro.navui.viewkit.NavSpecialSectionBar

/**
 * The Sig Route List Item view implementation.
 *
 */
class SigRouteListItemView(
    private val viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr),
    NavRouteListItemView {

    override fun getViewContext(): ViewHost = viewContext

    override fun getView(): View = this

    /**
     * Forwards to ModelViewAccessors and then always throws, so this view can only be bound
     * through setModelReader.
     */
    @Deprecated("Not supported by this view")
    override fun getModel(): Model<NavRouteListItemView.Attributes> {
        ModelViewAccessors.getModel2(this)
        throw NullPointerException()
    }

    @Deprecated("Not supported by this view")
    override fun setModel(model: Model<NavRouteListItemView.Attributes>?) {
        ModelViewAccessors.setModel2(this, model)
        throw NullPointerException()
    }

    @Deprecated("Not supported by this view")
    fun getModelReader(): ModelReader<NavRouteListItemView.Attributes>? {
        ModelViewAccessors.getModelReader2(this)
        throw NullPointerException()
    }

    /**
     * A null reader does nothing and leaves any earlier bindings as they are. Each FilterModel
     * renames one of this item's attributes to the key a child control reads, so each child sees
     * only its own slice of the reader.
     */
    override fun setModelReader(modelReader: ModelReader<NavRouteListItemView.Attributes>?) {
            if (modelReader != null) {
                // For example, the item's TIMESTAMP value reaches the timestamp label as its
                // QUANTITY.
                timestampLabel.setModel(FilterModel.create(modelReader, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, NavRouteListItemView.Attributes.TIMESTAMP))
                timeZoneOffsetLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute::class.java).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavRouteListItemView.Attributes.TIMEZONE_OFFSET_TEXT))
                routeTypeIcon.setModel(FilterModel.create(modelReader, NavImage.ImageProperty::class.java).addFilter(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, NavRouteListItemView.Attributes.ROUTE_TYPE_ICON))
                // The four special-section attributes map one-to-one onto the bar's four slot
                // keys.
                val specialSectionBarModel = FilterModel.create(modelReader, NavSpecialSectionBar.SpecialSectionBarKey::class.java).addFilter(
                    NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM1,
                    NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM1
                ).addFilter(
                    NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM2,
                    NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM2
                ).addFilter(
                    NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM3,
                    NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM3
                ).addFilter(
                    NavSpecialSectionBar.SpecialSectionBarKey.SPECIAL_SECTION_ITEM4,
                    NavRouteListItemView.Attributes.SPECIAL_SECTION_ITEM4
                )
                specialSectionBar.setModelReader(specialSectionBarModel)
                noRoutePossibleLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute::class.java).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavRouteListItemView.Attributes.NO_ROUTE_POSSIBLE_TEXT))
                distanceLabel.setModel(FilterModel.create(modelReader, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, NavRouteListItemView.Attributes.DISTANCE))
                distanceSecondaryLabel.setModel(FilterModel.create(modelReader, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, NavRouteListItemView.Attributes.DISTANCE_SECONDARY))
                // Index 0 makes ModelChangeListener apply DISTANCE_SECONDARY_VISIBILITY to the
                // secondary distance label.
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.DISTANCE_SECONDARY_VISIBILITY, ModelChangeListener(0, modelReader, this))
                delayPrimaryLabel.setModel(FilterModel.create(modelReader, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, NavRouteListItemView.Attributes.DELAY_PRIMARY))
                delaySecondaryLabel.setModel(FilterModel.create(modelReader, NavQuantity.Attribute::class.java).addFilter(NavQuantity.Attribute.QUANTITY, NavRouteListItemView.Attributes.DELAY_SECONDARY))
                // Indices 1 and 2 drive the secondary delay label and the whole delay group.
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.DELAY_SECONDARY_VISIBILITY, ModelChangeListener(1, modelReader, this))
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.DELAY_VISIBILITY, ModelChangeListener(2, modelReader, this))
                // The drive button reads its text, enabled flag and both click listeners from the
                // item's DRIVE_BUTTON_* attributes.
                val drivebuttonModel = FilterModel.create(modelReader, NavProgressButton.Attribute::class.java).addFilter(NavProgressButton.Attribute.TEXT_DESCRIPTOR, NavRouteListItemView.Attributes.DRIVE_BUTTON_TEXT).addFilter(NavProgressButton.Attribute.CLICK_LISTENER, NavRouteListItemView.Attributes.DRIVE_BUTTON_LISTENER).addFilter(NavProgressButton.Attribute.ENABLED, NavRouteListItemView.Attributes.DRIVE_BUTTON_ENABLED).addFilter(
                    NavProgressButton.Attribute.DISABLED_CLICKABLE_CLICK_LISTENER, NavRouteListItemView.Attributes.DRIVE_BUTTON_DISABLED_LISTENER)
                // Whenever the button reports any visibility other than VISIBLE, a running
                // autocomplete is stopped. Listeners are removed before cancel, because cancel
                // also signals the animation's end and would otherwise fire the click listeners
                // attached in showPlaceholder. The bar is then reset to full.
                val visibilityListSelectionListener = object : ListSelectionListener {
                    override fun onItemSelected(visibility: Int) {
                        if (visibility != View.VISIBLE) {
                            progressAnimator.removeAllListeners()
                            progressAnimator.cancel()
                            driveButton.setProgressLevel(100)
                        }
                    }
                }
                drivebuttonModel.addModelCallback(NavProgressButton.Attribute.VISIBILITY_CHANGED_LISTENER, visibilityListSelectionListener)
                driveButton.setModel(drivebuttonModel)
                // Indices 3 and 4 drive the route type label. Indices 5 and 6 both lead to
                // updateState, so a drive-button visibility change and a display-state change go
                // through the same path.
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY, ModelChangeListener(3, modelReader, this))
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT, ModelChangeListener(4, modelReader, this))
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.DRIVE_BUTTON_VISIBILITY, ModelChangeListener(5, modelReader, this))
                modelReader.addModelChangedListener(NavRouteListItemView.Attributes.DISPLAY_STATE, ModelChangeListener(6, modelReader, this))
            }
        }

    private val timestampLabel: NavQuantity
    private val timeZoneOffsetLabel: NavLabel
    private val routeTypeIcon: NavImage
    private val distanceLabel: NavQuantity
    private val distanceSecondaryLabel: NavQuantity
    private val specialSectionBar: NavSpecialSectionBar
    private val delayPrimaryLabel: NavQuantity
    private val delaySecondaryLabel: NavQuantity
    private val delayGroup: Group

    @JvmField val driveButton: NavProgressButton
    /**
     * Obtained once; updateState cancels and reuses it for every drive button fade.
     */
    private val driveButtonAnimator: ViewPropertyAnimator
    private val containerView: View
    private val routeItemView: View
    private val noRoutePossibleItemView: View
    private val noRoutePossibleLabel: NavLabel
    private val placeholderItemView: NavRouteListPlaceholderItemView
    /**
     * Owned by this view and the only model the placeholder reads; updateRouteTypeText writes
     * SPACE_VISIBILITY into it.
     */
    private val placeholderModel = BaseModel(NavRouteListPlaceholderItemView.Attributes::class.java)
    private val routeTypeLabel: NavLabel
    /**
     * Receives ROUTE_TYPE_TEXT from listener index 4 and its visibility from updateRouteTypeText.
     */
    private val routeTypeLabelModel = BaseModel(NavLabel.Attribute::class.java)

    /**
     * Radius, rectangle and patterned paint are used only by onDraw in the no-route state.
     */
    private val roundedRadius: Float
    private val roundedRect = RectF()
    private val roundedPaint: Paint

    /**
     * pendingDisplayState holds the last non-null DISPLAY_STATE read from the model. displayState
     * is what setState last applied. The two differ only until updateState calls setState.
     */
    private var pendingDisplayState = DisplayState.NONE
    private var displayState = DisplayState.NONE

    /**
     * Cached so that updateRouteTypeText acts only when the visibility actually changes.
     */
    private var routeTypeTextVisibility = Visibility2.GONE
    private var driveButtonVisibility = Visibility2.GONE

    /**
     * Read once at construction, so a later configuration change is not reflected here.
     */
    @JvmField val portraitOrientation: Boolean
    @JvmField val portraitModeEnabled: Boolean
    private val animationDuration: Long
    private val displayStateTransitionDelay: Long
    private var driveButtonAutocompleteDuration: Long
    /**
     * Counts 0 to 100 into the drive button's progress level; showPlaceholder sets its duration
     * when it starts it.
     */
    private val progressAnimator: ValueAnimator

    init {
        // Inflation must come before every lookup below, which fail immediately if the layout
        // lacks an id.
        View.inflate(context, R.layout.navui_sigroutelistitemview, this)
        timestampLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemTimestampLabel)
        timeZoneOffsetLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemTimeZoneOffset)
        routeTypeIcon = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemRouteTypeIcon)
        distanceLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemDistanceLabel)
        distanceSecondaryLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemDistanceSecondaryLabel)
        specialSectionBar = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemSpecialSectionBar)
        delayPrimaryLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemDelayPrimaryLabel)
        delaySecondaryLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemDelaySecondaryLabel)
        delayGroup = findViewById<Group>(R.id.navui_routeListItemDelayGroup)!!
        driveButton = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemDriveButton)
        driveButtonAnimator = driveButton.view.animate()
        containerView = findViewById<View>(R.id.navui_routeListItemContainer)!!
        routeItemView = findViewById<View>(R.id.navui_routeItem)!!
        noRoutePossibleItemView = findViewById<View>(R.id.navui_noRoutePossibleItem)!!
        noRoutePossibleLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeListItemNoRoutePossibleLabel)
        placeholderItemView = NavUtils.requireInterfaceById(this, R.id.navui_routeListPlaceholderItem)
        // The placeholder is bound to a model this view owns rather than to the item's reader.
        placeholderItemView.setModelReader(placeholderModel)
        routeTypeLabel = NavUtils.requireInterfaceById(this, R.id.navui_routeTypeLabel)
        routeTypeLabel.setModel(routeTypeLabelModel)

        val res = context.resources
        val config = res.configuration
        val orientation = config.orientation
        portraitOrientation = orientation == Configuration.ORIENTATION_PORTRAIT
        portraitModeEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled, true)
        // The themed drawable is turned into a bitmap and tiled in both directions as a shader, so
        // onDraw fills the rounded shape with a repeating pattern.
        val lines = context.drawableToBitmap(NavUtils.resolveAttrResourceId(context, R.attr.navui_routeListItemNoRoutePossibleBackgroundDrawable))
        roundedPaint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(lines, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        // With the default of 0, the no-route background is drawn with square corners.
        roundedRadius = NavUtils.getDimensionAttr(context, R.attr.navui_routeListItemBackgroundRoundedRadius, 0).toFloat()
        // With animations off, the background's state changes switch instantly, and all three
        // durations become 0. A zero autocomplete duration makes showPlaceholder skip the progress
        // run, and a zero animation duration makes fades and height changes jump straight to their
        // end.
        if (!viewContext.isAnimationEnabled()) {
            getBackground().let {
                (it as? StateListDrawable)?.apply {
                    jumpToCurrentState()
                    setEnterFadeDuration(0)
                    setExitFadeDuration(0)
                }
            }
            animationDuration = 0
            displayStateTransitionDelay = animationDuration
            driveButtonAutocompleteDuration = displayStateTransitionDelay
        } else {
            // Each theme value falls back to 0 when the attribute is missing.
            animationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_routeListItemAnimationDuration, 0).toLong()
            displayStateTransitionDelay = NavUtils.getAttrDataOrDefault(context, R.attr.navui_routeListItemDisplayStateTransitionDelay, 0).toLong()
            driveButtonAutocompleteDuration = ViewHelpers.getAnimationDuration(context, R.attr.navui_driveButtonAutocompleteDurationMilliseconds)
        }
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            interpolator = LinearInterpolator()
            // Each frame passes the current integer straight to the button; for example, halfway
            // through the run the level is 50.
            addUpdateListener {
                driveButton.setProgressLevel(it.animatedValue as Int)
            }
        }
        // set the progress to full by default
        driveButton.setProgressLevel(100)
    }

    /**
     * Uses the route list item style attribute as the default style.
     */
    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?) : this(viewContext, context, attrs, R.attr.navui_routeListItemStyle)

    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    /**
     * Both the drive button's cached visibility and a hidden container are applied first; each
     * branch then decides how the container comes back. A switch away from the placeholder fades
     * the container in through animateIn after displayStateTransitionDelay, while any other switch
     * swaps views at once. Any value other than the three handled states, including NONE, throws.
     */
    private fun setState(status: DisplayState) {
        val placeholderDisplayState = DisplayState.DISPLAY_PLACEHOLDER
        NavUtils.setVisibilityIfChanged(driveButton.view, driveButtonVisibility.value)
        NavUtils.setVisibilityIfChanged(containerView, View.GONE)
        when (status) {
            placeholderDisplayState -> {
                // The container stays GONE, so only the placeholder and its space are shown.
                NavUtils.setVisibilityIfChanged(placeholderItemView.view, View.VISIBLE)
                placeholderItemView.showSpace()
                displayState = placeholderDisplayState
            }
            DisplayState.DISPLAY_ROUTE_ITEM -> {
                NavUtils.setVisibilityIfChanged(routeItemView, View.VISIBLE)
                NavUtils.setVisibilityIfChanged(noRoutePossibleItemView, View.GONE)
                if (displayState == placeholderDisplayState) {
                    placeholderItemView.hideSpace()
                    animateIn(displayStateTransitionDelay)
                } else {
                    NavUtils.setVisibilityIfChanged(containerView, View.VISIBLE)
                    NavUtils.setVisibilityIfChanged(placeholderItemView.view, View.GONE)
                }
                displayState = DisplayState.DISPLAY_ROUTE_ITEM
            }
            DisplayState.DISPLAY_NO_ROUTE_POSSIBLE_ITEM -> {
                // INVISIBLE rather than GONE keeps the route item's layout space, so the item
                // keeps its height while the no-route panel is shown.
                NavUtils.setVisibilityIfChanged(routeItemView, View.INVISIBLE)
                NavUtils.setVisibilityIfChanged(noRoutePossibleItemView, View.VISIBLE)
                if (displayState == placeholderDisplayState) {
                    placeholderItemView.hideSpace()
                    animateIn(displayStateTransitionDelay)
                } else {
                    NavUtils.setVisibilityIfChanged(containerView, View.VISIBLE)
                    NavUtils.setVisibilityIfChanged(placeholderItemView.view, View.GONE)
                }
                displayState = DisplayState.DISPLAY_NO_ROUTE_POSSIBLE_ITEM
            }
            else -> throw UnsupportedOperationException("DisplayState $status is not supported.")
        }
    }

    /**
     * If the autocomplete duration is 0 or a run is already going, the bar is just filled.
     * Otherwise the progress runs 0 to 100 over driveButtonAutocompleteDuration. When it ends,
     * every CLICK_LISTENER callback on the drive button's model is called with the button view, as
     * if it had been tapped. Clearing old listeners first keeps one end action per run.
     */
    override fun showPlaceholder() {
        if (driveButtonAutocompleteDuration == 0L || progressAnimator.isStarted) {
            driveButton.setProgressLevel(100)
            return
        }
        progressAnimator.removeAllListeners()
        progressAnimator.addListener(AnimatorEndRunner(Action {
            for (clickListener in driveButton.model.getModelCallbacks<ClickListener>(NavProgressButton.Attribute.CLICK_LISTENER)) {
                clickListener.onClick(driveButton.view)
            }
        }))
        progressAnimator.duration = driveButtonAutocompleteDuration
        progressAnimator.start()
    }

    override fun showRouteItem() {
        driveButton.setProgressLevel(100)
    }

    /**
     * Removing listeners before cancel stops the end action from firing the click listeners; the
     * progress level stays wherever it stopped.
     */
    override fun showNoRoutePossible() {
        progressAnimator.removeAllListeners()
        progressAnimator.cancel()
    }

    /**
     * The container is made transparent before it becomes visible, so it does not show at full
     * opacity before the fade starts.
     */
    fun animateIn(startDelay: Long) {
        containerView.alpha = 0f
        val transitionAnimationDuration = animationDuration
        NavUtils.setVisibilityIfChanged(containerView, View.VISIBLE)

        // The drive button visibility is applied before measuring, so the new height includes the
        // button.
        driveButtonVisibility.applyTo(driveButton)
        val heightBeforeMeasure = measuredHeight
        // UNSPECIFIED in both directions lets the item report its natural size. For example, the
        // height may go from 120 before to 180 after.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(widthSpec, heightSpec)
        val heightAfterMeasure = measuredHeight

        val heightAnimator: ValueAnimator?
        if (heightAfterMeasure != heightBeforeMeasure) {
            heightAnimator = createHeightAnimator(heightBeforeMeasure, heightAfterMeasure)
        } else {
            heightAnimator = null
        }

        if (!portraitOrientation && portraitOrientation && !portraitModeEnabled && heightAnimator != null) {
            heightAnimator.start()
        }

        // The container fades in, and at the end the height animator, if any, is ended so the
        // layout is left at the measured height. The placeholder fades out over the same time and
        // is then set GONE through EndActionRunnable index 1.
        containerView.animate().alpha(1f).setDuration(transitionAnimationDuration).setStartDelay(startDelay).withEndAction(EndActionRunnable(0, heightAnimator)).start()
        placeholderItemView.view.animate().alpha(0f).setStartDelay(startDelay).setDuration(transitionAnimationDuration).withEndAction(EndActionRunnable(1, this)).start()
    }

    /**
     * Each frame writes the value into this view's layout params and requests layout, so
     * afterwards the height stays pinned to endValue in pixels. For example, 120 to 180 over
     * animationDuration; with a duration of 0 it jumps.
     */
    fun createHeightAnimator(startValue: Int, endValue: Int): ValueAnimator {
        return ValueAnimator.ofInt(startValue, endValue).apply {
            duration = animationDuration
            addUpdateListener { valueAnimator ->
                val layoutParams = getLayoutParams()
                layoutParams.height = valueAnimator.animatedValue as Int
                requestLayout()
            }
        }
    }

    /**
     * Refreshes the route type text first; null attributes keep their previous values. If the
     * display state changed, panels are swapped through setState; otherwise only the drive button
     * fades and the height is animated.
     */
    fun updateState(modelReader: ModelReader<NavRouteListItemView.Attributes>) {
        updateRouteTypeText(modelReader)

        val updatedDisplayState = modelReader.getEnum(NavRouteListItemView.Attributes.DISPLAY_STATE) as DisplayState?
        if (updatedDisplayState != null) {
            pendingDisplayState = updatedDisplayState
        }

        val updatedDriveButtonVisibility = modelReader.getEnum(NavRouteListItemView.Attributes.DRIVE_BUTTON_VISIBILITY) as Visibility2?
        if (updatedDriveButtonVisibility != null) {
            driveButtonVisibility = updatedDriveButtonVisibility
        }

        if (pendingDisplayState != displayState) {
            setState(pendingDisplayState)
        } else {
            // Read after the update above, so it is true when the new drive button visibility is
            // VISIBLE, and it chooses a fade target of 1 or 0.
            val isVisibleBefore = driveButtonVisibility == Visibility2.VISIBLE
            val heightBeforeMeasure = measuredHeight
            // The button is shown for the measurement only. If the new visibility is not VISIBLE,
            // the earlier visibility is put back so the fade runs on the button as it was, and the
            // final visibility is handed to the end action.
            val driveButtonPreviousVisibility = driveButton.view.visibility
            driveButtonVisibility.applyTo(driveButton)

            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(widthSpec, heightSpec)
            val heightAfterMeasure = getMeasuredHeight()

            if (driveButtonVisibility != Visibility2.VISIBLE) {
                driveButton.view.visibility = driveButtonPreviousVisibility
            }

            // Cancels any fade still running so a rapid second change does not stack on the first.
            driveButtonAnimator.cancel()

            // Created here even when the two heights are equal; the start and end actions both
            // receive it.
            val heightAnimator = createHeightAnimator(heightBeforeMeasure, heightAfterMeasure)
            driveButtonAnimator.alpha(if (isVisibleBefore) 1f else 0f)
                .setDuration(animationDuration)
                .withStartAction(RouteListItemAnimationRunnable(this, heightAnimator))
                .withEndAction(FocusAnimationRunnable(this, driveButtonVisibility, heightAnimator))
                .start()
        }
    }

    /**
     * Acts only on a non-null value that differs from the cached one. On VISIBLE, the label is
     * shown, and the placeholder space is turned on only in portrait with portrait mode enabled.
     * Any other value hides both the label and the space in every orientation.
     */
    fun updateRouteTypeText(modelReader: ModelReader<NavRouteListItemView.Attributes>) {
        val visibility = modelReader.getEnum(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY) as Visibility2?
        if (visibility != null && visibility != routeTypeTextVisibility) {
            routeTypeTextVisibility = visibility
            val updatedVisibility = routeTypeTextVisibility
            if (updatedVisibility == Visibility2.VISIBLE) {
                routeTypeLabelModel.putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.VISIBLE)
                if (portraitOrientation && portraitModeEnabled) {
                    placeholderModel.putEnum(NavRouteListPlaceholderItemView.Attributes.SPACE_VISIBILITY, Visibility2.VISIBLE)
                }
            } else {
                routeTypeLabelModel.putEnum(NavLabel.Attribute.VISIBILITY, Visibility2.GONE)
                placeholderModel.putEnum(NavRouteListPlaceholderItemView.Attributes.SPACE_VISIBILITY, Visibility2.GONE)
            }
        }
    }

    /**
     * View.draw runs onDraw before dispatchDraw, so this patterned shape sits beneath the child
     * views. For example, a 300 by 120 item gets a rectangle from 0,0 to 300,120.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (displayState == DisplayState.DISPLAY_NO_ROUTE_POSSIBLE_ITEM) {
            roundedRect.set(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(roundedRect, roundedRadius, roundedRadius, roundedPaint)
        }
    }

    /**
     * The index picks what runs when a fade ends: 0 ends an optional height animator, 1 hides the
     * placeholder of the given view, and any other index throws.
     */
    private class EndActionRunnable(private val index: Int, private val heightAnimatorOrOwnOwner: Any?) : Runnable {

        override fun run() {
            when (index) {
                0 -> {
                    (heightAnimatorOrOwnOwner as ValueAnimator?)?.end()
                    return
                }
                1 -> {
                    (heightAnimatorOrOwnOwner as SigRouteListItemView).let {
                        NavUtils.setVisibilityIfChanged(it.placeholderItemView.view, View.GONE)
                    }
                    return
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * One class serves all seven model subscriptions. The index is fixed at registration, the
     * owner must be a SigRouteListItemView for every index used, and each change reads the reader
     * again instead of trusting a cached value.
     */
    private class ModelChangeListener(private val index: Int,
                                      private val modelReader: ModelReader<NavRouteListItemView.Attributes>,
                                      private val owner: Any?) : Model.Listener {

        private fun onChanged2() {
            when (index) {
                0 -> {
                    // A null visibility leaves the label as it is.
                    val visibility = modelReader.getEnum(NavRouteListItemView.Attributes.DISTANCE_SECONDARY_VISIBILITY) as Visibility2?
                    if (visibility != null) {
                        visibility.applyTo((owner as SigRouteListItemView).distanceSecondaryLabel)
                    }
                }
                1 -> {
                    val delaySecondaryVisibility = modelReader.getEnum(NavRouteListItemView.Attributes.DELAY_SECONDARY_VISIBILITY) as Visibility2?
                    if (delaySecondaryVisibility != null) {
                        delaySecondaryVisibility.applyTo((owner as SigRouteListItemView).delaySecondaryLabel)
                    }
                }
                // The delay group's visibility is set only for a non-null value, but the
                // pre-layout update below runs on every change.
                2 -> {
                    val visibility = modelReader.getEnum(NavRouteListItemView.Attributes.DELAY_VISIBILITY) as Visibility2?
                    if (visibility != null) {
                        NavUtils.setVisibilityIfChanged((owner as SigRouteListItemView).delayGroup, visibility.value)
                    }
                    val view = owner as SigRouteListItemView
                    // After the delay group's visibility changes, updatePreLayout() is called with
                    // the route item as its ConstraintLayout, so the grouped views follow it.
                    view.delayGroup.updatePreLayout(view.routeItemView as ConstraintLayout)
                }
                3 -> (owner as SigRouteListItemView).updateRouteTypeText(modelReader)
                // The label text is replaced only when the new descriptor is non-null.
                4 -> {
                    val routeTypeText = modelReader.getObject(NavRouteListItemView.Attributes.ROUTE_TYPE_TEXT) as StringDescriptor?
                    if (routeTypeText != null) {
                        (owner as SigRouteListItemView).routeTypeLabelModel.putObject(NavLabel.Attribute.TEXT_DESCRIPTOR, routeTypeText)
                    }
                }
                // Both drive-button visibility changes and display-state changes lead to the same
                // updateState pass.
                5 -> (owner as SigRouteListItemView).updateState(modelReader)
                6 -> (owner as SigRouteListItemView).let { it.updateState(modelReader) }
                else -> throw NullPointerException()
            }
        }

        /**
         * Model.Listener entry point; all work happens in onChanged2.
         */
        override fun onChanged() {
            onChanged2()
        }
    }
}
