/*
 * Drives the route bar's timeline section. It merges route elements with vehicle horizon elements,
 * filters them by position, settings and road context, and publishes the visible list into the
 * home view model together with the next-element distance, total traffic delay and low-range
 * reachability. attach wires task listeners, a settings listener and horizon subscriptions,
 * records an undo step for each in disposables, and seeds the initial state; detach runs those
 * undo steps. rebuildTimelineElements recomputes visibleElements from elements, pendingElements,
 * currentOffset and maxDistance, and refreshTimeline filters pendingElements before rebuilding.
 */
package app.nav.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;
import com.obsatro.navui.viewkit.NavTimelineView;

import d.a.a.q0.functional.Lists;
import app.screens.MainHomeScreen;
import app.screens.NavTextUtils;
import app.core.TaskContext;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.context.AppContext;
import app.horizon.VehicleHorizonSegment;
import app.navview.RouteState;
import app.navview.TimelineItemData;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.quantity.QuantityDescriptor;
import app.ui.search.AppUtilsKt;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.TimelineFilter;
import app.vehicle.profile.VehicleProfile;
import route.overview.DistanceFormatterAdapter;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.MppIconType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import app.nav.ui.screens.routebar.RouteBarController;

public class TimelineController extends AbstractRouteBarState
{
    /**
     * All route elements that the RouteBar shows (or would show) on timeline element list.
     */
    public Collection< TimelineItemData > elements = Collections.emptyList();

    /**
     * Timeline elements that are currently visible.
     */
    public Collection< TimelineItemData > visibleElements = Collections.emptyList();

    /**
     * While true, updateNextDistance leaves the next-element distance strings untouched.
     */
    public boolean isHidden = false;

    public final PreferenceStore settings;

    public TripStatus currentPosition;

    public PositionSample routeAttributes;

    /**
     * Horizon elements positioned at or beyond this value are rejected in rebuildTimelineElements;
     * the default of Integer.MAX_VALUE sets no upper cutoff.
     */
    public int maxDistance = Integer.MAX_VALUE;

    /**
     * Elements reported by the vehicle horizon.
     */
    public List< TimelineItemData > pendingElements = Collections.emptyList();

    public List< VehicleHorizonSegment > events = Collections.emptyList();

    public VehicleProfileTask vehicleProfile;

    /**
     * Horizon elements are merged only while this is non-null and isActive returns true.
     */
    public RouteTask vehicleRestriction;

    public DistanceUnit distanceUnit;

    /**
     * Subtracted from element positions to get the distance ahead, so it uses the same units as
     * getPosition.
     */
    public int currentOffset;

    /**
     * When true, horizon elements are merged only while simulating. attach sets it from the
     * route's isOnRoute, and onStop maps it to RouteState.A_TO_B.
     */
    public boolean aToB;

    public boolean routeActive;

    /** WARNING: The {@link #disposables} needs to be filled in {@link #attach(Context, RouteBarController.ScreenHost, Model)} method. */
    public final CompositeReleasable disposables = new CompositeReleasable();

    /**
     * Helper that shares this home model after attach and supplies the remaining range and
     * on-track state used for low-range marking.
     */
    public final NavHomeController summary;

    /**
     * Starts in kilometers so formatting works before the distance setting listener first runs.
     */
    public DistanceFormatterAdapter distanceFormatter =
            new DistanceFormatterAdapter( DistanceFormatter.DistanceFormatterType.fromUnits( DistanceUnit.KILOMETERS, null ) );

    public TimelineController( final AppContext context )
    {
        super( context );

        this.summary = new NavHomeController( context );
        // Store read for the timeline override flags, the traffic filter and the distance unit
        // key.
        this.settings = context.getSystemPort().getSettings( "com.obsatro.navui.settings" );
    }

    /**
     * Writes the value and unit for a nonzero distance. Zero means there is no next element and
     * blanks both strings; updateNextDistance passes 0 when nothing lies ahead.
     */
    public final void showNextElementDistance( final int distance )
    {
        if ( distance != 0 )
        {
            final QuantityDescriptor descriptor = this.distanceFormatter.formatDistance( distance );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE, descriptor.value.resolve( this.context ) );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT,
                    descriptor.unit.resolve( this.context ) );
        }
        else
        {
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_VALUE, "" );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TIMELINE_NEXT_ELEMENT_DISTANCE_UNIT, "" );
        }
    }

    /**
     * Finds the smallest positive distance from currentOffset to a visible element, skipping
     * vehicle range markers. Example: an offset of 500 with elements at 300, 800 and 1200 gives
     * distances -200, 300 and 700, so 300 is shown. If no distance is positive, closest stays
     * Integer.MAX_VALUE and 0 is passed, which clears the display.
     */
    public final void updateNextDistance()
    {
        if ( !this.isHidden && this.distanceFormatter != null )
        {
            int closest = Integer.MAX_VALUE;
            if ( !NavUtils.isEmptyCollection( this.visibleElements ) )
            {
                for ( final TimelineItemData item : this.visibleElements )
                {
                    if ( item.getTimelineElement().isVehicleRange() )
                    {
                        continue;
                    }

                    final int distance = item.getPosition() - currentOffset;
                    if ( distance > 0 && distance < closest )
                    {
                        closest = distance;
                    }
                }
            }

            this.showNextElementDistance( ( closest == Integer.MAX_VALUE ) ? 0 : closest );
        }
    }

    /**
     * Recomputes visibleElements as the route elements plus any qualifying horizon elements, then
     * publishes the list, low-range reachability, the next-element distance and the total traffic
     * delay.
     */
    public final void rebuildTimelineElements()
    {
        if ( DebugFlags.DEBUG_LOGGING )
        {
            this.elements.size();
            this.pendingElements.size();
        }

        // A copy is needed because horizon elements are appended below, and elements may be the
        // immutable empty list, where add would throw.
        this.visibleElements = new ArrayList<>( elements );

        // Add vehicle horizon elements
        if ( !this.aToB || isSimulating() )
        {
            // Each pass checks visibleElements as grown so far, so an element added earlier in the
            // loop can block a later equivalent and counts toward the intersection limit.
            for ( final TimelineItemData element : this.pendingElements )
            {
                boolean shouldAdd = false;

                // Vehicle horizon elements are only taken while the vehicle restriction is active
                if ( this.vehicleRestriction == null || !this.vehicleRestriction.isActive() )
                {
                    continue;
                }

                final int maxDistance = this.maxDistance;
                // An element is dropped if visibleElements already holds one that a
                // SearchResultPredicate built from it accepts.
                final TimelineItemData equivalent = AppUtilsKt
                        .findFirstMatching( this.visibleElements, new SearchResultPredicate( element ) ).orNull();
                if ( equivalent != null )
                {
                    if ( DebugFlags.DEBUG_TIMELINE )
                    {
                        final String s1 = "VH element discarded (there's already an equivalent one): " + element;
                        final String s2 = "Equivalent element: " + equivalent;
                    }
                }
                else if ( element.getPosition() < maxDistance && element.getPosition() + element.getSize() > this.currentOffset )
                {
                    // Reached only for elements starting before maxDistance and ending past
                    // currentOffset; an offset of 1000 keeps an element at 800 of size 300, since
                    // it ends at 1100. The three facility kinds are refused unless a setting or
                    // the road context allows them, while other kinds stay compatible.
                    boolean isCompatibleWithCurrentMode = true;
                    final NavTimelineView.TimelineElement event = element.getTimelineElement();

                    if ( event.isFacilityIntersection() )
                    {
                        // True only with a known road attribute of freeway or major slip road and
                        // a position whose source kind NavUtils.isJapanOrKorea accepts;
                        // currentPosition must be non-null when the road check passes.
                        final boolean isJapanOrKorea =
                                this.routeAttributes != null && ( this.routeAttributes.getRoadType() == PositionSample.RoadType.FREEWAY
                                        || this.routeAttributes.getRoadType() == PositionSample.RoadType.MAJOR_SLIP_ROAD ) && NavUtils
                                                .isJapanOrKorea( this.currentPosition.getSourceKind() );

                        if ( isJapanOrKorea )
                        {
                            // Special case, highway facility intersections, they only appear on
                            // freeways, below is a 'hidden' override
                            int shown = 0;
                            // Counts facility intersections already visible. With two or more,
                            // further ones are refused regardless of the override setting.
                            for ( final TimelineItemData nn : this.visibleElements )
                            {
                                if ( nn.getTimelineElement().isFacilityIntersection() )
                                {
                                    shown++;
                                }
                            }

                            if ( shown < 2 )
                            {
                                isCompatibleWithCurrentMode = this.settings.getBoolean(
                                        "com.obsatro.navui.setting.timeline.show.ic_jct.override", false );
                            }
                            else
                            {
                                isCompatibleWithCurrentMode = false;
                            }
                        }
                        else
                        {
                            // Facility intersections outside that road context are always refused.
                            isCompatibleWithCurrentMode = false;
                        }
                    }
                    else if ( event.isFacilityRestArea() )
                    {
                        isCompatibleWithCurrentMode =
                                this.settings.getBoolean( "com.obsatro.navui.setting.timeline.show.sa_pa.override", false );
                    }
                    else if ( event.isFacilityTollRoad() )
                    {
                        isCompatibleWithCurrentMode = this.settings
                                .getBoolean( "com.obsatro.navui.setting.timeline.show.highwayfacility.tollroads", false );
                    }

                    if ( isCompatibleWithCurrentMode )
                    {
                        // Vehicle restriction elements also need the element itself to be active.
                        if ( event.isVehicleRestriction() )
                        {
                            if ( this.vehicleRestriction != null && element.isActive() )
                            {
                                shouldAdd = true;
                            }
                            else if ( DebugFlags.DEBUG_TIMELINE )
                            {
                                final String message = "VH element discarded (unneeded vehicle restriction): " + element;
                            }
                        }
                        else
                        {
                            // Allow for new elements from vehicle horizon to appear in timeline
                            shouldAdd = true;
                        }
                    }
                    else if ( DebugFlags.DEBUG_TIMELINE )
                    {
                        final String message = "VH element discarded (incompatible with current mode): " + element;
                    }
                }
                else if ( DebugFlags.DEBUG_TIMELINE )
                {
                    final String message = "VH element discarded (is behind us or beyond destination): " + element;
                }

                if ( shouldAdd )
                {
                    this.visibleElements.add( element );
                }
            }
        }

        // The formatter is published so the view formats timeline distances in the current unit.
        this.homeModel.putObject( NavHomeView.HomeViewAttribute.TIMELINE_DISTANCE_STRINGS_PROVIDER, this.distanceFormatter );

        // Starts with an empty state map, which is published as is when low-range assist or the
        // remaining range setting is off.
        final NavTimelineView.LowRangeAssistData assistData =
                new NavTimelineView.LowRangeAssistData( new HashMap<>(), this.summary.isRouteOnTrack() );
        this.summary.homeModel.putBoolean( NavHomeView.HomeViewAttribute.REMAINING_RANGE_TEXT_VISIBLE,
                this.summary.settings.getBoolean( "com.obsatro.navui.setting.NAVUI_REMAINING_RANGE_TEXT_VISIBILE", true ) );
        if ( this.summary.settings.getBoolean( "com.obsatro.navui.setting.NAVUI_LOW_RANGE_ASSIST_ENABLED", false )
                && this.summary.settings.getBoolean( "com.obsatro.navui.setting.remaining_range", false ) )
        {
            // Mark the elements that lie within the remaining range
            final int remainingRange = this.summary.getRemainingRouteIndex();
            // Keyed by title, so elements that share a title overwrite each other. A remaining
            // range of -1 marks every element reachable. Otherwise a range of 5000 marks an
            // element at 4000 true and one at 6000 false; positions here are not offset by
            // currentOffset.
            final HashMap< String, Boolean > reachable = new HashMap<>();
            for ( final TimelineItemData item : this.visibleElements )
            {
                final String id = item.getTitle();
                final int distance = item.getPosition();
                reachable.put( id, remainingRange == -1 || distance <= remainingRange );
            }
            assistData.states = reachable;
            assistData.enabled = this.summary.isRouteOnTrack();
            this.summary.homeModel.putObject( NavHomeView.HomeViewAttribute.TIMELINE_LOW_RANGE_ASSIST_DATA, assistData );
        }
        else
        {
            this.summary.homeModel.putObject( NavHomeView.HomeViewAttribute.TIMELINE_LOW_RANGE_ASSIST_DATA, assistData );
        }

        // Published before the delay loop; updateNextDistance then reads the same visibleElements.
        this.homeModel.putObject( NavHomeView.HomeViewAttribute.TIMELINE_ELEMENTS, this.visibleElements );
        updateNextDistance();

        // Sums the rounded delays of traffic elements that the filter shows, that have zero
        // duration and a start time of at least 30, and that are not entirely behind
        // currentOffset.
        int totalDelay = 0;
        for ( final TimelineItemData element : this.visibleElements )
        {
            if ( element.getTimelineElement().isTraffic() && TimelineFilter.shouldShowElement( element, this.settings ) && element.getDuration() == 0L
                    && element.getStartTime() >= 30L )
            {
                // An offset of 1200 with an element at 1000 of size 500 gives a distance of -200,
                // but -200 + 500 = 300 > 0, so its delay still counts.
                final int distance = element.getPosition() - this.currentOffset;
                // Skip traffic that lies completely behind us
                if ( distance > 0 || distance + element.getSize() > 0 )
                {
                    totalDelay += NavUtils.roundToMinute( element.getStartTime() );
                }
            }
        }

        // A positive total fills the primary and secondary duration strings and sets the
        // WITH_TRAFFIC divider; zero blanks all four strings and sets NO_TRAFFIC.
        if ( totalDelay > 0 )
        {
            final Pair< QuantityDescriptor, QuantityDescriptor > result = NavTextUtils.getDurationPair( totalDelay );
            final QuantityDescriptor primary = result.first;
            final QuantityDescriptor secondary = result.second;
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TOTAL_DELAY_VALUE, primary.value.resolve( this.context ) );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TOTAL_DELAY_UNIT, primary.unit.resolve( this.context ) );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_VALUE, secondary.value.resolve( this.context ) );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_UNIT, secondary.unit.resolve( this.context ) );
            this.homeModel.putEnum( NavHomeView.HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, NavEtaPanelView.TrafficState.WITH_TRAFFIC );
        }
        else
        {
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TOTAL_DELAY_VALUE, "" );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.TOTAL_DELAY_UNIT, "" );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_VALUE, "" );
            this.homeModel.putString( NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_UNIT, "" );
            this.homeModel.putEnum( NavHomeView.HomeViewAttribute.ETA_PANEL_DIVIDER_STATE, NavEtaPanelView.TrafficState.NO_TRAFFIC );
        }

        if ( DebugFlags.DEBUG_TIMELINE )
        {
            int i = 0;
            for ( final TimelineItemData e : this.visibleElements )
            {
                final String s1 = e.toString();

                // In this branch, each visible facility intersection or rest area records an
                // analytics event when ActionStats logging is on.
                if ( e.getTimelineElement().isFacilityIntersection() )
                {
                    if ( ActionStats.loggingEnabled )
                    {
                        ActionStats.recordEvent( AnalyticsEvent.HIGHWAY_FACILITY_INTERSECTION_SHOWN_IN_TIMELINE );
                    }
                }
                else if ( e.getTimelineElement().isFacilityRestArea() )
                {
                    if ( ActionStats.loggingEnabled )
                    {
                        ActionStats.recordEvent( AnalyticsEvent.HIGHWAY_FACILITY_REST_AREA_SHOWN_IN_TIMELINE );
                    }
                }

                final String s2 = String.format( Locale.US, "timeline element [%2d]: %s", i, s1 );
                i++;
            }
        }
    }

    /**
     * Rebuilds only when a vehicle profile service exists and its profile is not a truck;
     * otherwise pendingElements and visibleElements stay as they are. The cast requires getProfile
     * to return a VehicleProfile.
     */
    public final void refreshTimeline()
    {
        if ( ( this.vehicleProfile != null )
                && ( ( (VehicleProfile)this.vehicleProfile.getProfile() ).vehicleType != VehicleProfileTask.VehicleProfile.VehicleType.TRUCK ) )
        {
            // Not a truck: keep only the elements the filter accepts
            this.pendingElements = Lists.filter( this.pendingElements, NotAvailablePredicate.INSTANCE );

            rebuildTimelineElements();
        }
    }

    @Override
    public RouteBarState.ViewMode getMode()
    {
        return RouteBarState.ViewMode.NORMAL;
    }

    /**
     * Each registration here is paired with a disposables entry that undoes it, and detach
     * executes them, so this runs once per attach and detach cycle. screenHost and the inherited
     * navigationState must both be MainHomeScreen instances, since both are cast to it.
     */
    @Override
    public void attach( final Context context, final RouteBarController.ScreenHost screenHost,
            final Model< NavHomeView.HomeViewAttribute > homeModel )
    {
        // Superclass setup runs before any listener is registered.
        super.attach( context, screenHost, homeModel );

        // Register for preference updates
        final SettingChangeListener distanceListener = new SettingChangeListener( this );
        // Registered for the distance key only; the tracked command removes it again on detach.
        this.settings.addListener( distanceListener, "com.obsatro.navui.setting.Distance" );
        this.disposables.track( new DistanceSettingCommand( this, distanceListener ) );
        // Initial update of distance unit
        distanceListener.onSettingChanged( this.settings, "com.obsatro.navui.setting.Distance" );

        // Register for elements list
        final RouteElementsHandler elementListener = new RouteElementsHandler( this );
        ( (MainHomeScreen) screenHost ).routeElements.addElementBatchListener( elementListener );
        // Removal goes through screenHost, the same host whose routeElements received the
        // listener.
        this.disposables.track( new RouteListenerRemover( screenHost, elementListener ) );

        final CurrentRouteTask currentRoute2 = ( (MainHomeScreen) screenHost ).currentRoute;
        final RouteBarController.ScreenHost taskKitHelper = this.navigationState;
        final RoutePlanningTask routePlanning = ( (MainHomeScreen) taskKitHelper ).routePlanning;
        final CurrentPositionTask position = ( (MainHomeScreen) taskKitHelper ).currentPosition;

        // Position updates
        final CurrentPositionTask.SnapshotListener positionListener = new PositionUpdateListener2( this );
        position.addSnapshotListener( positionListener );
        this.disposables.track( () -> position.removeSnapshotListener( positionListener ) );

        // Seeds currentPosition so a rebuild has a value before any snapshot arrives.
        this.currentPosition = position.getLastPosition();

        // Slide-out duration from the theme attribute, or 0 when it is absent; it is handed to the
        // route listener together with the main-thread handler.
        final int duration = NavUtils.getAttrDataOrDefault( this.context, R.attr.navui_controlSlideOutDuration, 0 );

        final Handler handler = new Handler(Looper.getMainLooper());
        this.disposables.track( new HandlerCallbacksCanceller( handler ) );

        final CurrentRouteTask.RouteResultListener routeResultListener = new RouteDelayListener( this, handler, duration );

        currentRoute2.addRouteListener( routeResultListener );
        this.disposables.track( () -> currentRoute2.removeRouteListener( routeResultListener ) );

        final RoutePlanningTask.RouteOptionsListener routeOptionListener = new RoutePlanningListener( this, routeResultListener );
        routePlanning.addOptionsListener( routeOptionListener );
        this.disposables.track( () -> routePlanning.removeOptionsListener( routeOptionListener ) );

        final CurrentRouteTask.RouteSummaryListener routeSummaryListener = new TimelineOffsetListener( this );
        currentRoute2.addSummaryListener( routeSummaryListener );
        this.disposables.track( () -> currentRoute2.removeSummaryListener( routeSummaryListener ) );

        // Cache current position
        final CurrentPositionTask.PositionUpdateListener positionUpdateListener = new CurrentLocationUpdater( this );
        position.addUpdateListener( positionUpdateListener );
        this.disposables.track( () -> position.removeUpdateListener( positionUpdateListener ) );

        final RoutePlanningTask.RouteModifyListener routeModificationListener = new RouteEventListener( this );
        routePlanning.addModifyListener( routeModificationListener );
        this.disposables.track( () -> routePlanning.removeModifyListener( routeModificationListener ) );

        final RouteStateListener2 timelineScrollListener = new RouteStateListener2( this );
        this.homeModel.addModelCallback( NavHomeView.HomeViewAttribute.TIMELINE_SCROLL_LISTENER, timelineScrollListener );
        this.disposables.track( new TimelineScrollUnbinder( this, timelineScrollListener ) );

        // Check initial state
        final RouteTask route = currentRoute2.getRouteData();
        // A route that exists while the task is not ready starts this state, with aToB taken from
        // isOnRoute; otherwise an already active state is finished.
        if ( !currentRoute2.isReady() && route != null )
        {
            this.aToB = route.isOnRoute();
            start();
        }
        else if ( this.active )
        {
            finish();
        }

        // Fetched before refreshTimeline below, which does nothing while vehicleProfile is null.
        this.vehicleProfile = this.appHost.getStorage().getService( VehicleProfileTask.class );
        this.disposables.track( this.vehicleProfile );

        // The summary shares this home model and host. Its callbacks and task services are set
        // here and released through the tracked task.
        this.summary.homeModel = homeModel;
        this.summary.homeHandle = screenHost;
        homeModel.addModelCallback( NavHomeView.HomeViewAttribute.ENERGY_STATION_SEARCH_CLICK_LISTENER,
                this.summary.primaryListener );
        this.summary.homeModel.addModelCallback( NavHomeView.HomeViewAttribute.VEHICLE_RANGE_CLICK_LISTENER,
                this.summary.secondaryListener );
        final TaskContext tasks = this.summary.host.getStorage();
        this.summary.vehicleProfile = tasks.getService( VehicleProfileTask.class );
        this.summary.currentRoute = tasks.getService( CurrentRouteTask.class );
        this.summary.simulation = tasks.getService( BelleRioTask.class );
        this.disposables.track( new ReleaseNavHomeCallbacksTask( this.summary ) );

        // Setup preview presenter
        final TimelineElementLookup elementLookup = new TimelineElementLookup( this );
        final UuidToTrackMapper trackMapper = new UuidToTrackMapper( this );
        // The lookup given to the presenter searches visibleElements by string key. The presenter
        // is tracked twice: once to unregister its click callback and once for itself.
        final TimelinePreviewPresenter p = new TimelinePreviewPresenter( this.appHost, screenHost, elementLookup, trackMapper );
        this.homeModel.addModelCallback( NavHomeView.HomeViewAttribute.TIMELINE_ELEMENT_CLICK_LISTENER, p );
        this.disposables.track( new TimelineClickUnregister( this, p ) );
        this.disposables.track( p );

        // Initialize currently visible elements
        refreshTimeline();

        // Listen for upcoming route elements from VH as they're updated
        final HorizonSubscriptions vehicleSubscriptions = new HorizonSubscriptions( this.appHost );
        this.disposables.track( vehicleSubscriptions );

        vehicleSubscriptions.addSegmentsListener( MppIconType.ROUTE_BAR_MPP, new RouteListUpdateListener( this ) );

        vehicleSubscriptions.addPositionListener( new LocationUpdateListener( this, vehicleSubscriptions ) );
        // Registered last among the tracked entries, after both horizon listeners are added.
        this.disposables.track( new ClearRouteListsTask( this ) );
    }

    @Override
    public void detach()
    {
        // Runs the tracked undo steps before the superclass detaches.
        this.disposables.execute();
        super.detach();
    }

    @Override
    public NavRouteBarView.RouteBarSection getState()
    {
        return NavRouteBarView.RouteBarSection.TIME_LINE;
    }

    /**
     * Publishes this section's fixed view state: the minutes label, the route type from aToB, the
     * timeline bar section, and an enabled, visible ETA panel. It then records a KPI timestamp and
     * an analytics event when each is enabled.
     */
    @Override
    public void onStop()
    {
        this.homeModel.putString( NavHomeView.HomeViewAttribute.TIMELINE_MINUTES_TEXT,
                this.context.getString( R.string.navui_time_unit_minutes ) );
        this.homeModel.putEnum( NavHomeView.HomeViewAttribute.ROUTE_TYPE, this.aToB ? RouteState.A_TO_B : RouteState.ACTIVE );
        this.homeModel.putEnum( NavHomeView.HomeViewAttribute.ROUTE_BAR_STATE, NavRouteBarView.RouteBarSection.TIME_LINE );
        this.homeModel.putBoolean( NavHomeView.HomeViewAttribute.ETA_PANEL_ENABLED_STATE, true );
        this.homeModel.putEnum( NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.VISIBLE );

        if ( NavUtils.doMeasure )
        {
            NavUtils.timeStamp( "TimelineStateController", "KPI:rbController:timeLine" );
        }

        if ( ActionStats.loggingEnabled )
        {
            ActionStats.recordEvent( AnalyticsEvent.TIMELINE_IN_ROUTEBAR );
        }
    }
}
