/*
 * Shows a map screen with up to four route choices (primary, faster alternative and two slower
 * alternatives) and a toggle that switches what the choices display. Each choice slot pairs a
 * NavQuantity with a NavSpecialButton, and setModel binds both to the shared model through readers
 * that map slot-specific attributes onto each widget's own keys. Model listeners then drive the
 * toggle's icons and selection, and the route buttons' visibility and layout. A slot counts as
 * present only when its quantity has a non-empty value. The visible buttons are measured to decide
 * whether the toggle and buttons fit on one row.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavCombinedButton;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavRouteDecisionView;

import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.ModelReaders;
import app.navui.binding.AbstractMapView;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;

import java.util.List;
import java.util.Set;

public class SigRouteDecisionView extends AbstractMapView<NavRouteDecisionView.Attributes> implements NavRouteDecisionView, AbstractMapView.BannerKeys, AbstractMapView.TitleKeys, AbstractMapView.ZoomKeys, AbstractMapView.MapScaleKeys, AbstractMapView.NightModeKeys {
    /**
     * Slot-indexed keys: index 0 is the primary route, 1 the faster alternative, and 2 and 3 the
     * slower alternatives. The three key arrays, quantities and routeButtons must share this
     * order, because setModel pairs them by index.
     */
    public static final NavRouteDecisionView.Attributes[] routeButtonListeners = {NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_LISTENER, NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_LISTENER, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_LISTENER, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE2_LISTENER};
    public static final NavRouteDecisionView.Attributes[] routeButtonUnits = {NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_UNIT, NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_UNIT, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_UNIT, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE2_UNIT};
    public static final NavRouteDecisionView.Attributes[] routeButtonValues = {NavRouteDecisionView.Attributes.ROUTEBUTTON_PRIMARY_VALUE, NavRouteDecisionView.Attributes.ROUTEBUTTON_FASTER_ALTERNATIVE_VALUE, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE1_VALUE, NavRouteDecisionView.Attributes.ROUTEBUTTON_SLOWER_ALTERNATIVE2_VALUE};
    /**
     * Filled in the constructor, so every slot is non-null after construction; hasValue reads
     * these to decide whether a slot is in use.
     */
    public final NavQuantity[] quantities = new NavQuantity[4];
    public final NavSpecialButton[] routeButtons = new NavSpecialButton[4];
    public final NavCombinedButton toggleButton;
    /**
     * Runs on each SHOW_DISTANCE_ICON change: true picks the kilometre icon and false the mile
     * icon, and the clock icon is always passed as the first of the two toggle images.
     */
    public final Model.Listener unitIconListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // Icons are resolved from theme attributes, so they follow the theme of this view's
            // context.
            int clockIcon = NavUtils.resolveAttrResourceId(SigRouteDecisionView.this.context, R.attr.navui_alternative_route_toggle_clock_icon);
            int defaultIcon = SigRouteDecisionView.this.model.getBoolean(NavRouteDecisionView.Attributes.SHOW_DISTANCE_ICON).booleanValue() ? NavUtils.resolveAttrResourceId(SigRouteDecisionView.this.context, R.attr.navui_alternative_route_toggle_distance_km_icon) : NavUtils.resolveAttrResourceId(SigRouteDecisionView.this.context, R.attr.navui_alternative_route_toggle_distance_mi_icon);
            SigRouteDecisionView.this.toggleButton.setDimensions(clockIcon, defaultIcon);
        }
    };

    public SigRouteDecisionView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public SigRouteDecisionView(ViewHost viewHost, Context context, AttributeSet attrs, int defaultStyle) {
        super(viewHost, context, NavRouteDecisionView.Attributes.class);
        // Guards the four-slot shape that the loop in setModel, with its fixed bound of 4, and the
        // index-based lookups below rely on.
        if (routeButtonValues.length != 4 || routeButtonUnits.length != 4 || routeButtonListeners.length != 4 || this.quantities.length != 4 || this.routeButtons.length != 4) {
            throw new IllegalStateException("Unexpected initial state");
        }
        // Must run before any findViewTyped call, since the lookups search the inflated layout.
        inflateView(SigFrameLayout.class, attrs, defaultStyle, R.attr.navui_alternativeRouteViewStyle, R.layout.navui_sigroutedecisionview);
        this.toggleButton = (NavCombinedButton) findViewTyped(R.id.navui_toggleButton);
        // The toggle and all route buttons start hidden; routeButtonsVisibilityListener shows them
        // once SHOW_ROUTEBUTTONS is true.
        this.toggleButton.getView().setVisibility(View.GONE);
        this.quantities[0] = (NavQuantity) findViewTyped(R.id.navui_bottomPrimary);
        this.routeButtons[0] = (NavSpecialButton) findViewTyped(R.id.navui_bottomPrimaryButton);
        this.routeButtons[0].getView().setVisibility(View.GONE);
        this.quantities[1] = (NavQuantity) findViewTyped(R.id.navui_bottomFasterAlternative);
        this.routeButtons[1] = (NavSpecialButton) findViewTyped(R.id.navui_bottomFasterAlternativeButton);
        this.routeButtons[1].getView().setVisibility(View.GONE);
        this.quantities[2] = (NavQuantity) findViewTyped(R.id.navui_bottomSlowerAlternative1);
        this.routeButtons[2] = (NavSpecialButton) findViewTyped(R.id.navui_bottomSlowerAlternative1Button);
        this.routeButtons[2].getView().setVisibility(View.GONE);
        this.quantities[3] = (NavQuantity) findViewTyped(R.id.navui_bottomSlowerAlternative2);
        this.routeButtons[3] = (NavSpecialButton) findViewTyped(R.id.navui_bottomSlowerAlternative2Button);
        this.routeButtons[3].getView().setVisibility(View.GONE);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Extends the base class's focusables with the toggle and all four route buttons, whether
        // or not a slot has a value.
        FocusableViewSet set = new FocusableViewSet(super.getFocusableViews());
        if (this.toggleButton != null) {
            set.addView(this.toggleButton.getView());
        }
        for (NavSpecialButton routeButton : this.routeButtons) {
            set.addView(routeButton.getView());
        }
        return set;
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The route buttons, in slot order, are the default focus targets.
        final FocusableViewList views = new FocusableViewList();
        for (NavSpecialButton routeButton : this.routeButtons) {
            views.addView(routeButton.getView());
        }
        return views;
    }

    @Override
    public void setModel(Model<NavRouteDecisionView.Attributes> routeDecisionModel) {
        // Drops every listener on the previous model, so its changes stop updating this view after
        // the switch.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = routeDecisionModel;
        setModelReader(this.model);
        if (this.model != null) {
            // The toggle reads its SELECTED state from TOGGLE_BUTTON_SELECTED and its state-change
            // listener from STATE_CHANGE_LISTENER on this same model.
            this.toggleButton.setModel(ModelReaders.createReader(this.model, NavCombinedButton.CombinedButtonProperty.class).addFilter(NavCombinedButton.CombinedButtonProperty.SELECTED, NavRouteDecisionView.Attributes.TOGGLE_BUTTON_SELECTED).addFilter(NavCombinedButton.CombinedButtonProperty.STATE_CHANGE_LISTENER, NavRouteDecisionView.Attributes.STATE_CHANGE_LISTENER));
            this.model.addModelChangedListener(NavRouteDecisionView.Attributes.SHOW_DISTANCE_ICON, this.unitIconListener);
            this.model.addModelChangedListener(NavRouteDecisionView.Attributes.TOGGLE_BUTTON_SELECTED, this.toggleSelectedListener);
            // For slot i, the quantity sees routeButtonValues[i] as VALUE and routeButtonUnits[i]
            // as UNIT, and the button sees routeButtonListeners[i] as its click listener. For
            // example, slot 1 maps ROUTEBUTTON_FASTER_ALTERNATIVE_VALUE to VALUE.
            for (int i = 0; i < 4; i++) {
                this.quantities[i].setModel(ModelReaders.createReader(this.model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.VALUE, routeButtonValues[i]).addFilter(NavQuantity.Attribute.UNIT, routeButtonUnits[i]));
                this.routeButtons[i].setModel(ModelReaders.createReader(this.model, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, routeButtonListeners[i]));
            }
            // Registered after the quantity models are set, because this listener calls hasValue,
            // which reads each quantity's model.
            this.model.addModelChangedListener(NavRouteDecisionView.Attributes.SHOW_ROUTEBUTTONS, this.routeButtonsVisibilityListener);
        }
    }

    @Override
    public NavRouteDecisionView.Attributes getMapMoveKey() {
        // The map's move/zoom key for this screen is ZOOM_BUTTONS_VISIBLE.
        return NavRouteDecisionView.Attributes.ZOOM_BUTTONS_VISIBLE;
    }

    /**
     * viewIndex must be 0 to 3, and null and "" both count as no value. Requires setModel to have
     * given the quantity a model first.
     */
    public final boolean hasValue(int viewIndex) {
        return !TextUtils.isEmpty(this.quantities[viewIndex].getModel().getString(NavQuantity.Attribute.VALUE));
    }

    /**
     * Slots without a value are skipped, so their buttons keep whatever visibility they already
     * had, which is GONE from construction unless changed. components must have at most four
     * entries, since the same index goes to hasValue.
     */
    private void applyVisibility(NavSpecialButton[] components, Visibility2 visibility) {
        for (int i = 0; i < components.length; i++) {
            if (hasValue(i)) {
                visibility.applyTo(components[i]);
            }
        }
    }

    /**
     * Mirrors TOGGLE_BUTTON_SELECTED onto the toggle; the stored enum must be a
     * NavCombinedButton.Position2 or the cast throws.
     */
    public final Model.Listener toggleSelectedListener = new Model.Listener() {

        @Override
        public void onChanged() {
            if (SigRouteDecisionView.this.toggleButton != null) {
                SigRouteDecisionView.this.toggleButton.setEnabled((NavCombinedButton.Position2) SigRouteDecisionView.this.model.getEnum(NavRouteDecisionView.Attributes.TOGGLE_BUTTON_SELECTED));
            }
        }
    };
    public final Model.Listener routeButtonsVisibilityListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // When SHOW_ROUTEBUTTONS is false, control falls to the end, which hides the valued
            // buttons and the toggle.
            if (SigRouteDecisionView.this.model.getBoolean(NavRouteDecisionView.Attributes.SHOW_ROUTEBUTTONS)) {
                // The required width is compared with the full display width in pixels, not with
                // the width of this view's parent.
                int minWidthInPixelToFitRouteButtons = SigRouteDecisionView.this.getMinWidthInPixelToFitRouteButtons();
                View toggleParentView = SigRouteDecisionView.this.toggleButton.getView();
                View firstRouteBtnParentView = SigRouteDecisionView.this.routeButtons[0].getView();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toggleParentView.getLayoutParams();
                RelativeLayout.LayoutParams routeBtnLayoutParam = (RelativeLayout.LayoutParams) SigRouteDecisionView.this.routeButtons[0].getView().getLayoutParams();
                // Too wide for one row: put the toggle above the route buttons
                if (minWidthInPixelToFitRouteButtons > SigRouteDecisionView.this.rootView.getResources().getDisplayMetrics().widthPixels) {
                    // In RelativeLayout rule numbers, 12 is ALIGN_PARENT_BOTTOM and 2 is ABOVE.
                    // Passing 0 for 12 clears the bottom alignment, and the toggle is anchored
                    // above the first route button instead.
                    params.addRule(12, 0);
                    params.addRule(2, firstRouteBtnParentView.getId());
                    // 16 is START_OF, cleared here, while 21 (ALIGN_PARENT_END) and 12 pin the
                    // first route button to the bottom end corner.
                    routeBtnLayoutParam.addRule(16, 0);
                    routeBtnLayoutParam.addRule(21);
                    routeBtnLayoutParam.addRule(12);
                } else {
                    // One-row case: the toggle goes back to the bottom, and the first route button
                    // is placed on the toggle's start side instead of at the parent's end.
                    params.addRule(12);
                    params.removeRule(2);
                    routeBtnLayoutParam.addRule(16, toggleParentView.getId());
                    routeBtnLayoutParam.removeRule(21);
                }
                // The modified params are written back so that the next layout pass applies the
                // new rules.
                toggleParentView.setLayoutParams(params);
                firstRouteBtnParentView.setLayoutParams(routeBtnLayoutParam);
                // Buttons are shown only after the layout has been rearranged, and only for slots
                // whose quantity has a value.
                applyVisibility(SigRouteDecisionView.this.routeButtons, Visibility2.VISIBLE);
                Visibility2.VISIBLE.applyTo(SigRouteDecisionView.this.toggleButton);
                return;
            }
            applyVisibility(SigRouteDecisionView.this.routeButtons, Visibility2.GONE);
            Visibility2.GONE.applyTo(SigRouteDecisionView.this.toggleButton);
        }
    };

    /**
     * Sums margin start, measured width and margin end over each valued route button, then adds
     * the toggle the same way. For example, two valued 200 px buttons with 8 px margins give 432;
     * a 100 px toggle with 8 px margins brings the total to 548, which exceeds a 540 px display
     * and selects the stacked layout.
     */
    private int getMinWidthInPixelToFitRouteButtons() {
        int minWidthInPixelToFitRouteButtons = 0;
        for (int i = 0; i < this.routeButtons.length; i++) {
            if (hasValue(i)) {
                View parentView = this.routeButtons[i].getView();
                // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the view reports its
                // preferred width rather than one constrained by its parent.
                parentView.measure(0, 0);
                int routeBtnWidth = parentView.getMeasuredWidth();
                RelativeLayout.LayoutParams routBtnLayoutParam = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
                minWidthInPixelToFitRouteButtons += routBtnLayoutParam.getMarginStart() + routeBtnWidth + routBtnLayoutParam.getMarginEnd();
            }
        }
        View toggleButtonView = this.toggleButton.getView();
        RelativeLayout.LayoutParams toggleBtnLayoutParam = (RelativeLayout.LayoutParams) toggleButtonView.getLayoutParams();
        toggleButtonView.measure(0, 0);
        int toggleWidth = toggleButtonView.getMeasuredWidth();
        return minWidthInPixelToFitRouteButtons + toggleBtnLayoutParam.getMarginStart() + toggleWidth + toggleBtnLayoutParam.getMarginEnd();
    }
}
