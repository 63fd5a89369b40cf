/*
 * Builds a vertical layout for users who already have a subscription and binds each of its widgets
 * to a single shared model. The init block inflates the layout and looks up the widgets by id.
 * setModel then gives each widget a FilterModel that maps the widget's own attribute keys to
 * SubscriberField entries of the shared model. It also routes clicks on the up arrow to the
 * back-to-plans callbacks. Two widgets are optional and are bound only when the layout contains
 * them.
 */
package com.obsatro.navui.mobileviewkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.controlport.NavImage
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavAlreadySubscriberView

import app.navui.binding.ModelBackedComponent
import app.screen.NavUtils
import app.text.ClickListener
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost

/**
 * The SubscriberField class object passed to the base constructor names the key type of the models
 * this component accepts.
 */
class MobileAlreadySubscriberView(viewContext: ViewHost, context: Context, attrs: AttributeSet?) :
    ModelBackedComponent<NavAlreadySubscriberView.SubscriberField>(
        viewContext,
        context,
        NavAlreadySubscriberView.SubscriberField::class.java
    ), NavAlreadySubscriberView {

    /**
     * Widgets looked up with requireInterfaceById; init assigns every one of them before setModel
     * can use them.
     */
    private val titleLabel : NavLabel
    /**
     * Nullable because it is looked up with findInterface, so a layout may leave it out.
     */
    private val backToPlansLabel : NavLabel?
    private val upArrowImage : NavImage
    /**
     * Nullable for the same reason; a layout without the image simply skips its binding.
     */
    private val imageView : NavImage?

    private val sdlHeaderLabel : NavLabel
    private val sdlListLabel : NavLabel
    private val sdlInstructionsLabel : NavLabel

    private val restorePurchasesButton : NavButton

    init {
        // inflateView must run before the lookups below, because they search the view it creates.
        inflateView(LinearLayout::class.java, attrs, 0,
            R.attr.mobile_alreadySubscriberRootLayoutStyle,
            R.layout.mobile_alreadysubscriberview
        )
        (view as LinearLayout).orientation = LinearLayout.VERTICAL

        // requireInterfaceById is used for widgets every layout must provide. findInterface, used
        // for the back-to-plans label and the image, allows them to be missing.
        titleLabel = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_title_label)
        upArrowImage = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_up_arrow)
        backToPlansLabel = NavUtils.findInterface(view, R.id.mobile_alreadysubscriber_back_to_plans_label)
        sdlHeaderLabel = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_sdl_header)
        sdlListLabel = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_sdl_list_label)
        sdlInstructionsLabel = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_sdl_instructions_label)
        restorePurchasesButton = NavUtils.requireInterfaceById(view, R.id.mobile_alreadysubscriber_restore_purchases_button)
        imageView = NavUtils.findInterface(view, R.id.mobile_alreadysubscriber_image)
    }

    override fun setModel(model: Model<NavAlreadySubscriberView.SubscriberField>?) {
        // Listeners on the old model are removed first so it stops driving these widgets. A null
        // model then just leaves the component detached without rebinding.
        this.model?.removeModelChangedListeners()
        this.model = model
        if (model == null) {
            return
        }

        // Each FilterModel exposes only its mapped fields. For example, the title label's
        // TEXT_DESCRIPTOR reads HAVE_ACTIVE_SUBSCRIPTION_TEXT from the shared model.
        titleLabel.setModel(
            FilterModel<NavLabel.Attribute, NavAlreadySubscriberView.SubscriberField>(
                model, NavLabel.Attribute::class.java
            )
                .addFilter(
                    NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.HAVE_ACTIVE_SUBSCRIPTION_TEXT
                )
        )

        // If the layout has no back-to-plans label, nothing is bound here, but the up arrow below
        // still fires the same click callbacks.
        backToPlansLabel?.setModel(FilterModel<NavLabel.Attribute, NavAlreadySubscriberView.SubscriberField>(
            model, NavLabel.Attribute::class.java)
            .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                NavAlreadySubscriberView.SubscriberField.BACK_TO_PLANS_TEXT)
            .addFilter(NavLabel.Attribute.CLICK_LISTENER,
                NavAlreadySubscriberView.SubscriberField.BACK_TO_PLANS_CLICK_LISTENER))

        sdlHeaderLabel.setModel(
            FilterModel<NavLabel.Attribute, NavAlreadySubscriberView.SubscriberField>(
                model, NavLabel.Attribute::class.java
            )
                .addFilter(
                    NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.SDL_HEADER_TEXT
                )
        )

        // This label maps both text and a click listener, so tapping it invokes the model's
        // SDL_LIST_CLICK_LISTENER callbacks.
        sdlListLabel.setModel(
            FilterModel<NavLabel.Attribute, NavAlreadySubscriberView.SubscriberField>(
                model, NavLabel.Attribute::class.java
            )
                .addFilter(
                    NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.SDL_LIST_TEXT
                )
                .addFilter(
                    NavLabel.Attribute.CLICK_LISTENER,
                    NavAlreadySubscriberView.SubscriberField.SDL_LIST_CLICK_LISTENER
                )
        )

        sdlInstructionsLabel.setModel(
            FilterModel<NavLabel.Attribute, NavAlreadySubscriberView.SubscriberField>(
                model, NavLabel.Attribute::class.java
            )
                .addFilter(
                    NavLabel.Attribute.TEXT_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.SDL_INSTRUCTIONS_TEXT
                )
                .addFilter(
                    NavLabel.Attribute.CLICK_LISTENER,
                    NavAlreadySubscriberView.SubscriberField.SDL_INSTRUCTIONS_CLICK_LISTENER
                )
        )

        // The button uses ButtonProperty keys rather than label attributes, and its text and click
        // each map to their own RESTORE fields.
        restorePurchasesButton.setModel(
            FilterModel<NavButton.ButtonProperty, NavAlreadySubscriberView.SubscriberField>(
                model, NavButton.ButtonProperty::class.java
            )
                .addFilter(
                    NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.RESTORE_PURCHASE_TEXT
                )
                .addFilter(
                    NavButton.ButtonProperty.CLICK_LISTENER,
                    NavAlreadySubscriberView.SubscriberField.RESTORE_PURCHASES_CLICK_LISTENER
                )
        )

        // The image maps a drawable descriptor, not text, from the IMAGE field.
        imageView?.setModel(
            FilterModel<NavImage.ImageProperty, NavAlreadySubscriberView.SubscriberField>(
                model,
                NavImage.ImageProperty::class.java
            )
                .addFilter(
                    NavImage.ImageProperty.DRAWABLE_DESCRIPTOR,
                    NavAlreadySubscriberView.SubscriberField.IMAGE
                )
        )

        // The up arrow triggers the same callbacks as the "back to plans" label
        upArrowImage.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The callbacks are fetched from the captured model at click time, so listeners
                // added after this call are included. Each listener receives the arrow's view as
                // the click source.
                for (listener in model.getModelCallbacks<ClickListener>(
                    NavAlreadySubscriberView.SubscriberField.BACK_TO_PLANS_CLICK_LISTENER
                )) {
                    listener.onClick(upArrowImage.view)
                }
            }
        })
    }

    /**
     * Visibility comes from layout direction, not from any model field.
     */
    override fun isVisible(): Boolean {
        // True only when the layout runs right to left. In left-to-right layouts this returns
        // false.
        return LayoutDirectionHelper.isRightToLeft(this)
    }
}
