/*
 * Builds a large mini-app map view by inflating a layout into a SigFrameLayout, looking up its
 * child controls, and preparing a slide-and-fade TransitionSet for the animated panel and the
 * end-route button. setModel connects each child control to filtered readers over one shared model
 * and registers listeners on that model's keys. routeActiveListener reads the same model to show
 * or hide the mute control. getSafeRect narrows the map's safe area to the top of the animated
 * panel while that panel is open in adjust mode, using the state kept by panelHelper.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavLargeMiniAppView;
import com.obsatro.navui.viewkit.NavMiniAppView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import app.screen.NavUtils;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navview.MiniAppHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navui.binding.AbstractMapView;
import app.navui.binding.AdjustMode;
import app.navui.binding.LargeMiniAppBinder;
import app.navui.binding.LargeMiniAppVisibilityUpdater;
import app.navui.binding.MiniAppEtaListener;
import app.navui.binding.MiniAppMuteUpdater;
import app.navui.binding.MiniAppVisibilityListener;
import app.navui.binding.PanelStateTracker;
import app.navui.binding.SearchButtonVisibilityUpdater;
import d.a.a.j.slide.SlideTransition;

/**
 * Sig implementation of a large Mini App view.
 */
public class SigLargeMiniAppView extends AbstractMapView<NavMiniAppView.MiniAppViewKey>
    implements NavLargeMiniAppView, AbstractMapView.MapScaleKeys, AbstractMapView.SafeRectKeys {
    public static final int INIT_MARKER = 0;

    public static final int DEFAULT_INDEX = 0;

    public final NavEtaPanelView etaPanelView;
    public final NavMuteVolumeView muteVolumeView;
    public final NavSpecialButton searchButton;
    public final NavAnimatedPanelView animatedPanelView;
    public final NavNextInstructionView nextInstructionView;
    /**
     * Tracks whether the animated panel is collapsed and which adjust mode it uses; getSafeRect
     * reads both, and its listener calls back into this view.
     */
    public final PanelStateTracker panelHelper;
    /**
     * Slide-from-bottom transition; it only acts on views whose id is
     * navui_animatedPanelContainer, and it is also the first member of transitionSet.
     */
    public final Transition slideTransition;
    /**
     * Combines the panel slide and the end-route button fade under one interpolator, with the ETA
     * divider excluded.
     */
    public final TransitionSet transitionSet;
    public final NavButton endRouteButton;

    public SigLargeMiniAppView(ViewHost viewHost, Context context, AttributeSet attributes) {
        this(viewHost, context, attributes, 0);
    }

    public SigLargeMiniAppView(ViewHost viewHost, Context context, AttributeSet attributes, int defaultStyle) {
        super(viewHost, context, NavMiniAppView.MiniAppViewKey.class);
        // Must run before any findViewTyped or rootView lookup below, since those search the view
        // tree this call creates.
        inflateView(SigFrameLayout.class, attributes, defaultStyle, R.attr.navui_largeMiniAppViewStyle,
                    R.layout.navui_sigminiappview_content);
        searchButton = findViewTyped(R.id.navui_searchButton);
        muteVolumeView = findViewTyped(R.id.navui_muteVolumeButton1);
        // Looked up on rootView directly rather than through findViewTyped, unlike the other child
        // controls.
        nextInstructionView = rootView.findViewById(R.id.navui_nip);
        ConstraintLayout navMiniappRoot = rootView.findViewById(R.id.navui_miniapp_root);
        // A clickable root consumes touch events, so taps on empty parts of the mini app stop here
        // instead of reaching the views beneath it.
        navMiniappRoot.setClickable(true);
        nextInstructionView.getView().setEnabled(false);
        etaPanelView = findViewTyped(R.id.navui_etaPanel);
        animatedPanelView = findViewTyped(R.id.navui_miniAppAnimatedPanelContainer);
        panelHelper = new PanelStateTracker(context, animatedPanelView);
        // The listener is given this view, so panel state changes can update the mini app.
        panelHelper.listener = new MiniAppVisibilityListener(this);
        /*
           Sets up the TransitionSet.
         */
        SlideTransition aniPnlTransition = new SlideTransition(Gravity.BOTTOM);
        aniPnlTransition.addTarget(R.id.navui_animatedPanelContainer);
        slideTransition = aniPnlTransition;
        endRouteButton = findViewTyped(R.id.navui_endRoute);
        // Theme value, or 0 when the attribute is missing; it is applied to the whole set at the
        // end.
        int slideInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0);
        TransitionSet sets = new TransitionSet();
        sets.addTransition(slideTransition);
        sets.setInterpolator(new AccelerateDecelerateInterpolator());

        // Theme value, or 0 when the attribute is missing.
        int fadeInDuraton = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlFadeInDuration, 0);
        Fade fade = new Fade();
        fade.setDuration(fadeInDuraton);
        View endRouteButtonView = endRouteButton.getView();
        // Targeted by the view instance rather than by id, so only this button fades.
        fade.addTarget(endRouteButtonView);
        sets.addTransition(fade);
        sets.setDuration(slideInDuration);

        // A null path motion makes any moving view travel in a straight line.
        sets.setPathMotion(null);
        // The divider is excluded, so it changes without animation when the set runs.
        sets.excludeTarget(R.id.navui_etaPanelDivider, true);
        transitionSet = sets;
    }

    @Override
    public boolean isNavigating() {
        return MiniAppHelper.isSupported(this);
    }

    @Override
    public NavMiniAppView.MiniAppViewKey getMapMoveKey() {
        return NavMiniAppView.MiniAppViewKey.ZOOM_BUTTONS_VISIBLE;
    }

    @Override
    public int getArrivalPanelViewId() {
        // Returns the animated panel's current index, the same value that
        // getSuggestionsPanelViewId returns.
        return animatedPanelView.getPanelIndex();
    }

    @Override
    public NavNextInstructionView getNextInstructionView() {
        return nextInstructionView;
    }

    @Override
    public int getSuggestionsPanelViewId() {
        return animatedPanelView.getPanelIndex();
    }

    @Override
    public Rect getSafeRect() {
        // Starts from the base class rect and can only lower its bottom, never raise it. Example:
        // base bottom 1080 with an open panel in ADJUST mode whose top is 700 gives bottom 700. If
        // that top were 1200, or the panel were collapsed, or the mode were not ADJUST, the bottom
        // stays 1080.
        Rect visibleBounds = super.getSafeRect();
        int bottomY = visibleBounds.bottom;
        if (!panelHelper.isCollapsed()) {
            if (panelHelper.getAdjustState() == AdjustMode.ADJUST) {
                bottomY = animatedPanelView.getView().getTop();
            }
        }
        if (visibleBounds.bottom > bottomY) {
            visibleBounds.bottom = bottomY;
        }
        return visibleBounds;
    }

    /**
     * A single instance, registered only on the ETA reader's VISIBILITY key in setEtaPanelModel.
     */
    public final Model.Listener etaPanelVisibilityListener = new MiniAppEtaListener(this);

    /**
     * One listener instance is kept so the next-instruction view's model holds it only once.
     */
    public final Model.Listener instructionVisibilityListener = new LargeMiniAppVisibilityUpdater(this);

    @Override
    public void setEtaPanelModel(ModelReader<NavEtaPanelView.EtaPanelAttribute> etaPanelModelReader) {
        // A null reader is ignored, so the ETA panel keeps its previous reader and no listener is
        // added.
        if (etaPanelModelReader != null) {
            etaPanelView.setModelReader(etaPanelModelReader);
            etaPanelModelReader.addModelChangedListener(NavEtaPanelView.EtaPanelAttribute.VISIBILITY,
                                                        etaPanelVisibilityListener);
        }
    }

    @Override
    public void setModel(Model model) {
        // Clears every listener that an earlier setModel call put on the old model, so that
        // model's changes no longer drive this view.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        // Passed to the base class even when null. A null model leaves the child controls bound to
        // whatever they had before.
        setModelReader(model);

        if (model != null) {
            // The search button's caption is a separate label inside the button's view, so it gets
            // its own reader for the text descriptor.
            NavLabel searchButtonTextView = NavUtils.findInterface(searchButton.getView(), R.id.navui_searchButtonText);
            searchButtonTextView.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class)
                                                      .addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR,
                                                              NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_TEXT));
            searchButton.setModel(ModelReaders.createReader(this.model, NavSpecialButton.Attribute.class)
                                              .addFilter(NavSpecialButton.Attribute.CLICK_LISTENER,
                                                      NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_CLICK_LISTENER));
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_VISIBLE,
                                               new SearchButtonVisibilityUpdater(this));

            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_VISIBLE,
                                               new MiniAppMuteUpdater(this));
            // The shared field instance is used here, so its onChanged always reads the current
            // this.model.
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ROUTE_ACTIVE, routeActiveListener);
            // This listener goes on the next-instruction view's own model, not on this.model, so
            // removing this.model's listeners does not drop it; adding the same instance again does
            // not add it twice.
            Model dynamicInstructionViewModel = nextInstructionView.getModel();
            dynamicInstructionViewModel.addModelChangedListener(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION_VISUAL_STATE,
                                                                instructionVisibilityListener);
            // The mute control gets a FilterModel rather than a reader. routeActiveListener later
            // writes VISIBILITY into the model this control returns.
            muteVolumeView.setModel(FilterModel.create(this.model,
                                                       NavMuteVolumeView.MuteVolumeViewKey.class)
                                               .addFilter(NavMuteVolumeView.MuteVolumeViewKey.TEXT_DESCRIPTOR,
                                                          NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_TEXT)
                                               .addFilter(NavMuteVolumeView.MuteVolumeViewKey.DRAWABLE_LEVEL,
                                                          NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_DRAWABLE_LEVEL)
                                               .addFilter(NavMuteVolumeView.MuteVolumeViewKey.CLICK_LISTENER,
                                                          NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_CLICK_LISTENER));

            // One reader maps two end-route keys, the click listener and the text descriptor, onto
            // the button's properties.
            endRouteButton.setModel(ModelReaders.createReader(this.model,
                    NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.CLICK_LISTENER,
                                                              NavMiniAppView.MiniAppViewKey.END_ROUTE_CLICK_LISTENER)
                                                              .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                                                                         NavMiniAppView.MiniAppViewKey.END_ROUTE_BUTTON_TEXT));

            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.END_ROUTE_BUTTON_VISIBLE,
                    new LargeMiniAppBinder(this));

            // A new MiniAppEtaListener is created on each call for ETA_PANEL_ACTIVE, separate from
            // the etaPanelVisibilityListener field.
            this.model.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, new MiniAppEtaListener(this));
            animatedPanelView.setModel(FilterModel.create(this.model, NavAnimatedPanelView.PanelField.class)
                                                  .addFilter(NavAnimatedPanelView.PanelField.CLOSE_CLICK_LISTENER,
                                                             NavMiniAppView.MiniAppViewKey.ANIMATED_PANEL_CLOSE_BUTTON_CLICK_LISTENER));
        }
    }

    /**
     * Runs only after setModel has registered it on a non-null model. Boolean.TRUE.equals treats a
     * missing or null value as false.
     */
    public final Model.Listener routeActiveListener = new Model.Listener() {
        @Override
        public void onChanged() {
            boolean routeActive = Boolean.TRUE.equals(model.getBoolean(NavMiniAppView.MiniAppViewKey.ROUTE_ACTIVE));
            boolean showMuteButton = Boolean.TRUE.equals(model.getBoolean(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_VISIBLE));
            // Truth table: mute visible and route active gives VISIBLE; mute visible and route
            // inactive gives GONE; mute not visible writes nothing.
            if (showMuteButton) {
                muteVolumeView.getModel().putObject(NavMuteVolumeView.MuteVolumeViewKey.VISIBILITY,
                                                    routeActive ? Visibility2.VISIBLE : Visibility2.GONE);
            }
        }
    };

}
