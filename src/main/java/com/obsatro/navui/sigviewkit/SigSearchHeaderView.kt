package com.obsatro.navui.sigviewkit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.Spannable
import android.text.method.MovementMethod
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.StockViewFactory
import app.model.ModelReader
import app.model.ViewManipulator
import app.navview.CompletionCallback
import app.navview.LayoutDirectionHelper
import app.navview.ListMode
import app.navview.ModelViewAccessors
import app.navview.ViewHost
import app.navview.ViewStateHelper
import app.screen.NavUtils
import app.navui.binding.StyleAttrIds
import app.text.ControlTag
import app.text.FocusIds
import app.focus.Focusable
import app.focus.FocusableViewList
import app.focus.FocusableViewSet
import app.util.VisibilityState
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavInputField
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavBaseSearchView
import com.obsatro.navui.viewkit.NavClearInputButtonView
import com.obsatro.navui.viewkit.NavLocationModifierView
import com.obsatro.navui.viewkit.NavSearchHeaderView
import com.obsatro.navui.viewkit.NavSearchHeaderView.Attributes

/**
 * The SIG search component header view implementation.
 */
@SuppressLint("ViewConstructor")
class SigSearchHeaderView @JvmOverloads constructor(private val viewContext: ViewHost, context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), NavSearchHeaderView {

    private var modelReader: ModelReader<NavSearchHeaderView.Attributes>

    private val controlContext: ControlTag = viewContext.controlContext
    private val readOnlyFields: MutableList<NavInputField> = ArrayList()
    private val savedInputTypes: MutableMap<NavInputField, Int> = HashMap()
    private val savedMovementMethods: MutableMap<NavInputField, MovementMethod> = HashMap()
    private val touchListener: View.OnTouchListener
    private val focusChangeListener: View.OnFocusChangeListener

    private var softInputVisibilityListener: ViewManipulator.ModeListener? = null

    /**
     * Listener notified when the edit mode changes.
     */
    private var editModeChangeListener: NavSearchHeaderView.SearchModeListener? = null

    private var maxScreenWidth = 100
    private var minScreenWidth = 100

    /**
     * Get the maximum screen width to use the reduced mode for the button in the mode selection button view.
     *
     * @return the screen width to use the reduced mode for the button in the mode selection button view.
     */
    override fun getMaxScreenWidthForReducedModifierButtons(): Int {
        return maxScreenWidth
    }

    /**
     * Get the minimum screen width to use the reduced mode for the button in the mode selection button view.
     *
     * @return the screen width to use the reduced mode for the button in the mode selection button view.
     */
    override fun getMinScreenWidthForReducedModifierButtons(): Int {
        return minScreenWidth
    }
    /**
     * Get the drawable to be used for map codes.
     *
     * @return The map code drawable.
     */
    private val mapCodeDrawable: Drawable?

    override fun getMapCodeDrawable(): Drawable? = mapCodeDrawable

    private val portraitLayout: Boolean = (controlContext as StockViewFactory).isCondensedMode(context) && Configuration.ORIENTATION_PORTRAIT == this.resources.configuration.orientation

    /**
     * Get the span to be used to mark crossings in the search string.
     *
     * @return the crossing span, or null if none is configured.
     */
    private val crossingSpan: ImageSpan?

    override fun getCrossingSpan(): ImageSpan? = crossingSpan

    /**
     * Get the span to be used for highlighting the POI category in the search string.
     *
     * @return the span to be used to mark the poi category part of the search string.
     */
    override fun getPoiCategoryCharacterStyle(): CharacterStyle? = poiCategorySpan

    override fun getViewContext(): ViewHost = viewContext

    override fun getView(): View = this

    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    override fun onFocusChanged2(callback: CompletionCallback) {
        ViewStateHelper.apply(this, callback)
    }

    override fun onFocusLost(callback: CompletionCallback) {
        ViewStateHelper.reset(this, callback)
    }

    override fun isFocused(): Boolean = ViewStateHelper.isEnabled(this)

    @Deprecated("Use setModelReader instead")
    @Suppress("UNCHECKED_CAST")
    override fun getModel(): Model<NavSearchHeaderView.Attributes>? =
        ModelViewAccessors.getModel2(this) as Model<NavSearchHeaderView.Attributes>?

    @Deprecated("Use setModelReader instead")
    override fun setModel(model: Model<NavSearchHeaderView.Attributes>?) {
        ModelViewAccessors.setModel2(this, model)
    }

    private var poiCategorySpan: ForegroundColorSpan? = null
    private var inputFieldWeight = 1.0f

    private val searchInputField: NavInputField
    private val mivaRaLabel: NavLabel
    private val clearInputButton: NavClearInputButtonView
    private val locationModifierView: NavLocationModifierView
    private val locationModifierFixed: View
    private val locationModifierSeparator: View
    private val locationModifierInputField: NavInputField
    private val locationModifierClearButton: NavClearInputButtonView
    private val inputContainer: View
    private val mivaRaContainer: View

    init {

        modelReader = Model.getModel(Attributes::class.java)

        // The layout for 480dp-wide portrait is chosen by measureSize, with the default layout as
        // the other option.
        View.inflate(context, viewContext.measureSize(context, R.layout.navui_sigsearchheaderview_sw480dp_port, 480f, 1, R.layout.navui_sigsearchheaderview), this)
        searchInputField = NavUtils.requireInterfaceById(this, R.id.navui_inputField)
        mivaRaLabel = NavUtils.requireInterfaceById(this, R.id.navui_mivaRaLabel)
        clearInputButton = NavUtils.requireInterfaceById(this, R.id.navui_inputFieldClearButton)
        locationModifierView = NavUtils.requireInterfaceById(this, R.id.navui_locationModifierView)
        locationModifierFixed = NavUtils.requireInterfaceById(this, R.id.navui_locationModifierFixed)
        locationModifierSeparator = NavUtils.requireViewById(this, R.id.navui_locationModifierSeparator)
        locationModifierInputField = NavUtils.requireInterfaceById(this, R.id.navui_modifierInfoField)
        locationModifierClearButton = NavUtils.requireInterfaceById(this, R.id.navui_modifierInfoFieldClearButton)
        inputContainer = NavUtils.requireInterfaceById(this, R.id.navui_inputContainer)
        mivaRaContainer = NavUtils.requireInterfaceById(this, R.id.navui_mivaRaContainer)

        // In location modifier selection mode, releasing a touch on an input field reverts to the previous mode
        touchListener = View.OnTouchListener { _, event ->
            val selectionMode: NavBaseSearchView.SearchSelectionMode? = modelReader.getEnum(Attributes.SELECTION_MODE)
            // In LOCATION_MODIFIERS mode, only UP and CANCEL trigger the revert callbacks, so a revert
            // happens once per gesture rather than on every move. Returning false lets the field
            // handle the touch as usual.
            if (selectionMode == NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS && (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP)) {
                val callbacks: Collection<NavBaseSearchView.RevertToPreviousModeCallback> = modelReader.getModelCallbacks(Attributes.REVERT_TO_PREVIOUS_MODE_CALLBACK)
                for (callback in callbacks) {
                    callback.onRevertToPreviousMode()
                }
            }
            return@OnTouchListener false
        }

        searchInputField.view.setOnTouchListener(touchListener)
        // same for modifier input
        locationModifierInputField.view.setOnTouchListener(touchListener)

        // on focus change adjust the input field layout weights
        focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onSearchFieldFocusChange(this, view, hasFocus)
        }

        searchInputField.view.onFocusChangeListener = focusChangeListener
        locationModifierInputField.view.onFocusChangeListener = focusChangeListener

        // A long click focuses the corresponding input field
        searchInputField.view.setOnLongClickListener {
            showKeyboard()
            return@setOnLongClickListener false
        }

        locationModifierInputField.view.setOnLongClickListener {
            focusInputField(locationModifierInputField, false)
            return@setOnLongClickListener false
        }
        // These containers consume every touch, so touches inside them never reach the views
        // behind the header.
        inputContainer.setOnTouchListener(TouchConsumer.INPUT_CONTAINER_TOUCH_CONSUMER)
        mivaRaContainer.setOnTouchListener(TouchConsumer.SAFETY_LOCK_TOUCH_CONSUMER)

        // Without attributes, both spans are null, and the screen widths stay at 100 and the
        // weight at 1.
        if (attrs != null) {
            val attributes = getContext().obtainStyledAttributes(attrs, StyleAttrIds.searchHeaderView, defStyleAttr, 0)
            val crossingImageResId = attributes.getResourceId(0, 0)
            var crossingImage: Drawable? = null
            // A resource id of 0 means the attribute was not set, so no drawable is loaded and
            // crossingSpan stays null.
            if (crossingImageResId != 0) {
                crossingImage = loadDrawableForAttr(crossingImageResId)
            }
            if (crossingImage != null) {
                // The bounds run from minus the intrinsic height to 0, which puts the image above
                // the origin of the span.
                crossingImage.setBounds(0, -crossingImage.intrinsicHeight, crossingImage.intrinsicWidth, 0)
                crossingSpan = ImageSpan(crossingImage)
            } else {
                crossingSpan = null
            }

            // The fallback color -0x1 is 0xFFFFFFFF, opaque white. Under MULTIPLY, white leaves
            // the drawable's colors unchanged.
            val compassGlyphColor = attributes.getColor(1, -0x1)
            // The map code image is required whenever attributes are given, and a missing one
            // throws here.
            val checkDrawable = loadDrawableForAttr(attributes.getResourceId(3, 0)) ?: throw IllegalArgumentException("navui_mapcodeImage cannot be null")
            // mutate() comes first, so the color filter does not change other users of the same
            // cached drawable.
            checkDrawable.mutate()
            checkDrawable.setColorFilter(compassGlyphColor, PorterDuff.Mode.MULTIPLY)
            mapCodeDrawable = checkDrawable
            val poiColor = attributes.getColor(6, -0x1)
            poiCategorySpan = ForegroundColorSpan(poiColor)
            inputFieldWeight = attributes.getFloat(2, 1f)
            minScreenWidth = attributes.getDimensionPixelSize(5, 100)
            maxScreenWidth = attributes.getDimensionPixelSize(4, 100)
            attributes.recycle()
        } else {
            crossingSpan = null
            mapCodeDrawable = null
        }

    }

    /**
     * Loads the drawable with the given resource id using the current theme.
     */
    fun loadDrawableForAttr(resId: Int): Drawable? {
        return resources.getDrawable(resId, context.theme)
    }

    /**
     * Check if the location modifiers label view is shown (visible).
     *
     * @return true if the modifier label view is visible, false otherwise.
     */
    override fun isLocationModifierShown(): Boolean {
        // Only VISIBLE counts. INVISIBLE and GONE both return false.
        return locationModifierInputField.view.visibility == View.VISIBLE
    }

    /**
     * Hides the soft input of the search and location modifier input fields.
     */
    override fun clearSearchInput() {
        searchInputField.hideSoftInput()
        locationModifierInputField.hideSoftInput()
    }

    /**
     * Gives the input focus to the search input field without requesting the soft input.
     */
    override fun showKeyboard() {
        focusInputField(searchInputField, false)
    }

    /**
     * Returns the view that gets the input focus by default, if any.
     *
     * @return The list with the default focused view.
     */
    override fun getDefaultViews(): List<app.focus.Focusable> {
        // A default focus is returned only in list mode. In any other mode, or when no default
        // focus is set in the model, the list is empty.
        val focusableViews = FocusableViewList()
        if (screenMode == ListMode.ITEMS_AS_LIST) {
            val defaultInputFocus: NavBaseSearchView.InputFocus? = modelReader.getEnum(Attributes.DEFAULT_INPUT_FOCUS)
            if (defaultInputFocus != null) {
                when (defaultInputFocus) {
                    NavBaseSearchView.InputFocus.NONE -> {
                        // No default input focus
                    }
                    NavBaseSearchView.InputFocus.INPUT -> focusableViews.addView(searchInputField.view)
                    NavBaseSearchView.InputFocus.MODIFIER_INPUT -> focusableViews.addView(locationModifierInputField.view)
                    else -> throw UnsupportedOperationException("Unsupported default input focus: $defaultInputFocus")
                }
            }
        }
        return focusableViews
    }

    /**
     * Returns all focusable children views.
     *
     * @return All focusable children views.
     */
    override fun getFocusableViews(): Set<app.focus.Focusable> {
        val children = FocusableViewSet()
        children.addView(searchInputField.view)
        children.addAll(locationModifierView.focusableViews)
        children.addView(locationModifierInputField.view)
        children.addAll(clearInputButton.focusableViews)
        children.addAll(locationModifierClearButton.focusableViews)
        return children
    }

    /**
     * Gets the model reader of this view.
     *
     * @return The model reader.
     */
    fun getModelReader(): ModelReader<NavSearchHeaderView.Attributes> {
        return modelReader
    }

    /**
     * Gets the view's bottom padding.
     *
     * @return The bottom padding.
     */
    override fun getPaddingBottom(): Int {
        return inputContainer.paddingBottom
    }

    /**
     * In LOCATION_MODIFIERS mode the field is only focused, and the input action and soft input are
     * left alone. Otherwise, in list mode the field either shows the soft input or clears its
     * text, with items on the map it is left alone, and in any other mode it is only focused.
     */
    private fun focusInputField(field: NavInputField, showSoftInput: Boolean) {
        val selectionMode: NavBaseSearchView.SearchSelectionMode? = modelReader.getEnum(Attributes.SELECTION_MODE)
        if (selectionMode == NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
            // only request the focus in this selection mode
            field.view.requestFocus()
        } else {
            // The model's input action is applied to the search field even when another field is
            // being focused.
            modelReader.getEnum<NavInputField.InputAction>(Attributes.SEARCH_INPUT_ACTION)?.also {
                searchInputField.setInputAction(it)
            }

            if (screenMode == ListMode.ITEMS_AS_LIST) {
                if (showSoftInput) {
                    field.showSoftInput()
                } else {
                    field.clearText()
                }
            } else if (screenMode != ListMode.ITEMS_ON_MAP) {
                // Simply focus the field; read-only on the map, it takes no focus (the screen takes a
                // focused field as the user's wish to type and goes back to its list)
                field.view.requestFocus()
            }
        }
    }

    /**
     * Gives the input focus to the search input field and, in list mode, shows the soft input.
     */
    override fun hideKeyboard() {
        focusInputField(searchInputField, true)
    }

    /**
     * The modifier width is reset to WRAP_CONTENT on every pass, so a cap from an earlier,
     * narrower measure does not persist.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // reset layout params to wrap content
        val layoutParams = locationModifierView.view.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
        locationModifierView.view.layoutParams = layoutParams
        if (!portraitLayout) {
            // First measure the unconstrained width of the location modifier to check whether it fits
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            locationModifierView.view.measure(widthSpec, heightSpec)
            // if no width mode given set it by calling super onMeasure
            var width = View.MeasureSpec.getSize(widthMeasureSpec)
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                width = measuredWidth
            }

            // Allocate up to 30% of the width to the location modifier
            val maxModifierWidth = (width * 0.3f).toInt()
            if (locationModifierView.view.measuredWidth > maxModifierWidth) {
                // constrain the location modifier width
                layoutParams.width = maxModifierWidth
            }
            locationModifierView.view.layoutParams = layoutParams
        }
        // The final measure runs after the layout params are updated, so the capped width takes
        // effect in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setSearchCursorPosition(start: Int, end: Int) {
        searchInputField.setSelectionRange(start, end)
    }

    override fun setLocationModifierInputFocusable(enabled: Boolean) {
        locationModifierInputField.view.setFocusable(enabled)
        locationModifierInputField.view.setFocusableInTouchMode(enabled)
    }

    /**
     * Set the visibility of the modifier input field. additionally hide modifier input clear button.
     *
     * @param visibility The visibility to set.
     */
    override fun setLocationModifierInputVisibility(visibility: Int) {
        // The modifier clear button always gets the same visibility as the modifier input field.
        locationModifierInputField.view.visibility = visibility
        // The clear button follows the visibility of the input field
        locationModifierClearButton.view.visibility = visibility
    }

    /**
     * The separator follows the modifier view's visibility here. It is recomputed when the item
     * screen mode changes.
     */
    override fun setLocationModifierVisibility(visibility: Int) {
        locationModifierView.view.visibility = visibility
        locationModifierSeparator.visibility = visibility
    }

    /**
     * A null reader is ignored and the previous reader stays in use. Each child gets a filtered
     * view of the same reader, mapping its own properties to Attributes keys. Both input fields
     * share SEARCH_INPUT_FOCUS_MODE, and both clear buttons share SEARCH_INPUT_CLEAR_MODE.
     */
    override fun setModelReader(modelReader: ModelReader<NavSearchHeaderView.Attributes>?) {
        if (modelReader != null) {
            this.modelReader = modelReader
            val inputFieldModelFilter = FilterModel.create(modelReader, NavInputField.InputFieldProperty::class.java)
                    .addFilter(NavInputField.InputFieldProperty.HINT, Attributes.SEARCH_INPUT_HINT)
                    .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, Attributes.SEARCH_INPUT_TEXT_WATCHER)
                    .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, Attributes.SEARCH_INPUT_ACTION_LISTENER)
                    .addFilter(NavInputField.InputFieldProperty.TEXT, Attributes.SEARCH_INPUT_DISPLAY_STRING)
                    .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, Attributes.SEARCH_INPUT_SEARCH_CURSOR_POSITION)
                    .addFilter(NavInputField.InputFieldProperty.INPUT_MODE, Attributes.SEARCH_INPUT_MODE)
                    .addFilter(NavInputField.InputFieldProperty.FOCUS_MODE, Attributes.SEARCH_INPUT_FOCUS_MODE)
                    .addFilter(NavInputField.InputFieldProperty.CLICK_LISTENER, Attributes.SEARCH_INPUT_CLICK_LISTENER)
                    .addFilter(NavInputField.InputFieldProperty.SELECTION_CHANGED_LISTENER, Attributes.SEARCH_INPUT_SELECTION_CHANGED_LISTENER)
                    .addFilter(NavInputField.InputFieldProperty.FOCUS_CHANGE_LISTENER, Attributes.SEARCH_INPUT_FOCUS_LISTENER)
            searchInputField.setModel(inputFieldModelFilter)
            mivaRaLabel.setModel(FilterModel.create(modelReader, NavLabel.Attribute::class.java)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, Attributes.SAFETY_LOCK_SEARCH_INPUT_HINT))
            clearInputButton.setModelReader(FilterModel.create(modelReader, NavClearInputButtonView.ClearInputButtonAttribute::class.java)
                    .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.CLEAR_BUTTON_CLICK_LISTENER, Attributes.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER)
                    .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.EMPTY_BUTTON_CLICK_LISTENER, Attributes.SEARCH_INPUT_EMPTY_TEXT_CLICK_LISTENER)
                    .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.MODE, Attributes.SEARCH_INPUT_CLEAR_MODE))
            locationModifierClearButton.setModelReader(FilterModel.create(modelReader, NavClearInputButtonView.ClearInputButtonAttribute::class.java)
                    .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.CLEAR_BUTTON_CLICK_LISTENER, Attributes.LOCATION_MODIFIER_INPUT_CLEAR_CLICK_LISTENER)
                    .addFilter(NavClearInputButtonView.ClearInputButtonAttribute.MODE, Attributes.SEARCH_INPUT_CLEAR_MODE))
            locationModifierView.setModelReader(FilterModel.create(modelReader, NavLocationModifierView.LocationModifierAttribute::class.java)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.FOCUS_MODE, Attributes.LOCATION_MODIFIER_FOCUS_MODE)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.BACKGROUND_STATE, Attributes.LOCATION_MODIFIER_BACKGROUND_STATE)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.LOCATION_MODIFIERS, Attributes.LOCATION_MODIFIERS)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.CURRENT_LOCATION_MODIFIER, Attributes.CURRENT_LOCATION_MODIFIER)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.REDUCED_MODE, Attributes.LOCATION_MODIFIER_REDUCED_MODE)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.DISPLAY_MODE, Attributes.LOCATION_MODIFIER_DISPLAY_MODE)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.CLICK_LISTENER, Attributes.LOCATION_MODIFIER_CLICK_LISTENER)
                    .addFilter(NavLocationModifierView.LocationModifierAttribute.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING, Attributes.LOCATION_MODIFIER_LABEL_OVERRIDE_STRING))
            val locationModifierInputFieldModelFilter = FilterModel.create(modelReader, NavInputField.InputFieldProperty::class.java)
                    .addFilter(NavInputField.InputFieldProperty.TEXT, Attributes.LOCATION_MODIFIER_INPUT_TEXT)
                    .addFilter(NavInputField.InputFieldProperty.TEXT_WATCHER, Attributes.LOCATION_MODIFIER_INPUT_TEXT_WATCHER)
                    .addFilter(NavInputField.InputFieldProperty.ACTION_LISTENER, Attributes.LOCATION_MODIFIER_INPUT_ACTION_LISTENER)
                    .addFilter(NavInputField.InputFieldProperty.HINT, Attributes.LOCATION_MODIFIER_INPUT_HINT)
                    .addFilter(NavInputField.InputFieldProperty.CURSOR_POSITION, Attributes.LOCATION_MODIFIER_INPUT_CURSOR_POSITION)
                    .addFilter(NavInputField.InputFieldProperty.FOCUS_MODE, Attributes.SEARCH_INPUT_FOCUS_MODE)
                    .addFilter(NavInputField.InputFieldProperty.CLICK_LISTENER, Attributes.LOCATION_MODIFIER_INPUT_CLICK_LISTENER)
            locationModifierInputField.setModel(locationModifierInputFieldModelFilter)
            // An unset display mode is treated as NORMAL. DISABLED leaves the visibility
            // unchanged and only disables the field, and INVISIBLE keeps the field's space in the
            // layout.
            modelReader.addModelChangedListener(Attributes.SEARCH_INPUT_DISPLAY_MODE) {
                val inputField = searchInputField.view
                val mode: VisibilityState = modelReader.getEnum(Attributes.SEARCH_INPUT_DISPLAY_MODE) ?: VisibilityState.NORMAL
                when (mode) {
                    VisibilityState.NORMAL -> {
                        inputField.visibility = View.VISIBLE
                        inputField.isEnabled = true
                    }
                    VisibilityState.DISABLED -> {
                        // Hide the soft input before disabling the field
                        searchInputField.hideSoftInput()
                        inputField.isEnabled = false
                    }
                    VisibilityState.INVISIBLE -> inputField.visibility = View.INVISIBLE

                    else -> throw IllegalArgumentException("Unsupported display mode: $mode")
                }
            }

            modelReader.addModelChangedListener(Attributes.SEARCH_INPUT_ACTION, object : Model.Listener {
                override fun onChanged() {
                    val inputAction: NavInputField.InputAction? = this@SigSearchHeaderView.modelReader.getEnum(Attributes.SEARCH_INPUT_ACTION)
                    if (inputAction != null) {
                        searchInputField.setInputAction(inputAction)
                    }
                }
            })

            // When no maximum length is set, Int.MAX_VALUE is used, so the length is in practice
            // unbounded.
            modelReader.addModelChangedListener(Attributes.SEARCH_INPUT_MAXIMUM_LENGTH) {
                val maxLength = modelReader.getInt(Attributes.SEARCH_INPUT_MAXIMUM_LENGTH)
                searchInputField.setMaxLength(maxLength ?: Int.MAX_VALUE)
            }

            modelReader.addModelChangedListener(Attributes.SEARCH_INPUT_FIELD_TYPE) {
                val inputType: NavInputField.InputFieldType? = modelReader.getEnum(Attributes.SEARCH_INPUT_FIELD_TYPE)
                if (inputType != null) {
                    searchInputField.setInputFieldType(inputType)
                }
            }

            // Make sure next focus for the search input and modifier input fields is unmovable.
            inputFieldModelFilter.putObject(NavInputField.InputFieldProperty.NEXT_FOCUS, FocusIds(Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE))
            locationModifierInputFieldModelFilter.putObject(NavInputField.InputFieldProperty.NEXT_FOCUS, FocusIds(Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE))

            // ITEMS_ON_MAP makes both input fields read-only, and any other non-null mode makes
            // them writable. A null mode changes nothing, and the separator is left as it is.
            modelReader.addModelChangedListener(Attributes.ITEM_SCREEN_MODE) {
                val mode: ListMode? = modelReader.getEnum(Attributes.ITEM_SCREEN_MODE)
                if (mode != null) {
                    if (mode == ListMode.ITEMS_ON_MAP) {
                        setInputFieldsReadOnly(this@SigSearchHeaderView)
                    } else {
                        setInputFieldsWritable(this@SigSearchHeaderView)
                    }
                    val isModifierVisible = locationModifierView.view.visibility == View.VISIBLE || locationModifierFixed.visibility == View.VISIBLE
                    // The separator is shown only if a modifier view is visible, and it is hidden
                    // in condensed portrait list mode. For example, list mode in portrait with a
                    // visible modifier gives GONE, and map mode gives VISIBLE.
                    locationModifierSeparator.visibility = if (isModifierVisible) (if (mode == ListMode.ITEMS_AS_LIST && portraitLayout) View.GONE else View.VISIBLE) else View.GONE
                }
            }

            // RESTRICTED shows the safety lock container and hides the input container. setVisibilityIfChanged avoids setting a
            // visibility that is already in place.
            modelReader.addModelChangedListener(Attributes.SAFETY_LOCK_BEHAVIOR) {
                val behavior: NavBaseSearchView.MivaRaBehavior? = modelReader.getEnum(Attributes.SAFETY_LOCK_BEHAVIOR)
                if (behavior != null) {
                    when (behavior) {
                        NavBaseSearchView.MivaRaBehavior.DISABLED -> {
                            NavUtils.setVisibilityIfChanged(mivaRaContainer, View.GONE)
                            NavUtils.setVisibilityIfChanged(inputContainer, View.VISIBLE)
                        }
                        NavBaseSearchView.MivaRaBehavior.RESTRICTED -> {
                            NavUtils.setVisibilityIfChanged(mivaRaContainer, View.VISIBLE)
                            NavUtils.setVisibilityIfChanged(inputContainer, View.GONE)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * This is read from the model on every access, so it follows the current reader. It is null
     * when no mode is set.
     */
    private val screenMode: ListMode?
        get() = modelReader.getEnum(Attributes.ITEM_SCREEN_MODE)

    /**
     * Each field is processed at most once while in readOnlyFields, so repeated calls do not
     * overwrite the saved input type or movement method with the read-only values.
     */
    private fun setInputFieldReadOnly(field: NavInputField) {
        if (!readOnlyFields.contains(field)) {
            readOnlyFields.add(field)
            val editText = field.view as EditText

            // Remember the original input type to restore it later
            if (editText.inputType != InputType.TYPE_NULL) {
                savedInputTypes[field] = editText.inputType
                editText.inputType = InputType.TYPE_NULL
            }
            // Identity comparison: a field that already uses NO_OP_MOVEMENT_METHOD is not saved,
            // so the no-op method is never stored as the value to restore.
            if (editText.movementMethod !== NO_OP_MOVEMENT_METHOD) {
                savedMovementMethods[field] = editText.movementMethod
                // Ignore all movement so the text cannot be modified
                editText.movementMethod = NO_OP_MOVEMENT_METHOD
            }
            // Focus alone must not bring up the keyboard while read-only; setInputFieldWritable
            // turns this back on.
            field.setShowSoftInputOnFocusGain(false)

            // The field is attached to the soft input controller, and the visibility listener is
            // removed while read-only. setInputFieldWritable adds the listener back only if one
            // was set.
            val softInputController = (field.controlContext as StockViewFactory).softInputController
            softInputController.attachView(editText)
            softInputVisibilityListener?.let {
                softInputController.removeListener(it)
            }
        }
    }

    /**
     * This undoes setInputFieldReadOnly only for fields in readOnlyFields, so it does nothing for
     * a field that was never made read-only.
     */
    private fun setInputFieldWritable(field: NavInputField) {
        if (readOnlyFields.contains(field)) {
            field.setShowSoftInputOnFocusGain(true)

            if (savedInputTypes.containsKey(field)) {
                val editText = field.view as EditText
                // The non-null assertion holds because containsKey was checked just above.
                editText.inputType = savedInputTypes[field]!!
                savedInputTypes.remove(field)
            }
            if (savedMovementMethods.containsKey(field)) {
                val editText = field.view as EditText
                editText.movementMethod = savedMovementMethods[field]
            }
            softInputVisibilityListener?.let {
                val softInputController = (field.controlContext as StockViewFactory).softInputController
                softInputController.addListener(it)
            }
            readOnlyFields.remove(field)
        }
    }

    /**
     * Sets the listener which will be notified whenever edit mode of this view has changed.
     *
     * @param listener the listener for events of edit mode change.
     */
    fun setOnEditModeChangeListener(listener: NavSearchHeaderView.SearchModeListener) {
        editModeChangeListener = listener
    }

    /**
     * Only the bottom padding changes, and the other sides keep their current values.
     */
    fun setPaddingBottom(padding: Int) {
        inputContainer.setPadding(inputContainer.paddingLeft, inputContainer.paddingTop, inputContainer.paddingRight, padding)
    }

    /**
     * Set the soft input visibility listener that is removed while the input fields are read-only.
     */
    fun setSoftInputVisibilityListener(listener: ViewManipulator.ModeListener) {
        softInputVisibilityListener = listener
    }

    /**
     * Consumes all touches on the view it is set on.
     */
    private class TouchConsumer(private val kind: Int) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (this.kind) {
                0 -> return true
                1 -> return true
            }

            throw NullPointerException()
        }

        /**
         * Shared stateless instances, one for each container.
         */
        companion object {
            val INPUT_CONTAINER_TOUCH_CONSUMER = TouchConsumer(0)
            val SAFETY_LOCK_TOUCH_CONSUMER = TouchConsumer(1)
        }
    }

    companion object {

        /**
         * Handles focus changes of the search and location modifier input fields.
         */
        private fun onSearchFieldFocusChange(view: SigSearchHeaderView, field: View, hasFocus: Boolean) {
            val searchInputView = view.searchInputField.view
            val modifierView = view.locationModifierInputField.view

            // Find the input field for the view that changed focus
            val inputField = when (field) {
                searchInputView -> view.searchInputField
                modifierView -> view.locationModifierInputField
                else -> null
            }


            // Clear old input if we gained focus in list mode
            if (hasFocus) {
                if (inputField != null && view.screenMode == ListMode.ITEMS_AS_LIST) {
                    inputField.clearText()
                }
            } else {
                // Hide the soft input when an input field lost focus
                if (inputField != null) {
                    view.searchInputField.hideSoftInput()
                }
            }

            // The weights are set only when the parent is a LinearLayout. Both fields first go
            // back to 1, and then the newly focused field gets inputFieldWeight. For example, a
            // weight of 2 gives the focused field two thirds of the shared space.
            var searchInputViewLayoutParams = searchInputView.layoutParams
            var modifierInputLayoutParams = modifierView.layoutParams
            if (searchInputViewLayoutParams is LinearLayout.LayoutParams) {
                searchInputViewLayoutParams = searchInputViewLayoutParams as LinearLayout.LayoutParams
                modifierInputLayoutParams = modifierInputLayoutParams as LinearLayout.LayoutParams
                // make both regular in size
                searchInputViewLayoutParams.weight = 1f
                modifierInputLayoutParams.weight = 1f
                if (hasFocus) {
                    // if the newly focused view is search input field then weight it according to value set in attributes
                    if (field === searchInputView) {
                        searchInputViewLayoutParams.weight = view.inputFieldWeight

                        // otherwise weight the modifier field according to value set in attributes
                    } else {
                        modifierInputLayoutParams.weight = view.inputFieldWeight
                    }
                }
                searchInputView.layoutParams = searchInputViewLayoutParams
                modifierView.layoutParams = modifierInputLayoutParams
            }
            // Gaining focus on the search field reports SEARCH_STRING only in list mode, and
            // gaining focus on the modifier field reports LOCATION_MODIFIER. Any other gain, or a
            // loss of focus on either field, reports NONE.
            if (hasFocus) {
                if (field === searchInputView && view.screenMode == ListMode.ITEMS_AS_LIST) {
                    if (view.editModeChangeListener != null) {
                        view.editModeChangeListener!!.onSearchModeChanged(NavBaseSearchView.EditMode.SEARCH_STRING)
                    }
                } else if (field === modifierView) {
                    if (view.editModeChangeListener != null) {
                        view.editModeChangeListener!!.onSearchModeChanged(NavBaseSearchView.EditMode.LOCATION_MODIFIER)
                    }
                } else {
                    if (view.editModeChangeListener != null) {
                        view.editModeChangeListener!!.onSearchModeChanged(NavBaseSearchView.EditMode.NONE)
                    }
                }
            } else if (field === searchInputView || field === modifierView) {
                if (view.editModeChangeListener != null) {
                    view.editModeChangeListener!!.onSearchModeChanged(NavBaseSearchView.EditMode.NONE)
                }
            }
        }

        /**
         * Movement method that ignores all input, used to make input fields read-only.
         */
        @Deprecated("")
        @JvmField
        val NO_OP_MOVEMENT_METHOD: MovementMethod = object : MovementMethod {
            override fun initialize(widget: TextView, text: Spannable) {}
            override fun canSelectArbitrarily(): Boolean {
                return false
            }

            override fun onGenericMotionEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
                return false
            }

            override fun onKeyDown(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent): Boolean {
                return false
            }

            override fun onKeyOther(view: TextView, text: Spannable, event: KeyEvent): Boolean {
                return false
            }

            override fun onKeyUp(widget: TextView, text: Spannable, keyCode: Int, event: KeyEvent): Boolean {
                return false
            }

            override fun onTakeFocus(widget: TextView, text: Spannable, direction: Int) {}
            override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
                return false
            }

            override fun onTrackballEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
                return false
            }
        }

        /**
         * The search field is processed first, then the modifier field. Each call is guarded, so
         * calling it again has no effect.
         */
        private fun setInputFieldsWritable(view: SigSearchHeaderView) {
            view.setInputFieldWritable(view.searchInputField)
            view.setInputFieldWritable(view.locationModifierInputField)
        }

        private fun setInputFieldsReadOnly(view: SigSearchHeaderView) {
            view.setInputFieldReadOnly(view.searchInputField)
            view.setInputFieldReadOnly(view.locationModifierInputField)
        }
    }

}
