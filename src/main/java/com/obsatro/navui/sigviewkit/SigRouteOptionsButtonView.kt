/*
 * Shows a route-options control in one of two styles, floating or matching the route bar, each a
 * container holding a text button and an icon button from one inflated layout. The constructor
 * maps each style to its views, shows the container picked from the match-route-bar-style flag,
 * and sets the root's layout transition. setModel gives every button a filtered view of the same
 * model, so both styles share its click listener, and adds a listener on the style attribute that
 * re-runs the style choice. Focus handling covers the buttons of both styles.
 */
package com.obsatro.navui.sigviewkit

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavButton
import com.obsatro.navui.core.FilterModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavRouteOptionsButtonView
import app.screen.NavUtils
import app.navui.binding.ModelBackedComponent
import app.navui.binding.MatchRouteBarStyleAttr
import app.focus.Focusable
import app.focus.FocusableViewList
import app.focus.FocusableViewSet
import app.util.DebugFlags
import app.navview.CompletionCallback
import app.navview.LayoutDirectionHelper
import app.navview.ViewHost
import app.navview.ViewStateHelper

@SuppressLint("ViewConstructor")
class SigRouteOptionsButtonView : ModelBackedComponent<NavRouteOptionsButtonView.Attributes>,
    NavRouteOptionsButtonView {

    /**
     * Has an entry for every ButtonStyle, filled once in the constructor; iteration follows the
     * enum's declaration order.
     */
    private val buttonsByStyle: Map<ButtonStyle, StyledViews>

    /**
     * JvmOverloads lets Java callers omit defaultStyleIndex, which then is 0, the same value as
     * the companion constant.
     */
    @JvmOverloads
    constructor(
        viewContext: ViewHost,
        context: Context,
        attrs: AttributeSet?,
        defaultStyleIndex: Int = 0,
    ) : super(
        viewContext,
        context,
        NavRouteOptionsButtonView.Attributes::class.java,
    ) {
        inflateView(
            FrameLayout::class.java,
            attrs,
            0,
            defaultStyleIndex,
            R.layout.navui_sigrouteoptionsbuttonview,
        )

        // The !! and as casts make construction throw if the layout lacks any of the six ids or
        // holds another view type there.
        buttonsByStyle = ButtonStyle.values().map { style ->
            val styledViews = when (style) {
                ButtonStyle.Floating ->
                    StyledViews(
                        container = view.findViewById<View>(R.id.navui_routeOptionsButtonFloating)!!,
                        textButton = findViewByIdGeneric<NavButton>(R.id.navui_routeOptionsButtonTextFloating) as NavButton,
                        iconButton = findViewByIdGeneric<NavButton>(R.id.navui_routeOptionsButtonIconFloating) as NavButton,
                    )
                ButtonStyle.LikeRouteBar ->
                    StyledViews(
                        container = view.findViewById<View>(R.id.navui_routeOptionsButtonLikeRouteBar)!!,
                        textButton = findViewByIdGeneric<NavButton>(R.id.navui_routeOptionsButtonTextLikeRouteBar) as NavButton,
                        iconButton = findViewByIdGeneric<NavButton>(R.id.navui_routeOptionsButtonIconLikeRouteBar) as NavButton,
                    )
            }
            style to styledViews
        }.toMap()

        refreshStyles()
        (view as ViewGroup).layoutTransition = LayoutTransition().apply {
            setDuration(NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0).toLong())
            // APPEARING and both CHANGE types are turned off here, and CHANGING is off by default.
            // That leaves only DISAPPEARING animating, with the theme's slide-in duration, or 0 if
            // the attribute is absent.
            listOf(
                LayoutTransition.APPEARING,
                LayoutTransition.CHANGE_APPEARING,
                LayoutTransition.CHANGE_DISAPPEARING,
            ).forEach { disableTransitionType(it) }
        }
    }

    private fun refreshStyles() {
        // Both null and false give Floating; only true gives LikeRouteBar.
        val newStyle = if (MatchRouteBarStyleAttr.getMatchRouteBarStyle(getModel()) == true) ButtonStyle.LikeRouteBar else
            ButtonStyle.Floating
        // debug text is built but not written anywhere
        if (DebugFlags.isDebug) {
            val message = "newStyle: $newStyle"
        }
        buttonsByStyle.forEach { (style, views) ->
            views.container.visibility = if (style == newStyle) View.VISIBLE else View.INVISIBLE
            if (DebugFlags.isDebug) {
                views.container.toString()
            }
        }
    }

    /**
     * Adds all four buttons, including those in the hidden container, and builds a new set on each
     * call.
     */
    override fun getFocusableViews(): Set<Focusable> = FocusableViewSet().apply {
        buttonsByStyle.values.flatMap { listOf(it.textButton, it.iconButton) }
            .forEach { addView(it.view) }
    }

    /**
     * Default focus targets are the same views, read through the focusableViews property.
     */
    override fun getDefaultViews(): List<Focusable> = FocusableViewList().apply {
        addAll(focusableViews)
    }

    override fun onFocusChanged2(callback: CompletionCallback) {
        ViewStateHelper.apply(this, callback)
    }

    override fun onFocusLost(callback: CompletionCallback) {
        ViewStateHelper.reset(this, callback)
    }

    override fun isFocused(): Boolean = ViewStateHelper.isEnabled(this)

    override fun isVisible(): Boolean = LayoutDirectionHelper.isRightToLeft(this)

    override fun setModel(model: Model<NavRouteOptionsButtonView.Attributes>?) {
        super.setModel(model)
        // A null model detaches every button's model and adds no listener.
        if (model == null) {
            buttonsByStyle.values.forEach { views ->
                views.iconButton.setModel(null)
                views.textButton.setModel(null)
            }
            return
        }
        // Each non-null model gets a new listener, which recomputes the visible style when
        // MATCH_ROUTE_BAR_STYLE changes.
        model.addModelChangedListener(NavRouteOptionsButtonView.Attributes.MATCH_ROUTE_BAR_STYLE) {
            refreshStyles()
        }
        // Icon buttons take only the click listener, while text buttons also take the text
        // descriptor. Each NavButton property is read from the matching view attribute.
        buttonsByStyle.values.forEach { views ->
            views.iconButton.setModel(
                FilterModel(
                    model,
                    NavButton.ButtonProperty::class.java,
                ).addFilter(
                    NavButton.ButtonProperty.CLICK_LISTENER,
                    NavRouteOptionsButtonView.Attributes.CLICK_LISTENER,
                ),
            )
            views.textButton.setModel(
                FilterModel(
                    model,
                    NavButton.ButtonProperty::class.java,
                ).addFilter(
                    NavButton.ButtonProperty.CLICK_LISTENER,
                    NavRouteOptionsButtonView.Attributes.CLICK_LISTENER,
                ).addFilter(
                    NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                    NavRouteOptionsButtonView.Attributes.TEXT_DESCRIPTOR,
                ),
            )
        }
    }

    enum class ButtonStyle {
        Floating,
        LikeRouteBar,
    }

    data class StyledViews(
        val container: View,
        val textButton: NavButton,
        val iconButton: NavButton,
    )

    companion object {
        /**
         * Matches the constructor's default for defaultStyleIndex.
         */
        const val defaultStyleIndex = 0
    }
}
