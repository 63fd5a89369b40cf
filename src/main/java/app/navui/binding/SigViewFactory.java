/*
 * Creates the concrete view objects for Nav* names and serves as the ViewHost those views are
 * built with, passing itself into their constructors. A request goes first to any registered
 * extension factories, then to a fixed name switch that picks a Sig* class and constructor (three
 * arguments when no default style is given, four otherwise), and last to a reflective lookup of
 * the matching Sig* class in the sigviewkit package, whose public constructor must match
 * plainCtorTypes or ctorTypesWithId. Layout inflation reaches the same path through
 * ViewFactoryAdapter, which reduces fully qualified viewkit tags to simple names. createWidget and
 * createWidgetWithStyle time each build, and createWidgetFromTag and addWidget lend out and take
 * back one cached NavHomeView through viewCache. The instance also holds host state shared by the
 * views: marker styles, the pin listener, touch listeners, and one touch provider that has to be
 * registered with addCallback before removeCallback can remove it.
 */
package app.navui.binding;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigAboutView;
import com.obsatro.navui.sigviewkit.SigActionMenuItemView;
import com.obsatro.navui.sigviewkit.SigActionMenuView;
import com.obsatro.navui.sigviewkit.SigAddressInfoView;
import com.obsatro.navui.sigviewkit.SigAddressOptionsSearchView;
import com.obsatro.navui.sigviewkit.SigAlternativeRouteMessageView;
import com.obsatro.navui.sigviewkit.SigAnimatedPanelView;
import com.obsatro.navui.sigviewkit.SigArrivalInfoPanelView;
import com.obsatro.navui.sigviewkit.SigArrivalPanelView;
import com.obsatro.navui.sigviewkit.SigAsrHintsView;
import com.obsatro.navui.sigviewkit.SigAsrListView;
import com.obsatro.navui.sigviewkit.SigAsrMicStateView;
import com.obsatro.navui.sigviewkit.SigAuthenticationView;
import com.obsatro.navui.sigviewkit.SigNorteFenBlockView;
import com.obsatro.navui.sigviewkit.SigButtonBarView;
import com.obsatro.navui.sigviewkit.SigChainedInstructionView;
import com.obsatro.navui.sigviewkit.SigChargingPowerThresholdsView;
import com.obsatro.navui.sigviewkit.SigChargingStopOverviewItemView;
import com.obsatro.navui.sigviewkit.SigChromeContainerView;
import com.obsatro.navui.sigviewkit.SigCitySelectionView;
import com.obsatro.navui.sigviewkit.SigClearInputButtonView;
import com.obsatro.navui.sigviewkit.SigConfigurableSpeedBubbleView;
import com.obsatro.navui.sigviewkit.SigContactView;
import com.obsatro.navui.sigviewkit.SigCoordinateSearchView;
import com.obsatro.navui.sigviewkit.SigCrossingSearchView;
import com.obsatro.navui.sigviewkit.SigCurrentLocationPanelView;
import com.obsatro.navui.sigviewkit.SigCustomPanelView;
import com.obsatro.navui.sigviewkit.SigCustomWuwTipsView;
import com.obsatro.navui.sigviewkit.SigDecisionPointView;
import com.obsatro.navui.sigviewkit.SigDialogView;
import com.obsatro.navui.sigviewkit.SigEndRouteView;
import com.obsatro.navui.sigviewkit.SigEtaPanelView;
import com.obsatro.navui.sigviewkit.SigEvConnectorInfoView;
import com.obsatro.navui.sigviewkit.SigExportView;
import com.obsatro.navui.sigviewkit.SigFindAlternativeRouteView;
import com.obsatro.navui.sigviewkit.SigFindThrillingRouteView;
import com.obsatro.navui.sigviewkit.SigFormattedLocationView;
import com.obsatro.navui.sigviewkit.SigFuelInfoLabelView;
import com.obsatro.navui.sigviewkit.SigFullTextSearchView;
import com.obsatro.navui.sigviewkit.SigGridActionMenuView;
import com.obsatro.navui.sigviewkit.SigGridItemView;
import com.obsatro.navui.sigviewkit.SigGridView;
import com.obsatro.navui.sigviewkit.SigHazmatCategoryView;
import com.obsatro.navui.sigviewkit.SigHazmatTitleHeaderView;
import com.obsatro.navui.sigviewkit.SigHierarchicalAddressSearchView;
import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchCandidateListView;
import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchCategoryItemView;
import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchCategoryListView;
import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchGridView;
import com.obsatro.navui.sigviewkit.SigHierarchicalPoiSearchSubcategoryItemView;
import com.obsatro.navui.sigviewkit.SigHierarchicalSearchLocationModifierSelectionView;
import com.obsatro.navui.sigviewkit.SigHomeView;
import com.obsatro.navui.sigviewkit.SigHorizontalScrollView;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleLinearContainer;
import com.obsatro.navui.sigviewkit.SigIconSelectionPopupView;
import com.obsatro.navui.sigviewkit.SigInstructionPreviewView;
import com.obsatro.navui.sigviewkit.SigJoinTrackRouteChoiceView;
import com.obsatro.navui.sigviewkit.SigJunctionView;
import com.obsatro.navui.sigviewkit.SigLDEVRCurrentLocationItemView;
import com.obsatro.navui.sigviewkit.SigLDEVRDestinationItemView;
import com.obsatro.navui.sigviewkit.SigLDEVRTimeAndDistanceView;
import com.obsatro.navui.sigviewkit.SigLaneGuidanceView;
import com.obsatro.navui.sigviewkit.SigLargeMiniAppView;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.sigviewkit.SigLearnMoreView;
import com.obsatro.navui.sigviewkit.SigLightBoxView;
import com.obsatro.navui.sigviewkit.SigListInstructionsItemView;
import com.obsatro.navui.sigviewkit.SigListSettingView;
import com.obsatro.navui.sigviewkit.SigListView;
import com.obsatro.navui.sigviewkit.SigLocationModifierSearchView;
import com.obsatro.navui.sigviewkit.SigLocationModifierView;
import com.obsatro.navui.sigviewkit.SigLocationPreviewView;
import com.obsatro.navui.sigviewkit.SigLocationSelectionView;
import com.obsatro.navui.sigviewkit.SigLongDistanceEVRouteView;
import com.obsatro.navui.sigviewkit.SigLowEmissionZoneStatusView;
import com.obsatro.navui.sigviewkit.SigLowEmissionZoneView;
import com.obsatro.navui.sigviewkit.SigMainMenuBottomBarView;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.sigviewkit.SigMapContextPopupView;
import com.obsatro.navui.sigviewkit.SigMediumMiniAppView;
import com.obsatro.navui.sigviewkit.SigMiniAppView;
import com.obsatro.navui.sigviewkit.SigMockFreemiumPanelView;
import com.obsatro.navui.sigviewkit.SigMohawkRoadBubbleView;
import com.obsatro.navui.sigviewkit.SigMohawkRoadExitView;
import com.obsatro.navui.sigviewkit.SigMohawkRoadSectionView;
import com.obsatro.navui.sigviewkit.SigMohawkPrilaRiaView;
import com.obsatro.navui.sigviewkit.SigMohawkRoadShieldsView;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedLimitView;
import com.obsatro.navui.sigviewkit.SigMohawkSpeedingIndicatorView;
import com.obsatro.navui.sigviewkit.SigMoreInformationItemView;
import com.obsatro.navui.sigviewkit.SigMuteVolumeView;
import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;
import com.obsatro.navui.sigviewkit.SigNextInstructionView;
import com.obsatro.navui.sigviewkit.SigOnStreetParkingView;
import com.obsatro.navui.sigviewkit.SigOpeningHoursInfoView;
import com.obsatro.navui.sigviewkit.SigPanelGridItemView;
import com.obsatro.navui.sigviewkit.SigParkingInfoView;
import com.obsatro.navui.sigviewkit.SigPassengerEtaView;
import com.obsatro.navui.sigviewkit.SigPassengerHomeView;
import com.obsatro.navui.sigviewkit.SigPassengerRoutePlanningAddressItemView;
import com.obsatro.navui.sigviewkit.SigPassengerRoutePlanningOptionItemView;
import com.obsatro.navui.sigviewkit.SigPassengerRoutePlanningView;
import com.obsatro.navui.sigviewkit.SigPetrolStationInfoView;
import com.obsatro.navui.sigviewkit.SigPhoneNumberSearchView;
import com.obsatro.navui.sigviewkit.SigPoiCategoriesSearchView;
import com.obsatro.navui.sigviewkit.SigPoiGridSearchView;
import com.obsatro.navui.sigviewkit.SigPoiSubCategoriesSearchView;
import com.obsatro.navui.sigviewkit.SigPoiSuggestionBarView;
import com.obsatro.navui.sigviewkit.SigPreferredPaymentProviderView;
import com.obsatro.navui.sigviewkit.SigPreviewRouteView;
import com.obsatro.navui.sigviewkit.SigRecentDestinationBarView;
import com.obsatro.navui.sigviewkit.SigRecordIndicatorView;
import com.obsatro.navui.sigviewkit.SigRoadExitView;
import com.obsatro.navui.sigviewkit.SigRoadInfoView;
import com.obsatro.navui.sigviewkit.SigRoadSectionView;
import com.obsatro.navui.sigviewkit.SigRouteActionPanelView;
import com.obsatro.navui.sigviewkit.SigRouteBarRangeAssistView;
import com.obsatro.navui.sigviewkit.SigRouteBarView;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.sigviewkit.SigRouteDecisionView;
import com.obsatro.navui.sigviewkit.SigRouteListItemView;
import com.obsatro.navui.sigviewkit.SigRouteListPlaceholderItemView;
import com.obsatro.navui.sigviewkit.SigRouteOptionsButtonView;
import com.obsatro.navui.sigviewkit.SigRouteOptionsView;
import com.obsatro.navui.sigviewkit.SigRoutePreviewView;
import com.obsatro.navui.sigviewkit.SigRouteProgressView;
import com.obsatro.navui.sigviewkit.SigSearchHeaderView;
import com.obsatro.navui.sigviewkit.SigSearchMaxResultCountView;
import com.obsatro.navui.sigviewkit.SigSearchNotificationView;
import com.obsatro.navui.sigviewkit.SigSearchRecyclerView;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.sigviewkit.SigSearchResultsPanelView;
import com.obsatro.navui.sigviewkit.SigSearchView;
import com.obsatro.navui.sigviewkit.SigSelectionItemView;
import com.obsatro.navui.sigviewkit.SigSettingCaptionView;
import com.obsatro.navui.sigviewkit.SigSettingCategoryView;
import com.obsatro.navui.sigviewkit.SigSettingMessageView;
import com.obsatro.navui.sigviewkit.SigSettingScreenView;
import com.obsatro.navui.sigviewkit.SigSettingView;
import com.obsatro.navui.sigviewkit.SigShareLocationPanelView;
import com.obsatro.navui.sigviewkit.SigSignpostView;
import com.obsatro.navui.sigviewkit.SigSmallSizeArrivalPanelView;
import com.obsatro.navui.sigviewkit.SigSourcesBarItemView;
import com.obsatro.navui.sigviewkit.SigSourcesBarView;
import com.obsatro.navui.sigviewkit.SigSpeechView;
import com.obsatro.navui.sigviewkit.SigSpeedBubbleView;
import com.obsatro.navui.sigviewkit.SigSpeedCameraConfirmationView;
import com.obsatro.navui.sigviewkit.SigSpeedCameraReportingView;
import com.obsatro.navui.sigviewkit.SigSpeedCameraView;
import com.obsatro.navui.sigviewkit.SigSpeedLimitView;
import com.obsatro.navui.sigviewkit.SigSplitScreenSearchMapBackView;
import com.obsatro.navui.sigviewkit.SigStackedRoadCandidateView;
import com.obsatro.navui.sigviewkit.SigStackedRoadView;
import com.obsatro.navui.sigviewkit.SigStatusBarView;
import com.obsatro.navui.sigviewkit.SigStreetViewGalleryView;
import com.obsatro.navui.sigviewkit.SigStreetViewItemView;
import com.obsatro.navui.sigviewkit.SigStreetViewThumbnailView;
import com.obsatro.navui.sigviewkit.SigSubMenuView;
import com.obsatro.navui.sigviewkit.SigSuggestionConfirmationView;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.sigviewkit.SigSuggestionsView;
import com.obsatro.navui.sigviewkit.SigTextInputView;
import com.obsatro.navui.sigviewkit.SigTimelineView;
import com.obsatro.navui.sigviewkit.SigToggleSettingView;
import com.obsatro.navui.sigviewkit.SigTrailNavigationStatusView;
import com.obsatro.navui.sigviewkit.SigTruckDisclaimerView;
import com.obsatro.navui.sigviewkit.SigUpdatePackageAlgorithmWeightsView;
import com.obsatro.navui.sigviewkit.SigVehicleProfileView;
import com.obsatro.navui.sigviewkit.SigVehicleRestrictionInfoView;
import com.obsatro.navui.sigviewkit.SigVehicleRestrictionView;
import com.obsatro.navui.sigviewkit.SigVerticalScrollView;
import com.obsatro.navui.sigviewkit.SigVisualCueDemoView;
import com.obsatro.navui.sigviewkit.SigVolumeSliderView;
import com.obsatro.navui.sigviewkit.SigVuMeterView;
import com.obsatro.navui.sigviewkit.SigWaypointReorderingView;
import com.obsatro.navui.sigviewkit.SigWeatherInfoPopupView;
import com.obsatro.navui.sigviewkit.SigWuwInputView;
import com.obsatro.navui.sigviewkit.SigZoomView;
import com.obsatro.navui.sigviewkit.SigZoomedInClientEventView;
import com.obsatro.navui.sigviewkit.SigZoomedInTrafficIncidentView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavTimelineView;

import app.mapview.MapGestures;
import app.model.ExtensionRegistry;
import app.model.Refreshable;
import app.navui.stock.ListenerRegistry;
import app.navview.MarkerStyles;
import app.navview.PaymentOptions;
import app.navview.ViewFactoryHost;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.ui.binding.StockViewFactory;
import app.util.DebugFlags;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class which dynamically instantiates views of the given name, using the appropriate naming convention for the Sig view
 * framework
 *
 */
public class SigViewFactory implements ViewHost {

    // Constructor signature without a default style.
    public static final Class<?>[] plainCtorTypes = new Class[]{
            ViewHost.class,
            Context.class,
            AttributeSet.class,
    };

    // Constructor signature with a default style.
    public static final Class<?>[] ctorTypesWithId = new Class[]{
            ViewHost.class,
            Context.class,
            AttributeSet.class,
            int.class,
    };

    /**
     * The cache that holds the one view which supports caching.
     */
    public final ViewCache viewCache = new ViewCache();

    /**
     * A map of views indexed by name.
     */
    public final Map<String, View> viewsByName = new HashMap<String, View>();

    /**
     * A simple placeholder view that can be used during layout inflation.
     */
    public static class PlaceholderViewGroup extends ViewGroup {

        /**
         * Instantiates a new placeholder view group.
         *
         * @param context
         *            the context
         */
        public PlaceholderViewGroup(final Context context) {
            // Only the context is passed on, so the group gets no attributes or style; inflate
            // returns a new one of these on every call.
            super(context);
        }

        /**
         * Does nothing, so children added to this group are never given positions; the group can
         * hold views while inflation runs but does not lay them out.
         */
        @Override
        public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
            // Do nothing
        }

    }

    /**
     * A {@link LayoutInflater.Factory} that creates the Nav* views and hands all other views to a delegate factory.
     *
     */
    public static class ViewFactoryAdapter implements LayoutInflater.Factory {

        /**
         * Reference to the view factory to use.
         */
        public final WeakReference<SigViewFactory> viewFactoryRef;

        /**
         * The real factory to handle creation of non-Nav* views.
         */
        public final LayoutInflater.Factory delegate;

        /**
         * Instantiates a new view factory adapter.
         *
         * @param viewFactory
         *            the view factory to use
         * @param delegate
         *            the default factory
         */
        public ViewFactoryAdapter(final SigViewFactory viewFactory, final LayoutInflater.Factory delegate) {
            // Only a weak reference is kept, so an adapter installed on a LayoutInflater does not
            // by itself keep the factory reachable; once the factory is collected, get() returns
            // null.
            this.viewFactoryRef = new WeakReference<SigViewFactory>(viewFactory);
            // May be null; onCreateView then returns null for any tag it does not build itself,
            // which lets LayoutInflater fall back to its own view creation.
            this.delegate = delegate;
        }

        /**
         * {@inheritDoc}
         *
         * @see android.view.LayoutInflater.Factory#onCreateView(java.lang.String, android.content.Context,
         *      android.util.AttributeSet)
         */
        @Override
        public View onCreateView(final String name, final Context context, final AttributeSet attrs) {

            // Stays null unless one of the two steps below produces a view.
            View result = null;

            // Only fully qualified tags under the viewkit package are built here. The package path
            // is stripped, so "com.obsatro.navui.viewkit.NavHomeView" is looked up as
            // "NavHomeView".
            if (name.startsWith("com.obsatro.navui.viewkit")) {
                // Strip the package path
                String localName = name.substring(name.lastIndexOf('.') + 1);
                // The factory must still be reachable while inflation uses this adapter; if it has
                // been collected this is null and the next call fails with NullPointerException.
                SigViewFactory factory = viewFactoryRef.get();
                // A defStyle of 0 sends buildView down its no-style path, so the three-argument
                // Sig* constructors are tried first. buildView throws RuntimeException instead of
                // returning null when the name matches no class, so an unknown viewkit tag stops
                // inflation here and never reaches the delegate.
                result = factory.buildView(localName, context, attrs, 0).getView();
            }

            if (result == null && delegate != null) {
                // Tags outside the viewkit package, such as platform widgets, are handed on with
                // their full name unchanged.
                result = delegate.onCreateView(name, context, attrs);
            }

            // Null here tells LayoutInflater to create the view by its own means.
            return result;
        }
    }

    /**
     * The main controller.
     *
     * @see app.navview.ViewHost#getMarkerStyles()
     */
    public MarkerStyles controller;

    /**
     * The registered touch event provider.
     *
     * @see app.navview.ViewHost#addCallback(app.navview.ViewHost.ViewHostCallback)
     */
    public ViewHost.ViewHostCallback touchProvider;

    /**
     * Readiness reported when there is no control context.
     */
    public boolean enabled = true;

    /**
     * The theme which has been set.
     */
    public MapGestures.PinListener theme;

    /**
     * Registry of extension factories that are asked first to create a view.
     */
    public final ExtensionRegistry<ViewFactoryHost> factories = new ExtensionRegistry<ViewFactoryHost>();

    /**
     * The private view host touch listener.
     */
    public final ViewHost.TouchListener touchListener = new TouchEventForwarder(this);

    /**
     * The list of listeners.
     */
    public final List<ViewHost.TouchListener> listeners = new ArrayList<ViewHost.TouchListener>();

    /**
     * The control context.
     */
    public final ControlTag controlContext;

    /**
     * Instantiates a new Sig view factory.
     *
     * @param context
     *            the control context
     */
    public SigViewFactory(final ControlTag context) {
        // Only the control context is fixed at construction; controller, theme and touchProvider
        // start null and are filled later by their setters or addCallback. A null context is
        // accepted: isReady then reports enabled, but getLayoutInflaterFactory casts this field
        // and needs a StockViewFactory.
        controlContext = context;
    }

    /**
     * Nothing is inflated: each call returns a new empty PlaceholderViewGroup bound to the
     * inflater's context, and the inflater is used only to supply that context.
     */
    @Override
    public Object inflate(final LayoutInflater inflater) {
        return new PlaceholderViewGroup(inflater.getContext());
    }

    @Override
    public void reset() {
        // Clears static state on NavTimelineView.TimelineElement, so the effect is not limited to
        // this factory or to the views it built; every user of that class sees the reset.
        NavTimelineView.TimelineElement.resetStyleLoaded();
    }

    @Override
    public void addTouchListener(final ViewHost.TouchListener listener) {
        // Listeners are kept in call order in a plain list with no duplicate check, so adding the
        // same listener twice stores it twice and it has to be removed twice.
        listeners.add(listener);
    }

    @Override
    public PaymentOptions getPaymentOptions() {
        // A new LaneGuidanceInfo is built on every call; nothing is cached, so two calls never
        // return the same object.
        return new LaneGuidanceInfo();
    }

    /**
     * Passing 0 makes buildView try each view's constructor without a style first; cases that
     * carry a fixed style attribute in that path, such as NavEvChargingModeView, still get that
     * attribute.
     */
    @Override
    public <T extends ViewWrapper<?>> T createWidget(final Class<T> clz, final Context context, final AttributeSet attrs) {
        // Views made this way get the given attribute set and no default style, and they are
        // built through instantiateView, so they are also timed.
        return createWidgetWithStyle(clz, context, attrs, 0);
    }

    @Override
    public MarkerStyles getMarkerStyles() {
        // Returns whatever setMarkerStyles stored last, or null if it was never called.
        return controller;
    }

    /**
     * Lends out the single cached NavHomeView. If the cached view is still marked in use, it is
     * dropped and a fresh one is built and cached; if a cached view is free, it is handed out and
     * marked in use; if the cache is empty, one is built and stored. So a second call without an
     * addWidget in between drops the first view from the cache and builds another, and the first
     * view is no longer tracked.
     */
    @Override
    public <T extends ViewWrapper<?>> T createWidgetFromTag(final Class<T> clz, final Context context, final AttributeSet attrs) {

        // Only the home view supports caching.
        if (clz != NavHomeView.class) {
            // Compared by identity on the Class object, so a subclass of NavHomeView is rejected
            // as well.
            throw new IllegalArgumentException("Attempting to get a view which does not support caching from the view cache");
        }

        // A view which was already handed out is dropped from the cache.
        if (viewCache.inUse) {
            // The earlier borrower never gave its view back through addWidget, so the cache
            // forgets it instead of handing the same view to a second owner; that view stays with
            // whoever holds it.
            viewCache.cachedView = null;
            // Cleared together with cachedView so the cache reads as empty and the build path
            // below runs.
            viewCache.inUse = false;
        }

        // At this point inUse is false, so a non-null cached view is free to lend.
        ViewWrapper<?> result = viewCache.cachedView;
        if (result != null) {
            // Marks the reused view as borrowed; it becomes free again only when addWidget
            // receives this same instance.
            viewCache.inUse = true;
        }

        // Reached with an empty cache, either from the start, after onDestroy, or after the drop
        // above.
        if (result == null) {
            // If it's not available in the cache, create it.
            result = buildView(clz.getSimpleName(), context, null, 0);

            // put it into the cache for the future.
            if (viewCache.cachedView != null) {
                // The cache holds at most one view; storing a second one would lose track of the
                // first.
                throw new IllegalArgumentException("Attempt to put too many views into cache");
            }
            // Repeats the NavHomeView check made on entry, before anything is stored.
            if (clz != NavHomeView.class) {
                throw new IllegalArgumentException("Attempt to put view into cache which is not on white list");
            }
            // addWidget casts the cached view to Refreshable to refresh it when it comes back, so
            // a view that cannot refresh must never enter the cache. The check runs after
            // construction, so if an extension factory returns a non-Refreshable NavHomeView this
            // method throws and the built view is discarded.
            if (!(result instanceof Refreshable)) {
                throw new IllegalArgumentException("Attempt to put view of uncachable type into cache");
            }
            // Stored and marked in use together, so the next call either reuses it after addWidget
            // or drops it as still borrowed.
            viewCache.cachedView = result;
            viewCache.inUse = true;
        }

        // Unchecked cast: T is erased at run time, so a type mismatch shows up only where the
        // caller assigns the result.
        return (T) result;
    }

    /**
     * Picks a layout resource id from the screen width in density-independent pixels and the
     * current orientation. The width is widthPixels divided by xdpi/160 (DENSITY_DEFAULT), so it
     * uses the measured horizontal dpi rather than the density bucket. Example: 1920 px across at
     * an xdpi of 320 gives 1920 / 2 = 960; with px 900 and a matching orientation widescreenLayout
     * is returned, while with px 1000, or in the other orientation, fallbackLayout is.
     */
    @Override
    public int measureSize(final Context context, final int widescreenLayout, final float px, final int orientation, final int fallbackLayout) {
        // Metrics come from the given context's resources, so a context with its own configuration
        // gives its own values.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Float division; despite its name the variable holds a width in dp, not a density.
        float dpi = (dm.widthPixels / (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        // Both conditions must hold: the width reaches px, with equality counting as reaching it,
        // and the configuration orientation equals the one asked for, both compared as
        // Configuration orientation constants.
        int result = dpi >= px && context.getResources().getConfiguration().orientation == orientation ? widescreenLayout
                : fallbackLayout;
        return result;
    }

    @Override
    public LayoutInflater.Factory getLayoutInflaterFactory() {
        // controlContext must be a StockViewFactory, or this throws ClassCastException. The
        // delegate is a NavLayoutInflaterFactory bound to that instance.
        StockViewFactory factory = (StockViewFactory) controlContext;
        LayoutInflater.Factory delegate = new StockViewFactory.NavLayoutInflaterFactory(factory, null);
        // A new adapter is returned on every call; it builds viewkit tags through this factory and
        // passes all other tags to the StockViewFactory delegate.
        return new ViewFactoryAdapter(this, delegate);
    }

    @Override
    public ControlTag getControlContext() {
        // May be null; isReady depends on whether it is.
        return controlContext;
    }

    @Override
    public void setMarkerStyles(final MarkerStyles controller) {
        // Replaces any earlier value without notice; getMarkerStyles reads the same field.
        this.controller = controller;
    }

    @Override
    public View findViewByTag(final String key) {
        View result;

        // Looks up a view stored in viewsByName under exactly this key; an unknown key yields
        // null.
        if (viewsByName.containsKey(key)) {
            result = viewsByName.get(key);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public void setPinListener(final MapGestures.PinListener theme) {
        // Stored as is for getPinListener; nothing else in this class reads it.
        this.theme = theme;

    }

    @Override
    public void onDestroy() {
        // Forgets the cached NavHomeView together with its in-use mark, so the next
        // createWidgetFromTag builds a new one. Unlike addWidget, the view is neither detached
        // from its parent nor refreshed here.
        viewCache.cachedView = null;
        viewCache.inUse = false;
    }

    @Override
    public void removeTouchListener(final ViewHost.TouchListener listener) {
        // ArrayList.remove drops only the first matching entry, compared with equals, and does
        // nothing if the listener is absent.
        listeners.remove(listener);

    }

    /**
     * True only when both the window-transition and the animator-duration scales in the global
     * settings are non-zero, that is when animations are not switched off. The third argument 0 is
     * the default for a missing entry, so a device lacking either setting reports false. Both
     * values are read fresh from the content resolver on each call.
     */
    @Override
    public boolean canHandle(final Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 0) != 0
                && Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0) != 0;
    }

    /**
     * Builds the view through buildView and measures the time taken with elapsedRealtime, a
     * monotonic millisecond clock, so a build shorter than one millisecond may log as 0 ms. The
     * time is taken on every call but written only when NavUtils.timingEnabled is set. Views
     * supplied by an extension factory are timed the same way.
     */
    @Override
    public <T extends ViewWrapper<?>> T createWidgetWithStyle(final Class<T> clz, final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        long start = SystemClock.elapsedRealtime();
        // getSimpleName gives the Nav* name, for example NavSearchView for NavSearchView.class,
        // which is the key buildView switches on; a class whose simple name has no case goes on to
        // the reflective lookup.
        T view = buildView(clz.getSimpleName(), context, attrs, defStyleAttr);
        long end = SystemClock.elapsedRealtime();

        if (NavUtils.timingEnabled) {
            // Logged under the SigViewContext label with the elapsed milliseconds and the simple
            // class name.
            NavUtils.timeStamp("SigViewContext", "Took " + (end - start) + " ms to create " + clz.getSimpleName());
        }

        return view;
    }

    /**
     * Only one provider can be registered at a time; a second call before removeCallback throws.
     * The provider must also implement ListenerRegistry, because the shared touchListener is
     * registered on it through that cast; the type argument is erased, so only the raw
     * ListenerRegistry type is checked at run time.
     */
    @Override
    public void addCallback(final ViewHost.ViewHostCallback provider) {
        if (touchProvider != null) {
            throw new IllegalStateException("There is already registered TouchEventProvider");
        }

        // Kept so removeCallback can check that the very same provider is handed back, and so the
        // same touchListener can be removed from it.
        touchProvider = provider;
        ((ListenerRegistry<ViewHost.TouchListener>) touchProvider).registerListener(touchListener);
    }

    /**
     * Takes back a view lent by createWidgetFromTag. Only the exact cached instance is accepted,
     * by identity; any other wrapper, including a NavHomeView built outside the cache or one
     * already dropped from it, is ignored without error. On a match the view is marked free,
     * removed from its parent if it still has one, and refreshed, so the next createWidgetFromTag
     * hands out a detached, refreshed view.
     */
    @Override
    public void addWidget(final ViewWrapper<?> cached) {

        // The null check keeps a null argument from matching an empty cache.
        if (viewCache.cachedView != null && viewCache.cachedView == cached) {

            // Cleared before detaching and refreshing, so if either of those steps throws, the
            // view still counts as returned.
            viewCache.inUse = false;

            // Make sure that it isn't somehow still attached to the screen.
            View view = viewCache.cachedView.getView();
            // getParent returns a ViewParent, so this cast requires the parent, when there is one,
            // to be a ViewGroup.
            ViewGroup parent = (ViewGroup) view.getParent();

            // The view is detached only when it still has a parent. It is refreshed in every
            // case.
            if (parent != null) {
                // A view can have only one parent, so it has to be detached before another layout
                // can add it again.
                parent.removeView(view);
            }
            ((Refreshable) viewCache.cachedView).refresh();
        }

    }

    @Override
    public MapGestures.PinListener getPinListener() {
        return theme;
    }

    @Override
    public boolean isReady() {
        // With a control context this is always true; without one it reports enabled, a public
        // field that starts true, so with default state the result is true either way.
        boolean result;

        if (controlContext != null) {
            result = true;
        } else {
            result = enabled;
        }

        return result;
    }

    /**
     * The provider must be the very instance passed to addCallback, compared by reference, or this
     * throws before anything changes. The same touchListener object that addCallback registered is
     * removed from it, and the slot is then cleared so another provider can be added.
     */
    @Override
    public void removeCallback(final ViewHost.ViewHostCallback provider) {
        if (touchProvider != provider) {
            throw new IllegalStateException("Trying to unregister another TouchEventProvider");
        }
        ((ListenerRegistry<ViewHost.TouchListener>) touchProvider).removeListener(touchListener);
        // Cleared only after the listener is removed, so a failure during removal leaves the
        // provider recorded.
        touchProvider = null;
    }

    /**
     * Instantiates a view by calculating the class package and name.
     *
     * @param nameAfterNav
     *            the simple name of the Nav* view, including the "Nav" prefix
     * @param context
     *            the activity context
     * @param attrs
     *            the attribute set of the view
     * @param defStyle
     *            the default style
     * @return the view
     */
    public <T extends ViewWrapper<?>> T buildView(final String nameAfterNav, final Context context, final AttributeSet attrs,
            final int defStyle) {
        // Each stage below runs only while no view has been made; the method either returns a view
        // or throws, and never returns null.
        T result = null;
        // Package searched by the reflective fallback once no other stage has produced a view.
        final String basePkg = "com.obsatro.navui.sigviewkit";

        // Extension factories are asked before the built-in cases, so one that answers for a name
        // overrides it for every style, since defStyle is not passed to them.
        Iterable<ViewFactoryHost> viewFactories = factories.getExtensions(ViewFactoryHost.class);

        // Ask all child view factories if they can create the requested view.
        for (ViewFactoryHost factory : viewFactories) {
            // Each factory receives only the name, context and attributes; the first non-null
            // result wins and the remaining factories are not asked.
            ViewWrapper<?> created = factory.createView(nameAfterNav, context, attrs);
            if (created != null) {
                // Returns straight away, so views from extension factories skip the setTag step at
                // the end of this method and are not tagged with their wrapper here.
                return (T) created;
            }
        }

        // Views created without a default style.
        if (defStyle == 0) {
            // Taken only when defStyle is 0. Most cases call the three-argument constructor and
            // let the view class choose its own default style; a few pass a fixed style attribute,
            // or 0, to a four-argument constructor instead.
            switch (nameAfterNav) {
            // Each case builds the Sig* class whose name is the Nav* name with Sig in place of
            // Nav, passing this factory as host.
            case "NavSearchResultView":
                result = (T) new SigSearchResultView(this, context, attrs);
                break;
            case "NavStreetViewGalleryView":
                result = (T) new SigStreetViewGalleryView(this, context, attrs);
                break;
            case "NavVehicleRestrictionView":
                result = (T) new SigVehicleRestrictionView(this, context, attrs);
                break;
            case "NavVerticalScrollView":
                result = (T) new SigVerticalScrollView(this, context, attrs);
                break;
            case "NavSearchView":
                result = (T) new SigSearchView(this, context, attrs);
                break;
            case "NavAboutView":
                result = (T) new SigAboutView(this, context, attrs);
                break;
            case "NavLowEmissionZoneView":
                result = (T) new SigLowEmissionZoneView(this, context, attrs);
                break;
            case "NavOnStreetParkingView":
                result = (T) new SigOnStreetParkingView(this, context, attrs);
                break;
            case "NavHierarchicalPoiSearchCandidateListView":
                result = (T) new SigHierarchicalPoiSearchCandidateListView(this, context, attrs);
                break;
            case "NavSettingCategoryView":
                result = (T) new SigSettingCategoryView(this, context, attrs);
                break;
            case "NavTextInputView":
                result = (T) new SigTextInputView(this, context, attrs);
                break;
            case "NavMapScaleView":
                // Built with the four-argument constructor even here; the 0 equals defStyle, since
                // this switch runs only when defStyle is 0.
                result = (T) new MapScaleView(this, context, attrs, 0);
                break;
            case "NavMoreInformationItemView":
                result = (T) new SigMoreInformationItemView(this, context, attrs);
                break;
            case "NavPassengerRoutePlanningView":
                result = (T) new SigPassengerRoutePlanningView(this, context, attrs);
                break;
            case "NavMohawkSpeedingIndicatorView":
                result = (T) new SigMohawkSpeedingIndicatorView(this, context, attrs);
                break;
            case "NavLongDistanceEVRouteView":
                result = (T) new SigLongDistanceEVRouteView(this, context, attrs);
                break;
            case "NavStatusBarView":
                result = (T) new SigStatusBarView(this, context, attrs);
                break;
            case "NavSplitScreenSearchMapBackView":
                result = (T) new SigSplitScreenSearchMapBackView(this, context, attrs);
                break;
            case "NavMohawkRoadSectionView":
                result = (T) new SigMohawkRoadSectionView(this, context, attrs);
                break;
            case "NavEvChargingModeView":
                // Gets a fixed style attribute instead of 0, so with no style requested this view
                // is themed by navui_inputFieldVehicleChargingModes; the second switch passes
                // defStyle in its place.
                result = (T) new ChargingModeView(this, context, attrs, R.attr.navui_inputFieldVehicleChargingModes);
                break;
            case "NavMohawkPrilaRiaView":
                result = (T) new SigMohawkPrilaRiaView(this, context, attrs);
                break;
            case "NavLaneGuidanceView":
                result = (T) new SigLaneGuidanceView(this, context, attrs);
                break;
            case "NavShareLocationPanelView":
                result = (T) new SigShareLocationPanelView(this, context, attrs);
                break;
            case "NavVehicleRestrictionInfoView":
                result = (T) new SigVehicleRestrictionInfoView(this, context, attrs);
                break;
            case "NavDecisionPointView":
                result = (T) new SigDecisionPointView(this, context, attrs);
                break;
            case "NavPassengerEtaView":
                result = (T) new SigPassengerEtaView(this, context, attrs);
                break;
            case "NavWaypointReorderingView":
                result = (T) new SigWaypointReorderingView(this, context, attrs);
                break;
            case "NavLDEVRTimeAndDistanceView":
                result = (T) new SigLDEVRTimeAndDistanceView(this, context, attrs);
                break;
            case "NavIconSelectionPopupView":
                result = (T) new SigIconSelectionPopupView(this, context, attrs);
                break;
            case "NavListView":
                result = (T) new SigListView(this, context, attrs);
                break;
            case "NavLearnMoreView":
                result = (T) new SigLearnMoreView(this, context, attrs);
                break;
            case "NavLocationSelectionView":
                result = (T) new SigLocationSelectionView(this, context, attrs);
                break;
            case "NavLargeSizeArrivalPanelView":
                // Uses the four-argument constructor with 0, which matches defStyle in this
                // branch.
                result = (T) new SigLargeSizeArrivalPanelView(this, context, attrs, 0);
                break;
            case "NavChargingStopOverviewItemView":
                result = (T) new SigChargingStopOverviewItemView(this, context, attrs);
                break;
            case "NavAlternativeRouteMessageView":
                result = (T) new SigAlternativeRouteMessageView(this, context, attrs);
                break;
            case "NavNorteFenBlockView":
                result = (T) new SigNorteFenBlockView(this, context, attrs);
                break;
            case "NavSearchRecyclerView":
                result = (T) new SigSearchRecyclerView(this, context, attrs);
                break;
            case "NavAsrListView":
                result = (T) new SigAsrListView(this, context, attrs);
                break;
            case "NavSignpostView":
                result = (T) new SigSignpostView(this, context, attrs);
                break;
            case "NavCitySelectionView":
                result = (T) new SigCitySelectionView(this, context, attrs);
                break;
            case "NavLocationPreviewView":
                result = (T) new SigLocationPreviewView(this, context, attrs);
                break;
            case "NavVuMeterView":
                result = (T) new SigVuMeterView(this, context, attrs);
                break;
            case "NavPoiSubCategoriesSearchView":
                result = (T) new SigPoiSubCategoriesSearchView(this, context, attrs);
                break;
            case "NavStackedRoadView":
                result = (T) new SigStackedRoadView(this, context, attrs);
                break;
            case "NavPassengerRoutePlanningOptionItemView":
                result = (T) new SigPassengerRoutePlanningOptionItemView(this, context, attrs);
                break;
            case "NavSpeedCameraView":
                result = (T) new SigSpeedCameraView(this, context, attrs);
                break;
            case "NavFullTextSearchView":
                result = (T) new SigFullTextSearchView(this, context, attrs);
                break;
            case "NavLDEVRDestinationItemView":
                result = (T) new SigLDEVRDestinationItemView(this, context, attrs);
                break;
            case "NavAnimatedPanelView":
                result = (T) new SigAnimatedPanelView(this, context, attrs);
                break;
            case "NavUpdatePackageAlgorithmWeightsView":
                result = (T) new SigUpdatePackageAlgorithmWeightsView(this, context, attrs);
                break;
            case "NavEvConnectorInfoView":
                result = (T) new SigEvConnectorInfoView(this, context, attrs);
                break;
            case "NavStreetViewThumbnailView":
                result = (T) new SigStreetViewThumbnailView(this, context, attrs);
                break;
            case "NavSuggestionConfirmationView":
                result = (T) new SigSuggestionConfirmationView(this, context, attrs);
                break;
            case "NavMohawkSpeedLimitView":
                result = (T) new SigMohawkSpeedLimitView(this, context, attrs);
                break;
            case "NavSettingScreenView":
                result = (T) new SigSettingScreenView(this, context, attrs);
                break;
            case "NavExportView":
                result = (T) new SigExportView(this, context, attrs);
                break;
            case "NavListSettingView":
                result = (T) new SigListSettingView(this, context, attrs);
                break;
            case "NavGridItemView":
                result = (T) new SigGridItemView(this, context, attrs);
                break;
            case "NavMuteVolumeView":
                result = (T) new SigMuteVolumeView(this, context, attrs);
                break;
            case "NavCrossingSearchView":
                result = (T) new SigCrossingSearchView(this, context, attrs);
                break;
            case "NavHierarchicalSearchLocationModifierSelectionView":
                result = (T) new SigHierarchicalSearchLocationModifierSelectionView(this, context, attrs);
                break;
            case "NavAsrMicStateView":
                result = (T) new SigAsrMicStateView(this, context, attrs);
                break;
            case "NavChargingPowerThresholdsView":
                result = (T) new SigChargingPowerThresholdsView(this, context, attrs);
                break;
            case "NavInstructionPreviewView":
                result = (T) new SigInstructionPreviewView(this, context, attrs);
                break;
            case "NavMockFreemiumPanelView":
                result = (T) new SigMockFreemiumPanelView(this, context, attrs);
                break;
            case "NavJoinTrackRouteChoiceView":
                result = (T) new SigJoinTrackRouteChoiceView(this, context, attrs);
                break;
            case "NavHazmatView":
                // Also goes through its four-argument constructor with 0 in this branch.
                result = (T) new HazmatView(this, context, attrs, 0);
                break;
            case "NavHazmatCategoryView":
                result = (T) new SigHazmatCategoryView(this, context, attrs);
                break;
            case "NavHazmatTitleHeaderView":
                result = (T) new SigHazmatTitleHeaderView(this, context, attrs);
                break;
            case "NavSuggestionsView":
                result = (T) new SigSuggestionsView(this, context, attrs);
                break;
            case "NavHierarchicalAddressSearchView":
                result = (T) new SigHierarchicalAddressSearchView(this, context, attrs);
                break;
            case "NavSpeechView":
                result = (T) new SigSpeechView(this, context, attrs);
                break;
            case "NavRecentDestinationBarView":
                result = (T) new SigRecentDestinationBarView(this, context, attrs);
                break;
            case "NavRouteListItemView":
                result = (T) new SigRouteListItemView(this, context, attrs);
                break;
            case "NavWeatherInfoPopupView":
                result = (T) new SigWeatherInfoPopupView(this, context, attrs);
                break;
            case "NavPreviewRouteView":
                result = (T) new SigPreviewRouteView(this, context, attrs);
                break;
            case "NavFormattedLocationView":
                result = (T) new SigFormattedLocationView(this, context, attrs);
                break;
            case "NavSearchNotificationView":
                result = (T) new SigSearchNotificationView(this, context, attrs);
                break;
            case "NavHierarchicalPoiSearchSubcategoryItemView":
                result = (T) new SigHierarchicalPoiSearchSubcategoryItemView(this, context, attrs);
                break;
            case "NavSourcesBarView":
                result = (T) new SigSourcesBarView(this, context, attrs);
                break;
            case "NavEndRouteView":
                result = (T) new SigEndRouteView(this, context, attrs);
                break;
            case "NavFuelInfoLabelView":
                result = (T) new SigFuelInfoLabelView(this, context, attrs);
                break;
            case "NavMediumMiniAppView":
                result = (T) new SigMediumMiniAppView(this, context, attrs);
                break;
            case "NavClearInputButtonView":
                result = (T) new SigClearInputButtonView(this, context, attrs);
                break;
            case "NavNextInstructionView":
                result = (T) new SigNextInstructionView(this, context, attrs);
                break;
            case "NavStackedRoadCandidateView":
                result = (T) new SigStackedRoadCandidateView(this, context, attrs);
                break;
            case "NavMohawkRoadExitView":
                result = (T) new SigMohawkRoadExitView(this, context, attrs);
                break;
            case "NavHierarchicalPoiSearchCategoryItemView":
                result = (T) new SigHierarchicalPoiSearchCategoryItemView(this, context, attrs);
                break;
            case "NavSpeedCameraConfirmationView":
                result = (T) new SigSpeedCameraConfirmationView(this, context, attrs);
                break;
            case "NavRoadExitView":
                result = (T) new SigRoadExitView(this, context, attrs);
                break;
            case "NavRouteBarRangeAssistView":
                result = (T) new SigRouteBarRangeAssistView(this, context, attrs);
                break;
            case "NavChainedInstructionView":
                result = (T) new SigChainedInstructionView(this, context, attrs);
                break;
            case "NavHierarchicalPoiSearchCategoryListView":
                result = (T) new SigHierarchicalPoiSearchCategoryListView(this, context, attrs);
                break;
            case "NavLDEVRCurrentLocationItemView":
                result = (T) new SigLDEVRCurrentLocationItemView(this, context, attrs);
                break;
            case "NavChromeContainerView":
                result = (T) new SigChromeContainerView(this, context, attrs);
                break;
            case "NavRoutePreviewView":
                result = (T) new SigRoutePreviewView(this, context, attrs);
                break;
            case "NavPanelGridItemView":
                result = (T) new SigPanelGridItemView(this, context, attrs);
                break;
            case "NavZoomedInClientEventView":
                result = (T) new SigZoomedInClientEventView(this, context, attrs);
                break;
            case "NavOpeningHoursInfoView":
                result = (T) new SigOpeningHoursInfoView(this, context, attrs);
                break;
            case "NavWuwInputView":
                result = (T) new SigWuwInputView(this, context, attrs);
                break;
            case "NavSelectionItemView":
                result = (T) new SigSelectionItemView(this, context, attrs);
                break;
            case "NavJunctionView":
                result = (T) new SigJunctionView(this, context, attrs);
                break;
            case "NavStreetViewItemView":
                result = (T) new SigStreetViewItemView(this, context, attrs);
                break;
            case "NavHierarchicalPoiSearchGridView":
                result = (T) new SigHierarchicalPoiSearchGridView(this, context, attrs);
                break;
            case "NavFindAlternativeRouteView":
                result = (T) new SigFindAlternativeRouteView(this, context, attrs);
                break;
            case "NavSettingCaptionView":
                result = (T) new SigSettingCaptionView(this, context, attrs);
                break;
            case "NavRouteBarView":
                result = (T) new SigRouteBarView(this, context, attrs);
                break;
            case "NavSearchMaxResultCountView":
                result = (T) new SigSearchMaxResultCountView(this, context, attrs);
                break;
            case "NavRoadSectionView":
                result = (T) new SigRoadSectionView(this, context, attrs);
                break;
            case "NavActionMenuItemView":
                result = (T) new SigActionMenuItemView(this, context, attrs);
                break;
            case "NavSpeedCameraReportingView":
                result = (T) new SigSpeedCameraReportingView(this, context, attrs);
                break;
            case "NavSmallSizeArrivalPanelView":
                result = (T) new SigSmallSizeArrivalPanelView(this, context, attrs);
                break;
            case "NavSearchHeaderView":
                result = (T) new SigSearchHeaderView(this, context, attrs);
                break;
            case "NavEvConstantSpeedConsumptionView":
                // The fixed attribute navui_listItemPrimaryTextDoubleLineStyle applies when no
                // style is requested; the second switch passes defStyle instead.
                result = (T) new ConstantSpeedConsumptionView(this, context, attrs, R.attr.navui_listItemPrimaryTextDoubleLineStyle);
                break;
            case "NavSettingView":
                result = (T) new SigSettingView(this, context, attrs);
                break;
            case "NavVolumeSliderView":
                result = (T) new SigVolumeSliderView(this, context, attrs);
                break;
            case "NavPreferredPaymentProviderView":
                result = (T) new SigPreferredPaymentProviderView(this, context, attrs);
                break;
            case "NavGridActionMenuView":
                result = (T) new SigGridActionMenuView(this, context, attrs);
                break;
            case "NavActionMenuView":
                result = (T) new SigActionMenuView(this, context, attrs);
                break;
            case "NavSuggestionListItemView":
                result = (T) new SigSuggestionListItemView(this, context, attrs);
                break;
            case "NavSpeedLimitView":
                result = (T) new SigSpeedLimitView(this, context, attrs);
                break;
            case "NavHorizontalScrollView":
                result = (T) new SigHorizontalScrollView(this, context, attrs);
                break;
            case "NavSpeedBubbleLinearContainer":
                result = (T) new SigSpeedBubbleLinearContainer(this, context, attrs);
                break;
            case "NavEtaPanelView":
                result = (T) new SigEtaPanelView(this, context, attrs);
                break;
            case "NavTruckDisclaimerView":
                result = (T) new SigTruckDisclaimerView(this, context, attrs);
                break;
            case "NavMapContextPopupView":
                result = (T) new SigMapContextPopupView(this, context, attrs);
                break;
            case "NavContactView":
                result = (T) new SigContactView(this, context, attrs);
                break;
            case "NavAddressOptionsSearchView":
                result = (T) new SigAddressOptionsSearchView(this, context, attrs);
                break;
            case "NavLocationModifierSearchView":
                result = (T) new SigLocationModifierSearchView(this, context, attrs);
                break;
            case "NavTrailNavigationStatusView":
                result = (T) new SigTrailNavigationStatusView(this, context, attrs);
                break;
            case "NavLowEmissionZoneStatusView":
                result = (T) new SigLowEmissionZoneStatusView(this, context, attrs);
                break;
            case "NavArrivalPanelView":
                // Unlike the other cases, this constructor receives neither the factory nor a
                // style; the second switch makes the same two-argument call, so defStyle has no
                // effect on this view.
                result = (T) new SigArrivalPanelView(context, attrs);
                break;
            case "NavZoomedInTrafficIncidentView":
                result = (T) new SigZoomedInTrafficIncidentView(this, context, attrs);
                break;
            case "NavHomeView":
                // This is what createWidgetFromTag builds for NavHomeView.class when no extension
                // factory answers first; the result must be Refreshable to enter the cache.
                result = (T) new SigHomeView(this, context, attrs);
                break;
            case "NavRouteActionPanelView":
                result = (T) new SigRouteActionPanelView(this, context, attrs);
                break;
            case "NavSpeedBubbleView":
                result = (T) new SigSpeedBubbleView(this, context, attrs);
                break;
            case "NavPetrolStationInfoView":
                result = (T) new SigPetrolStationInfoView(this, context, attrs);
                break;
            case "NavMainMenuBottomBarView":
                result = (T) new SigMainMenuBottomBarView(this, context, attrs);
                break;
            case "NavNextInstructionContainerView":
                result = (T) new SigNextInstructionContainerView(this, context, attrs);
                break;
            case "NavRouteOptionsView":
                result = (T) new SigRouteOptionsView(this, context, attrs);
                break;
            case "NavFindThrillingRouteView":
                result = (T) new SigFindThrillingRouteView(this, context, attrs);
                break;
            case "NavVehicleProfileView":
                result = (T) new SigVehicleProfileView(this, context, attrs);
                break;
            case "NavRouteComparisonPanelView":
                result = (T) new SigRouteComparisonPanelView(this, context, attrs);
                break;
            case "NavAddressInfoView":
                result = (T) new SigAddressInfoView(this, context, attrs);
                break;
            case "NavRouteOptionsButtonView":
                result = (T) new SigRouteOptionsButtonView(this, context, attrs);
                break;
            case "NavAuthenticationView":
                result = (T) new SigAuthenticationView(this, context, attrs);
                break;
            case "NavPassengerHomeView":
                result = (T) new SigPassengerHomeView(this, context, attrs);
                break;
            case "NavMiniAppView":
                result = (T) new SigMiniAppView(this, context, attrs);
                break;
            case "NavLightBoxView":
                result = (T) new SigLightBoxView(this, context, attrs);
                break;
            case "NavCoordinateSearchView":
                result = (T) new SigCoordinateSearchView(this, context, attrs);
                break;
            case "NavCurrentLocationPanelView":
                result = (T) new SigCurrentLocationPanelView(this, context, attrs);
                break;
            case "NavVisualCueDemoView":
                result = (T) new SigVisualCueDemoView(this, context, attrs);
                break;
            case "NavParkingInfoView":
                result = (T) new SigParkingInfoView(this, context, attrs);
                break;
            case "NavListInstructionsItemView":
                result = (T) new SigListInstructionsItemView(this, context, attrs);
                break;
            case "NavTimelineView":
                result = (T) new SigTimelineView(this, context, attrs);
                break;
            case "NavPoiCategoriesSearchView":
                result = (T) new SigPoiCategoriesSearchView(this, context, attrs);
                break;
            case "NavConfigurableSpeedBubbleView":
                result = (T) new SigConfigurableSpeedBubbleView(this, context, attrs);
                break;
            case "NavButtonBarView":
                result = (T) new SigButtonBarView(this, context, attrs);
                break;
            case "NavLocationModifierView":
                result = (T) new SigLocationModifierView(this, context, attrs);
                break;
            case "NavSubMenuView":
                result = (T) new SigSubMenuView(this, context, attrs);
                break;
            case "NavSettingMessageView":
                result = (T) new SigSettingMessageView(this, context, attrs);
                break;
            case "NavPoiSuggestionBarView":
                result = (T) new SigPoiSuggestionBarView(this, context, attrs);
                break;
            case "NavPhoneNumberSearchView":
                result = (T) new SigPhoneNumberSearchView(this, context, attrs);
                break;
            case "NavRecordIndicatorView":
                result = (T) new SigRecordIndicatorView(this, context, attrs);
                break;
            case "NavMohawkRoadShieldsView":
                result = (T) new SigMohawkRoadShieldsView(this, context, attrs);
                break;
            case "NavAsrHintsView":
                result = (T) new SigAsrHintsView(this, context, attrs);
                break;
            case "NavGridView":
                result = (T) new SigGridView(this, context, attrs);
                break;
            case "NavDialogView":
                result = (T) new SigDialogView(this, context, attrs);
                break;
            case "NavRouteListPlaceholderItemView":
                result = (T) new SigRouteListPlaceholderItemView(this, context, attrs);
                break;
            case "NavSuggestionBubbleView":
                // Themed by navui_suggestionBubbleContainerStyle when no style is requested; the
                // second switch passes defStyle instead.
                result = (T) new SuggestionBubbleView(this, context, attrs, R.attr.navui_suggestionBubbleContainerStyle);
                break;
            case "NavSourcesBarItemView":
                result = (T) new SigSourcesBarItemView(this, context, attrs);
                break;
            case "NavArrivalInfoPanelView":
                result = (T) new SigArrivalInfoPanelView(this, context, attrs);
                break;
            case "NavMohawkRoadBubbleView":
                result = (T) new SigMohawkRoadBubbleView(this, context, attrs);
                break;
            case "NavMainMenuView":
                result = (T) new SigMainMenuView(this, context, attrs);
                break;
            case "NavLargeMiniAppView":
                result = (T) new SigLargeMiniAppView(this, context, attrs);
                break;
            case "NavToggleSettingView":
                result = (T) new SigToggleSettingView(this, context, attrs);
                break;
            case "NavSearchResultsPanelView":
                result = (T) new SigSearchResultsPanelView(this, context, attrs);
                break;
            case "NavCustomWuwTipsView":
                result = (T) new SigCustomWuwTipsView(this, context, attrs);
                break;
            case "NavPoiGridSearchView":
                result = (T) new SigPoiGridSearchView(this, context, attrs);
                break;
            case "NavRoadInfoView":
                result = (T) new SigRoadInfoView(this, context, attrs);
                break;
            case "NavRouteDecisionView":
                result = (T) new SigRouteDecisionView(this, context, attrs);
                break;
            case "NavRouteProgressView":
                result = (T) new SigRouteProgressView(this, context, attrs);
                break;
            case "NavPassengerRoutePlanningAddressItemView":
                result = (T) new SigPassengerRoutePlanningAddressItemView(this, context, attrs);
                break;
            case "NavZoomView":
                result = (T) new SigZoomView(this, context, attrs);
                break;
            case "NavCustomPanelView":
                result = (T) new SigCustomPanelView(this, context, attrs);
                break;
            // An unknown name leaves result null. The second switch lists the same names, so with
            // defStyle 0 it also ends in null and the reflective lookup decides.
            default:
                result = null;
                break;
            }
        }

        // Views created with the given default style.
        if (result == null) {
            // Runs when defStyle is non-zero, or when the first switch had no case for the name.
            // Every case here except NavArrivalPanelView passes defStyle to a four-argument
            // constructor.
            switch (nameAfterNav) {
            case "NavSearchResultView":
                result = (T) new SigSearchResultView(this, context, attrs, defStyle);
                break;
            case "NavStreetViewGalleryView":
                result = (T) new SigStreetViewGalleryView(this, context, attrs, defStyle);
                break;
            case "NavVehicleRestrictionView":
                result = (T) new SigVehicleRestrictionView(this, context, attrs, defStyle);
                break;
            case "NavVerticalScrollView":
                result = (T) new SigVerticalScrollView(this, context, attrs, defStyle);
                break;
            case "NavSearchView":
                result = (T) new SigSearchView(this, context, attrs, defStyle);
                break;
            case "NavAboutView":
                result = (T) new SigAboutView(this, context, attrs, defStyle);
                break;
            case "NavLowEmissionZoneView":
                result = (T) new SigLowEmissionZoneView(this, context, attrs, defStyle);
                break;
            case "NavOnStreetParkingView":
                result = (T) new SigOnStreetParkingView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalPoiSearchCandidateListView":
                result = (T) new SigHierarchicalPoiSearchCandidateListView(this, context, attrs, defStyle);
                break;
            case "NavSettingCategoryView":
                result = (T) new SigSettingCategoryView(this, context, attrs, defStyle);
                break;
            case "NavTextInputView":
                result = (T) new SigTextInputView(this, context, attrs, defStyle);
                break;
            case "NavMapScaleView":
                // defStyle now reaches the constructor where the no-style branch passed a literal
                // 0.
                result = (T) new MapScaleView(this, context, attrs, defStyle);
                break;
            case "NavMoreInformationItemView":
                result = (T) new SigMoreInformationItemView(this, context, attrs, defStyle);
                break;
            case "NavPassengerRoutePlanningView":
                result = (T) new SigPassengerRoutePlanningView(this, context, attrs, defStyle);
                break;
            case "NavMohawkSpeedingIndicatorView":
                result = (T) new SigMohawkSpeedingIndicatorView(this, context, attrs, defStyle);
                break;
            case "NavLongDistanceEVRouteView":
                result = (T) new SigLongDistanceEVRouteView(this, context, attrs, defStyle);
                break;
            case "NavStatusBarView":
                result = (T) new SigStatusBarView(this, context, attrs, defStyle);
                break;
            case "NavSplitScreenSearchMapBackView":
                result = (T) new SigSplitScreenSearchMapBackView(this, context, attrs, defStyle);
                break;
            case "NavMohawkRoadSectionView":
                result = (T) new SigMohawkRoadSectionView(this, context, attrs, defStyle);
                break;
            case "NavEvChargingModeView":
                // defStyle replaces the fixed style attribute that the no-style branch uses for
                // this view.
                result = (T) new ChargingModeView(this, context, attrs, defStyle);
                break;
            case "NavMohawkPrilaRiaView":
                result = (T) new SigMohawkPrilaRiaView(this, context, attrs, defStyle);
                break;
            case "NavLaneGuidanceView":
                result = (T) new SigLaneGuidanceView(this, context, attrs, defStyle);
                break;
            case "NavShareLocationPanelView":
                result = (T) new SigShareLocationPanelView(this, context, attrs, defStyle);
                break;
            case "NavVehicleRestrictionInfoView":
                result = (T) new SigVehicleRestrictionInfoView(this, context, attrs, defStyle);
                break;
            case "NavDecisionPointView":
                result = (T) new SigDecisionPointView(this, context, attrs, defStyle);
                break;
            case "NavPassengerEtaView":
                result = (T) new SigPassengerEtaView(this, context, attrs, defStyle);
                break;
            case "NavWaypointReorderingView":
                result = (T) new SigWaypointReorderingView(this, context, attrs, defStyle);
                break;
            case "NavLDEVRTimeAndDistanceView":
                result = (T) new SigLDEVRTimeAndDistanceView(this, context, attrs, defStyle);
                break;
            case "NavIconSelectionPopupView":
                result = (T) new SigIconSelectionPopupView(this, context, attrs, defStyle);
                break;
            case "NavListView":
                result = (T) new SigListView(this, context, attrs, defStyle);
                break;
            case "NavLearnMoreView":
                result = (T) new SigLearnMoreView(this, context, attrs, defStyle);
                break;
            case "NavLocationSelectionView":
                result = (T) new SigLocationSelectionView(this, context, attrs, defStyle);
                break;
            case "NavLargeSizeArrivalPanelView":
                // The style comes from defStyle here, where the no-style branch passed 0.
                result = (T) new SigLargeSizeArrivalPanelView(this, context, attrs, defStyle);
                break;
            case "NavChargingStopOverviewItemView":
                result = (T) new SigChargingStopOverviewItemView(this, context, attrs, defStyle);
                break;
            case "NavAlternativeRouteMessageView":
                result = (T) new SigAlternativeRouteMessageView(this, context, attrs, defStyle);
                break;
            case "NavNorteFenBlockView":
                result = (T) new SigNorteFenBlockView(this, context, attrs, defStyle);
                break;
            case "NavSearchRecyclerView":
                result = (T) new SigSearchRecyclerView(this, context, attrs, defStyle);
                break;
            case "NavAsrListView":
                result = (T) new SigAsrListView(this, context, attrs, defStyle);
                break;
            case "NavSignpostView":
                result = (T) new SigSignpostView(this, context, attrs, defStyle);
                break;
            case "NavCitySelectionView":
                result = (T) new SigCitySelectionView(this, context, attrs, defStyle);
                break;
            case "NavLocationPreviewView":
                result = (T) new SigLocationPreviewView(this, context, attrs, defStyle);
                break;
            case "NavVuMeterView":
                result = (T) new SigVuMeterView(this, context, attrs, defStyle);
                break;
            case "NavPoiSubCategoriesSearchView":
                result = (T) new SigPoiSubCategoriesSearchView(this, context, attrs, defStyle);
                break;
            case "NavStackedRoadView":
                result = (T) new SigStackedRoadView(this, context, attrs, defStyle);
                break;
            case "NavPassengerRoutePlanningOptionItemView":
                result = (T) new SigPassengerRoutePlanningOptionItemView(this, context, attrs, defStyle);
                break;
            case "NavSpeedCameraView":
                result = (T) new SigSpeedCameraView(this, context, attrs, defStyle);
                break;
            case "NavFullTextSearchView":
                result = (T) new SigFullTextSearchView(this, context, attrs, defStyle);
                break;
            case "NavLDEVRDestinationItemView":
                result = (T) new SigLDEVRDestinationItemView(this, context, attrs, defStyle);
                break;
            case "NavAnimatedPanelView":
                result = (T) new SigAnimatedPanelView(this, context, attrs, defStyle);
                break;
            case "NavUpdatePackageAlgorithmWeightsView":
                result = (T) new SigUpdatePackageAlgorithmWeightsView(this, context, attrs, defStyle);
                break;
            case "NavEvConnectorInfoView":
                result = (T) new SigEvConnectorInfoView(this, context, attrs, defStyle);
                break;
            case "NavStreetViewThumbnailView":
                result = (T) new SigStreetViewThumbnailView(this, context, attrs, defStyle);
                break;
            case "NavSuggestionConfirmationView":
                result = (T) new SigSuggestionConfirmationView(this, context, attrs, defStyle);
                break;
            case "NavMohawkSpeedLimitView":
                result = (T) new SigMohawkSpeedLimitView(this, context, attrs, defStyle);
                break;
            case "NavSettingScreenView":
                result = (T) new SigSettingScreenView(this, context, attrs, defStyle);
                break;
            case "NavExportView":
                result = (T) new SigExportView(this, context, attrs, defStyle);
                break;
            case "NavListSettingView":
                result = (T) new SigListSettingView(this, context, attrs, defStyle);
                break;
            case "NavGridItemView":
                result = (T) new SigGridItemView(this, context, attrs, defStyle);
                break;
            case "NavMuteVolumeView":
                result = (T) new SigMuteVolumeView(this, context, attrs, defStyle);
                break;
            case "NavCrossingSearchView":
                result = (T) new SigCrossingSearchView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalSearchLocationModifierSelectionView":
                result = (T) new SigHierarchicalSearchLocationModifierSelectionView(this, context, attrs, defStyle);
                break;
            case "NavAsrMicStateView":
                result = (T) new SigAsrMicStateView(this, context, attrs, defStyle);
                break;
            case "NavChargingPowerThresholdsView":
                result = (T) new SigChargingPowerThresholdsView(this, context, attrs, defStyle);
                break;
            case "NavInstructionPreviewView":
                result = (T) new SigInstructionPreviewView(this, context, attrs, defStyle);
                break;
            case "NavMockFreemiumPanelView":
                result = (T) new SigMockFreemiumPanelView(this, context, attrs, defStyle);
                break;
            case "NavJoinTrackRouteChoiceView":
                result = (T) new SigJoinTrackRouteChoiceView(this, context, attrs, defStyle);
                break;
            case "NavHazmatView":
                // defStyle here, where the no-style branch passed 0 to the same constructor.
                result = (T) new HazmatView(this, context, attrs, defStyle);
                break;
            case "NavHazmatCategoryView":
                result = (T) new SigHazmatCategoryView(this, context, attrs, defStyle);
                break;
            case "NavHazmatTitleHeaderView":
                result = (T) new SigHazmatTitleHeaderView(this, context, attrs, defStyle);
                break;
            case "NavSuggestionsView":
                result = (T) new SigSuggestionsView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalAddressSearchView":
                result = (T) new SigHierarchicalAddressSearchView(this, context, attrs, defStyle);
                break;
            case "NavSpeechView":
                result = (T) new SigSpeechView(this, context, attrs, defStyle);
                break;
            case "NavRecentDestinationBarView":
                result = (T) new SigRecentDestinationBarView(this, context, attrs, defStyle);
                break;
            case "NavRouteListItemView":
                result = (T) new SigRouteListItemView(this, context, attrs, defStyle);
                break;
            case "NavWeatherInfoPopupView":
                result = (T) new SigWeatherInfoPopupView(this, context, attrs, defStyle);
                break;
            case "NavPreviewRouteView":
                result = (T) new SigPreviewRouteView(this, context, attrs, defStyle);
                break;
            case "NavFormattedLocationView":
                result = (T) new SigFormattedLocationView(this, context, attrs, defStyle);
                break;
            case "NavSearchNotificationView":
                result = (T) new SigSearchNotificationView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalPoiSearchSubcategoryItemView":
                result = (T) new SigHierarchicalPoiSearchSubcategoryItemView(this, context, attrs, defStyle);
                break;
            case "NavSourcesBarView":
                result = (T) new SigSourcesBarView(this, context, attrs, defStyle);
                break;
            case "NavEndRouteView":
                result = (T) new SigEndRouteView(this, context, attrs, defStyle);
                break;
            case "NavFuelInfoLabelView":
                result = (T) new SigFuelInfoLabelView(this, context, attrs, defStyle);
                break;
            case "NavMediumMiniAppView":
                result = (T) new SigMediumMiniAppView(this, context, attrs, defStyle);
                break;
            case "NavClearInputButtonView":
                result = (T) new SigClearInputButtonView(this, context, attrs, defStyle);
                break;
            case "NavNextInstructionView":
                result = (T) new SigNextInstructionView(this, context, attrs, defStyle);
                break;
            case "NavStackedRoadCandidateView":
                result = (T) new SigStackedRoadCandidateView(this, context, attrs, defStyle);
                break;
            case "NavMohawkRoadExitView":
                result = (T) new SigMohawkRoadExitView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalPoiSearchCategoryItemView":
                result = (T) new SigHierarchicalPoiSearchCategoryItemView(this, context, attrs, defStyle);
                break;
            case "NavSpeedCameraConfirmationView":
                result = (T) new SigSpeedCameraConfirmationView(this, context, attrs, defStyle);
                break;
            case "NavRoadExitView":
                result = (T) new SigRoadExitView(this, context, attrs, defStyle);
                break;
            case "NavRouteBarRangeAssistView":
                result = (T) new SigRouteBarRangeAssistView(this, context, attrs, defStyle);
                break;
            case "NavChainedInstructionView":
                result = (T) new SigChainedInstructionView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalPoiSearchCategoryListView":
                result = (T) new SigHierarchicalPoiSearchCategoryListView(this, context, attrs, defStyle);
                break;
            case "NavLDEVRCurrentLocationItemView":
                result = (T) new SigLDEVRCurrentLocationItemView(this, context, attrs, defStyle);
                break;
            case "NavChromeContainerView":
                result = (T) new SigChromeContainerView(this, context, attrs, defStyle);
                break;
            case "NavRoutePreviewView":
                result = (T) new SigRoutePreviewView(this, context, attrs, defStyle);
                break;
            case "NavPanelGridItemView":
                result = (T) new SigPanelGridItemView(this, context, attrs, defStyle);
                break;
            case "NavZoomedInClientEventView":
                result = (T) new SigZoomedInClientEventView(this, context, attrs, defStyle);
                break;
            case "NavOpeningHoursInfoView":
                result = (T) new SigOpeningHoursInfoView(this, context, attrs, defStyle);
                break;
            case "NavWuwInputView":
                result = (T) new SigWuwInputView(this, context, attrs, defStyle);
                break;
            case "NavSelectionItemView":
                result = (T) new SigSelectionItemView(this, context, attrs, defStyle);
                break;
            case "NavJunctionView":
                result = (T) new SigJunctionView(this, context, attrs, defStyle);
                break;
            case "NavStreetViewItemView":
                result = (T) new SigStreetViewItemView(this, context, attrs, defStyle);
                break;
            case "NavHierarchicalPoiSearchGridView":
                result = (T) new SigHierarchicalPoiSearchGridView(this, context, attrs, defStyle);
                break;
            case "NavFindAlternativeRouteView":
                result = (T) new SigFindAlternativeRouteView(this, context, attrs, defStyle);
                break;
            case "NavSettingCaptionView":
                result = (T) new SigSettingCaptionView(this, context, attrs, defStyle);
                break;
            case "NavRouteBarView":
                result = (T) new SigRouteBarView(this, context, attrs, defStyle);
                break;
            case "NavSearchMaxResultCountView":
                result = (T) new SigSearchMaxResultCountView(this, context, attrs, defStyle);
                break;
            case "NavRoadSectionView":
                result = (T) new SigRoadSectionView(this, context, attrs, defStyle);
                break;
            case "NavActionMenuItemView":
                result = (T) new SigActionMenuItemView(this, context, attrs, defStyle);
                break;
            case "NavSpeedCameraReportingView":
                result = (T) new SigSpeedCameraReportingView(this, context, attrs, defStyle);
                break;
            case "NavSmallSizeArrivalPanelView":
                result = (T) new SigSmallSizeArrivalPanelView(this, context, attrs, defStyle);
                break;
            case "NavSearchHeaderView":
                result = (T) new SigSearchHeaderView(this, context, attrs, defStyle);
                break;
            case "NavEvConstantSpeedConsumptionView":
                // defStyle replaces the fixed double-line list item attribute used when no style
                // is requested.
                result = (T) new ConstantSpeedConsumptionView(this, context, attrs, defStyle);
                break;
            case "NavSettingView":
                result = (T) new SigSettingView(this, context, attrs, defStyle);
                break;
            case "NavVolumeSliderView":
                result = (T) new SigVolumeSliderView(this, context, attrs, defStyle);
                break;
            case "NavPreferredPaymentProviderView":
                result = (T) new SigPreferredPaymentProviderView(this, context, attrs, defStyle);
                break;
            case "NavGridActionMenuView":
                result = (T) new SigGridActionMenuView(this, context, attrs, defStyle);
                break;
            case "NavActionMenuView":
                result = (T) new SigActionMenuView(this, context, attrs, defStyle);
                break;
            case "NavSuggestionListItemView":
                result = (T) new SigSuggestionListItemView(this, context, attrs, defStyle);
                break;
            case "NavSpeedLimitView":
                result = (T) new SigSpeedLimitView(this, context, attrs, defStyle);
                break;
            case "NavHorizontalScrollView":
                result = (T) new SigHorizontalScrollView(this, context, attrs, defStyle);
                break;
            case "NavSpeedBubbleLinearContainer":
                result = (T) new SigSpeedBubbleLinearContainer(this, context, attrs, defStyle);
                break;
            case "NavEtaPanelView":
                result = (T) new SigEtaPanelView(this, context, attrs, defStyle);
                break;
            case "NavTruckDisclaimerView":
                result = (T) new SigTruckDisclaimerView(this, context, attrs, defStyle);
                break;
            case "NavMapContextPopupView":
                result = (T) new SigMapContextPopupView(this, context, attrs, defStyle);
                break;
            case "NavContactView":
                result = (T) new SigContactView(this, context, attrs, defStyle);
                break;
            case "NavAddressOptionsSearchView":
                result = (T) new SigAddressOptionsSearchView(this, context, attrs, defStyle);
                break;
            case "NavLocationModifierSearchView":
                result = (T) new SigLocationModifierSearchView(this, context, attrs, defStyle);
                break;
            case "NavTrailNavigationStatusView":
                result = (T) new SigTrailNavigationStatusView(this, context, attrs, defStyle);
                break;
            case "NavLowEmissionZoneStatusView":
                result = (T) new SigLowEmissionZoneStatusView(this, context, attrs, defStyle);
                break;
            case "NavArrivalPanelView":
                // Same two-argument call as in the first switch; defStyle is not passed and this
                // factory is not given as host.
                result = (T) new SigArrivalPanelView(context, attrs);
                break;
            case "NavZoomedInTrafficIncidentView":
                result = (T) new SigZoomedInTrafficIncidentView(this, context, attrs, defStyle);
                break;
            case "NavHomeView":
                // A NavHomeView built with a style here is not cached; only createWidgetFromTag,
                // which asks for style 0, puts one into viewCache.
                result = (T) new SigHomeView(this, context, attrs, defStyle);
                break;
            case "NavRouteActionPanelView":
                result = (T) new SigRouteActionPanelView(this, context, attrs, defStyle);
                break;
            case "NavSpeedBubbleView":
                result = (T) new SigSpeedBubbleView(this, context, attrs, defStyle);
                break;
            case "NavPetrolStationInfoView":
                result = (T) new SigPetrolStationInfoView(this, context, attrs, defStyle);
                break;
            case "NavMainMenuBottomBarView":
                result = (T) new SigMainMenuBottomBarView(this, context, attrs, defStyle);
                break;
            case "NavNextInstructionContainerView":
                result = (T) new SigNextInstructionContainerView(this, context, attrs, defStyle);
                break;
            case "NavRouteOptionsView":
                result = (T) new SigRouteOptionsView(this, context, attrs, defStyle);
                break;
            case "NavFindThrillingRouteView":
                result = (T) new SigFindThrillingRouteView(this, context, attrs, defStyle);
                break;
            case "NavVehicleProfileView":
                result = (T) new SigVehicleProfileView(this, context, attrs, defStyle);
                break;
            case "NavRouteComparisonPanelView":
                result = (T) new SigRouteComparisonPanelView(this, context, attrs, defStyle);
                break;
            case "NavAddressInfoView":
                result = (T) new SigAddressInfoView(this, context, attrs, defStyle);
                break;
            case "NavRouteOptionsButtonView":
                result = (T) new SigRouteOptionsButtonView(this, context, attrs, defStyle);
                break;
            case "NavAuthenticationView":
                result = (T) new SigAuthenticationView(this, context, attrs, defStyle);
                break;
            case "NavPassengerHomeView":
                result = (T) new SigPassengerHomeView(this, context, attrs, defStyle);
                break;
            case "NavMiniAppView":
                result = (T) new SigMiniAppView(this, context, attrs, defStyle);
                break;
            case "NavLightBoxView":
                result = (T) new SigLightBoxView(this, context, attrs, defStyle);
                break;
            case "NavCoordinateSearchView":
                result = (T) new SigCoordinateSearchView(this, context, attrs, defStyle);
                break;
            case "NavCurrentLocationPanelView":
                result = (T) new SigCurrentLocationPanelView(this, context, attrs, defStyle);
                break;
            case "NavVisualCueDemoView":
                result = (T) new SigVisualCueDemoView(this, context, attrs, defStyle);
                break;
            case "NavParkingInfoView":
                result = (T) new SigParkingInfoView(this, context, attrs, defStyle);
                break;
            case "NavListInstructionsItemView":
                result = (T) new SigListInstructionsItemView(this, context, attrs, defStyle);
                break;
            case "NavTimelineView":
                result = (T) new SigTimelineView(this, context, attrs, defStyle);
                break;
            case "NavPoiCategoriesSearchView":
                result = (T) new SigPoiCategoriesSearchView(this, context, attrs, defStyle);
                break;
            case "NavConfigurableSpeedBubbleView":
                result = (T) new SigConfigurableSpeedBubbleView(this, context, attrs, defStyle);
                break;
            case "NavButtonBarView":
                result = (T) new SigButtonBarView(this, context, attrs, defStyle);
                break;
            case "NavLocationModifierView":
                result = (T) new SigLocationModifierView(this, context, attrs, defStyle);
                break;
            case "NavSubMenuView":
                result = (T) new SigSubMenuView(this, context, attrs, defStyle);
                break;
            case "NavSettingMessageView":
                result = (T) new SigSettingMessageView(this, context, attrs, defStyle);
                break;
            case "NavPoiSuggestionBarView":
                result = (T) new SigPoiSuggestionBarView(this, context, attrs, defStyle);
                break;
            case "NavPhoneNumberSearchView":
                result = (T) new SigPhoneNumberSearchView(this, context, attrs, defStyle);
                break;
            case "NavRecordIndicatorView":
                result = (T) new SigRecordIndicatorView(this, context, attrs, defStyle);
                break;
            case "NavMohawkRoadShieldsView":
                result = (T) new SigMohawkRoadShieldsView(this, context, attrs, defStyle);
                break;
            case "NavAsrHintsView":
                result = (T) new SigAsrHintsView(this, context, attrs, defStyle);
                break;
            case "NavGridView":
                result = (T) new SigGridView(this, context, attrs, defStyle);
                break;
            case "NavDialogView":
                result = (T) new SigDialogView(this, context, attrs, defStyle);
                break;
            case "NavRouteListPlaceholderItemView":
                result = (T) new SigRouteListPlaceholderItemView(this, context, attrs, defStyle);
                break;
            case "NavSuggestionBubbleView":
                // defStyle replaces the fixed suggestion bubble container attribute used when no
                // style is requested.
                result = (T) new SuggestionBubbleView(this, context, attrs, defStyle);
                break;
            case "NavSourcesBarItemView":
                result = (T) new SigSourcesBarItemView(this, context, attrs, defStyle);
                break;
            case "NavArrivalInfoPanelView":
                result = (T) new SigArrivalInfoPanelView(this, context, attrs, defStyle);
                break;
            case "NavMohawkRoadBubbleView":
                result = (T) new SigMohawkRoadBubbleView(this, context, attrs, defStyle);
                break;
            case "NavMainMenuView":
                result = (T) new SigMainMenuView(this, context, attrs, defStyle);
                break;
            case "NavLargeMiniAppView":
                result = (T) new SigLargeMiniAppView(this, context, attrs, defStyle);
                break;
            case "NavToggleSettingView":
                result = (T) new SigToggleSettingView(this, context, attrs, defStyle);
                break;
            case "NavSearchResultsPanelView":
                result = (T) new SigSearchResultsPanelView(this, context, attrs, defStyle);
                break;
            case "NavCustomWuwTipsView":
                result = (T) new SigCustomWuwTipsView(this, context, attrs, defStyle);
                break;
            case "NavPoiGridSearchView":
                result = (T) new SigPoiGridSearchView(this, context, attrs, defStyle);
                break;
            case "NavRoadInfoView":
                result = (T) new SigRoadInfoView(this, context, attrs, defStyle);
                break;
            case "NavRouteDecisionView":
                result = (T) new SigRouteDecisionView(this, context, attrs, defStyle);
                break;
            case "NavRouteProgressView":
                result = (T) new SigRouteProgressView(this, context, attrs, defStyle);
                break;
            case "NavPassengerRoutePlanningAddressItemView":
                result = (T) new SigPassengerRoutePlanningAddressItemView(this, context, attrs, defStyle);
                break;
            case "NavZoomView":
                result = (T) new SigZoomView(this, context, attrs, defStyle);
                break;
            case "NavCustomPanelView":
                result = (T) new SigCustomPanelView(this, context, attrs, defStyle);
                break;
            // Unknown names fall through to the reflective lookup below.
            default:
                result = null;
                break;
            }
        }

            // Reached only for names that have no case in either switch.
            if (result == null) {

                // Fall back to reflection: map the Nav* name onto its Sig* class.
                String sigViewName = nameAfterNav.substring(3);
                // Drops the first three characters, expected to be Nav, and prepends the package
                // and Sig. Example: NavFooView becomes FooView and then
                // com.obsatro.navui.sigviewkit.SigFooView. A name shorter than three characters
                // throws StringIndexOutOfBoundsException, which is not among the exceptions caught
                // below.
                String fullClassname = basePkg + '.' + ("Sig" + sigViewName);

                try {

                    // Class.forName loads and initializes the class through this class's loader; a
                    // missing class ends in the ClassNotFoundException handler.
                    Class<?> sigViewClass = Class.forName(fullClassname);
                    // Stays null when a no-style constructor is not wanted or not found.
                    Constructor<?> viewCtor = null;

                    //
                    // Look for the simple constructor, without defStyle
                    //
                    if (defStyle == 0) {

                        // Attempt to get the constructor without a default style.
                        try {
                            // getConstructor finds only a public constructor whose parameters
                            // match plainCtorTypes exactly: host, context and attribute set.
                            viewCtor = sigViewClass.getConstructor(plainCtorTypes);
                        } catch (NoSuchMethodException noUseForThis) {
                            // Swallow
                        }
                    }

                    // Check to see if we still don't have a constructor for the view.
                    if (viewCtor == null) {
                        // Reached when defStyle is non-zero, or when no three-argument constructor
                        // exists; a class with neither public constructor throws
                        // NoSuchMethodException here. With defStyle 0 this passes 0 as the style.
                        viewCtor = sigViewClass.getConstructor(ctorTypesWithId);
                        // The int is boxed for newInstance; the arguments follow the order of
                        // ctorTypesWithId.
                        result =  (T) viewCtor.newInstance(this, context, attrs, defStyle);
                    } else {
                        // Matches plainCtorTypes, so the view chooses its own default style.
                        result= (T) viewCtor.newInstance(this, context, attrs);
                    }

                    if (DebugFlags.loggingEnabled) {
                        String created = "Created: " + result;
                    }

                    // attach the interface to the object
                    result.getView().setTag(R.id.navui_view_interface_key, result);
                } catch (ClassNotFoundException e) {
                    // Every reflective failure is rethrown unchecked with the Nav* name as the
                    // message and the original exception as the cause, so callers see a single
                    // exception type.
                    throw new RuntimeException(nameAfterNav, e);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException(nameAfterNav, e);
                } catch (InstantiationException e) {
                    // Thrown when the class found is abstract and cannot be instantiated.
                    throw new RuntimeException(nameAfterNav, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(nameAfterNav, e);
                } catch (InvocationTargetException e) {
                    // Wraps an exception thrown inside the view's own constructor; getCause on the
                    // wrapped exception holds it.
                    throw new RuntimeException(nameAfterNav, e);
                }
            } else {
                // attach the interface to the object
                result.getView().setTag(R.id.navui_view_interface_key, result);
            }

        // Views from the switches and from reflection carry their wrapper as a tag on their
        // Android view under navui_view_interface_key, so code holding only the View can get the
        // wrapper back with getTag on that key.
        return result;
    }
}
