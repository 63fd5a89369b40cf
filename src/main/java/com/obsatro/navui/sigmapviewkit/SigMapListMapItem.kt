/*
 * A list row that shows one map entry and takes all of its content and state from a Model keyed by
 * ListMapItemProperty. setModel moves the change listeners from the previous model to the new one
 * and gives the name, button, progress, size, loading and description child views filtered readers
 * of the same model. Each listener then turns one property into visibility, text color, checked
 * state or padding on the child views. Item state changes drive the installation indicator and
 * stop button through inflated animators kept in view tags, and onDetachedFromWindow cancels those
 * animators.
 */
package com.obsatro.navui.sigmapviewkit

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.ViewAnimator
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.controlport.NavCheckBox
import com.obsatro.navui.controlport.NavCircularProgressIndicatorView
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.controlport.NavQuantity
import com.obsatro.navui.core.Model
import com.obsatro.navui.mapviewkit.NavListMapItem
import com.obsatro.navui.mapviewkit.NavListMapItem.ItemState
import com.obsatro.navui.mapviewkit.NavListMapItem.ListMapItemProperty
import com.obsatro.navui.mapviewkit.NavListMapItem.SelectionType
import app.screen.NavUtils
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.model.ModelReaders
import app.mapview.animation.AnimatorTags
import app.mapview.animation.HideProgressRunnable
import app.mapview.animation.ListItemClickListener
import app.mapview.animation.PairedAnimatorStarter
import app.mapview.animation.ParallelAnimatorStarter
import app.nav.ui.animation.PulseAnimatorUpdateListener
import app.mapview.animation.RunnableOnEndListener
import app.mapview.animation.SequentialAnimatorStarter
import app.mapview.animation.ProgressAttributes
import app.navview.ViewHost
import app.navview.LayoutDirectionHelper
import app.text.quantity.QuantityDescriptor

/**
 * The constructor needs a ViewHost, so there is no standard (Context, AttributeSet) constructor
 * for XML inflation; the annotation silences the lint check for that.
 */
@SuppressLint("ViewConstructor")
class SigMapListMapItem : ViewAnimator, NavListMapItem, Checkable {

    override fun getView(): View = this
    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    private val viewContext: ViewHost

    override fun getViewContext(): ViewHost = viewContext

    private val nameText: NavLabel
    private val secondaryText: NavLabel
    private val descriptionText: NavLabel
    private val updateSizeText: NavQuantity
    private val leftContainer: ViewAnimator
    private val selectionCheckbox: NavCheckBox
    private val deleteCheckbox: NavCheckBox
    /**
     * Exposed as a plain field for Java callers; setTag copies the row's tag onto this button's
     * view.
     */
    @JvmField
    val button: NavButton
    private val progressIndicator: NavCircularProgressIndicatorView
    private val stateText: NavLabel
    private val loadingText: NavLabel
    private val subMenuIcon: NavImage
    /**
     * Declared lateinit, so onDetachedFromWindow checks isInitialized before touching it.
     */
    private lateinit var installationIndicator: NavImage
    private lateinit var stopButton: NavButton

    /**
     * Alpha from 0 to 255 that dispatchDraw uses for the whole row while it is disabled.
     */
    private val disabledAlpha: Int
    /**
     * This private value shadows View's paddingTop property inside the class; the constructor
     * calls getPaddingTop() explicitly to reach the view's own padding.
     */
    private val paddingTop: Int
    private val paddingBottom: Int
    /**
     * Start padding used by updatePadding when the row shows neither a selection control nor a
     * submenu icon.
     */
    private val backButtonMargin: Int
    /**
     * Read once at construction, so it keeps the orientation the row was created in.
     */
    private val landscape: Boolean
    /**
     * Theme accent color painted on the indicator background in the item state with ordinal 7.
     */
    private val applyPendingIndicatorColor: Int
    @JvmField
    var model: Model<ListMapItemProperty>? = null

    /**
     * Listeners are removed from the old model first so that later changes on it no longer reach
     * this view. Passing null leaves the row detached, with child views still holding readers of
     * the old model.
     */
    override fun setModel(model: Model<ListMapItemProperty>?) {
        this.model?.let { old ->
            old.removeModelChangedListener(ListMapItemProperty.ENABLED, enabledListener)
            old.removeModelChangedListener(ListMapItemProperty.IS_SUBMENU, submenuListener)
            old.removeModelChangedListener(ListMapItemProperty.NAME_TEXT, nameTextListener)
            old.removeModelChangedListener(ListMapItemProperty.ENABLE_TEXTS, enableTextsListener)
            old.removeModelChangedListener(ListMapItemProperty.MAP_SIZE, mapSizeListener)
            old.removeModelChangedListener(ListMapItemProperty.SELECTION_TYPE, selectionTypeListener)
            old.removeModelChangedListener(ListMapItemProperty.CHECKED, checkedListener)
            old.removeModelChangedListener(ListMapItemProperty.SHOW_PROGRESS, progressListener)
            old.removeModelChangedListener(ListMapItemProperty.SHOW_BUTTON, showButtonListener)
            old.removeModelChangedListener(ListMapItemProperty.ENABLE_BUTTON, enableButtonListener)
            old.removeModelChangedListener(ListMapItemProperty.SHOW_ITEM_STATE_TEXT, showItemStateTextListener)
            old.removeModelChangedListener(ListMapItemProperty.SECONDARY_TEXT, secondaryTextListener)
            old.removeModelChangedListener(ListMapItemProperty.ITEM_STATE_TEXT, itemStateTextListener)
            old.removeModelChangedListener(ListMapItemProperty.LOADING_TEXT, loadingTextListener)
            old.removeModelChangedListener(ListMapItemProperty.ITEM_STATE, itemStateListener)
            old.removeModelChangedListener(ListMapItemProperty.DESCRIPTION_TEXT, descriptionTextListener)
        }
        // Assigned before the listeners are added, because every listener reads this field and not
        // the model argument.
        this.model = model
        if (model == null) {
            return
        }
        model.addModelChangedListener(ListMapItemProperty.ENABLED, enabledListener)
        model.addModelChangedListener(ListMapItemProperty.IS_SUBMENU, submenuListener)
        model.addModelChangedListener(ListMapItemProperty.NAME_TEXT, nameTextListener)
        model.addModelChangedListener(ListMapItemProperty.ENABLE_TEXTS, enableTextsListener)
        model.addModelChangedListener(ListMapItemProperty.MAP_SIZE, mapSizeListener)
        model.addModelChangedListener(ListMapItemProperty.SELECTION_TYPE, selectionTypeListener)
        model.addModelChangedListener(ListMapItemProperty.CHECKED, checkedListener)
        model.addModelChangedListener(ListMapItemProperty.SHOW_PROGRESS, progressListener)
        model.addModelChangedListener(ListMapItemProperty.SHOW_BUTTON, showButtonListener)
        model.addModelChangedListener(ListMapItemProperty.ENABLE_BUTTON, enableButtonListener)
        model.addModelChangedListener(ListMapItemProperty.SHOW_ITEM_STATE_TEXT, showItemStateTextListener)
        model.addModelChangedListener(ListMapItemProperty.SECONDARY_TEXT, secondaryTextListener)
        model.addModelChangedListener(ListMapItemProperty.ITEM_STATE_TEXT, itemStateTextListener)
        model.addModelChangedListener(ListMapItemProperty.LOADING_TEXT, loadingTextListener)
        model.addModelChangedListener(ListMapItemProperty.ITEM_STATE, itemStateListener)
        model.addModelChangedListener(ListMapItemProperty.DESCRIPTION_TEXT, descriptionTextListener)

        // Each child view gets a reader that exposes one of its own attributes from an item
        // property, for example NavLabel TEXT read from NAME_TEXT. The children then refresh their
        // own content, and the listeners here handle only visibility and layout.
        nameText.setModel(ModelReaders.createReader(model, NavLabel.Attribute::class.java)
            .addFilter(NavLabel.Attribute.TEXT, ListMapItemProperty.NAME_TEXT))
        button.setModel(ModelReaders.createReader(model, NavButton.ButtonProperty::class.java)
            .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ListMapItemProperty.BUTTON_CLICK_LISTENER))
        progressIndicator.setModel(ModelReaders.createReader(model, NavCircularProgressIndicatorView.IndicatorProperty::class.java)
            .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.ICON, ListMapItemProperty.ICON)
            .addFilter(NavCircularProgressIndicatorView.IndicatorProperty.PROGRESS_VALUE, ListMapItemProperty.PROGRESS_VALUE))
        updateSizeText.setModel(ModelReaders.createReader(model, NavQuantity.Attribute::class.java)
            .addFilter(NavQuantity.Attribute.QUANTITY, ListMapItemProperty.MAP_SIZE))
        loadingText.setModel(ModelReaders.createReader(model, NavLabel.Attribute::class.java)
            .addFilter(NavLabel.Attribute.TEXT, ListMapItemProperty.LOADING_TEXT))
        descriptionText.setModel(ModelReaders.createReader(model, NavLabel.Attribute::class.java)
            .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ListMapItemProperty.DESCRIPTION_TEXT))
    }

    /**
     * A null ENABLED value leaves the current enabled state unchanged. The enabled state controls
     * dimming in dispatchDraw and touch interception.
     */
    private val enabledListener: Model.Listener = Model.Listener {
        model!!.getBoolean(ListMapItemProperty.ENABLED)?.let { isEnabled = it }
    }

    /**
     * Padding depends on isSubmenu, so it is recomputed whenever the icon is shown or hidden.
     */
    private val submenuListener: Model.Listener = Model.Listener {
        subMenuIcon.view.visibility = if (isSubmenu) View.VISIBLE else View.GONE
        updatePadding(this@SigMapListMapItem)
    }

    /**
     * Hides the name label when NAME_TEXT has no text. Padding is recomputed after this change as
     * well.
     */
    private val nameTextListener: Model.Listener = Model.Listener {
        setViewVisibility(this, nameText.view,
            if (NavUtils.hasText(model!!.getCharSequence(ListMapItemProperty.NAME_TEXT))) View.VISIBLE else View.GONE
        )
        updatePadding(this@SigMapListMapItem)
    }

    /**
     * Only an explicit TRUE gives white text. Both null and false give gray.
     */
    private val enableTextsListener: Model.Listener = Model.Listener {
        val enableTexts = model!!.getBoolean(ListMapItemProperty.ENABLE_TEXTS)
        if (java.lang.Boolean.TRUE == enableTexts) {
            nameText.setTextColor(Color.WHITE)
            secondaryText.setTextColor(Color.WHITE)
        } else {
            nameText.setTextColor(Color.GRAY)
            secondaryText.setTextColor(Color.GRAY)
        }
    }

    /**
     * The size label is hidden when the MAP_SIZE descriptor is empty, as judged by
     * QuantityDescriptor.isEmpty with this context.
     */
    private val mapSizeListener: Model.Listener = Model.Listener {
        val mapSize = model!!.getObject(ListMapItemProperty.MAP_SIZE) as QuantityDescriptor?
        setViewVisibility(this, updateSizeText.view,
            if (QuantityDescriptor.isEmpty(mapSize, context)) View.GONE else View.VISIBLE
        )
    }

    /**
     * A null SELECTION_TYPE returns early and leaves the left container and both checkboxes as
     * they are.
     */
    private val selectionTypeListener: Model.Listener = Model.Listener{
        val selectionType = model!!.getEnum(ListMapItemProperty.SELECTION_TYPE) as SelectionType?
            ?: return@Listener

        // Visibility is written only when it differs. NO_SELECTION hides the container, and any
        // other type shows it.
        if (leftContainer.visibility != if (selectionType != SelectionType.NO_SELECTION) View.VISIBLE else View.GONE) {
            leftContainer.visibility =
                if (selectionType != SelectionType.NO_SELECTION) View.VISIBLE else View.GONE
        }
        updatePadding(this)
        // Branches follow the declaration order of SelectionType.
        when (selectionType.ordinal) {
            // The first constant flips the left ViewAnimator to the page that holds the selection
            // checkbox.
            0 -> {
                if (leftContainer.visibility != View.VISIBLE) {
                    leftContainer.visibility = View.VISIBLE
                }
                with(leftContainer) { displayedChild = indexOfChild(selectionCheckbox.view) }
            }
            // The second constant shows the page that holds the delete checkbox.
            1 -> {
                if (leftContainer.visibility != View.VISIBLE) {
                    leftContainer.visibility = View.VISIBLE
                }
                with(leftContainer) { displayedChild = indexOfChild(deleteCheckbox.view) }
            }
            // The third constant hides the left container, so neither checkbox shows.
            2 -> {
                if (leftContainer.visibility != View.GONE) {
                    leftContainer.visibility = View.GONE
                }
            }
        }
        // Pushes the current isChecked result into the checkbox that matches the new type. This
        // keeps the newly shown checkbox in sync with CHECKED.
        updateSelection(selectionType, isChecked)
    }

    /**
     * The change is ignored until both CHECKED and SELECTION_TYPE are non-null.
     */
    private val checkedListener: Model.Listener = Model.Listener {
        val checked = model!!.getBoolean(ListMapItemProperty.CHECKED)
        val selectionType = model!!.getEnum(ListMapItemProperty.SELECTION_TYPE) as SelectionType?
        if (selectionType != null && checked != null) {
            updateSelection(selectionType, checked)
        }
    }

    /**
     * Only an explicit TRUE shows the progress indicator. updateItemState also sets SHOW_PROGRESS
     * to true for some states, and this listener receives that change too.
     */
    private val progressListener: Model.Listener = Model.Listener {
        val showProgress = model!!.getBoolean(ListMapItemProperty.SHOW_PROGRESS)
        val visibility = if (java.lang.Boolean.TRUE == showProgress) View.VISIBLE else View.GONE
        setViewVisibility(this, progressIndicator.view, visibility)
    }

    private val itemStateListener: Model.Listener = Model.Listener {
        updateItemState()
    }

    /**
     * A null SHOW_BUTTON value counts as false. The visibility is written only when it changes.
     */
    private val showButtonListener: Model.Listener = Model.Listener {
        val showButton = model!!.getBoolean(ListMapItemProperty.SHOW_BUTTON)
        val visibility = if (showButton != null && showButton) View.VISIBLE else View.GONE
        if (button.view.visibility != visibility) {
            button.view.visibility = visibility
        }
    }

    /**
     * The button is enabled only when ENABLE_BUTTON is exactly true. Null disables it.
     */
    private val enableButtonListener: Model.Listener = Model.Listener {
        val enableButton = model!!.getBoolean(ListMapItemProperty.ENABLE_BUTTON)
        button.view.isEnabled = enableButton != null && enableButton
    }

    /**
     * In landscape with the DELETE selection type, the state label stands in for the secondary
     * text. It copies that label's color and shows only when SECONDARY_TEXT has text. Otherwise,
     * only an explicit TRUE in SHOW_ITEM_STATE_TEXT shows the state label.
     */
    private val showItemStateTextListener: Model.Listener = Model.Listener {
        if (landscape && SelectionType.DELETE == model!!.getEnum(ListMapItemProperty.SELECTION_TYPE) ) {
            stateText.setTextColor(secondaryText.textColor)
            setViewVisibility(this, stateText.view,
                if (!NavUtils.hasText(model!!.getString(ListMapItemProperty.SECONDARY_TEXT, context))) View.GONE else View.VISIBLE)
        } else {
            val showItemStateText = model!!.getBoolean(ListMapItemProperty.SHOW_ITEM_STATE_TEXT)
            setViewVisibility(this, stateText.view,
                if (java.lang.Boolean.TRUE != showItemStateText) View.GONE else View.VISIBLE)
        }
    }

    /**
     * The local value shadows the secondaryText label, so this.secondaryText refers to the view.
     * In landscape DELETE mode the text is routed into stateText and the secondary label is
     * hidden. Otherwise it goes into the secondary label itself.
     */
    private val secondaryTextListener: Model.Listener = Model.Listener {
        val secondaryText: String? = model!!.getString(ListMapItemProperty.SECONDARY_TEXT, context)
        if (landscape && SelectionType.DELETE == model!!.getEnum(ListMapItemProperty.SELECTION_TYPE) ) {
            stateText.setTextColor(this.secondaryText.textColor)
            stateText.model.putCharSequence(NavLabel.Attribute.TEXT, secondaryText)
            setViewVisibility(this, stateText.view, if (!NavUtils.hasText(secondaryText)) View.GONE else View.VISIBLE)
            setViewVisibility(this, this.secondaryText.view, View.GONE)
        } else {
            this.secondaryText.model.putCharSequence(NavLabel.Attribute.TEXT, secondaryText)
            setViewVisibility(this, this.secondaryText.view,
                if (!NavUtils.hasText(model!!.getString(ListMapItemProperty.SECONDARY_TEXT, context))) View.GONE else View.VISIBLE)
        }
    }

    /**
     * ITEM_STATE_TEXT is written only outside landscape DELETE mode. In that mode stateText holds
     * the secondary text, which must not be overwritten.
     */
    private val itemStateTextListener: Model.Listener = Model.Listener {
        if (!landscape || SelectionType.DELETE != model!!.getEnum(ListMapItemProperty.SELECTION_TYPE)) {
            stateText.model.putCharSequence(NavLabel.Attribute.TEXT,
                model!!.getCharSequence(ListMapItemProperty.ITEM_STATE_TEXT))
        }
    }

    /**
     * The loading label is shown only when LOADING_TEXT has text; its content arrives through the
     * reader set in setModel.
     */
    private val loadingTextListener: Model.Listener = Model.Listener {
        val hasLoadingText = NavUtils.hasText(model!!.getString(ListMapItemProperty.LOADING_TEXT))
        setViewVisibility(this, loadingText.view, if (hasLoadingText) View.VISIBLE else View.GONE)
    }

    /**
     * The description label is hidden when DESCRIPTION_TEXT resolves to no text with this context.
     */
    private val descriptionTextListener: Model.Listener = Model.Listener {
        setViewVisibility(this, descriptionText.view,
            if (NavUtils.hasText(model!!.getString(ListMapItemProperty.DESCRIPTION_TEXT, context))) View.VISIBLE else View.GONE
        )
    }

    /**
     * Reads style attributes, inflates the layout and finds and saves references to views.
     *
     * @param viewContext       Parent view context.
     * @param context           The Context the view is running in, through which it can access the
     * current theme, resources, etc.
     * @param attrs             The attributes of the XML tag that is inflating the view.
     */
    @JvmOverloads
    constructor(viewContext: ViewHost, context: Context, attrs: AttributeSet?, defStyleAttr: Int = R.attr.navui_listItemStyle) : super(context, attrs) {
        // Stored before inflation, because getViewContext may be used by child views.
        this.viewContext = viewContext
        // Inflates the layout with this view as the parent, so the lookups below search this row's
        // own children.
        inflate(context, R.layout.navui_sigmaplistitem, this)

        // With this off, the ViewAnimator measures only the displayed child instead of all of
        // them.
        measureAllChildren = false

        // Each lookup is cast to a non-null type, so a lookup that returns null fails here. Every
        // one of these ids must exist in navui_sigmaplistitem.
        nameText = NavUtils.findInterface(getView(), R.id.navui_listItemNameText) as NavLabel
        secondaryText = NavUtils.findInterface(getView(), R.id.navui_listItemSecondaryText) as NavLabel
        descriptionText = NavUtils.findInterface(getView(), R.id.navui_listItemDescriptionText) as NavLabel
        updateSizeText = NavUtils.findInterface(getView(), R.id.navui_listItemUpdateSizeText) as NavQuantity
        leftContainer = findViewById<ViewAnimator>(R.id.navui_listItemLeftContainer)!!
        selectionCheckbox = NavUtils.requireInterfaceForId(getView(), R.id.navui_listItemSelectionCheckbox) as NavCheckBox
        // The checkboxes are not clickable, so clicks reach the row. Their checked state is set
        // only through updateSelection.
        selectionCheckbox.view.isClickable = false
        deleteCheckbox = NavUtils.requireInterfaceForId(getView(), R.id.navui_listItemDeleteCheckbox) as NavCheckBox
        deleteCheckbox.view.isClickable = false
        button = NavUtils.requireInterfaceForId(getView(), R.id.navui_listItemButton) as NavButton
        progressIndicator = findViewById<View>(R.id.navui_listItemCircularProgressIndicatorView) as NavCircularProgressIndicatorView
        stateText = NavUtils.findInterface(getView(), R.id.navui_listItemStateText) as NavLabel
        loadingText = findViewById<View>(R.id.navui_listItemLoadingText) as NavLabel
        subMenuIcon = NavUtils.findInterface(getView(), R.id.navui_listItemSubMenuIcon) as NavImage
        installationIndicator = NavUtils.findInterface(getView(), R.id.navui_listItemInstallationIndicator) as NavImage
        stopButton = NavUtils.requireInterfaceForId(getView(), R.id.navui_listItemStopButton) as NavButton
        // The stop button's clicks are handled by a ListItemClickListener that is given this row.
        stopButton.view.setOnClickListener(ListItemClickListener(this))
        // Attributes are read from ProgressAttributes.styleAttributes, using defStyleAttr as the
        // default style. The indices below are positions in that array.
        val a = context.obtainStyledAttributes(attrs, ProgressAttributes.styleAttributes, defStyleAttr, 0)
        // The float is clamped to the range 0 to 1 and then scaled to 0 to 255. For example, the
        // default 0.5 gives 127.5, which toInt truncates to 127.
        disabledAlpha = Math.max(0f, Math.min(1f, a.getFloat(1, 0.5f))).times(255).toInt()
        // If the style does not set it, each padding defaults to the padding the view already has.
        paddingTop = a.getDimensionPixelSize(4, getPaddingTop())
        paddingBottom = a.getDimensionPixelSize(2, getPaddingBottom())
        backButtonMargin = NavUtils.getDimensionAttr(context, R.attr.navui_chromeBackButtonMarginToEdge, 0)
        // The start padding begins at 0, and updatePadding may later change it to
        // backButtonMargin.
        setPaddingRelative(0, paddingTop, paddingEnd, paddingBottom)
        // The TypedArray is recycled only after all reads from it are done.
        a.recycle()
        landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        applyPendingIndicatorColor = NavUtils.getThemeColor(getContext(), R.attr.navui_colorAccent)
    }

    /**
     * A missing model or a null IS_SUBMENU value both count as false.
     */
    private val isSubmenu: Boolean get() = model?.getBoolean(ListMapItemProperty.IS_SUBMENU) == true

    /**
     * The indicator's drawable descriptor is cleared first. With a null ITEM_STATE nothing else
     * changes. Otherwise the pulse and automatic-update animators are cancelled before a branch is
     * chosen, so each branch starts from no running indicator animation.
     */
    private fun updateItemState() {
        val view = installationIndicator.view
        val itemState = model!!.getEnum(ListMapItemProperty.ITEM_STATE) as ItemState?
        installationIndicator.model.putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, null)
        if (itemState != null) {
            AnimatorTags.cancelPulseAnimator(view)
            AnimatorTags.cancelAutomaticUpdateAnimator(view)
            val stopButtonView = stopButton.view

            // Branches follow the declaration order of ItemState.
            when (itemState.ordinal) {
                // These ordinals hide both the stop button and the installation indicator.
                0, 1, 4, 8, 10 -> {
                    stopButtonView.visibility = View.GONE
                    view.visibility = View.GONE
                }
                // Ordinal 2 shows the indicator with the in-progress color and icon from the
                // theme. The view's background must be a GradientDrawable, or the cast fails.
                2 -> {
                    stopButtonView.visibility = View.GONE
                    view.visibility = View.VISIBLE
                    val background = view.background as GradientDrawable
                    background.setColor(NavUtils.getColorOrDefault(context, R.attr.navui_brareMexUpdateInProgressColor, 0))
                    installationIndicator.setImageResource(
                        NavUtils.resolveAttrResourceId(context, R.attr.navui_brareMexUpdateInProgressIcon)
                    )
                    // The automatic-update animator is created only when the tag holds none. The
                    // new one is stored in the tag so that
                    // AnimatorTags.cancelAutomaticUpdateAnimator can find it later.
                    if (view.getTag(R.id.navui_sigmaplistmapitem_automatic_update_animator) as? Animator == null) {
                        val animator = AnimatorInflater.loadAnimator(
                            view.context,
                            R.animator.navui_list_map_item_braremex_updates
                        )
                        animator.setTarget(view)
                        animator.start()
                        view.setTag(R.id.navui_sigmaplistmapitem_automatic_update_animator, animator)
                    }
                }
                // Ordinal 3 shows the stop button and restores full scale and alpha. This undoes
                // values that an earlier animation may have left on the button.
                3 -> {
                    stopButtonView.clearAnimation()
                    stopButtonView.visibility = View.VISIBLE
                    stopButtonView.scaleX = 1.0f
                    stopButtonView.scaleY = 1.0f
                    stopButtonView.alpha = 1.0f
                    view.visibility = View.GONE
                }
                // Ordinal 7 shows the finished icon through a theme descriptor at full scale, on
                // the accent color background.
                7 -> {
                    stopButtonView.visibility = View.GONE
                    installationIndicator.model.putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                        ThemeDrawableDescriptor(R.attr.navui_installationIndicatorFinishedIcon))
                    view.visibility = View.VISIBLE
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                    val background = view.background as GradientDrawable
                    background.setColor(applyPendingIndicatorColor)
                }
                // Ordinals 5, 6 and 9 turn on the progress indicator, animate the stop button away
                // and start a looping pulse on the installation indicator.
                5, 6, 9 -> {
                    stopButtonView.visibility = View.GONE
                    AnimatorTags.cancelAutomaticUpdateAnimator(view)
                    model!!.putBoolean(ListMapItemProperty.SHOW_PROGRESS, true)
                    val hideRunnable = HideProgressRunnable(this)
                    var hideAnimator = stopButtonView.getTag(R.id.navui_sigmaplistmapitem_hide_animator) as? Animator
                    // Listeners are removed before end() so that the previous
                    // RunnableOnEndListener does not run its hide action when the old animator is
                    // ended.
                    if (hideAnimator != null) {
                        hideAnimator.removeAllListeners()
                        hideAnimator.end()
                        hideAnimator.cancel()
                        stopButtonView.setTag(R.id.navui_sigmaplistmapitem_hide_animator, null)
                    }
                    // The new hide animator runs HideProgressRunnable on this row through
                    // RunnableOnEndListener when it ends. It is kept in a tag so that the next
                    // state change can stop it.
                    hideAnimator = AnimatorInflater.loadAnimator(
                        stopButtonView.context,
                        R.animator.navui_list_map_item_stop_button_disappear
                    )
                    hideAnimator.setTarget(stopButtonView)
                    hideAnimator.addListener(RunnableOnEndListener(stopButtonView, hideRunnable))
                    stopButtonView.setTag(R.id.navui_sigmaplistmapitem_hide_animator, hideAnimator)
                    hideAnimator.start()
                    view.visibility = View.VISIBLE
                    // Resource id 0 clears the indicator image, so only the pulsing background
                    // shows.
                    installationIndicator.setImageResource(0)
                    AnimatorTags.cancelPulseAnimator(view)
                    val pulseUp = AnimatorInflater.loadAnimator(
                        view.context,
                        R.animator.navui_list_map_item_installation_indicator_pulse_up
                    )
                    pulseUp.setTarget(view)
                    val pulseDown = AnimatorInflater.loadAnimator(
                        view.context,
                        R.animator.navui_list_map_item_installation_indicator_pulse_down
                    )
                    pulseDown.setTarget(view)
                    val pulseUpColor = AnimatorInflater.loadAnimator(
                        view.context,
                        R.animator.navui_list_map_item_installation_indicator_pulse_up_color
                    ) as ValueAnimator
                    pulseUpColor.addUpdateListener(PulseAnimatorUpdateListener(view))
                    val pulseDownColor = AnimatorInflater.loadAnimator(
                        view.context,
                        R.animator.navui_list_map_item_installation_indicator_pulse_down_color
                    ) as ValueAnimator
                    pulseDownColor.addUpdateListener(PulseAnimatorUpdateListener(view))
                    val fadeIn = AnimatorInflater.loadAnimator(
                        view.context,
                        R.animator.navui_list_map_item_installation_indicator_entry
                    )
                    fadeIn.setTarget(view)
                    // The listeners link the animators. fadeIn hands off to pulseDown and its
                    // color animator, pulseDown hands off to pulseUp and its color animator, and
                    // pulseUp hands back to pulseDown, which forms a cycle.
                    fadeIn.addListener(SequentialAnimatorStarter(pulseDown, pulseDownColor))
                    pulseDown.addListener(ParallelAnimatorStarter(pulseUp, pulseUpColor))
                    pulseUp.addListener(PairedAnimatorStarter(pulseDown, pulseDownColor))
                    // The set is stored under the pulse tag so that cancelPulseAnimator can stop
                    // the whole cycle. Only the entry animator is started directly.
                    val animatorSet = AnimatorTags.PulseAnimator(pulseUp, pulseDown, pulseUpColor, pulseDownColor, fadeIn)
                    view.setTag(R.id.navui_sigmaplistmapitem_pulse_animator, animatorSet)
                    animatorSet.entry.start()
                }
            }
        }
    }

    /**
     * While the row is disabled, children are drawn into an offscreen layer with disabledAlpha.
     * For example, 127 draws the whole row at about half opacity.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (!isEnabled) {
            canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), disabledAlpha, Canvas.ALL_SAVE_FLAG)
            super.dispatchDraw(canvas)
            canvas.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Creates a fresh model through Model.getModel on first use and attaches it with setModel, so
     * the returned model already has all listeners attached.
     */
    override fun getModel(): Model<ListMapItemProperty> {
        if (model == null) {
            setModel(Model.getModel(ListMapItemProperty::class.java))
        }
        return model!!
    }

    /**
     * Returns false for a null or NO_SELECTION type. Otherwise it returns true only when CHECKED
     * is exactly true, and a null CHECKED counts as false.
     */
    override fun isChecked(): Boolean {
        val selectionType = getModel().getEnum(ListMapItemProperty.SELECTION_TYPE) as SelectionType?
        return if (selectionType == null || selectionType == SelectionType.NO_SELECTION) {
            false
        } else model!!.getBoolean(ListMapItemProperty.CHECKED) == true
    }

    /**
     * Stops the indicator animators so they do not keep running after the row leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::installationIndicator.isInitialized) {
            val view = installationIndicator.view
            AnimatorTags.cancelPulseAnimator(view)
            AnimatorTags.cancelAutomaticUpdateAnimator(view)
        }
    }

    /**
     * A disabled row intercepts every touch, so its children never receive one.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return !isEnabled || super.onInterceptTouchEvent(ev)
    }

    /**
     * Enter clicks the button only while it is visible. callOnClick returns false when the button
     * has no click listener, and then the key falls through to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER && button.view.visibility == View.VISIBLE &&
            button.view.callOnClick() ||
            super.onKeyDown(keyCode, event)
    }

    /**
     * Ignored when no selection is possible. Otherwise the write to CHECKED reaches
     * checkedListener, which updates the matching checkbox.
     */
    override fun setChecked(checked: Boolean) {
        val selectionType = getModel().getEnum(ListMapItemProperty.SELECTION_TYPE) as SelectionType?
        if (selectionType != null && selectionType != SelectionType.NO_SELECTION) {
            model!!.putBoolean(ListMapItemProperty.CHECKED, checked)
        }
    }

    /**
     * Copies the tag onto the button's view so the button carries the same tag as the row.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        // May run before the button has been assigned.
        @Suppress("SENSELESS_COMPARISON")
        if (button != null) {
            button.view.tag = tag
        }
    }

    /**
     * Needs a model to be set already, and does nothing while CHECKED or SELECTION_TYPE is null.
     */
    override fun toggle() {
        val checked = model!!.getBoolean(ListMapItemProperty.CHECKED)
        val selectionType = model!!.getEnum(ListMapItemProperty.SELECTION_TYPE) as SelectionType?
        if (selectionType != null && checked != null) {
            // Toggling writes the inverted CHECKED value into the model, which updates the
            // checkbox view.
            setChecked(!checked)
        }
    }

    /**
     * Only the first two constants have a checkbox. For the third one, nothing is written.
     */
    private fun updateSelection(selectionType: SelectionType, checked: Boolean) {
        // Branches follow the declaration order of SelectionType.
        when (selectionType.ordinal) {
            0 -> selectionCheckbox.model
                .putBoolean(NavCheckBox.CheckBoxProperty.CHECKED, checked)
            1 -> deleteCheckbox.model
                .putBoolean(NavCheckBox.CheckBoxProperty.CHECKED, checked)
        }
    }

    companion object {
        /**
         * Visibility is assigned only when it differs from the current value, so unchanged
         * properties cause no redundant visibility changes.
         */
        @JvmStatic
        private fun setViewVisibility(item: SigMapListMapItem, view: View, visibility: Int) {
            if (view.visibility != visibility) {
                view.visibility = visibility
            }
        }

        /**
         * The start padding becomes backButtonMargin only when the row is not a submenu and has a
         * null or NO_SELECTION type. Otherwise it is 0, and top, end and bottom padding are kept.
         */
        @JvmStatic
        private fun updatePadding(item: SigMapListMapItem) {
            val checkedOrHidden = !item.isSubmenu
                && item.model!!.getEnum(ListMapItemProperty.SELECTION_TYPE)
                    .let { it == null || it == SelectionType.NO_SELECTION }
            if (checkedOrHidden) {
                item.setPaddingRelative(
                    item.backButtonMargin, item.paddingTop,
                    item.paddingEnd, item.paddingBottom
                )
            } else {
                item.setPaddingRelative(0, item.paddingTop, item.paddingEnd, item.paddingBottom)
            }
        }
    }
}
