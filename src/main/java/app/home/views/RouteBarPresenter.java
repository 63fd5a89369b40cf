/*
 * Controls the route bar column: whether it shows, how it animates between a normal and a wide
 * width, and how tall the spacer reserved for the ETA panel is. Views and theme durations and
 * widths are read once in the constructor, and the home-view model is a public field assigned from
 * outside. updateVisibility returns until a model is set, while animateRouteBar and
 * updateEtaHeight read the model directly and so need it set first. The wide state is written back
 * into the model: ROUTE_BAR_WIDE_ROUTE_BAR when the animation starts and ETA_PANEL_MODE when it
 * ends.
 */
package app.home.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;

import app.screen.NavUtils;
import app.passenger.home.BaseTransitionController;
import d.a.a.j.slide.SlideFadeTransition;
import d.a.a.j.slide.SlideTransition;
import app.navview.Visibility2;

public class RouteBarPresenter {
    public final Context context;
    public final BaseTransitionController panelHost;
    /**
     * Master switch: while false the whole container is GONE whatever ROUTE_BAR_VISIBILITY holds.
     */
    public boolean routeBarVisible = true;
    public Model<NavHomeView.HomeViewAttribute> model;

    public final View routeBarContainer;
    public final View etaSpacer;
    public final View routeBar;
    public final View routeActionPanel;
    public final View etaPanel;
    public final View routeViewAnimator;
    public final View speedBubbleRoot;
    public final int transitionDuration;
    public final int slideInDuration;
    public final int fadeDuration;
    public final int routeBarWidth;
    public final int routeBarWidthWide;

    public RouteBarPresenter(final Context context, BaseTransitionController panelHost) {
        this.context = context;
        this.panelHost = panelHost;
        routeBarContainer = panelHost.findView(R.id.navui_routeBarContainer);
        etaSpacer = panelHost.findView(R.id.navui_etaSpacer);
        routeBar = panelHost.findView(R.id.navui_routeBar);
        // These two are searched inside the route bar, the others through the host.
        routeActionPanel = routeBar.findViewById(R.id.navui_routeActionPanel);
        etaPanel = panelHost.findView(R.id.navui_etaPanel);
        routeViewAnimator = routeBar.findViewById(R.id.navui_routeViewAnimator);
        speedBubbleRoot = panelHost.findView(R.id.navui_speedBubbleRoot);

        // Durations and widths come from theme attributes, each with 0 passed as the default.
        slideInDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_controlSlideInDuration, 0);
        fadeDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_timelineFadeDuration, 0);
        transitionDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_routeBarTransitionDuration, 0);
        routeBarWidth = NavUtils.getDimensionAttr(context, R.attr.navui_routeBarWidth, 0);
        routeBarWidthWide = NavUtils.getDimensionAttr(context, R.attr.navui_routeBarWidthWide, 0);
    }

    /**
     * Only a real change reruns updateVisibility.
     */
    public void setRouteBarVisible(boolean visible) {
        if (visible != routeBarVisible) {
            routeBarVisible = visible;
            updateVisibility();
        }
    }

    /**
     * Sets one width on the animator, ETA panel and action panel so the three share it;
     * WRAP_CONTENT lets them size to their content.
     */
    public final void applyWidth(int width) {
        ViewGroup.LayoutParams params = routeViewAnimator.getLayoutParams();
        params.width = width;
        routeViewAnimator.setLayoutParams(params);

        params = etaPanel.getLayoutParams();
        params.width = width;
        etaPanel.setLayoutParams(params);

        params = routeActionPanel.getLayoutParams();
        params.width = width;
        routeActionPanel.setLayoutParams(params);
    }

    /**
     * Hides the speed bubble first; if the route bar is not VISIBLE it returns there, leaving the
     * bubble INVISIBLE and the widths unchanged.
     */
    public void animateRouteBar(boolean animateOn) {
        speedBubbleRoot.setVisibility(View.INVISIBLE);
        final NavHomeView.Visibility2 routeBarVisibility = model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY);
        if (routeBarVisibility != NavHomeView.Visibility2.VISIBLE) {
            return;
        }
        Transition routeBarVisibilitySlide;
        if (animateOn) {
            // At the start of the bounds change a nested slide-fade on the timeline begins, the
            // wide flag is set true, the timeline is shown and widths go to WRAP_CONTENT; when the
            // change ends the ETA panel switches to WIDE.
            routeBarVisibilitySlide = createRouteBarTransition(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    ViewGroup rootView = panelHost.rootView;
                    Transition timelineSlideFade = new SlideFadeTransition(1);
                    timelineSlideFade.setDuration(fadeDuration);
                    timelineSlideFade.addTarget(R.id.navui_routeBarTimeline);

                    TransitionManager.beginDelayedTransition(rootView, timelineSlideFade);

                    model.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, true);
                    routeViewAnimator.findViewById(R.id.navui_routeBarTimeline).setVisibility(View.VISIBLE);
                    applyWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    model.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_MODE, NavEtaPanelView.LayoutMode2.WIDE);
                }
            });
        } else {
            // Mirrors the widening listener, except the flag is set false and the ETA panel ends
            // in FULL.
            routeBarVisibilitySlide = createRouteBarTransition(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    ViewGroup rootView = panelHost.rootView;
                    Transition timelineSlideFade = new SlideFadeTransition(1);
                    timelineSlideFade.setDuration(fadeDuration);
                    timelineSlideFade.addTarget(R.id.navui_routeBarTimeline);

                    TransitionManager.beginDelayedTransition(rootView, timelineSlideFade);

                    model.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, false);
                    routeViewAnimator.findViewById(R.id.navui_routeBarTimeline).setVisibility(View.VISIBLE);
                    applyWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    model.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_MODE, NavEtaPanelView.LayoutMode2.FULL);
                }
            });
        }

        // The bounds change, the timeline slide-fade and the speed bubble's slide from the bottom
        // run as one set.
        TransitionSet set = new TransitionSet();
        set.addTransition(routeBarVisibilitySlide);

        Transition timelineSlideFade = new SlideFadeTransition(2);
        timelineSlideFade.setDuration(fadeDuration);
        timelineSlideFade.addTarget(R.id.navui_routeBarTimeline);

        set.addTransition(timelineSlideFade);

        Transition speedBubbleVisibilitySlide = new SlideTransition(Gravity.BOTTOM);
        speedBubbleVisibilitySlide.setDuration(slideInDuration);
        speedBubbleVisibilitySlide.addTarget(R.id.navui_speedBubbleRoot);
        set.addTransition(speedBubbleVisibilitySlide);

        // beginDelayedTransition records the current state; the view changes made after it in this
        // method become the end state the set animates to.
        TransitionManager.beginDelayedTransition(panelHost.rootView, set);

        routeViewAnimator.findViewById(R.id.navui_routeBarTimeline).setVisibility(View.INVISIBLE);
        speedBubbleRoot.setVisibility(View.VISIBLE);
        // The target width is routeBarWidthWide when widening and routeBarWidth otherwise.
        if (animateOn) {
            applyWidth(routeBarWidthWide);
        } else {
            applyWidth(routeBarWidth);
        }
    }

    /**
     * Builds a ChangeBounds over the four route bar views, lasting transitionDuration, with the
     * caller's listener attached.
     */
    public final Transition createRouteBarTransition(TransitionListenerAdapter listener) {
        Transition routeBarVisibilitySlide = new ChangeBounds();
        routeBarVisibilitySlide.setDuration(transitionDuration);
        routeBarVisibilitySlide.addTarget(R.id.navui_routeViewAnimator);
        routeBarVisibilitySlide.addTarget(R.id.navui_routeBar);
        routeBarVisibilitySlide.addTarget(R.id.navui_routeActionPanel);
        routeBarVisibilitySlide.addTarget(R.id.navui_etaPanel);
        routeBarVisibilitySlide.addListener(listener);

        return routeBarVisibilitySlide;
    }

    /**
     * Leaves the spacer unchanged when mode or visibility is missing, and sets it to 0 when the
     * ETA panel is not VISIBLE.
     */
    public final void updateEtaHeight() {
        final NavEtaPanelView.LayoutMode2 etaPanelMode = model.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_MODE);
        final Visibility2 etaPanelVisibility = model.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY);
        if (etaPanelMode == null || etaPanelVisibility == null) {
            return;
        }
        if (!etaPanelVisibility.equals(Visibility2.VISIBLE)) {
            setEtaSpacerHeight(0);
            return;
        }

        int etaPanelHeight = 0;
        int infoPanelHeight = 0;

        // the first two modes use the full panel height, the third one the condensed height
        switch (etaPanelMode.ordinal()) {
            case 0:
            case 1:
                etaPanelHeight = NavUtils.getDimensionAttr(context, R.attr.navui_etaPanelHeight, 0);
                // The info panel height is added only in the full-height cases and only when
                // ETA_PANEL_INFO_PANEL_ACTIVE is true, false when unset; e.g. a panel of 80 and
                // info of 40 give a spacer of 120.
                if ((model != null ? model.getBoolean(NavHomeView.HomeViewAttribute.ETA_PANEL_INFO_PANEL_ACTIVE, false) : false)) {
                    infoPanelHeight = NavUtils.getDimensionAttr(context, R.attr.navui_etaPanelFullModeInfoPanelHeight, 0);
                }
                break;
            case 2:
                etaPanelHeight = NavUtils.getDimensionAttr(context, R.attr.navui_etaPanelHeightCondensed, 0);
        }

        setEtaSpacerHeight(etaPanelHeight + infoPanelHeight);
    }

    /**
     * Writes the height back through setLayoutParams so the spacer is laid out again.
     */
    public final void setEtaSpacerHeight(int height) {
        ViewGroup.LayoutParams params = etaSpacer.getLayoutParams();
        params.height = height;
        etaSpacer.setLayoutParams(params);
    }

    public final void updateVisibility() {
        if (model == null) {
            return;
        }
        if (!routeBarVisible) {
            // Pending transitions are reset before the container is hidden.
            panelHost.resetTransitions();
            routeBarContainer.setVisibility(View.GONE);
            return;
        }
        routeBarContainer.setVisibility(View.VISIBLE);
        final NavHomeView.Visibility2 routeBarVisibility = model.getEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY);

        // HIDDEN keeps the bar's space as INVISIBLE, VISIBLE shows it, and any other value, null
        // included, removes it with GONE.
        if (NavHomeView.Visibility2.HIDDEN.equals(routeBarVisibility)) {
            routeBar.setVisibility(View.INVISIBLE);
        } else {
            routeBar.setVisibility(NavHomeView.Visibility2.VISIBLE.equals(routeBarVisibility)
                    ? View.VISIBLE
                    : View.GONE);
        }
    }
}
