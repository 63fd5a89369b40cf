/*
 * Builds and drives the home map screen. It inflates one layout, finds its child views and reads
 * styled attributes in the constructor. setModel then binds a single home Model: child views get
 * FilterModel views that map their keys onto home attributes, and listeners watch single
 * attributes. The listeners copy values into fields such as screenMode, routeActive, routeBarState
 * and etaPanelMode, and then call the update methods. Those methods combine the fields with live
 * view state, such as junction-image children and panel collapse, to decide visibility, margins
 * and layout. Several update methods read the model without a null check, so they must run only
 * while a model is bound.
 */
package com.obsatro.navui.sigviewkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedButton;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;
import com.obsatro.navui.viewkit.NavConfigurableSpeedBubbleView;
import com.obsatro.navui.viewkit.NavCustomPanelView;
import com.obsatro.navui.viewkit.NavEndRouteView;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavJoinTrackRouteChoiceView;
import com.obsatro.navui.viewkit.NavLowEmissionZoneStatusView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapScaleView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView;
import com.obsatro.navui.viewkit.NavRecordIndicatorView;
import com.obsatro.navui.viewkit.NavRouteActionPanelView;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavRouteOptionsButtonView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;
import com.obsatro.navui.viewkit.NavTimelineView;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;

import app.text.KeyAndTouchListener;
import app.util.DebugFlags;
import com.obsatro.navui.util.PerfEvent;
import com.obsatro.navui.util.PerfMarkers;
import app.mapview.VisibilityCallbacks;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.core.viewmodel.HomeViewListener;
import app.settings.SettingsConstants;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.screen.NavUtils;
import app.navview.Marker2;
import app.navview.SizeListener;
import app.navview.ViewVisibilityState;
import app.navview.ViewWrapper;
import app.navview.NavigationMode;
import app.navview.TimelineItemData;
import app.navview.ViewHost;
import app.navview.CompletionCallback;

import app.guidance.instruction2.LabelWidth;
import app.navui.binding.PanelStateTracker;
import app.navui.binding.CameraModeIconUpdater;
import app.navui.binding.HomeCompassUpdater;
import app.navui.binding.HomeHideAnimationListener;
import app.navui.binding.HomeAnimationListener;
import app.navui.binding.EtaPanelConstraintsApplier;
import app.navui.binding.HomeKeyListener;
import app.navui.binding.HomeRouteBarVisibilityUpdater;
import app.navui.binding.HomeInstructionUpdater;
import app.navui.binding.HomeJunctionModeListener;
import app.navui.binding.LayoutUtils;
import app.navui.binding.MarginAnimation;
import app.navui.binding.AdjustMode;
import app.navui.binding.HomeViewVisibilityListener;
import app.navui.binding.HomeRecordIndicatorBinder;
import app.navui.binding.HomeViewRefresher;
import app.navui.binding.HomeRelayoutListener;
import app.navui.binding.HomeRouteBarStateBinder;
import app.navui.binding.RouteBarTransformer;
import app.navui.binding.HomeViewModeListener;
import app.navui.binding.AbstractMapView;
import app.navui.binding.HomeViewModelListener;
import app.navui.binding.StreetViewThumbnailContainer;
import app.navui.binding.HomeStreetViewThumbnailUpdater;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.HomeConstraintUpdater;
import app.home.views.HomePanelLayout;
import androidx.transition.Transition;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A map view whose attribute keys are NavHomeView.HomeViewAttribute. The single bound model is the
 * source of every state change, and almost every change reaches this class through a
 * Model.Listener registered in setModel. The public fields are read and written both here and by
 * the separately defined listener classes that receive this instance, such as
 * HomeJunctionModeListener and HomeCompassUpdater.
 */
public class SigHomeView extends AbstractMapView<NavHomeView.HomeViewAttribute> implements NavHomeView {
    public static final int[] TOP_VIEW_IDS = { R.id.navui_recordIndicator, R.id.navui_nipContainer, R.id.navui_driveLayout, };
    /**
     * Route bar sections in which updateRouteActionPanel leaves the action panel GONE and
     * updateRouteOptionsButton hides the floating route options button. An EnumSet answers false
     * for null, so a missing ROUTE_BAR_STATE does not count as hidden.
     */
    public static final EnumSet<NavRouteBarView.RouteBarSection> ACTION_PANEL_HIDDEN_STATES = EnumSet.of(
            NavRouteBarView.RouteBarSection.PREVIEW, NavRouteBarView.RouteBarSection.PROGRESS, NavRouteBarView.RouteBarSection.ALTERNATIVE_ROUTE,
            NavRouteBarView.RouteBarSection.RANGE_ASSIST, NavRouteBarView.RouteBarSection.SPEED_CAMERA_CONFIRMATION);
    /**
     * Bound to the main looper, so posted work runs on the UI thread. The custom-panel listener
     * uses it to start its slide-in animation after the current layout callback has returned.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Taken once from the Configuration at construction and final afterwards. It picks the
     * animated-panel layout, the axis that getSafeRect clips, and the narrow-panel case in
     * updateRouteActionPanel.
     */
    public final boolean portrait;
    /**
     * Read from index 4 of StyleAttrIds.HOME_VIEW, in pixels, with a default of 0.
     */
    public final int bottomMargin;
    /**
     * Theme duration for the map-mode button rotation, passed to NavAnimatedButton.animate by
     * rotateMapModeButton. It is 0 when the theme does not set it.
     */
    public final int compassAnimationDuration;
    /**
     * Styled top padding, from index 2 of HOME_VIEW, that the map-mode button gets for switch
     * states 0 and 1.
     */
    public final int mapModeButtonTopPadding;
    /**
     * Theme offset read from index 169 of NAV_THEME. It adds to the map popup's left padding, is
     * the nip container's margin when not docked, and is the fallback for smallMargin.
     */
    public final int sideMargin;
    /**
     * Horizontal margin of the next instruction container when its layout mode is DOCKED, from
     * index 3 of HOME_VIEW.
     */
    public final int dockedNipMargin;
    /**
     * Top and right padding of the map context popup, set in layoutView.
     */
    public final int smallMargin;
    public final NavButton mainMenuButton;
    public final NavConfigurableSpeedBubbleView speedBubble;
    public final View routeBarHandle;
    public final NavRouteBarView routeBar;
    public final NavMapContextPopupView mapContextPopup;
    public final NavRouteOptionsButtonView routeOptionsButton;
    public final NavEtaPanelView etaPanel;
    public final NavNextInstructionContainerView nipContainer;
    public final View endRouteMainMenuContainer;
    public final View speedBubbleRoot;
    public final NavCustomPanelView customPanel;
    public final ConstraintLayout rootLayout;
    public final NavRecordIndicatorView recordIndicator;
    public final NavSpecialButton searchButton;
    public final NavSpecialButton searchBar;
    public final NavButton routeTypeQuickAccessButton;
    public final NavButton recentreButton;
    public final NavEndRouteView endRouteView;
    public final NavButton routeOptionsToggleButton;
    public final FrameLayout junctionImageContainer;
    public final View junctionImageLeftLine;
    public final NavAnimatedButton mapModeButton;
    public final NavButton debugButton;
    public final NavMuteVolumeView muteVolumeView;
    public final NavLowEmissionZoneStatusView lowEmissionZoneStatusView;
    public final NavTrailNavigationStatusView trailNavigationStatusView;
    public final NavButton driveButton;
    public final ZoomActivationAreaView zoomActivationArea;
    public final NavJoinTrackRouteChoiceView joinTrackRouteChoiceView;
    /**
     * From index 317 of NAV_THEME, default false. When true, route action panel mode 2 is VISIBLE
     * even in landscape, and the panel is laid out narrow.
     */
    public final boolean forceNarrowRouteActionPanel;
    /**
     * Top padding that the inflated map-mode button had before any state change. Switch state 2
     * restores it.
     */
    public final int mapModeButtonDefaultTopPadding;
    public final ViewGroup animatedPanelContainer;
    public final NavAnimatedPanelView animatedPanel;
    /**
     * Tracks the animated panel's state. This class reads isCollapsed, getAdjustState, isPortrait
     * and panelContent from it.
     */
    public final PanelStateTracker panelController;
    /**
     * Holds the home transitions. resetTransitions and applyTransitionVisibility are called on it
     * before most visibility changes.
     */
    public final HomePanelLayout transitionAnimator;
    public final StreetViewThumbnailContainer streetViewThumbnail;
    /**
     * Cached copy of ROUTE_BAR_STATE, written by etaPanelDividerUpdater. It starts as TIME_LINE,
     * so updateEtaPanelStandalone treats the bar as a timeline until the first state arrives.
     */
    public NavRouteBarView.RouteBarSection routeBarState = NavRouteBarView.RouteBarSection.TIME_LINE;
    /**
     * Null until ETA_PANEL_MODE first changes. updateEtaPanelLayout does nothing while it is null.
     */
    public NavEtaPanelView.LayoutMode2 etaPanelMode;
    public LabelWidth nipLayoutMode;
    /**
     * Last measured height of the custom panel, in pixels. It is both the slide distance and the
     * margin-animation extent for showing and hiding.
     */
    public int customPanelHeight;
    /**
     * Cached ROUTE_ACTIVE, with null read as false. It gates the ETA panel, the search bar and the
     * adjusted right margins.
     */
    public boolean routeActive;
    /**
     * Last rectangle computed by getSafeRect. It is returned unchanged while mapAreaLocked is
     * true.
     */
    public Rect cachedMapArea;
    /**
     * Set by updateMapAreaLock. While true, getSafeRect skips recomputation and returns
     * cachedMapArea, provided one exists.
     */
    public boolean mapAreaLocked;
    /**
     * Visibility of the speed bubble's content. It starts GONE and counts only together with
     * speedBubbleRoot being VISIBLE, in updateSearchBar and updateMapScaleVisibility.
     */
    public int speedBubbleContentVisibility = View.GONE;
    /**
     * Cached MAP_SCALE_VIEW_VISIBILITY. It is forwarded to the scale view only when the speed
     * bubble is not fully shown.
     */
    public app.navview.Visibility2 mapScaleVisibility = app.navview.Visibility2.GONE;
    /**
     * Junction view state. It starts HIDDEN, and isJunctionViewShown accepts only VISIBLE or
     * SCALE.
     */
    public ViewVisibilityState junctionViewMode = ViewVisibilityState.HIDDEN;
    /**
     * Cached SCREEN_MODE. It starts as NAVIGATION, so isNavigationMode is true before any model
     * update.
     */
    public NavigationMode screenMode = NavigationMode.NAVIGATION;
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and iterating while
     * listeners are added or removed does not throw.
     */
    public final Set<HomeViewListener> listeners = new CopyOnWriteArraySet<HomeViewListener>();
    /**
     * Callbacks supplied through onFocusChanged2 and removed through onFocusLost. The set
     * semantics make repeated registration harmless.
     */
    public final Set<CompletionCallback> completionCallbacks = new CopyOnWriteArraySet<CompletionCallback>();
    /**
     * The value -1 means the zoom view's right margin has not been captured yet. updateTopMargins
     * stores the real value on its first adjustment and restores it later.
     */
    public int originalControlsRightMargin = -1;
    /**
     * Same -1 sentinel for the speed bubble's right margin. It is captured in the same step as
     * originalControlsRightMargin.
     */
    public int originalSpeedBubbleRightMargin = -1;
    /**
     * Reacts to SCREEN_MODE. The mode is stored in the field first because each of the following
     * update methods reads screenMode rather than the model.
     */
    public final Model.Listener screenModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SigHomeView.this.screenMode = (NavigationMode) SigHomeView.this.model.getEnum(HomeViewAttribute.SCREEN_MODE);
            // The map area lock follows the animated panel's current on-screen visibility, not
            // isPanelShown. A panel that is still visible while collapsing therefore keeps the
            // area locked in LOCK or INTERACTIVE mode.
            SigHomeView.this.updateMapAreaLock(SigHomeView.this.animatedPanel.getView().getVisibility() == View.VISIBLE);
            SigHomeView.this.transitionAnimator.resetTransitions();
            SigHomeView.this.updateEtaPanelStandalone();
            SigHomeView.this.updateEtaPanelVisibility();
            SigHomeView.this.updateNipVisibility();
            SigHomeView.this.updateRouteBarTopOffset();
            SigHomeView.this.updateRouteOptionsButton();
            SigHomeView.this.updateRecentreButton();
            SigHomeView.this.updateSpeedBubbleVisibility();
            SigHomeView.this.updateAnimatedPanelVisibility();
            // The junction container is shown only when isJunctionViewShown holds for the new
            // mode; a full-screen mode, for example, hides it.
            SigHomeView.this.junctionImageContainer.setVisibility(SigHomeView.this.isJunctionViewShown() ? View.VISIBLE : View.GONE);
        }
    };
    /**
     * Whether the last TIMELINE_ELEMENTS list held a waypoint. It lets the listener touch the ETA
     * panel's clickability only when the answer flips.
     */
    public boolean hasWaypoints;
    /**
     * Reacts to ROUTE_BAR_STATE. It caches the state, then derives ETA_PANEL_DIVIDER_STATE and
     * ETA_PANEL_INFO_PANEL_MODE, which the ETA panel reads through its filter.
     */
    public final Model.Listener etaPanelDividerUpdater = new Model.Listener() {
        @Override
        public void onChanged() {
            NavRouteBarView.RouteBarSection state = (NavRouteBarView.RouteBarSection) SigHomeView.this.model.getEnum(HomeViewAttribute.ROUTE_BAR_STATE);
            SigHomeView.this.routeBarState = state;
            // the divider state follows the position of the route bar state in its enum
            int ordinal = state.ordinal();
            // Exactly two ordinals select a traffic divider. Every other section falls to
            // CALCULATING_ROUTE, so inserting enum constants before them changes which sections
            // match.
            if (ordinal == 8) {
                SigHomeView.this.model.putEnum(HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, NavEtaPanelView.TrafficState.WITH_TRAFFIC);
            } else if (ordinal == 12) {
                SigHomeView.this.model.putEnum(HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, NavEtaPanelView.TrafficState.NO_TRAFFIC);
            } else {
                SigHomeView.this.model.putEnum(HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, NavEtaPanelView.TrafficState.CALCULATING_ROUTE);
            }
            // Independent of the divider choice: only ZOOMED_IN_DECISION_POINT puts the info panel
            // into DECISION_POINT mode, and every other state resets it to DEFAULT.
            if (SigHomeView.this.routeBarState == NavRouteBarView.RouteBarSection.ZOOMED_IN_DECISION_POINT) {
                SigHomeView.this.model.putEnum(HomeViewAttribute.ETA_PANEL_INFO_PANEL_MODE, NavEtaPanelView.InfoPanelMode.DECISION_POINT);
            } else {
                SigHomeView.this.model.putEnum(HomeViewAttribute.ETA_PANEL_INFO_PANEL_MODE, NavEtaPanelView.InfoPanelMode.DEFAULT);
            }
        }
    };
    /**
     * Reacts to TIMELINE_ELEMENTS. The scan stops at the first WAYPOINT, and a null list is
     * treated as empty, which means no waypoints.
     */
    public final Model.Listener timelineElementsListener = new Model.Listener() {
        @Override
        public void onChanged() {
            boolean hasViaRoute = false;
            for (TimelineItemData timelineElement : NavUtils.emptyIfNull((Collection<TimelineItemData>) SigHomeView.this.model.getObject(HomeViewAttribute.TIMELINE_ELEMENTS))) {
                if (timelineElement.getTimelineElement() == NavTimelineView.TimelineElement.WAYPOINT) {
                    hasViaRoute = true;
                    break;
                }
            }
            if (SigHomeView.this.hasWaypoints != hasViaRoute) {
                SigHomeView.this.hasWaypoints = hasViaRoute;
                // The ETA panel accepts clicks only while the route has a waypoint. For example, a
                // list of [DESTINATION] after [WAYPOINT, DESTINATION] makes it unclickable.
                SigHomeView.this.etaPanel.getView().setClickable(hasViaRoute);
            }
        }
    };
    /**
     * Caches ETA_PANEL_MODE. It recomputes standalone mode before scheduling the constraint
     * update, which reads the same field.
     */
    public final Model.Listener etaPanelModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SigHomeView.this.etaPanelMode = (NavEtaPanelView.LayoutMode2) SigHomeView.this.model.getEnum(HomeViewAttribute.ETA_PANEL_MODE);
            SigHomeView.this.updateEtaPanelStandalone();
            SigHomeView.this.updateEtaPanelLayout();
        }
    };
    public final Model.Listener debugButtonVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The debug button takes the home attribute's value unchanged through its own model.
            SigHomeView.this.debugButton.getModel().putEnum(NavButton.ButtonProperty.VISIBILITY, SigHomeView.this.model.getEnum(HomeViewAttribute.DEBUG_BUTTON_VISIBILITY));
        }
    };
    /**
     * ETA visibility feeds three results: the panel itself, standalone margins, and the route
     * options button, which needs a VISIBLE ETA panel.
     */
    public final Model.Listener etaPanelVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SigHomeView.this.updateEtaPanelVisibility();
            SigHomeView.this.updateEtaPanelStandalone();
            SigHomeView.this.updateRouteOptionsButton();
        }
    };
    public final Model.Listener searchButtonVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Only VISIBLE maps to true; HIDDEN, GONE or a missing value hide the button.
            app.navview.Visibility2 visibility = (app.navview.Visibility2) SigHomeView.this.model.getEnum(HomeViewAttribute.SEARCH_BUTTON_VISIBILITY);
            SigHomeView.this.searchButton.getModel().putBoolean(NavSpecialButton.Attribute.VISIBILITY, visibility == app.navview.Visibility2.VISIBLE);
        }
    };
    public final Model.Listener searchBarVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SigHomeView.this.updateSearchBar();
        }
    };
    public final Model.Listener routeTypeIconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // Passes the icon descriptor straight to the quick-access button, so null is forwarded
            // unchanged.
            SigHomeView.this.routeTypeQuickAccessButton.getModel().putDrawableDescriptor(NavButton.ButtonProperty.DRAWABLE,
                    (DrawableDescriptor) SigHomeView.this.model.getObject(HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_ICON));
        }
    };
    public final Model.Listener mapScaleVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The value is cached so that updateSpeedBubbleVisibility can reapply it later without
            // reading the model.
            SigHomeView.this.mapScaleVisibility = (app.navview.Visibility2) SigHomeView.this.model.getEnum(HomeViewAttribute.MAP_SCALE_VIEW_VISIBILITY);
            SigHomeView.this.updateMapScaleVisibility();
        }
    };
    /**
     * Reacts to CUSTOM_PANEL_VISIBILITY by ordinal. Ordinal 2 runs the slide-in path, ordinal 1
     * the slide-out path, and every other ordinal does nothing.
     */
    public final Model.Listener customPanelVisibilityListener = new Model.Listener() {
        @Override
        public void onChanged() {
            int ordinal = ((app.navview.Visibility2) SigHomeView.this.model.getEnum(HomeViewAttribute.CUSTOM_PANEL_VISIBILITY)).ordinal();
            if (ordinal == 2) {
                // show the panel once it has been laid out and measured
                SigHomeView.this.customPanel.refreshPanel();
                // The panel is refreshed first, and then the height is read in a one-shot global
                // layout callback. Reading the height any earlier could give the size from before
                // the refresh.
                ViewTreeObserver viewTreeObserver = SigHomeView.this.rootView.getViewTreeObserver();
                // Adding a listener to a dead ViewTreeObserver throws, so the show path is skipped
                // entirely when the observer is no longer alive.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The callback removes itself on its first run, so one show request
                            // measures once and starts at most one animation.
                            SigHomeView.this.customPanel.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            SigHomeView.this.customPanelHeight = SigHomeView.this.customPanel.getView().getMeasuredHeight();
                            // Posting defers the visibility change and animation until after the
                            // running layout callback. This avoids changing the view tree in the
                            // middle of that dispatch.
                            SigHomeView.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A panel that is already visible is not animated again, so
                                    // repeated show requests are harmless.
                                    if (SigHomeView.this.customPanel.getView().getVisibility() != View.VISIBLE) {
                                        int panelInDuration = NavUtils.getAttrDataOrDefault(SigHomeView.this.context, R.attr.navui_customPanelInDuration, 0);
                                        // Slides from customPanelHeight below its place up to 0.
                                        // For example, a 240 px panel starts 240 px low and ends
                                        // at its laid-out position.
                                        TranslateAnimation panelAnimation = new TranslateAnimation(0.0f, 0.0f, (float) SigHomeView.this.customPanelHeight, 0.0f);
                                        panelAnimation.setDuration(panelInDuration);
                                        // Runs on the root layout for the same duration as the
                                        // panel slide. Its last two arguments go from 0 to the
                                        // panel height, the reverse of the hide path.
                                        Animation marginAnimation = new MarginAnimation(SigHomeView.this.rootLayout, 0, 0, 0, 0, 0, 0, 0, SigHomeView.this.customPanelHeight);
                                        marginAnimation.setDuration(panelInDuration);
                                        panelAnimation.setAnimationListener(new HomeAnimationListener(SigHomeView.this));
                                        // The panel is made VISIBLE before its animation starts,
                                        // so the first animated frame is drawn in place of a
                                        // hidden view.
                                        SigHomeView.this.customPanel.getView().setVisibility(View.VISIBLE);
                                        SigHomeView.this.customPanel.getView().startAnimation(panelAnimation);
                                        SigHomeView.this.rootLayout.startAnimation(marginAnimation);
                                    }
                                }
                            });
                        }
                    });
                }
            } else if (ordinal == 1) {
                // hide the panel
                SigHomeView.this.customPanelHeight = SigHomeView.this.customPanel.getView().getMeasuredHeight();
                // A panel that is not visible is left alone. HomeHideAnimationListener receives
                // the end of the slide-out.
                if (SigHomeView.this.customPanel.getView().getVisibility() == View.VISIBLE) {
                    int panelOutDuration = NavUtils.getAttrDataOrDefault(SigHomeView.this.context, R.attr.navui_customPanelOutDuration, 0);
                    // Moves from 0 to customPanelHeight, so the panel slides down by its own
                    // height.
                    TranslateAnimation panelAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) SigHomeView.this.customPanelHeight);
                    panelAnimation.setDuration(panelOutDuration);
                    panelAnimation.setAnimationListener(new HomeHideAnimationListener(SigHomeView.this));
                    // The margin animation runs from the panel height back to 0, mirroring the
                    // show path.
                    Animation marginAnimation = new MarginAnimation(SigHomeView.this.rootLayout, 0, 0, 0, 0, 0, 0, SigHomeView.this.customPanelHeight, 0);
                    marginAnimation.setDuration(panelOutDuration);
                    SigHomeView.this.customPanel.getView().startAnimation(panelAnimation);
                    SigHomeView.this.rootLayout.startAnimation(marginAnimation);
                }
            }
        }
    };
    /**
     * Record status handling is delegated to HomeRecordIndicatorBinder with this view.
     */
    public final Model.Listener recordStatusListener = new HomeRecordIndicatorBinder(this);
    public final Model.Listener focusModeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // A missing FOCUS_MODE counts as false.
            Boolean focusMode = SigHomeView.this.model.getBoolean(HomeViewAttribute.FOCUS_MODE);
            if (focusMode == null) {
                focusMode = false;
            }
            SigHomeView.this.rootLayout.setFocusable(focusMode);
            SigHomeView.this.rootLayout.setFocusableInTouchMode(focusMode);
            // Only entering focus mode requests focus and installs a fresh key listener, which
            // replaces any earlier one. Leaving focus mode changes only focusability.
            if (focusMode) {
                SigHomeView.this.rootLayout.requestFocus();
                SigHomeView.this.rootLayout.setOnKeyListener(new HomeKeyListener(SigHomeView.this));
            }
        }
    };
    /**
     * Handles one pending key code from KEYCODE_HANDLING. DPAD left and right both click the
     * map-mode button; other codes are ignored.
     */
    public final Model.Listener keyCodeListener = new Model.Listener() {
        @Override
        public void onChanged() {
            switch (SigHomeView.this.model.getInt(HomeViewAttribute.KEYCODE_HANDLING)) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    SigHomeView.this.mapModeButton.getView().performClick();
                    break;
            }
            // The attribute is set back to KEYCODE_UNKNOWN after every notification, whatever the
            // key, so it never holds more than one pending request.
            SigHomeView.this.model.putInt(HomeViewAttribute.KEYCODE_HANDLING, KeyEvent.KEYCODE_UNKNOWN);
        }
    };
    /**
     * One HomeViewModelListener instance is registered for both MOHAWK_SPEED_BUBBLE_ACTIVE and
     * SPEED_BUBBLE_ACTIVE.
     */
    public final Model.Listener speedBubbleActiveListener = new HomeViewModelListener(this);
    public final Model.Listener compassRotationListener = new HomeCompassUpdater(this);
    public final Model.Listener cameraModeListener = new CameraModeIconUpdater(this);
    /**
     * This listener is registered on the next instruction container's own model, not on the home
     * model.
     */
    public final Model.Listener instructionStateListener = new HomeInstructionUpdater(this);
    /**
     * Reacts to ROUTE_ACTIVE. Boolean.TRUE.equals turns null into false.
     */
    public final Model.Listener routeActiveListener = new Model.Listener() {
        @Override
        public void onChanged() {
            SigHomeView.this.routeActive = Boolean.TRUE.equals(SigHomeView.this.model.getBoolean(HomeViewAttribute.ROUTE_ACTIVE));
            // Transitions are reset before the search bar, route layout and ETA panel recompute
            // their visibility.
            SigHomeView.this.transitionAnimator.resetTransitions();
            SigHomeView.this.updateSearchBar();
            SigHomeView.this.updateRouteLayout();
            SigHomeView.this.updateEtaPanelVisibility();
            // Ending the route forces the junction view to HIDDEN through the model, so
            // junctionViewModeListener runs as for any other change.
            if (!SigHomeView.this.routeActive) {
                SigHomeView.this.model.putEnum(HomeViewAttribute.JUNCTION_VIEW_MODE, ViewVisibilityState.HIDDEN);
            }
        }
    };
    public final Model.Listener junctionViewModeListener = new HomeJunctionModeListener(this);
    public final Model.Listener mapModeButtonStateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // The whole listener is skipped while zoom is disabled, so the button keeps whatever
            // top padding it last had.
            if (SigHomeView.this.zoomView.isZoomEnabled()) {
                int buttonState = SigHomeView.this.model.getInt(HomeViewAttribute.MAP_MODE_SWITCH_BUTTON_STATE);
                switch (buttonState) {
                    case 0:
                    case 1:
                        // States 0 and 1 use the themed map-mode button top padding; state 2
                        // restores the default top padding.
                        SigHomeView.this.mapModeButton.getView().setPadding(SigHomeView.this.mapModeButton.getView().getPaddingLeft(), SigHomeView.this.mapModeButtonTopPadding, SigHomeView.this.mapModeButton.getView().getPaddingRight(), SigHomeView.this.mapModeButton.getView().getPaddingBottom());
                        break;
                    case 2:
                        break;
                    default:
                        // Any state outside 0 to 2, for example 3, throws IllegalStateException
                        // from inside the model notification.
                        throw new IllegalStateException("Incorrect map-mode switch button state " + buttonState);
                }
                if (buttonState == 2 && SigHomeView.this.mapModeButton != null) {
                    SigHomeView.this.mapModeButton.getView().setPadding(SigHomeView.this.mapModeButton.getView().getPaddingLeft(), SigHomeView.this.mapModeButtonDefaultTopPadding, SigHomeView.this.mapModeButton.getView().getPaddingRight(), SigHomeView.this.mapModeButton.getView().getPaddingBottom());
                }
            }
        }
    };

    /**
     * Uses defStyle 0, which makes the HOME_VIEW attribute lookup fall back to
     * navui_homeViewStyle.
     */
    public SigHomeView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    /**
     * Inflates the home layout, finds every child view, reads dimensions from two styled arrays,
     * and builds the panel tracker and transition layout. It also wires the junction container's
     * child add and remove events to visibility updates. No model is bound yet: listeners do
     * nothing until setModel registers them.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SigHomeView(ViewHost viewContext,
            Context context, AttributeSet attrs, int defStyle) {
        // The superclass gets the attribute enum class, which fixes the key type of every model
        // bound later.
        super(viewContext, context, NavHomeView.HomeViewAttribute.class);
        // Must run before any lookup below, because findViewTyped and rootView.findViewById search
        // the inflated tree.
        inflateView(SigFrameLayout.class, attrs, defStyle, R.attr.navui_homeViewStyle, R.layout.navui_sighomeview);
        this.portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        this.mainMenuButton = (NavButton) findViewTyped(R.id.navui_mainMenu);
        this.speedBubble = (NavConfigurableSpeedBubbleView) findViewTyped(R.id.navui_configurableSpeedBubble);
        this.routeBarHandle = rootView.findViewById(R.id.navui_routeBarHandle);
        this.routeBar = (NavRouteBarView) findViewTyped(R.id.navui_routeBar);
        this.mapContextPopup = (NavMapContextPopupView) findViewTyped(R.id.navui_mapCtxPopup);
        this.routeOptionsButton = (NavRouteOptionsButtonView) findViewTyped(R.id.navui_floatingRouteOptionsButton);
        this.etaPanel = (NavEtaPanelView) findViewTyped(R.id.navui_etaPanel);
        this.nipContainer = (NavNextInstructionContainerView) rootView.findViewById(R.id.navui_nipContainer);
        this.endRouteMainMenuContainer = rootView.findViewById(R.id.navui_EndRouteMainMenuContainer);
        // The end-route and main-menu container's size determines the adjusted right margins, so
        // every layout change of it recalculates them.
        this.endRouteMainMenuContainer.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> updateTopMargins());
        this.speedBubbleRoot = rootView.findViewById(R.id.navui_speedBubbleRoot);
        this.customPanel = (NavCustomPanelView) findViewTyped(R.id.navui_customPanelView);
        this.rootLayout = (ConstraintLayout) rootView.findViewById(R.id.navui_root);
        this.recordIndicator = (NavRecordIndicatorView) findViewTyped(R.id.navui_recordIndicator);
        this.searchButton = (NavSpecialButton) findViewTyped(R.id.navui_searchButton);
        this.searchBar = (NavSpecialButton) findViewTyped(R.id.navui_searchBar);
        this.routeTypeQuickAccessButton = (NavButton) findViewTyped(R.id.navui_routeTypeQuickAccess);
        this.recentreButton = (NavButton) findViewTyped(R.id.navui_recentre);
        this.endRouteView = (NavEndRouteView) findViewTyped(R.id.navui_endRoute);
        this.routeOptionsToggleButton = (NavButton) findViewTyped(R.id.navui_routeOptionsButtonToggle);
        this.junctionImageContainer = (FrameLayout) rootView.findViewById(R.id.navui_junctionImageViewContainer);
        this.junctionImageLeftLine = rootView.findViewById(R.id.navui_junctionImageViewContainerLeftLine);
        this.mapModeButton = (NavAnimatedButton) findViewTyped(R.id.navui_mapMode);
        this.debugButton = (NavButton) findViewTyped(R.id.navui_debugButton);
        this.muteVolumeView = (NavMuteVolumeView) findViewTyped(R.id.navui_muteVolumeView);
        this.lowEmissionZoneStatusView = (NavLowEmissionZoneStatusView) findViewTyped(R.id.navui_lowEmissionZoneStatus);
        this.trailNavigationStatusView = (NavTrailNavigationStatusView) findViewTyped(R.id.navui_trailNavigationStatus);
        this.driveButton = (NavButton) findViewTyped(R.id.navui_driveButton);
        this.zoomActivationArea = (ZoomActivationAreaView) rootView.findViewById(R.id.navui_zoomActivationArea);
        this.joinTrackRouteChoiceView = (NavJoinTrackRouteChoiceView) findViewTyped(R.id.navui_joinTrackRouteChoiceView);
        // The portrait panel layout is used only when the device is in portrait and the theme
        // allows portrait panels, which it does by default. Otherwise the landscape layout is
        // inflated. Both attach to rootLayout, so navui_animatedPanelContainer can be found
        // afterwards.
        boolean portraitPanelsEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled, true);
        if (portrait && portraitPanelsEnabled) {
            View.inflate(context, R.layout.navui_animatedpanelcontainer, rootLayout);
        } else {
            View.inflate(context, R.layout.navui_animatedpanelcontainer_land, rootLayout);
        }
        // Attribute indexes follow the order of StyleAttrIds.HOME_VIEW; the array is recycled right
        // after reading, as TypedArray requires.
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.HOME_VIEW, defStyle != 0 ? defStyle : R.attr.navui_homeViewStyle, 0);
        typedAttributes.getFloat(0, 0.9f);
        // Read from the theme, not from the HOME_VIEW array, so it ignores attrs and defStyle.
        this.compassAnimationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_rotateCompassAnimationDuration, 0);
        this.mapModeButtonTopPadding = typedAttributes.getDimensionPixelSize(2, 0);
        this.bottomMargin = typedAttributes.getDimensionPixelSize(4, 0);
        this.dockedNipMargin = typedAttributes.getDimensionPixelSize(3, 0);
        typedAttributes.recycle();
        // Unlike the HOME_VIEW lookup, this passes defStyle unchanged, even when it is 0.
        TypedArray themeAttributes = context.obtainStyledAttributes(attrs, StyleAttrIds.NAV_THEME, defStyle, 0);
        // Theme attributes are read by their index in StyleAttrIds.NAV_THEME, so the numbers must track
        // that array's order.
        this.sideMargin = themeAttributes.getDimensionPixelOffset(169, 0);
        // Falls back to sideMargin when the theme has no navui_flexibleMarginSmall.
        this.smallMargin = NavUtils.getDimensionAttr(context, R.attr.navui_flexibleMarginSmall, sideMargin);
        this.forceNarrowRouteActionPanel = themeAttributes.getBoolean(317, false);
        themeAttributes.recycle();
        // Captured from the freshly inflated button before any switch state changes it, so switch
        // state 2 can restore it.
        this.mapModeButtonDefaultTopPadding = this.mapModeButton.getView().getPaddingTop();
        // The same id is looked up twice: as a plain ViewGroup for getTop and getLeft in
        // getSafeRect, and as a typed panel view for its own API.
        this.animatedPanelContainer = (ViewGroup) rootView.findViewById(R.id.navui_animatedPanelContainer);
        this.animatedPanel = (NavAnimatedPanelView) findViewTyped(R.id.navui_animatedPanelContainer);
        this.panelController = new PanelStateTracker(context, animatedPanel);
        HomePanelLayout anim = new HomePanelLayout(context, rootView);
        this.transitionAnimator = anim;
        Marker2 containerTransitionListener = nipContainer.getContainerAnimationListener();
        // The next instruction container gets the callbacks of the home transitions only when its
        // listener is a transition listener.
        if (containerTransitionListener instanceof Transition.TransitionListener) {
            // Each transition held by the layout gets the container's listener, so the container
            // hears every home transition.
            for (Transition transition : anim.transitions) {
                transition.addListener((Transition.TransitionListener) containerTransitionListener);
            }
        }
        HomeRouteBarVisibilityUpdater animationListener = new HomeRouteBarVisibilityUpdater(this);
        // The route bar visibility updater is added to the transition layout's own listener list.
        transitionAnimator.transitionListeners.add(animationListener);
        // Panel state changes reach this view through HomeViewVisibilityListener.
        panelController.listener = new HomeViewVisibilityListener(this);
        // Adding or removing a child of the junction container is what shows or hides the junction
        // image. Both callbacks update transition visibility for the same six views and then
        // re-run the ETA and route layout checks. Those checks see the new child count through
        // isJunctionViewShown.
        junctionImageContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                HomePanelLayout animator = SigHomeView.this.transitionAnimator;
                // When a junction image is added, all six views are passed true.
                animator.applyTransitionVisibility(R.id.navui_routeBar, true);
                animator.applyTransitionVisibility(R.id.navui_etaPanel, true);
                animator.applyTransitionVisibility(R.id.navui_nipContainer, true);
                animator.applyTransitionVisibility(R.id.navui_speedBubbleRoot, true);
                animator.applyTransitionVisibility(R.id.navui_searchButton, true);
                animator.applyTransitionVisibility(R.id.navui_floatingRouteOptionsButton, true);
                SigHomeView.this.updateEtaPanelVisibility();
                SigHomeView.this.updateRouteLayout();
                // The left line is shown only when SPEED_BUBBLE_ACTIVE is true. With no model
                // bound it keeps its current visibility.
                if (SigHomeView.this.junctionImageLeftLine != null) {
                    boolean speedBubbleActive = false;
                    if (SigHomeView.this.model != null) {
                        speedBubbleActive = Boolean.TRUE.equals(SigHomeView.this.model.getBoolean(HomeViewAttribute.SPEED_BUBBLE_ACTIVE));
                        SigHomeView.this.junctionImageLeftLine.setVisibility(speedBubbleActive ? View.VISIBLE : View.GONE);
                    }
                }
                if (PerfMarkers.ENABLED) {
                    PerfMarkers.mark(PerfEvent.JV_REALISTIC_APPEARED);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                HomePanelLayout animator = SigHomeView.this.transitionAnimator;
                // Removal passes false for the same six views, reversing the add callback.
                animator.applyTransitionVisibility(R.id.navui_routeBar, false);
                animator.applyTransitionVisibility(R.id.navui_etaPanel, false);
                animator.applyTransitionVisibility(R.id.navui_nipContainer, false);
                animator.applyTransitionVisibility(R.id.navui_speedBubbleRoot, false);
                animator.applyTransitionVisibility(R.id.navui_searchButton, false);
                animator.applyTransitionVisibility(R.id.navui_floatingRouteOptionsButton, false);
                SigHomeView.this.updateEtaPanelVisibility();
                SigHomeView.this.updateRouteLayout();
                if (SigHomeView.this.junctionImageLeftLine != null) {
                    // The left line is always hidden on removal, without looking at the speed
                    // bubble state.
                    SigHomeView.this.junctionImageLeftLine.setVisibility(View.GONE);
                }
                if (PerfMarkers.ENABLED) {
                    PerfMarkers.mark(PerfEvent.JV_DISAPPEARED);
                }
            }
        });
        // Wraps the thumbnail container found in the inflated layout. saveState empties it and the
        // thumbnail getters read its bounds.
        this.streetViewThumbnail = new StreetViewThumbnailContainer((ViewGroup) rootView.findViewById(R.id.navui_streetViewThumbnailContainer));
    }

    /**
     * Sets a view's right margin only when it differs from the current one, so an unchanged margin
     * triggers no relayout. A view with no layout params is skipped. Params of any type other than
     * MarginLayoutParams make the cast throw ClassCastException.
     */
    public static void adjustViewRightMargin(View view, int newMarginRight) {
        if (DebugFlags.DEBUG) {
            String message = "adjustViewRightMargins: view = " + view + ", newRightMargin =" + newMarginRight;
        }
        ViewGroup.LayoutParams topRow = view.getLayoutParams();
        if (topRow != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topRow;
            if (newMarginRight != params.rightMargin) {
                params.rightMargin = newMarginRight;
                // The same params object is set again, which requests a new layout with the
                // changed margin.
                view.setLayoutParams(topRow);
            }
        }
    }

    /**
     * An empty Rect at the origin reports that the realistic view occupies no area.
     */
    public void clearRealisticViewArea() {
        Rect rect = new Rect(0, 0, 0, 0);
        setViewRect(VisibilityCallbacks.ViewType.REALISTIC_VIEW, rect);
    }

    /**
     * Duplicate registrations are ignored by the set.
     */
    public void addListener(HomeViewListener listener) {
        listeners.add(listener);
    }

    /**
     * SYNTHETIC_VIEW gets the root view's hit rectangle in its parent's coordinates.
     * REALISTIC_VIEW, and any other type, gets an empty Rect.
     */
    @Override
    public Rect getRectForView(VisibilityCallbacks.ViewType type) {
        Rect realisticViewOffsets = new Rect();
        if (VisibilityCallbacks.ViewType.SYNTHETIC_VIEW.equals(type)) {
            rootView.getHitRect(realisticViewOffsets);
        } else if (VisibilityCallbacks.ViewType.REALISTIC_VIEW.equals(type)) {
            realisticViewOffsets.setEmpty();
        }
        return realisticViewOffsets;
    }

    /**
     * Forwards the key to every SCREEN_INTERACTION_CALLBACK with rootView as the source. It
     * returns false, so the event is never reported as consumed here. Without a model nothing is
     * forwarded.
     */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (model != null) {
            Collection<KeyAndTouchListener> completeListeners = model.getModelCallbacks(HomeViewAttribute.SCREEN_INTERACTION_CALLBACK);
            for (KeyAndTouchListener listener : completeListeners) {
                listener.onKey(rootView, event);
            }
        }
        return false;
    }

    /**
     * Intercepted and regular touches take the same path, so both notify the callbacks exactly
     * once per event.
     */
    public boolean handleInterceptTouchEvent(MotionEvent event) {
        return notifyScreenTouched(event);
    }

    @Override
    public boolean onTouchEvent2(MotionEvent event) {
        return notifyScreenTouched(event);
    }

    /**
     * After the superclass layout, a changed frame recomputes the popup padding and the next
     * instruction layout mode. Every pass, changed or not, recomputes the gesture exclusion
     * rectangle around the route bar handle.
     */
    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        super.layoutView(changed, left, top, right, bottom);
        if (changed) {
            // The left padding lines the popup up with the zoom view. For example, zoom view left
            // 300, root left 0 and sideMargin 16 give 316.
            mapContextPopup.setPopupPadding(zoomView.getView().getLeft() - rootView.getLeft() + sideMargin, smallMargin, smallMargin, 0);
            updateNipLayoutMode();
        }
        Rect rect = new Rect();
        routeBarHandle.getDrawingRect(rect);
        // The handle's drawing rect is in its own coordinates. Offsetting it into root coordinates
        // lets it be used as an exclusion rect on rootView.
        rootView.offsetDescendantRectToMyCoords(routeBarHandle, rect);
        int topRouteBarOffset = NavUtils.getDimensionAttr(context, R.attr.navui_routeBarHandleExclusionRectTopOffset, 0);
        int bottomRouteBarOffset = NavUtils.getDimensionAttr(context, R.attr.navui_routeBarHandleExclusionRectBottomOffset, 0);
        int leftRouteBarOffset = NavUtils.getDimensionAttr(context, R.attr.navui_routeBarHandleExclusionRectLeftOffset, 0);
        // The rect grows leftwards, upwards and downwards by the theme offsets but keeps its right
        // edge. For example, a handle at (100,50,140,90) with offsets 10, 5 and 5 becomes
        // (90,45,140,95).
        Rect topHandleRect = new Rect(rect.left - leftRouteBarOffset, rect.top - topRouteBarOffset, rect.right, rect.bottom + bottomRouteBarOffset);
        // System gesture exclusion rects exist only from API 29, so older devices get no
        // exclusion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootView.setSystemGestureExclusionRects(Collections.singletonList(topHandleRect));
        }
    }

    /**
     * Delivers the touch to every SCREEN_INTERACTION_CALLBACK and returns false, so touches are
     * never consumed here.
     */
    public final boolean notifyScreenTouched(MotionEvent event) {
        if (model != null) {
            Collection<KeyAndTouchListener> completeListeners = model.getModelCallbacks(HomeViewAttribute.SCREEN_INTERACTION_CALLBACK);
            for (KeyAndTouchListener listener : completeListeners) {
                listener.onTouch(rootView, event);
            }
        }
        return false;
    }

    /**
     * Before the superclass saves state, the map popup is marked inactive, the ETA panel is
     * hidden, transitions are reset and the thumbnail container is emptied. The popup flag is
     * therefore saved as false.
     */
    @Override
    public void saveState(Bundle outState) {
        if (model != null) {
            model.putBoolean(HomeViewAttribute.MAP_CONTEXT_POPUP_ACTIVE, false);
        }
        etaPanel.getView().setVisibility(View.GONE);
        transitionAnimator.resetTransitions();
        StreetViewThumbnailContainer streetViewAnimator = streetViewThumbnail;
        // empty the street view thumbnail container
        if (streetViewAnimator.container.getChildCount() > 0) {
            streetViewAnimator.container.removeAllViews();
        }
        // The four removals run after the superclass has written the bundle, so those keys are
        // absent from the saved state.
        super.saveState(outState);
        // these attributes should never be restored
        outState.remove(HomeViewAttribute.ETA_PANEL_VISIBILITY.name());
        outState.remove(HomeViewAttribute.ROUTE_BAR_VISIBILITY.name());
        outState.remove(HomeViewAttribute.ROUTE_BAR_VISIBILITY_MODE.name());
        outState.remove(HomeViewAttribute.ZOOM_FOCUS_ACTIVE.name());
    }

    /**
     * Restores saved attributes while keeping the ETA panel mode that was current before the
     * restore. If no mode was set beforehand, the restored mode stays. A model must be bound.
     */
    @Override
    public void restoreState(Bundle savedState) {
        NavEtaPanelView.LayoutMode2 expectedEtaPanelMode = (NavEtaPanelView.LayoutMode2) model.getEnum(HomeViewAttribute.ETA_PANEL_MODE);
        super.restoreState(savedState);
        NavEtaPanelView.LayoutMode2 actualEtaPanelMode = (NavEtaPanelView.LayoutMode2) model.getEnum(HomeViewAttribute.ETA_PANEL_MODE);
        // For example, a current mode of FULL and a restored mode of CONDENSED end up as FULL
        // again.
        if (expectedEtaPanelMode != null && actualEtaPanelMode != expectedEtaPanelMode) {
            model.putEnum(HomeViewAttribute.ETA_PANEL_MODE, expectedEtaPanelMode);
        }

        // End-route is always reset after a restore, whatever value was saved.
        model.putBoolean(HomeViewAttribute.END_ROUTE_ACTIVE, false);
    }

    @Override
    public Collection<SizeListener> getRectListeners() {
        // Returns null, not an empty collection, when no model is bound.
        return model != null ? model.getModelCallbacks(HomeViewAttribute.JUNCTIONS_VIEW_AREA_LISTENER) : null;
    }

    /**
     * Computes the map area not covered by overlays. It starts from the superclass rectangle,
     * pushes the top down below a shown next instruction view, and, while the animated panel is
     * shown in ADJUST mode, clips the bottom in portrait or the right edge in landscape to the
     * panel container. The result is cached and is the same instance that is returned.
     */
    @Override
    public Rect getSafeRect() {
        if (mapAreaLocked && cachedMapArea != null) {
            return cachedMapArea;
        }
        Rect availableScreenBounds = super.getSafeRect();
        View nipView = nipContainer.getNextInstructionView().getView();
        if (nipView.isShown()) {
            // For example, a container top of 40 and an instruction view 300 high give 340, which
            // replaces a smaller top.
            int nipBottom = nipContainer.getView().getTop() + nipView.getHeight();
            if (nipBottom > availableScreenBounds.top) {
                availableScreenBounds.top = nipBottom;
            }
        }
        int cameraViewRight;
        int cameraViewBottom;

        // Only ADJUST mode shrinks the area. In any other mode, or with the panel collapsed or
        // full screen, the superclass bounds are kept.
        if (isPanelShown() && panelController.getAdjustState() == AdjustMode.ADJUST) {
            cameraViewBottom = animatedPanelContainer.getTop();
            cameraViewRight = animatedPanelContainer.getLeft();
            // The tracker's own orientation decides the left reset, while the clipping axis below
            // uses this view's portrait field.
            if (panelController.isPortrait) {
                availableScreenBounds.left = rootView.getLeft();
            }
        } else {
            cameraViewBottom = availableScreenBounds.bottom;
            cameraViewRight = availableScreenBounds.right;
        }

        if (portrait) {
            // Clipping only ever shrinks the rect. For example, bottom 1920 with the panel top at
            // 1200 gives 1200, while a panel top of 2000 leaves 1920.
            if (availableScreenBounds.bottom > cameraViewBottom) {
                availableScreenBounds.bottom = cameraViewBottom;
            }
        } else {
            if (availableScreenBounds.right > cameraViewRight) {
                availableScreenBounds.right = cameraViewRight;
            }
        }
        cachedMapArea = availableScreenBounds;
        return availableScreenBounds;
    }

    /**
     * Called by the view host when it releases this cached view and takes it off the screen.
     */
    @Override
    public void refresh() {
        // The current model is detached first so that no listener fires into a half-released view
        // while listeners are being removed.
        Model<NavHomeView.HomeViewAttribute> currentModel = this.model;
        if (currentModel != null) {
            setModel(null);
            // setModel(null) has already unbound the child views. Clearing the old model also
            // drops every listener still registered on it.
            currentModel.removeAllModelChangedListeners();
        }
        animatedPanel.refresh();
        super.refresh();
    }

    @Override
    public int getRouteBarViewId() {
        return R.id.navui_routeBar;
    }

    @Override
    public int getSpeedBubbleViewId() {
        return R.id.navui_configurableSpeedBubble;
    }

    @Override
    public int getSpeedLimitViewId() {
        return R.id.navui_speedLimit;
    }

    @Override
    public int getTimelineViewId() {
        return R.id.navui_timeline;
    }

    /**
     * Only the map context popup contributes default focus views.
     */
    @Override
    public List<Focusable> getDefaultViews() {
        FocusableViewList views = new FocusableViewList();
        views.addAll(this.mapContextPopup.getDefaultViews());
        return views;
    }

    /**
     * Hides the custom panel only; the animated panel is not touched.
     */
    @Override
    public void hideAllPanels() {
        customPanel.hidePanel();
    }

    @Override
    public NavHomeView.HomeViewAttribute getMapMoveKey() {
        return null;
    }

    @Override
    public NavNextInstructionContainerView getNextInstructionContainerView() {
        return nipContainer;
    }

    public int getJunctionViewContainerId() {
        // The id of the container whose children drive the junction view.
        return junctionImageContainer.getId();
    }

    @Override
    public NavConfigurableSpeedBubbleView getConfigurableSpeedBubbleView() {
        return speedBubble;
    }

    public Enum getVisibilityAttribute() {
        return null;
    }

    /**
     * Rebinds the view to a new model. Listeners go off the old one, then the field and model
     * reader are updated. With null, the child views are unbound and the method returns. Otherwise
     * listeners are registered per attribute and each child gets a FilterModel that maps its own
     * keys onto home attributes. Listener fields are reused across calls, while the binder objects
     * near the end are created anew on each call.
     */
    @Override
    public void setModel(Model<NavHomeView.HomeViewAttribute> newModel) {
        if (model != null) {
            model.removeModelChangedListeners();
        }
        model = newModel;
        this.setModelReader(newModel);

        // With no model, only these children are unbound. No listeners are registered.
        if (model == null) {
            ((NavLabel) NavUtils.getInterfaceById(searchButton.getView(), R.id.navui_searchButtonText)).setModel((Model<NavLabel.Attribute>) null);
            searchButton.setModel(null);
            ((NavLabel) NavUtils.getInterfaceById(searchBar.getView(), R.id.navui_searchBarText)).setModel((Model<NavLabel.Attribute>) null);
            recentreButton.setModel(null);
            etaPanel.setModelReader(null);
            routeOptionsButton.setModel(null);
            speedBubble.setModel(null);
            mapContextPopup.setModel(null);
            transitionAnimator.bindModel(null);
            return;
        }

        // Registration order is also the order the attributes are listed in. Several attributes,
        // such as ROUTE_BAR_STATE and ETA_PANEL_MODE, get more listeners further down.
        model.addModelChangedListener(HomeViewAttribute.SCREEN_MODE, screenModeListener);
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, etaPanelDividerUpdater);
        model.addModelChangedListener(HomeViewAttribute.TIMELINE_ELEMENTS, timelineElementsListener);
        model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_MODE, etaPanelModeListener);
        model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_VISIBILITY, etaPanelVisibilityListener);
        model.addModelChangedListener(HomeViewAttribute.SEARCH_BUTTON_VISIBILITY, searchButtonVisibilityListener);
        model.addModelChangedListener(HomeViewAttribute.SEARCH_BAR_VISIBILITY, searchBarVisibilityListener);
        model.addModelChangedListener(HomeViewAttribute.ROUTE_TYPE_QUICK_ACCESS_ICON, routeTypeIconListener);
        model.addModelChangedListener(HomeViewAttribute.MAP_SCALE_VIEW_VISIBILITY, mapScaleVisibilityListener);
        model.addModelChangedListener(HomeViewAttribute.CUSTOM_PANEL_VISIBILITY, customPanelVisibilityListener);
        model.addModelChangedListener(HomeViewAttribute.RECORD_STATUS, recordStatusListener);
        model.addModelChangedListener(HomeViewAttribute.FOCUS_MODE, focusModeListener);
        model.addModelChangedListener(HomeViewAttribute.KEYCODE_HANDLING, keyCodeListener);
        model.addModelChangedListener(HomeViewAttribute.ROUTE_ACTIVE, routeActiveListener);
        model.addModelChangedListener(HomeViewAttribute.DEBUG_BUTTON_VISIBILITY, debugButtonVisibilityListener);
        // The speed bubble state is watched under both of its attributes by the same listener.
        model.addModelChangedListener(HomeViewAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE, speedBubbleActiveListener);
        model.addModelChangedListener(HomeViewAttribute.SPEED_BUBBLE_ACTIVE, speedBubbleActiveListener);
        model.addModelChangedListener(HomeViewAttribute.COMPASS_ROTATION, compassRotationListener);
        model.addModelChangedListener(HomeViewAttribute.CAMERA_MODE, cameraModeListener);
        model.addModelChangedListener(HomeViewAttribute.MAP_MODE_SWITCH_BUTTON_STATE, mapModeButtonStateListener);
        // A change of preference recomputes the mode at once, not only on the next changed layout.
        model.addModelChangedListener(HomeViewAttribute.PREFERRED_NIP_LAYOUT_MODE, this::updateNipLayoutMode);
        model.addModelChangedListener(HomeViewAttribute.JUNCTION_VIEW_MODE, junctionViewModeListener);

        ((NavLabel) NavUtils.getInterfaceById(searchButton.getView(), R.id.navui_searchButtonText)).setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT, HomeViewAttribute.SEARCH_BUTTON_TEXT));
        ((NavLabel) NavUtils.getInterfaceById(searchBar.getView(), R.id.navui_searchBarText)).setModel(FilterModel.create(model, NavLabel.Attribute.class).addFilter(
                NavLabel.Attribute.TEXT, HomeViewAttribute.SEARCH_BAR_TEXT));

        // Only the click listener is mapped for the search button and the search bar; their
        // visibility is set separately through their own models.
        searchButton.setModel(FilterModel.create(model, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER,
                HomeViewAttribute.SEARCH_BUTTON_CLICK_LISTENER));
        searchBar.setModel(FilterModel.create(model, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER,
                HomeViewAttribute.SEARCH_BAR_CLICK_LISTENER));

        recordIndicator.setModel(FilterModel.create(model, NavRecordIndicatorView.RecordIndicatorProperty.class).addFilter(
                NavRecordIndicatorView.RecordIndicatorProperty.VISIBILITY, HomeViewAttribute.RECORD_INDICATOR_VISIBILITY));
        recentreButton.setModel(FilterModel.create(model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR,
                HomeViewAttribute.RECENTRE_BUTTON_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, HomeViewAttribute.RECENTRE_BUTTON_CLICK_LISTENER));
        // A change of RECENTRE_BUTTON_ACTIVE shows or hides the recentre button at once.
        model.addModelChangedListener(HomeViewAttribute.RECENTRE_BUTTON_ACTIVE, this::updateRecentreButton);
        // The bubble's keys map one to one onto home attributes with matching names.
        // MOHAWK_SPEED_BUBBLE_ACTIVE and SPEED_BUBBLE_ACTIVE are also watched by
        // speedBubbleActiveListener.
        speedBubble.setModel(FilterModel.create(model, NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.class)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE,
                        HomeViewAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.MOHAWK_ROAD_BUBBLE_ACTIVE,
                        HomeViewAttribute.MOHAWK_ROAD_BUBBLE_ACTIVE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SPEED_BUBBLE_ACTIVE,
                        HomeViewAttribute.SPEED_BUBBLE_ACTIVE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CLICK_LISTENER,
                        HomeViewAttribute.SPEED_BUBBLE_CLICK_LISTENER)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_SPEED_VALUE,
                        HomeViewAttribute.CURRENT_SPEED_VALUE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_NAME_TEXT,
                        HomeViewAttribute.CURRENT_STREET_NAME_TEXT)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA,
                        HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT,
                        HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION,
                        HomeViewAttribute.CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA,
                        HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT,
                        HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION,
                        HomeViewAttribute.CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SPEEDING_STATE,
                        HomeViewAttribute.SPEEDING_STATE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SPEED_LIMIT_VALUE,
                        HomeViewAttribute.SPEED_LIMIT_VALUE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SPEED_LIMIT_SHIELD_TYPE,
                        HomeViewAttribute.SPEED_LIMIT_SHIELD_TYPE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SECONDARY_SPEED_LIMIT_VALUE,
                        HomeViewAttribute.SECONDARY_SPEED_LIMIT_VALUE)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE,
                        HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_IMAGE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE,
                        HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_SHAPE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE,
                        HomeViewAttribute.SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SHOW_CURRENT_ROAD,
                        HomeViewAttribute.SHOW_CURRENT_ROAD)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SHOW_SPEEDING_WARNING,
                        HomeViewAttribute.SHOW_SPEEDING_WARNING)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SHOW_SPEED_LIMITS,
                        HomeViewAttribute.SHOW_SPEED_LIMITS)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.SHOW_CURRENT_SPEED,
                        HomeViewAttribute.SHOW_CURRENT_SPEED)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ACTIVE,
                        HomeViewAttribute.REPORT_RISK_ZONE_BUTTON_ACTIVE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_BUTTON_ENABLED,
                        HomeViewAttribute.REPORT_RISK_ZONE_BUTTON_ENABLED)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_RISK_ZONE_CLICK_LISTENER,
                        HomeViewAttribute.REPORT_RISK_ZONE_CLICK_LISTENER)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ACTIVE,
                        HomeViewAttribute.REPORT_SPEED_CAMERA_BUTTON_ACTIVE)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_BUTTON_ENABLED,
                        HomeViewAttribute.REPORT_SPEED_CAMERA_BUTTON_ENABLED)
                .addFilter(
                        NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.REPORT_SPEED_CAMERA_CLICK_LISTENER,
                        HomeViewAttribute.REPORT_SPEED_CAMERA_CLICK_LISTENER)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.STACKED_ROAD_BUTTON_ACTIVE,
                        HomeViewAttribute.STACKED_ROAD_BUTTON_ACTIVE)
                .addFilter(NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute.STACKED_ROAD_BUTTON_CLICK_LISTENER,
                        HomeViewAttribute.STACKED_ROAD_BUTTON_CLICK_LISTENER));
        // MAP_CONTEXT_POPUP_ACTIVE is the attribute saveState clears. MAP_CONTEXT_POPUP_TYPE is
        // written by updateRouteLayout, so the popup sees that value through this mapping.
        mapContextPopup.setModel(FilterModel.create(model, NavMapContextPopupView.MapContextPopupKey.class)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.ACTIVE, HomeViewAttribute.MAP_CONTEXT_POPUP_ACTIVE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_POPUP_VISIBILITY_LISTENER,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.PARKING_DETAILS,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_PARKING_DETAILS)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.WEATHER_INFO,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_WEATHER_INFO)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.DESTINATION_INFO,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_DESTINATION_INFO)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.LIVE_INFO_MODE,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_LIVE_INFO_MODE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.PETROL_STATION_INFO,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_PETROL_STATION_INFO)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CONNECTOR_AVAILABLE_TEXT_FORMAT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CONNECTOR_OCCUPIED_TEXT_FORMAT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CONNECTOR_POWER_INFO_TEXT_FORMAT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CHARGING_STATION_POWER_ICON,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CONNECTOR_OUT_OF_RANGE_TEXT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CHARGING_TIME_TEXT_FORMAT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.EV_CHARGING_STATION_DETAILS,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.DANGEROUS_GOODS,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_DANGEROUS_GOODS)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.VEHICLE_RESTRICTION_VIOLATION_MESSAGE,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE)
                .addFilter(
                        NavMapContextPopupView.MapContextPopupKey.ADR_TUNNEL_RESTRICTION_CODE,
                        HomeViewAttribute.MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.FOCUS_POINT, HomeViewAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.IMAGE_TYPE, HomeViewAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.LABEL_TEXT, HomeViewAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SIZE_UPDATE_LISTENER, HomeViewAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.CLICK_LISTENER, HomeViewAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.ACTION_BUTTONS, HomeViewAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TYPE, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_TEXT, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)

                .addFilter(NavMapContextPopupView.MapContextPopupKey.ETA_LABEL_QUANTITY, HomeViewAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.ON_STREET_PARKING_PROBABILITY, HomeViewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.ON_STREET_PARKING_PROBABILITY_LABEL, HomeViewAttribute.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_LABEL_LONGITUDE, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_DISTANCE_VALUE, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_DISTANCE_UNIT, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_TIME_VALUE, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SUB_TIME_UNIT, HomeViewAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_MENU_LIST_ADAPTER, HomeViewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.POPUP_CLICK_LISTENER, HomeViewAttribute.MAP_CONTEXT_POPUP_VIEW_CLICK_LISTENER)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SPEEDLIMIT_VALUE, HomeViewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.SPEEDLIMIT_SHIELD_TYPE, HomeViewAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.POPUP_TYPE, HomeViewAttribute.MAP_CONTEXT_POPUP_TYPE)
                .addFilter(NavMapContextPopupView.MapContextPopupKey.CONTEXT_MENU_OPEN, HomeViewAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN)

        );

        // The ETA panel reads DIVIDER_STATE and INFO_PANEL_MODE, which etaPanelDividerUpdater
        // derives, and STANDALONE, which updateEtaPanelStandalone writes.
        etaPanel.setModelReader(FilterModel.create(model, NavEtaPanelView.EtaPanelAttribute.class)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.MODE, HomeViewAttribute.ETA_PANEL_MODE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.SUBMODE, HomeViewAttribute.ETA_PANEL_SUBMODE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.TIME_DISTANCE_MODE, HomeViewAttribute.ETA_PANEL_TIME_DISTANCE_MODE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ENABLED_STATE, HomeViewAttribute.ETA_PANEL_ENABLED_STATE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.CLICK_LISTENER, HomeViewAttribute.ETA_CLICK_LISTENER)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.LONG_CLICK_LISTENER, HomeViewAttribute.ETA_LONG_CLICK_LISTENER)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.VISIBILITY, HomeViewAttribute.ETA_PANEL_VISIBILITY)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.DIVIDER_STATE, HomeViewAttribute.ETA_PANEL_DIVIDER_STATE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.VISUAL_STATE, HomeViewAttribute.ETA_PANEL_VISUAL_STATE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ARRIVAL_TIME_VALUE, HomeViewAttribute.ARRIVAL_TIME_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ARRIVAL_TIME_FORMAT, HomeViewAttribute.ARRIVAL_TIME_FORMAT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ARRIVAL_TIME_ZONE, HomeViewAttribute.ARRIVAL_TIME_ZONE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.REMAINING_DISTANCE_VALUE, HomeViewAttribute.REMAINING_DISTANCE_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.REMAINING_DISTANCE_UNIT, HomeViewAttribute.REMAINING_DISTANCE_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.REMAINING_TIME_VALUE, HomeViewAttribute.REMAINING_TIME_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.REMAINING_TIME_UNIT, HomeViewAttribute.REMAINING_TIME_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.SECONDARY_REMAINING_TIME_VALUE,
                        HomeViewAttribute.SECONDARY_REMAINING_TIME_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.SECONDARY_REMAINING_TIME_UNIT,
                        HomeViewAttribute.SECONDARY_REMAINING_TIME_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.TOTAL_DELAY_VALUE, HomeViewAttribute.TOTAL_DELAY_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.TOTAL_DELAY_UNIT, HomeViewAttribute.TOTAL_DELAY_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.SECONDARY_TOTAL_DELAY_VALUE,
                        HomeViewAttribute.SECONDARY_TOTAL_DELAY_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.SECONDARY_TOTAL_DELAY_UNIT,
                        HomeViewAttribute.SECONDARY_TOTAL_DELAY_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE,
                        HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_VALUE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.ALTERNATIVE_TIME_DIFFERENCE_UNIT,
                        HomeViewAttribute.ALTERNATIVE_TIME_DIFFERENCE_UNIT)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.DECISION_POINT_TYPE,
                        HomeViewAttribute.DECISION_POINT_DECISION_POINT_TYPE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.TRAFFIC_SERVICE_STATUS,
                        HomeViewAttribute.TRAFFIC_SERVICE_STATUS)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.DESTINATION_IS_TRACK,
                        HomeViewAttribute.DRIVE_TO_TRACK_STATUS)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.INFO_PANEL_MODE,
                        HomeViewAttribute.ETA_PANEL_INFO_PANEL_MODE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.INFO_PANEL_ACTIVE,
                        HomeViewAttribute.ETA_PANEL_INFO_PANEL_ACTIVE)
                .addFilter(NavEtaPanelView.EtaPanelAttribute.STANDALONE,
                        HomeViewAttribute.ETA_PANEL_STANDALONE_VISIBILITY));
        // The route options button gets its text and click listener here; its visibility comes
        // from updateRouteOptionsButton.
        routeOptionsButton.setModel(FilterModel.create(model, NavRouteOptionsButtonView.Attributes.class).addFilter(
                        NavRouteOptionsButtonView.Attributes.TEXT_DESCRIPTOR, HomeViewAttribute.ROUTE_OPTIONS_BUTTON_TEXT)
                .addFilter(NavRouteOptionsButtonView.Attributes.CLICK_LISTENER, HomeViewAttribute.ROUTE_OPTIONS_CLICK_LISTENER));

        // These binders are new instances on each setModel call. ROUTE_BAR_STATE ends up with four
        // listeners: the divider updater and the three below.
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_TRANSFORMATION, new RouteBarTransformer(this));
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BUTTONS_MODE, new HomeViewRefresher(this));
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, new HomeViewRefresher(this));
        model.addModelChangedListener(HomeViewAttribute.ETA_PANEL_MODE, new HomeViewRefresher(this));
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, new HomeRouteBarStateBinder(this));
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_STATE, new HomeRelayoutListener(this));

        // Only the close-button click listener is mapped into the animated panel.
        animatedPanel.setModel(FilterModel.create(model, NavAnimatedPanelView.PanelField.class)
                .addFilter(NavAnimatedPanelView.PanelField.CLOSE_CLICK_LISTENER,
                        HomeViewAttribute.PANEL_CLOSE_BUTTON_CLICK_LISTENER));

        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_VISIBILITY, new HomeViewModeListener(this));
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR,
                new HomeConstraintUpdater(this));
        // Forwards ROUTE_BAR_TOP_OFFSET to the route bar's own model.
        model.addModelChangedListener(HomeViewAttribute.ROUTE_BAR_TOP_OFFSET, this::updateRouteBarTopOffset);

        // This listener sits on the next instruction container's own model, which is not swapped
        // with the home model; adding the same instance again does not add it twice.
        nipContainer.getModel().addModelChangedListener(NavNextInstructionContainerView.NextInstructionContainerViewKey.INSTRUCTION_VISUAL_STATE, instructionStateListener);
        model.addModelChangedListener(HomeViewAttribute.STREET_VIEW_THUMBNAIL_VISIBILITY, new HomeStreetViewThumbnailUpdater(this));

        // The transition layout is bound last, after every listener and child mapping is in place.
        transitionAnimator.bindModel(model);
    }

    @Override
    public Rect getStreetViewThumbnailContainerRect() {
        // Hit rect in the thumbnail container's parent coordinates.
        Rect rect = new Rect();
        streetViewThumbnail.container.getHitRect(rect);
        return rect;
    }

    @Override
    public int getStreetViewThumbnailContainerId() {
        return streetViewThumbnail.container.getId();
    }

    /**
     * Needs all four: a junction state of VISIBLE or SCALE, at least one image child, a navigation
     * screen mode, and no full-screen mode. For example, a VISIBLE state with an empty container
     * is false.
     */
    public final boolean isJunctionViewShown() {
        return (this.junctionViewMode == ViewVisibilityState.VISIBLE || this.junctionViewMode == ViewVisibilityState.SCALE)
                && this.junctionImageContainer.getChildCount() > 0
                && this.isNavigationMode()
                && !NavigationMode.isFullScreen(this.screenMode);
    }

    public final boolean isPanelShown() {
        // True when the panel tracker is not collapsed and the screen is not full screen; a
        // full-screen mode counts as no panel.
        return !this.panelController.isCollapsed() && !NavigationMode.isFullScreen(this.screenMode);
    }

    public final void updateEtaPanelLayout() {
        // Nothing is scheduled until an ETA panel mode is known.
        if (etaPanelMode == null) {
            return;
        }
        // The constraints are applied through LayoutUtils.runOnLayout on the root layout, not in
        // this call.
        LayoutUtils.runOnLayout(rootLayout, new EtaPanelConstraintsApplier(this));
    }

    /**
     * Decides whether the ETA panel stands alone, gives it matching top and right margins, and
     * publishes the result to the model. It reads the model directly, so a model must be bound.
     */
    public final void updateEtaPanelStandalone() {
        boolean isPanelFull = NavEtaPanelView.LayoutMode2.FULL.equals(model.getEnum(HomeViewAttribute.ETA_PANEL_MODE));
        // A missing route bar visibility counts as hidden, because only VISIBLE fails this test.
        boolean isRouteBarHidden = NavHomeView.Visibility2.VISIBLE.equals(model.getEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY)) == false;
        // Any mode other than INTERACTIVE counts, including a missing one.
        boolean isNotInteractive = NavigationMode.INTERACTIVE.equals(model.getEnum(HomeViewAttribute.SCREEN_MODE)) == false;
        boolean isTimeLine = routeBarState == NavRouteBarView.RouteBarSection.TIME_LINE;
        // A missing visibility policy falls back to ALWAYS_SHOW.
        SettingsConstants.VisibilityPolicy visibilityMode = (model.getEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY_MODE) == null)
                ? SettingsConstants.VisibilityPolicy.ALWAYS_SHOW
                : (SettingsConstants.VisibilityPolicy) model.getEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY_MODE);
        // A missing collapse flag counts as not collapsed.
        boolean isCollapsed = Boolean.TRUE.equals(model.getBoolean(HomeViewAttribute.ROUTE_BAR_COLLAPSED));

        boolean standalone = false;
        if (visibilityMode != null) {
            // the second and third visibility modes allow a standalone ETA panel, the third only when collapsed
            int ordinal = visibilityMode.ordinal();
            if (ordinal == 1) {
                // For example, a FULL panel, NAVIGATION mode, a HIDDEN route bar and a TIME_LINE
                // state give standalone true here, regardless of collapse.
                standalone = isPanelFull && isNotInteractive && isRouteBarHidden && isTimeLine;
            } else if (ordinal == 2) {
                standalone = isPanelFull && isNotInteractive && isRouteBarHidden && isTimeLine && isCollapsed;
            }
        }

        // Standalone panels get the theme's common margin on both sides; all other cases reset
        // both margins to 0.
        int commonMargin = (standalone)
                ? NavUtils.getDimensionAttr(context, R.attr.navui_commonMargin, 0)
                : 0;
        // The cast requires the ETA panel to sit directly in a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) etaPanel.getView().getLayoutParams();
        layoutParams.topMargin = commonMargin;
        layoutParams.rightMargin = commonMargin;
        etaPanel.getView().setLayoutParams(layoutParams);
        model.putBoolean(HomeViewAttribute.ETA_PANEL_STANDALONE_VISIBILITY, standalone);
    }

    /**
     * Chooses between three outcomes. A PROGRESS route bar hides the panel outright. A VISIBLE
     * attribute in navigation mode with an active route, no open panel and no junction image shows
     * it. Anything else hides it, and a model that is not bound counts as GONE.
     */
    public final void updateEtaPanelVisibility() {
        app.navview.Visibility2 etaPanelVisibility = (model == null) ? app.navview.Visibility2.GONE : (app.navview.Visibility2) model.getEnum(HomeViewAttribute.ETA_PANEL_VISIBILITY);
        boolean isPanelVisible = app.navview.Visibility2.VISIBLE.equals(etaPanelVisibility);
        boolean showEtaPanel = isPanelVisible && isNavigationMode() && !isPanelShown() && !isJunctionViewShown()
                && routeActive;
        boolean showContainer = showEtaPanel;

        boolean progressView = NavRouteBarView.RouteBarSection.PROGRESS.equals(routeBarState);
        final View etaGone = etaPanel.getView();
        // PROGRESS wins over every other input. The panel is made transparent, hidden and its
        // animation cleared, even when the visibility attribute is VISIBLE.
        if (progressView) {
            this.transitionAnimator.applyTransitionVisibility(etaGone.getId(), true);
            etaGone.setAlpha(0.0f);
            etaGone.setVisibility(View.GONE);
            etaGone.clearAnimation();

        } else if (showContainer) {
            // Alpha is restored first because the PROGRESS path sets it to 0.
            etaGone.setAlpha(1.0f);
            this.transitionAnimator.applyTransitionVisibility(etaGone.getId(), false);
            this.transitionAnimator.resetTransitions();
            etaGone.setVisibility(View.VISIBLE);

        } else {
            // The transition visibility passed is true only when the panel is not already visible.
            this.transitionAnimator.applyTransitionVisibility(etaGone.getId(), etaGone.getVisibility() == View.VISIBLE ? false : true);
            this.transitionAnimator.resetTransitions();
            // A running animation is cleared only on a panel that is already not visible.
            if (etaGone.getVisibility() != View.VISIBLE) {
                etaGone.clearAnimation();
            }
            etaGone.setVisibility(View.GONE);
        }
    }

    public boolean isAnimationIdle() {
        // Idle means the transition layout reports no running transition.
        return !this.transitionAnimator.transitionRunning;
    }

    /**
     * Re-runs every route-dependent layout decision after resetting transitions. It is called on
     * route changes and on junction-image changes.
     */
    public final void updateRouteLayout() {
        transitionAnimator.resetTransitions();
        updateTopMargins();
        updateAnimatedPanelVisibility();
        // the first three screen modes show the map popup
        int ordinal = screenMode.ordinal();
        if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
            if (model != null) {
                model.putEnum(HomeViewAttribute.MAP_CONTEXT_POPUP_TYPE, NavMapContextPopupView.PopupType.MAP);
            }
        }
        // Speed bubble visibility is updated before the search bar and map scale, which read it,
        // are next recomputed.
        updateSpeedBubbleVisibility();
        updateNipVisibility();
        updateRouteBarTopOffset();
        updateRouteOptionsButton();
        updateRecentreButton();
        // Same junction container rule as in screenModeListener.
        junctionImageContainer.setVisibility(isJunctionViewShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the zoom view's and speed bubble's right margins to the width of the end-route and
     * main-menu container. This applies only when no route is active, the main-menu button is
     * active, and the route bar is missing or GONE. Otherwise both margins go back to their
     * captured originals. It uses getModel() without a null check.
     */
    public final void updateTopMargins() {
        ViewGroup.MarginLayoutParams poiButtonMargins = (ViewGroup.MarginLayoutParams) this.zoomView.getView().getLayoutParams();
        ViewGroup.MarginLayoutParams speedButtonMargins = (ViewGroup.MarginLayoutParams) this.speedBubble.getView().getLayoutParams();
        // Views without layout params cannot be adjusted, so nothing happens.
        if (poiButtonMargins == null || speedButtonMargins == null) {
            return;
        }

        if (endRouteMainMenuContainer.getMeasuredWidth() == 0) {
            // force 'measure' of the surrounding container so that we can size to it
            int whatEver = 0;
            // A measure spec of 0 is UNSPECIFIED with size 0, so the container reports its natural
            // width.
            endRouteMainMenuContainer.measure(whatEver, whatEver);
        }
        int widthToAdjustTo = endRouteMainMenuContainer.getMeasuredWidth();
        // The originals are captured once, at the first run. If the zoom margin already equals the
        // container width at that point, the method returns without capturing.
        if (originalControlsRightMargin == -1 && originalSpeedBubbleRightMargin == -1) {
            if (poiButtonMargins.rightMargin == widthToAdjustTo)
            {
                // already updated nothing to do!
                return;
            }
            originalControlsRightMargin = poiButtonMargins.rightMargin;
            originalSpeedBubbleRightMargin = speedButtonMargins.rightMargin;
        }


        // A missing route bar visibility counts as hidden, like GONE.
        boolean routeBarIsHiddenOrGone = (getModel().getEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY) == null
                || NavHomeView.Visibility2.GONE.equals(getModel().getEnum(HomeViewAttribute.ROUTE_BAR_VISIBILITY)));
        boolean isMainMenuDummyButtonActive = getModel().getBoolean(HomeViewAttribute.MAIN_MENU_BUTTON_ACTIVE, false);
        boolean useAdjustedMargin =
                (!routeActive && isMainMenuDummyButtonActive && routeBarIsHiddenOrGone);

        if(useAdjustedMargin){
            // For example, a container 120 px wide moves the zoom view's right margin from an
            // original 16 to 120.
            adjustViewRightMargin(zoomView.getView(), widthToAdjustTo);

            // With the alternate speed bubble active, the bubble keeps its original margin while
            // the zoom view still moves.
            if (!this.model.getBoolean(HomeViewAttribute.MOHAWK_SPEED_BUBBLE_ACTIVE, false)) {
                adjustViewRightMargin(speedBubble.getView(), widthToAdjustTo);
            } else {
                adjustViewRightMargin(speedBubble.getView(), originalSpeedBubbleRightMargin);
            }
        }else{
            adjustViewRightMargin(zoomView.getView(), originalControlsRightMargin);
            adjustViewRightMargin(speedBubble.getView(), originalSpeedBubbleRightMargin);
        }

    }

    public void removeListener(HomeViewListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    /**
     * The screen hands its callback in when it creates this view and takes it back when it drops
     * it; each is told when the home transitions finish.
     */
    @Override
    public void onFocusChanged2(CompletionCallback callback) {
        // Adding the same callback twice keeps one entry.
        completionCallbacks.add(callback);
    }

    @Override
    public void onFocusLost(CompletionCallback callback) {
        completionCallbacks.remove(callback);
    }

    /**
     * The map area is locked only while the panel is visible and is either in LOCK mode or the
     * screen is INTERACTIVE. Every other case unlocks it, so getSafeRect recomputes.
     */
    public final void updateMapAreaLock(boolean panelVisible) {
        mapAreaLocked = false;
        if (panelVisible) {
            mapAreaLocked = (panelController.getAdjustState() == AdjustMode.LOCK
                    || screenMode == NavigationMode.INTERACTIVE);
        }
    }

    public final void updateSearchBar() {
        app.navview.Visibility2 searchBarVisibility = (model == null) ? app.navview.Visibility2.GONE : (app.navview.Visibility2) model.getEnum(HomeViewAttribute.SEARCH_BAR_VISIBILITY);
        // Shown only with no active route, no open panel, SEARCH_BAR_VISIBILITY VISIBLE, and a
        // speed bubble that is not fully shown, either as root or as content. For example, a
        // visible bubble root with GONE content still allows the bar.
        boolean showInactiveSearch = (routeActive == false)
                && (isPanelShown() == false) && (speedBubbleRoot.getVisibility() != View.VISIBLE
                || this.speedBubbleContentVisibility != View.VISIBLE) && app.navview.Visibility2.VISIBLE == searchBarVisibility;
        searchBar.getModel().putBoolean(NavSpecialButton.Attribute.VISIBILITY, showInactiveSearch);
    }

    public final void updateSpeedBubbleVisibility() {
        // In junction view mode the bubble keeps its current visibility, and the map scale is not
        // recomputed.
        if (NavigationMode.JUNCTION_VIEW.equals(screenMode)) {
            return;
        }
        // The bubble root is shown in navigation modes only while no animated panel is open.
        boolean show = isNavigationMode() && !isPanelShown();
        speedBubbleRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        // The map scale depends on the bubble root's visibility, so it is recomputed right after
        // the root changes.
        updateMapScaleVisibility();
    }

    public final void rotateMapModeButton(Integer rotation) {
        NavAnimatedButton button = mapModeButton;
        // A null rotation is ignored. Otherwise the button animates to that value over
        // compassAnimationDuration.
        if (button != null && rotation != null) {
            button.animate(rotation.intValue(), compassAnimationDuration);
        }
    }

    @Override
    public int getSuggestionsPanelViewId() {
        // The suggestions, arrival, info and side panel ids all resolve to the same animated panel
        // index.
        return this.animatedPanel.getPanelIndex();
    }

    /**
     * Starts from the superclass set and adds each control that is present, with compound views
     * contributing their own focusable views. The animated panel counts only while expanded. The
     * zoom activation area needs a model and either hidden zoom buttons or an active zoom focus.
     * The zoom view itself is added only while the activation area has focus.
     */
    @Override
    public Set<Focusable> getFocusableViews() {
        FocusableViewSet focusableViews = new FocusableViewSet(super.getFocusableViews());

        if (this.mainMenuButton != null) {
            focusableViews.addView(this.mainMenuButton.getView());
        }

        if (this.driveButton != null) {
            focusableViews.addView(this.driveButton.getView());
        }

        if (this.joinTrackRouteChoiceView != null) {
            focusableViews.addAll(this.joinTrackRouteChoiceView.getFocusableViews());
        }

        if (this.recentreButton != null) {
            focusableViews.addView(this.recentreButton.getView());
        }

        if (this.endRouteView != null) {
            focusableViews.addAll(this.endRouteView.getFocusableViews());
        }

        if (this.routeOptionsToggleButton != null) {
            focusableViews.addView(this.routeOptionsToggleButton.getView());
        }

        if (this.speedBubble != null) {
            focusableViews.addAll(this.speedBubble.getFocusableViews());
        }

        if (this.mapContextPopup != null) {
            focusableViews.addAll(this.mapContextPopup.getFocusableViews());
        }

        if (this.searchBar != null) {
            focusableViews.addView(this.searchBar.getView());
        }

        if (this.searchButton != null) {
            focusableViews.addView(this.searchButton.getView());
        }

        if (this.routeTypeQuickAccessButton != null) {
            focusableViews.addView(this.routeTypeQuickAccessButton.getView());
        }

        if (this.mapModeButton != null) {
            focusableViews.addView(this.mapModeButton.getView());
        }

        if (this.routeBar != null) {
            focusableViews.addAll(this.routeBar.getFocusableViews());
        }

        if (this.routeOptionsButton != null) {
            focusableViews.addAll(this.routeOptionsButton.getFocusableViews());
        }

        if (this.muteVolumeView != null) {
            focusableViews.addAll(this.muteVolumeView.getFocusableViews());
        }

        if (this.lowEmissionZoneStatusView != null) {
            focusableViews.addAll(this.lowEmissionZoneStatusView.getFocusableViews());
        }

        if (this.trailNavigationStatusView != null) {
            focusableViews.addAll(this.trailNavigationStatusView.getFocusableViews());
        }

        if (!this.panelController.isCollapsed()) {
            focusableViews.addAll(this.animatedPanel.getFocusableViews());
        }

        // For example, ZOOM_BUTTONS_VISIBLE true and ZOOM_FOCUS_ACTIVE false leave the activation
        // area out.
        if (this.model != null && (!this.model.getBoolean(HomeViewAttribute.ZOOM_BUTTONS_VISIBLE, false)
                || this.model.getBoolean(HomeViewAttribute.ZOOM_FOCUS_ACTIVE, false))) {

            focusableViews.addView(this.zoomActivationArea);
        }

        if (this.zoomActivationArea.hasFocus()) {
            focusableViews.addView(this.zoomView.getView());
        }

        return focusableViews;
    }

    public boolean isTransparent() {
        return false;
    }

    public final void updateAnimatedPanelVisibility() {
        // The container's final visibility follows isPanelShown: VISIBLE for an open panel, GONE
        // otherwise.
        boolean visible = isPanelShown();
        this.animatedPanelContainer.setVisibility(View.VISIBLE);
        this.animatedPanelContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getArrivalPanelViewId() {
        return this.animatedPanel.getPanelIndex();
    }

    public int getInfoPanelViewId() {
        return this.animatedPanel.getPanelIndex();
    }

    public int getSidePanelViewId() {
        return this.animatedPanel.getPanelIndex();
    }

    /**
     * A fully shown speed bubble, both root and content VISIBLE, forces the map scale GONE.
     * Otherwise the cached MAP_SCALE_VIEW_VISIBILITY is applied.
     */
    public final void updateMapScaleVisibility() {
        boolean enabled = (this.speedBubbleRoot.getVisibility() == View.VISIBLE && speedBubbleContentVisibility == View.VISIBLE);
        if (enabled) {
            mapScaleView.getModel().putEnum(NavMapScaleView.MapScaleViewKey.VISIBILITY, app.navview.Visibility2.GONE);
        } else {
            mapScaleView.getModel().putEnum(NavMapScaleView.MapScaleViewKey.VISIBILITY, this.mapScaleVisibility);
        }
    }

    /**
     * Resolves the preferred layout mode of the next instruction container against the root view's
     * aspect ratio, publishes it to the container's model and sets the container's margins. It
     * reads the model directly, so a model must be bound.
     */
    public final void updateNipLayoutMode() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Float division: a height of 0 gives Infinity, or NaN when the width is also 0. Both fail
        // every "less than" test below, so they resolve as wide.
        float aspectRatio = ((float) width) / height;
        nipLayoutMode = (LabelWidth) model.getEnum(HomeViewAttribute.PREFERRED_NIP_LAYOUT_MODE);
        // Because && binds tighter than ||, the aspect check applies only to ULTRA_CONDENSED. Null
        // and AUTO are always resolved here. For example, 1280x800 (1.6) turns ULTRA_CONDENSED
        // into WIDE, while 2400x1080 (about 2.22) keeps it.
        if (nipLayoutMode == null || nipLayoutMode == LabelWidth.AUTO || nipLayoutMode == LabelWidth.ULTRA_CONDENSED
                && aspectRatio < (16/9f)) {
            // Taller than wide gives CONDENSED; for example, 1080x1920 has a ratio of 0.5625.
            if (aspectRatio < 1f) {
                nipLayoutMode = LabelWidth.CONDENSED;
            } else {
                nipLayoutMode = LabelWidth.WIDE;
            }
        }

        if (DebugFlags.DEBUG) {
            String info = "updateNipLayoutMode w: " + width + " h: " + height + " ar: " + aspectRatio + " mode: " + nipLayoutMode;
        }
        nipContainer.getModel().putEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.NIP_LAYOUT_MODE, nipLayoutMode);

        final int portraitOrientation = 1;
        // Orientation is derived from the measured aspect ratio, not from the portrait field, so a
        // tall window on a landscape device counts as portrait.
        int orientation = aspectRatio < 1f ? portraitOrientation : 2;
        if (nipLayoutMode == LabelWidth.DOCKED) {
            if (orientation == portraitOrientation) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nipContainer.getView().getLayoutParams();
                // In portrait, docked mode sets the left and right margins to dockedNipMargin,
                // with 0 top and bottom. The start and end margins are then set to 0 on the same
                // params.
                marginLayoutParams.setMargins(dockedNipMargin, 0, dockedNipMargin, 0);
                marginLayoutParams.setMarginStart(0);
                marginLayoutParams.setMarginEnd(0);
                nipContainer.getView().setLayoutParams(marginLayoutParams);
            } else {
                NavUtils.setMargins(nipContainer.getView(), dockedNipMargin, 0, dockedNipMargin, 0);
            }
        } else {
            // Non-docked modes get sideMargin on the left, top and right, and none at the bottom.
            NavUtils.setMargins(nipContainer.getView(), sideMargin, sideMargin, sideMargin, 0);
        }
    }

    public final boolean isNavigationMode() {
        // Only NAVIGATION and ADVANCED_LANE_GUIDANCE count as navigation modes.
        return NavigationMode.NAVIGATION.equals(screenMode)
                || NavigationMode.ADVANCED_LANE_GUIDANCE.equals(screenMode);
    }

    public final void updateNipVisibility() {
        // As with the speed bubble, junction view mode leaves the container's visibility
        // untouched.
        if (NavigationMode.JUNCTION_VIEW.equals(screenMode)) {
            return;
        }

        boolean show = isNavigationMode();
        if (show) {
            ViewWrapper<?> maneuverViewContainer = this.panelController.panelContent;
            // In navigation mode the container is shown when the animated panel holds no content
            // or holds route options. Any other panel content hides it.
            boolean nipActive = (maneuverViewContainer instanceof NavRouteOptionsView || maneuverViewContainer == null);
            show = nipActive;
        }
        nipContainer.getModel().putEnum(NavNextInstructionContainerView.NextInstructionContainerViewKey.CONTAINER_VISIBILITY, show ? app.navview.Visibility2.VISIBLE : app.navview.Visibility2.GONE);
    }

    public final void updateRecentreButton() {
        // Missing model or attribute counts as inactive, so the button is GONE.
        boolean active = this.model != null && this.model.getBoolean(HomeViewAttribute.RECENTRE_BUTTON_ACTIVE, false);
        this.recentreButton.getView().setVisibility(active ? View.VISIBLE : View.GONE);
    }

    public int getRecentreButtonHeight() {
        return recentreButton.getView().getHeight();
    }

    /**
     * Maps ROUTE_BUTTONS_MODE and ROUTE_BAR_STATE to the route bar's action panel mode and action
     * button. A visibility is chosen first and then turned into a width mode. It reads the model
     * directly, so a model must be bound.
     */
    public final void updateRouteActionPanel() {
        NavHomeView.RouteButtonsMode buttonsMode = (NavHomeView.RouteButtonsMode) model.getEnum(HomeViewAttribute.ROUTE_BUTTONS_MODE);

        app.navview.Visibility2 actionPanelVisibility = app.navview.Visibility2.GONE;
        // Without a buttons mode, and in any hidden route bar state, the panel stays GONE.
        if (buttonsMode != null) {
            NavRouteBarView.RouteBarSection routeBarState = (NavRouteBarView.RouteBarSection) model.getEnum(HomeViewAttribute.ROUTE_BAR_STATE);
            // Beyond the hidden states, the panel needs either SHOW_ROUTE_OPTIONS or a TIME_LINE
            // route bar.
            if (!ACTION_PANEL_HIDDEN_STATES.contains(routeBarState)
                    && (buttonsMode == NavHomeView.RouteButtonsMode.SHOW_ROUTE_OPTIONS
                    || (NavRouteBarView.RouteBarSection) model.getEnum(HomeViewAttribute.ROUTE_BAR_STATE) == NavRouteBarView.RouteBarSection.TIME_LINE)) {
                // buttons modes by position: no panel, visible panel, panel visible only when narrow or in portrait
                switch (buttonsMode.ordinal()) {
                    case 0:
                        actionPanelVisibility = app.navview.Visibility2.GONE;
                        break;
                    case 1:
                        actionPanelVisibility = app.navview.Visibility2.VISIBLE;
                        break;
                    case 2:
                        // Mode ordinal 2 in landscape without forced narrowing gives INVISIBLE.
                        // Portrait or forced narrowing gives VISIBLE.
                        if (!this.forceNarrowRouteActionPanel && !this.portrait) {
                            actionPanelVisibility = app.navview.Visibility2.INVISIBLE;
                        } else {
                            actionPanelVisibility = app.navview.Visibility2.VISIBLE;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unhandled route buttons mode " + buttonsMode);
                }
            }
        }

        NavEtaPanelView.LayoutMode2 currentEtaPanelMode = (NavEtaPanelView.LayoutMode2) model.getEnum(HomeViewAttribute.ETA_PANEL_MODE);

        NavRouteActionPanelView.PanelVisibility panelWidthMode;
        // A visible panel is narrow when the theme forces it or the ETA panel is CONDENSED.
        boolean isNarrowPanel = this.forceNarrowRouteActionPanel
                || NavEtaPanelView.LayoutMode2.CONDENSED == currentEtaPanelMode;
        // The cases follow the declaration order of app.navview.Visibility2, so reordering that enum
        // changes which panel mode is chosen.
        switch (actionPanelVisibility.ordinal()) {
            case 0:
                panelWidthMode = NavRouteActionPanelView.PanelVisibility.GONE;
                break;
            case 1:
                panelWidthMode = NavRouteActionPanelView.PanelVisibility.INVISIBLE;
                break;
            case 2:
                if (isNarrowPanel) {
                    panelWidthMode = NavRouteActionPanelView.PanelVisibility.VISIBLE_NARROW;
                } else {
                    panelWidthMode = NavRouteActionPanelView.PanelVisibility.VISIBLE_NORMAL;
                }
                break;
            default:
                throw new IllegalStateException("unhandled route action panel visibility "
                        + actionPanelVisibility);
        }
        this.routeBar.getModel().putEnum(NavRouteBarView.RouteBarProperty.ACTION_PANEL_MODE, panelWidthMode);

        // CLEAR_ROUTE is the default button. Only SHOW_ROUTE_OPTIONS switches it to ROUTE_OPTIONS,
        // and this does not depend on whether the panel is visible.
        NavRouteActionPanelView.ActionPanelButton actionButtonMode = NavRouteActionPanelView.ActionPanelButton.CLEAR_ROUTE;
        if (NavHomeView.RouteButtonsMode.SHOW_ROUTE_OPTIONS.equals(model.getEnum(
                HomeViewAttribute.ROUTE_BUTTONS_MODE))) {
            actionButtonMode = NavRouteActionPanelView.ActionPanelButton.ROUTE_OPTIONS;
        }
        this.routeBar.getModel().putEnum(NavRouteBarView.RouteBarProperty.ACTION_BUTTON_MODE, actionButtonMode);
    }

    public final void updateRouteBarTopOffset() {
        // A missing ROUTE_BAR_TOP_OFFSET is forwarded as false.
        boolean hasTopOffset = model.getBoolean(HomeViewAttribute.ROUTE_BAR_TOP_OFFSET, false);
        this.routeBar.getModel().putBoolean(NavRouteBarView.RouteBarProperty.ROUTE_BAR_TOP_OFFSET, hasTopOffset);
    }

    /**
     * Shows the floating route options button only with SHOW_ROUTE_OPTIONS and a VISIBLE ETA
     * panel. It then also needs navigation mode, no open panel, no hidden route bar state and no
     * junction image. Without a model the mode is NO_BUTTONS and the button is GONE.
     */
    public final void updateRouteOptionsButton() {
        app.navview.Visibility2 visibility = app.navview.Visibility2.GONE;

        NavHomeView.RouteButtonsMode buttonsMode = (model == null)
                ? NavHomeView.RouteButtonsMode.NO_BUTTONS
                : (NavHomeView.RouteButtonsMode) model.getEnum(HomeViewAttribute.ROUTE_BUTTONS_MODE);
        app.navview.Visibility2 etaPanelVisible = (model == null)
                ? visibility
                : (app.navview.Visibility2) model.getEnum(HomeViewAttribute.ETA_PANEL_VISIBILITY);
        boolean etaPanelVisible2 = app.navview.Visibility2.VISIBLE.equals(etaPanelVisible);
        boolean originalButtonMode = (NavHomeView.RouteButtonsMode.SHOW_ROUTE_OPTIONS.equals(buttonsMode));
        boolean show = originalButtonMode && etaPanelVisible2;

        if (show) {
            NavHomeView.Visibility2 routeBarVisibility = (NavHomeView.Visibility2) this.model.getEnum(
                    HomeViewAttribute.ROUTE_BAR_VISIBILITY);
            boolean optionsButton = (routeBarVisibility == NavHomeView.Visibility2.HIDDEN
                    || routeBarVisibility == NavHomeView.Visibility2.GONE);
            optionsButton = optionsButton && NavHomeView.RouteButtonsMode.SHOW_ROUTE_OPTIONS.equals(this.model.getEnum(HomeViewAttribute.ROUTE_BUTTONS_MODE));
            // Without forced narrowing this OR makes the route bar check irrelevant. For example,
            // with forceNarrowRouteActionPanel false, a VISIBLE route bar still lets the button
            // show.
            optionsButton = optionsButton || !this.forceNarrowRouteActionPanel;
            optionsButton = optionsButton && isNavigationMode();
            optionsButton = optionsButton && !isPanelShown();
            NavRouteBarView.RouteBarSection routeBarState = (NavRouteBarView.RouteBarSection) model.getEnum(HomeViewAttribute.ROUTE_BAR_STATE);
            optionsButton = optionsButton && !ACTION_PANEL_HIDDEN_STATES.contains(routeBarState);
            optionsButton = optionsButton && etaPanelVisible2;
            optionsButton = optionsButton && !isJunctionViewShown();
            show = optionsButton;
        }

        if (DebugFlags.VERBOSE) {
            String info = "updateRouteOptionsButton: routeButtonsMode=" + buttonsMode + " mForceNarrowRouteActionPanel=" + this.forceNarrowRouteActionPanel
                    + " showRouteOptionsButton=" + show;
        }
        visibility = show ? app.navview.Visibility2.VISIBLE : app.navview.Visibility2.GONE;
        // The view's visibility is written only when the new value differs from its current one.
        NavUtils.setVisibilityIfChanged(this.routeOptionsButton.getView(), visibility.value);
    }


}
