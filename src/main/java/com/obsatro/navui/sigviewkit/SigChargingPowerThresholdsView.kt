/*
 * Shows a vertical form with a title, two labelled threshold input fields and a save button, all
 * driven by one ChargingPowerThresholdsAttribute model. The layout is inflated once at
 * construction. setModel then wraps the shared model in a FilterModel for each child, mapping the
 * child's own property to one attribute of the parent, so labels, inputs and the button all read
 * from the same model. Focus and state calls are passed to LayoutDirectionHelper and
 * ViewStateHelper.
 */
package com.obsatro.navui.sigviewkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.navui.binding.ModelBackedComponent
import app.focus.Focusable
import app.screen.NavUtils
import app.navview.CompletionCallback
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navview.ViewStateHelper
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.controlport.NavInputField
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavChargingPowerThresholdsView
import com.obsatro.navui.viewkit.NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute

/**
 * [SigChargingPowerThresholdsView] is view providing UI that allows user to set charging rate threshold values.
 */
internal class SigChargingPowerThresholdsView @JvmOverloads constructor(
    viewContext: ViewHost,
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ModelBackedComponent<ChargingPowerThresholdsAttribute>(
    viewContext,
    context,
    ChargingPowerThresholdsAttribute::class.java
), NavChargingPowerThresholdsView {

    /**
     * Inflates the layout into a LinearLayout root and then forces vertical orientation, so the
     * title, labels, fields and button stack top to bottom whatever the layout sets.
     */
    init {
        inflateView(
            LinearLayout::class.java,
            attrs,
            defStyle,
            0,
            R.layout.navui_sigchargingpowerthresholdview
        )
        (rootView as LinearLayout).orientation = LinearLayout.VERTICAL
    }

    override fun setModel(model: Model<ChargingPowerThresholdsAttribute>?) {
        // A null model returns before super.setModel, so the view keeps the model and child
        // bindings it already had.
        if (model == null) return

        super.setModel(model)

        bindLabel(
            model,
            R.id.navui_title,
            ChargingPowerThresholdsAttribute.TITLE
        )

        bindLabel(
            model,
            R.id.navui_regular_charging_threshold_label,
            ChargingPowerThresholdsAttribute.REGULAR_CHARGING_LABEL
        )

        bindLabel(
            model,
            R.id.navui_fast_charging_threshold_label,
            ChargingPowerThresholdsAttribute.FAST_CHARGING_LABEL
        )

        // The input fields bind their TEXT property, not a text descriptor, to the threshold
        // attributes, so the field's text maps to the parent model's threshold value.
        bindInputField(
            model,
            R.id.navui_regular_charging_threshold,
            ChargingPowerThresholdsAttribute.REGULAR_CHARGING_THRESHOLD
        )

        bindInputField(
            model,
            R.id.navui_fast_charging_threshold,
            ChargingPowerThresholdsAttribute.FAST_CHARGING_THRESHOLD
        )

        // The save button needs two mappings: both its text and its click listener come from the
        // parent model.
        findViewTyped<NavButton>(R.id.saveButton)
            .setModel(FilterModel.create(model, NavButton.ButtonProperty::class.java)
            .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, ChargingPowerThresholdsAttribute.SAVE_BUTTON_TEXT)
            .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ChargingPowerThresholdsAttribute.SAVE_BUTTON_CLICK_LISTENER))
    }

    /**
     * Finds the child by id, gets its NavLabel interface through NavUtils and binds only its text
     * descriptor to the given attribute. bindInputField does the same for a NavInputField's TEXT
     * property.
     */
    private fun bindLabel(
        model: Model<ChargingPowerThresholdsAttribute>,
        id: Int,
        attribute: ChargingPowerThresholdsAttribute
    ) {
        with(NavUtils.getInterface(rootView.findViewById<View>(id)) as NavLabel) {
            setModel(FilterModel.create(model, NavLabel.Attribute::class.java)
                .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, attribute))
        }
    }

    private fun bindInputField(
        model: Model<ChargingPowerThresholdsAttribute>,
        id: Int,
        attribute: ChargingPowerThresholdsAttribute
    ) {
        with(NavUtils.getInterface(rootView.findViewById<View>(id)) as NavInputField) {
            setModel(FilterModel.create(model, NavInputField.InputFieldProperty::class.java)
                .addFilter(NavInputField.InputFieldProperty.TEXT, attribute))
        }
    }

    /**
     * Returns a new empty set on each call, so this view reports no focusable views.
     */
    override fun getFocusableViews(): Set<Focusable?>? {
        return LinkedHashSet()
    }

    override fun isVisible() = LayoutDirectionHelper.isRightToLeft(this)

    override fun onFocusChanged2(callback: CompletionCallback) = ViewStateHelper.apply(this, callback)

    override fun onFocusLost(callback: CompletionCallback) = ViewStateHelper.reset(this, callback)

    override fun isFocused() = ViewStateHelper.isEnabled(this)
}
