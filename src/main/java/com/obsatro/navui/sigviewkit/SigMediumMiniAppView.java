/*
 * Builds the medium mini-app view. The constructor inflates the layout, finds the search button,
 * next-instruction view, ETA panel and animated panel, and wraps the animated panel in a
 * PanelStateTracker whose listener refreshes this view. Each child's visibility comes from two
 * inputs: whether the model marks a route active, and whether the tracker reports the panel
 * collapsed. updatePanelVisibility recomputes all four children. setModel clears the old model's
 * listeners, binds the search button and animated panel, and registers refreshers for search,
 * route and ETA changes, plus one listener on the instruction view's own model.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMediumMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.model.ModelReader;
import app.model.ModelReaders;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.MediumMiniAppPanelRefresher;
import app.navui.binding.MediumMiniAppRefreshListener;
import app.navui.binding.MediumMiniAppRefresher;
import app.navui.binding.MediumMiniAppUpdater;
import app.navui.binding.MiniAppViewRefresher;
import app.navui.binding.PanelStateTracker;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

/**
 * Implementation of {@link NavMediumMiniAppView}.
 */
public class SigMediumMiniAppView extends ModelBackedComponent<NavMiniAppView.MiniAppViewKey> implements NavMediumMiniAppView {

    public static final int DEFAULT_VALUE = 0;
    public final NavSpecialButton searchButton;
    public final NavNextInstructionView instructionView;
    public final NavEtaPanelView etaPanel;
    public final NavAnimatedPanelView animatedPanel;
    /**
     * Tracks whether the animated panel is collapsed; every visibility rule below reads it.
     */
    public final PanelStateTracker panelController;
    /**
     * One listener instance is kept so the instruction view's model holds it only once.
     */
    public final Model.Listener instructionStateListener = new MediumMiniAppUpdater(this);

    public SigMediumMiniAppView(final ViewHost viewHost, Context context, AttributeSet attributes, int defStyleAttr) {
        super(viewHost, context, NavMiniAppView.MiniAppViewKey.class);
        int defStyle = R.attr.navui_mediumMiniAppViewStyle;
        int resid = R.layout.navui_sigmediumminiappview_content;
        inflateView(SigFrameLayout.class, attributes, defStyleAttr, defStyle, resid);

        searchButton = (NavSpecialButton) findViewTyped(R.id.navui_searchButton);
        instructionView = (NavNextInstructionView) rootView.findViewById(R.id.navui_nip);
        ConstraintLayout layout = (ConstraintLayout) rootView.findViewById(R.id.navui_miniapp_medium_root);

        layout.setClickable(true);
        instructionView.getView().setEnabled(false);
        etaPanel = (NavEtaPanelView) findViewTyped(R.id.navui_etaPanel);
        this.animatedPanel = (NavAnimatedPanelView) findViewTyped(R.id.navui_miniAppAnimatedPanelContainer);
        // Created after animatedPanel is assigned because the tracker wraps that panel. Its
        // listener is set right after.
        this.panelController = new PanelStateTracker(context, this.animatedPanel);
        this.panelController.listener = new MediumMiniAppPanelRefresher(this);
    }

    public SigMediumMiniAppView(final ViewHost viewHost, Context context, AttributeSet attributes) {
        this(viewHost, context, attributes, 0);
    }

    public final boolean isNavigating() {
        // Having no model counts as not navigating, and only an explicit TRUE counts as
        // navigating; null or false gives false.
        if (model == null) {
            return false;
        }
        Boolean routeActive = model.getBoolean(NavMiniAppView.MiniAppViewKey.ROUTE_ACTIVE);
        return Boolean.TRUE.equals(routeActive);
    }

    public final void updateInstructionVisibility() {
        // The instruction is visible only while navigating with the panel collapsed, and GONE in
        // every other case.
        boolean showInstruction = isNavigating() && panelController.isCollapsed();
        instructionView.getView().setVisibility(showInstruction ? View.VISIBLE : View.GONE);
    }

    public final void updatePanelVisibility() {
        // The ETA panel shows only while navigating with ETA_PANEL_ACTIVE true (false when
        // missing). It is hidden as INVISIBLE, so it keeps its space.
        boolean showEtaPanel = isNavigating() && model.getBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, false);
        etaPanel.getView().setVisibility(showEtaPanel ? View.VISIBLE : View.INVISIBLE);

        // A model is required here, because this read has no null check. Search shows only when
        // flagged visible, no route is active and the panel is collapsed; for example, a visible
        // flag with an active route hides it.
        boolean showSearch = Boolean.TRUE.equals(model.getBoolean(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_VISIBLE));
        searchButton.getModel().putBoolean(NavSpecialButton.Attribute.VISIBILITY, showSearch && !isNavigating()
                && panelController.isCollapsed());

        // The animated panel shows only when it is expanded and no route is active; for example,
        // expanded with an active route gives GONE.
        boolean showAnimatedPanel = !(panelController.isCollapsed() || isNavigating());
        animatedPanel.getView().setVisibility(showAnimatedPanel ? View.VISIBLE : View.GONE);
        updateInstructionVisibility();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public boolean isExpanded() {
        return false;
    }

    /**
     * Returns the animated panel's current index, the same value getArrivalPanelViewId returns.
     */
    @Override
    public int getSuggestionsPanelViewId() {
        return animatedPanel.getPanelIndex();
    }

    @Override
    public NavNextInstructionView getNextInstructionView() {
        return instructionView;
    }

    @Override
    public void setModel(Model<NavMiniAppView.MiniAppViewKey> model) {
        // Removes the listeners from the outgoing model first, so the refreshers created below
        // never stack up on it.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }

        this.model = model;

        if (model != null) {
            // Finds the label inside the search button's own view and binds its text to
            // SEARCH_BUTTON_TEXT.
            NavLabel searchText = (NavLabel) NavUtils.requireInterfaceForId(searchButton.getView(), R.id.navui_searchButtonText);
            searchText.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                    .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_TEXT));
            searchButton.setModel(ModelReaders.createReader(this.model, NavSpecialButton.Attribute.class)
                    .addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_CLICK_LISTENER));
            // New refresher instances are created on every call; the cleanup above keeps the old
            // ones off the old model.
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_VISIBLE, new MiniAppViewRefresher(this));
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ROUTE_ACTIVE, new MediumMiniAppRefreshListener(this));
            // This listener goes on the instruction view's own model, which the old-model cleanup
            // above does not clear; adding the same instance again does not add it twice.
            instructionView.getModel().addModelChangedListener(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION_VISUAL_STATE,
                    instructionStateListener);
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, new MediumMiniAppRefresher(this));
            // Only the close-button click listener is mapped into the animated panel's model.
            this.animatedPanel.setModel(FilterModel.create(this.model, NavAnimatedPanelView.PanelField.class)
                    .addFilter(NavAnimatedPanelView.PanelField.CLOSE_CLICK_LISTENER,
                            NavMiniAppView.MiniAppViewKey.ANIMATED_PANEL_CLOSE_BUTTON_CLICK_LISTENER));
        }
    }

    @Override
    public void setEtaPanelModel(ModelReader<NavEtaPanelView.EtaPanelAttribute> modelReader) {
        // The ETA panel gets its reader separately from setModel, so it is not affected by model
        // replacement.
        etaPanel.setModelReader(modelReader);
    }

    @Override
    public int getArrivalPanelViewId() {
        return animatedPanel.getPanelIndex();
    }
}
