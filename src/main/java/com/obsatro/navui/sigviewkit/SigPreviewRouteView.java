/*
 * Shows a route preview screen built from one inflated layout: a map area run by a
 * PreviewRouteController, an animated side panel and a recentre button. setModelReader binds the
 * panel to a filtered view of the model and listens to SCREEN_MODE and ANIMATION_PANEL_ACTIVE.
 * Both listeners decide visibility through shouldShowPanel, but only SCREEN_MODE changes run the
 * map transitions first. When those transitions finish, syncPanelVisibility checks the panel
 * again. getSafeRect shrinks the map's usable area while a comparison panel is shown.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavPreviewRouteView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.navui.binding.AbstractMapView;
import app.navui.binding.AdjustMode;
import app.passenger.home.BaseTransitionController;
import app.passenger.home.PreviewRouteController;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelBindings;
import app.model.ModelReader;
import app.model.ModelReset;
import app.navview.NavigationMode;
import app.navview.ViewHost;
import app.navview.ViewWrapper;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SigPreviewRouteView extends AbstractMapView<NavPreviewRouteView.PreviewRouteAttribute> implements NavPreviewRouteView {

    /**
     * The same view as animatedPanelContainer, typed as a panel; see the constructor.
     */
    public final NavAnimatedPanelView animatedPanel;
    public final ViewGroup animatedPanelContainer;
    public final NavButton recentreButton;
    public final PreviewRouteController mapController;
    /**
     * Holds the disposables of the current binding; setModelReader executes them before each
     * rebind, so listeners and the panel model from the previous reader are undone.
     */
    public ModelBindings<NavPreviewRouteView.PreviewRouteAttribute> modelBinder = new ModelBindings<>();
    /**
     * Null until a reader is set and after it is cleared; shouldShowPanel treats null as panel
     * inactive.
     */
    public ModelReader<NavPreviewRouteView.PreviewRouteAttribute> modelReader;
    public final Model.Listener visibilityListener;

    @Override
    public Rect getSafeRect() {
        // Only a NavRouteComparisonPanelView panel state trims the rect; any other state,
        // including null, leaves the base rect as it is.
        AdjustMode adjustMode = this.mapController.panelState instanceof NavRouteComparisonPanelView ? AdjustMode.ADJUST : AdjustMode.NOT_ADJUST;
        Rect safeRect = super.getSafeRect();
        if (adjustMode == AdjustMode.ADJUST) {
            // Clips the right edge to where the panel container starts, keeping map content out
            // from under the panel; e.g. a 1280-wide base rect with the container at left 880 ends
            // with right 880.
            safeRect.right = this.animatedPanelContainer.getLeft();
        }
        Intrinsics.checkNotNullExpressionValue(safeRect, "safeRect");
        return safeRect;
    }

    /**
     * A missing reader, or an ANIMATION_PANEL_ACTIVE that is not TRUE (null included), hides the
     * panel; otherwise it shows in every screen mode except INTERACTIVE.
     */
    public final boolean shouldShowPanel() {
        ModelReader<NavPreviewRouteView.PreviewRouteAttribute> modelReader = this.modelReader;
        NavigationMode navigationMode = (NavigationMode) (modelReader != null ? modelReader.getEnum(NavPreviewRouteView.PreviewRouteAttribute.SCREEN_MODE) : null);
        ModelReader<NavPreviewRouteView.PreviewRouteAttribute> modelReader2 = this.modelReader;
        Boolean bool = Boolean.TRUE;
        boolean panelActive = Intrinsics.areEqual(modelReader2 != null ? modelReader2.getBoolean(NavPreviewRouteView.PreviewRouteAttribute.ANIMATION_PANEL_ACTIVE) : null, bool);
        if (!panelActive) {
            return false;
        }
        // Reached only with the panel active, where SCREEN_MODE must be set; a null mode here
        // throws NullPointerException.
        Intrinsics.checkNotNull(navigationMode);
        Intrinsics.checkNotNullParameter(navigationMode, "mode");
        return navigationMode != NavigationMode.INTERACTIVE;
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // Merges the base map focusables, the panel's focusables and the recentre button into one
        // set.
        FocusableViewSet focusableViewSet = new FocusableViewSet(super.getFocusableViews());
        focusableViewSet.addAll(this.animatedPanel.getFocusableViews());
        focusableViewSet.addView(this.recentreButton.getView());
        return focusableViewSet;
    }

    @Override
    public int getRouteCount() {
        return this.animatedPanel.getPanelIndex();
    }

    @Override
    public NavPreviewRouteView.PreviewRouteAttribute getMapMoveKey() {
        return null;
    }

    @Override
    public void setModelReader(ModelReader modelReader) {
        super.setModelReader(modelReader);
        // Undoes the previous binding before the reader is replaced, so listeners on an old model
        // stop firing into this view.
        this.modelBinder.disposables.execute();
        this.modelReader = modelReader;
        // A null reader leaves the view unbound and also detaches the map controller.
        if (modelReader == null) {
            this.mapController.bindModel(null);
            return;
        }
        // The panel sees only its own PanelField keys, and its CLOSE_CLICK_LISTENER is served from
        // ROUTE_PROPOSAL_REJECTED.
        FilterModel addFilter = FilterModel.create(modelReader, NavAnimatedPanelView.PanelField.class).addFilter(NavAnimatedPanelView.PanelField.CLOSE_CLICK_LISTENER, NavPreviewRouteView.PreviewRouteAttribute.ROUTE_PROPOSAL_REJECTED);
        Intrinsics.checkNotNullExpressionValue(addFilter, "FilterModel.create(model\u2026AL_REJECTED\n            )");
        ViewWrapper panelView = this.animatedPanel;
        panelView.setModel(addFilter);
        // Registered so the next execute resets the panel's model.
        this.modelBinder.disposables.add(new ModelReset(panelView));
        // Screen mode changes go through visibilityListener, which runs map transitions before
        // toggling the panel.
        this.modelBinder.bindListener(modelReader, NavPreviewRouteView.PreviewRouteAttribute.SCREEN_MODE, this.visibilityListener);
        // Panel-active changes toggle the panel directly, with no transitions.
        this.modelBinder.bindListener(modelReader, NavPreviewRouteView.PreviewRouteAttribute.ANIMATION_PANEL_ACTIVE, new Model.Listener() {
            @Override
            public final void onChanged() {
                SigPreviewRouteView.syncPanelVisibility(SigPreviewRouteView.this);
            }
        });
        // Bound last, once the panel and listeners are in place.
        this.mapController.bindModel(modelReader.getModel());
    }

    public SigPreviewRouteView(ViewHost viewContext, Context context, AttributeSet set) {
        this(viewContext, context, set, 0);
    }

    public SigPreviewRouteView(ViewHost viewContext, Context context, AttributeSet set, int i) {
        super(viewContext, context, NavPreviewRouteView.PreviewRouteAttribute.class);
        // Must run before any lookup below, since those read from rootView, which this inflation
        // fills.
        inflateView(SigFrameLayout.class, set, i, 0, R.layout.navui_preview_route_screen);
        View animatedPanelContainer = this.rootView.findViewById(R.id.navui_animatedPanelContainer);
        Intrinsics.checkNotNullExpressionValue(animatedPanelContainer, "view.findViewById(R.id.n\u2026i_animatedPanelContainer)");
        this.animatedPanelContainer = (ViewGroup) animatedPanelContainer;
        View recentreButton = this.rootView.findViewById(R.id.navui_recentre);
        Intrinsics.checkNotNullExpressionValue(recentreButton, "view.findViewById(R.id.navui_recentre)");
        this.recentreButton = (NavButton) recentreButton;
        // Uses the same id as the container, so animatedPanel and animatedPanelContainer are one
        // view seen through two types.
        Object animatedPanel = findViewTyped(R.id.navui_animatedPanelContainer);
        Intrinsics.checkNotNullExpressionValue(animatedPanel, "findInterfaceById(R.id.n\u2026i_animatedPanelContainer)");
        this.animatedPanel = (NavAnimatedPanelView) animatedPanel;
        ViewGroup viewGroup = this.rootView;
        Intrinsics.checkNotNullExpressionValue(viewGroup, "mView");
        this.mapController = new PreviewRouteController(context, viewGroup);
        // After map transitions end, the panel's visibility is checked again against the model.
        this.mapController.transitionListeners.add(new BaseTransitionController.TransitionsFinishedListener() {
            @Override
            public final void onTransitionsFinished() {
                SigPreviewRouteView.syncPanelVisibility(SigPreviewRouteView.this);
            }
        });
        // Runs the map transitions before the animated panel is shown or hidden.
        this.visibilityListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                SigPreviewRouteView sigPreviewRouteView = SigPreviewRouteView.this;
                final boolean shouldShowPanel = sigPreviewRouteView.shouldShowPanel();
                View view = sigPreviewRouteView.animatedPanel.getView();
                Intrinsics.checkNotNullExpressionValue(view, "animatedPanel.view");
                // Acts only when the wanted state differs from the current one, so SCREEN_MODE
                // notifications that change nothing run no transitions.
                if (shouldShowPanel != (view.getVisibility() == View.VISIBLE)) {
                    SigPreviewRouteView.this.mapController.runTransitions();
                    View panelView = sigPreviewRouteView.animatedPanel.getView();
                    Intrinsics.checkNotNullExpressionValue(panelView, "animatedPanel.view");
                    panelView.setVisibility(sigPreviewRouteView.shouldShowPanel() ? View.VISIBLE : View.GONE);
                }
            }
        };
    }

    /**
     * Brings the panel in line with shouldShowPanel without running map transitions; called on
     * ANIMATION_PANEL_ACTIVE changes and when transitions finish.
     */
    public static final void syncPanelVisibility(final SigPreviewRouteView sigPreviewRouteView) {
        final boolean shouldShowPanel = sigPreviewRouteView.shouldShowPanel();
        View view = sigPreviewRouteView.animatedPanel.getView();
        Intrinsics.checkNotNullExpressionValue(view, "animatedPanel.view");
        if (shouldShowPanel != (view.getVisibility() == View.VISIBLE)) {
            View panelView = sigPreviewRouteView.animatedPanel.getView();
            Intrinsics.checkNotNullExpressionValue(panelView, "animatedPanel.view");
            // GONE, unlike INVISIBLE, also frees the panel's layout space.
            panelView.setVisibility(shouldShowPanel ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // Default focus goes only to the panel's focusables, not to the recentre button or the
        // map.
        FocusableViewList views = new FocusableViewList();
        views.addAll(this.animatedPanel.getFocusableViews());
        return views;
    }
}
