/*
 * Exposes position, route and time data from a CurrentPositionHandler, looked up from the task
 * registry, as a CurrentPositionTask with eight listener sets. onStart registers eight forwarder
 * objects with the handler. execute unregisters them, clears the tokens of every set and empties
 * it. Each add method stores a listener and then passes notifyListener an event carrying the
 * handler's current value, so a new listener is handed the present value as it registers. Each
 * remove method drops the listener and clears its token. Getters read straight from the handler,
 * and three time getters unpack one LocalTimeInfo.LocalTimeValue.
 */
package app.tasks;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.ListenerSet;
import app.marker.Marker2;
import app.core.value.PositionSample;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.RouteStatus;
import app.core.value.RoadSign;
import app.core.value.TripStatus;
import app.plate.parse.LocalTimeInfo;
import app.location.lookup.AttributeMapper;
import app.route.manager.CurrentPositionHandler;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

import java.util.TimeZone;

public final class CurrentPosition extends BaseTask implements CurrentPositionTask {

    public CurrentPosition(TaskContext taskContext1) {
        super(taskContext1);
        // taskContext1.taskRegistry must be a MapManagerCoordinator, or this cast throws
        // ClassCastException.
        CurrentPositionHandler currentpositionhandler = ((MapManagerCoordinator)taskContext1.taskRegistry).getManager(CurrentPositionHandler.class);
        positionService = currentpositionhandler;
    }

    @Override
    public void addPositionChangeListener(PositionChangeListener currentpositiontask$positionchangelistener) {
        positionListeners.addListener(currentpositiontask$positionchangelistener);
        // The initial event carries getPositionData(), the handler's RouteStatus from
        // getRoutingTask.
        notifyListener(new LocationNotifier(currentpositiontask$positionchangelistener, getPositionData(), positionListeners));
    }

    @Override
    public TripStatus getLastPosition() {
        // The same TripStatus is what a new snapshot listener receives in addSnapshotListener.
        return positionService.getTripStatus();
    }

    @Override
    public void addSnapshotListener(SnapshotListener snapshotlistener) {
        headingListeners.addListener(snapshotlistener);
        // A new snapshot listener goes into headingListeners and is handed the current TripStatus
        // from getLastPosition.
        notifyListener(new TimeZoneNotifier(snapshotlistener, getLastPosition(), headingListeners));
    }

    @Override
    public RouteStatus getPositionData() {
        return positionService.getRoutingTask();
    }

    @Override
    public void addStatusListener(SensorStatusListener sensorstatuslistener) {
        // Sensor status listeners are kept in headingChangeListeners, not in a set named for
        // sensors.
        headingChangeListeners.addListener(sensorstatuslistener);
        // Queues one event with the current sensor status for the listener just added.
        notifyListener(new HeadingNotifier(sensorstatuslistener, getSensorStatus(), headingChangeListeners));
    }

    @Override
    public RouteRange getCurrentPosition() {
        return positionService.getRouteRange();
    }

    @Override
    public void removeSnapshotListener(SnapshotListener snapshotlistener) {
        headingListeners.removeListener(snapshotlistener);
        // The token is cleared after removal, so a listener that is removed and added again starts
        // afresh.
        clearToken(snapshotlistener);
    }

    @Override
    public PositionSourceHandler.PositionSource getPositionSource() {
        return positionService.getPositionTask();
    }

    @Override
    public void removeStatusListener(SensorStatusListener sensorstatuslistener) {
        headingChangeListeners.removeListener(sensorstatuslistener);
        clearToken(sensorstatuslistener);
    }

    @Override
    public void addSourceHandler(PositionSourceHandler positionsourcehandler) {
        statusListeners.addListener(positionsourcehandler);
        // The new handler receives the same PositionSource that getPositionSource returns.
        notifyListener(new StatusChangeNotifier(positionsourcehandler, positionService.getPositionTask(), statusListeners));
    }

    @Override
    public void addInfoListener(PositionInfoListener positioninfolistener) {
        statusChangeListeners.addListener(positioninfolistener);
        // Info listeners live in statusChangeListeners and first receive the handler's current
        // RoadSign.
        notifyListener(new StatusNotifier(positioninfolistener, positionService.getRoadSign(), statusChangeListeners));
    }

    @Override
    public RouteDisplayState getSensorStatus() {
        return positionService.getRouteDisplayState();
    }

    @Override
    public long getTimeToFix() {
        // getSignalState must return a LocalTimeInfo.LocalTimeValue, or the cast throws
        // ClassCastException; getTimeToFix returns its utcMillis field.
        LocalTimeInfo.LocalTimeValue lookupheading = (LocalTimeInfo.LocalTimeValue) positionService.getSignalState();
        return lookupheading.utcMillis;
    }

    @Override
    public void addSourceListener(SourceChangeListener sourcechangelistener) {
        // The high-power flag is taken from the end index of the current RouteRange and computed
        // before the listener is added.
        boolean flag = AttributeMapper.isHighPower(getCurrentPosition().getEndIndex());
        changeListeners.addListener(sourcechangelistener);
        // The event pairs a freshly fetched RouteRange with that flag, and ChangeNotifier passes
        // both to onSourceChanged.
        notifyListener(new ChangeNotifier(sourcechangelistener, getCurrentPosition(), flag, changeListeners));
    }

    @Override
    public TimeZone getTimeZone() {
        LocalTimeInfo.LocalTimeValue lookupheading = (LocalTimeInfo.LocalTimeValue) positionService.getSignalState();
        // Reads the same LocalTimeValue as getTimeToFix, but returns its zone with no
        // substitution.
        return lookupheading.timeZone;
    }

    @Override
    public long getLastFixTime() {
        LocalTimeInfo.LocalTimeValue lookupheading = (LocalTimeInfo.LocalTimeValue) positionService.getSignalState();
        // getLastFixTime returns the localMillis field, while getTimeToFix returns utcMillis from
        // the same value.
        return lookupheading.localMillis;
    }

    @Override
    public void removeSourceListener(SourceChangeListener sourcechangelistener) {
        changeListeners.removeListener(sourcechangelistener);
        clearToken(sourcechangelistener);
    }

    @Override
    public PositionSample getPositionUpdate() {
        return positionService.getPositionSample();
    }

    @Override
    public void removeInfoListener(PositionInfoListener positioninfolistener) {
        statusChangeListeners.removeListener(positioninfolistener);
        clearToken(positioninfolistener);
    }

    @Override
    public void removeSourceHandler(PositionSourceHandler positionsourcehandler) {
        statusListeners.removeListener(positionsourcehandler);
        clearToken(positionsourcehandler);
    }

    @Override
    public TimeZone getLocalTimeZone() {
        LocalTimeInfo.LocalTimeValue lookupheading = (LocalTimeInfo.LocalTimeValue) positionService.getSignalState();
        // timeZone must be non-null because getID is called on it.
        TimeZone timezone = lookupheading.timeZone;
        // The check compares zone IDs as strings, and any ID other than the placeholder is
        // returned unchanged.
        String timezone2 = timezone.getID();
        // The placeholder zone stands for the device's own time zone
        if(timezone2.equals("navui/local-time"))
            timezone = TimeZone.getDefault();
        return timezone;
    }

    @Override
    public void addUpdateListener(PositionUpdateListener positionupdatelistener) {
        positionChangeListeners.addListener(positionupdatelistener);
        // A new update listener first receives the handler's current PositionSample.
        notifyListener(new PositionNotifier(positionupdatelistener, positionService.getPositionSample(), positionChangeListeners));
    }

    @Override
    public void removeUpdateListener(PositionUpdateListener positionupdatelistener) {
        positionChangeListeners.removeListener(positionupdatelistener);
        clearToken(positionupdatelistener);
    }

    @Override
    public void removePositionChangeListener(PositionChangeListener currentpositiontask$positionchangelistener) {
        positionListeners.removeListener(currentpositiontask$positionchangelistener);
        clearToken(currentpositiontask$positionchangelistener);
    }

    @Override
    public void execute() {
        // Each handler unregistration is paired with clearing the tokens and emptying the matching
        // set, undoing what onStart and the add methods set up.
        super.execute();
        positionService.removePositionChangeListener(positionRelay);
        clearTokens(positionListeners);
        positionListeners.listeners.clear();
        positionService.removeSatelliteListener(satelliteObserver);
        clearTokens(speedListeners);
        speedListeners.listeners.clear();
        positionService.removePositionSourceHandler(sourceHandler);
        clearTokens(statusListeners);
        statusListeners.listeners.clear();
        positionService.removeSnapshotListener(snapshotListener);
        clearTokens(headingListeners);
        headingListeners.listeners.clear();
        positionService.removePositionInfoListener(infoForwarder);
        clearTokens(statusChangeListeners);
        statusChangeListeners.listeners.clear();
        positionService.removePositionUpdateListener(updateForwarder);
        clearTokens(positionChangeListeners);
        positionChangeListeners.listeners.clear();
        positionService.removeSourceChangeListener(sourceChangeForwarder);
        clearTokens(changeListeners);
        changeListeners.listeners.clear();
        positionService.removeSensorStatusListener(sensorForwarder);
        clearTokens(headingChangeListeners);
        headingChangeListeners.listeners.clear();
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.CurrentPositionTask";
    }

    @Override
    public void onStart() {
        // Registers all eight forwarders; execute removes each one again.
        positionService.addPositionChangeListener(positionRelay);
        positionService.addSatelliteListener(satelliteObserver);
        positionService.addSnapshotListener(snapshotListener);
        positionService.addPositionSourceHandler(sourceHandler);
        positionService.addPositionInfoListener(infoForwarder);
        positionService.addPositionUpdateListener(updateForwarder);
        positionService.addSourceChangeListener(sourceChangeForwarder);
        positionService.addSensorStatusListener(sensorForwarder);
    }

    /**
     * Event that delivers a RouteDisplayState to one listener's onSensorStatus, taking the
     * listener from the base event's item.
     */
    public static class HeadingNotifier extends ListenerSet.ListenerEvent<SensorStatusListener> {

        @Override
        public void execute() {
            SensorStatusListener sensorstatuslistener = item;
            sensorstatuslistener.onSensorStatus(status);
        }

        public final RouteDisplayState status;

        public HeadingNotifier(SensorStatusListener sensorstatuslistener, RouteDisplayState routedisplaystate, ListenerSet<SensorStatusListener> listenerset) {
            super(listenerset, sensorstatuslistener);
            status = routedisplaystate;
        }
    }

    /**
     * Event that passes a RouteRange and a high-power flag, both fixed at construction, to
     * onSourceChanged.
     */
    public static class ChangeNotifier extends ListenerSet.ListenerEvent<SourceChangeListener> {

        @Override
        public void execute() {
            SourceChangeListener sourcechangelistener = item;
            RouteRange routerange = range;
            boolean flag = highPower;
            sourcechangelistener.onSourceChanged(routerange, flag);
        }

        public final boolean highPower;
        public final RouteRange range;

        public ChangeNotifier(SourceChangeListener sourcechangelistener, RouteRange routerange, boolean flag, ListenerSet<SourceChangeListener> listenerset) {
            super(listenerset, sourcechangelistener);
            range = routerange;
            highPower = flag;
        }
    }

    /**
     * Event that delivers one PositionSample to onPositionUpdated.
     */
    public static class PositionNotifier extends ListenerSet.ListenerEvent<PositionUpdateListener> {

        @Override
        public void execute() {
            PositionUpdateListener positionupdatelistener = item;
            positionupdatelistener.onPositionUpdated(sample);
        }

        public final PositionSample sample;

        public PositionNotifier(PositionUpdateListener positionupdatelistener, PositionSample positionsample, ListenerSet<PositionUpdateListener> listenerset) {
            super(listenerset, positionupdatelistener);
            sample = positionsample;
        }
    }

    /**
     * Event that delivers one RoadSign to onInfo.
     */
    public static class StatusNotifier extends ListenerSet.ListenerEvent<PositionInfoListener> {

        @Override
        public void execute() {
            PositionInfoListener positioninfolistener = item;
            positioninfolistener.onInfo(sign);
        }

        public final RoadSign sign;

        public StatusNotifier(PositionInfoListener positioninfolistener, RoadSign roadsign, ListenerSet<PositionInfoListener> listenerset) {
            super(listenerset, positioninfolistener);
            sign = roadsign;
        }
    }

    /**
     * Event that delivers a TripStatus to a SnapshotListener's onLocationReady, through its own
     * callback field rather than the base item.
     */
    public static class TimeZoneNotifier extends ListenerSet.ListenerEvent<SnapshotListener> {

        @Override
        public void execute() {
            SnapshotListener snapshotlistener = callback;
            snapshotlistener.onLocationReady(status);
        }

        public final TripStatus status;
        public final SnapshotListener callback;

        public TimeZoneNotifier(SnapshotListener snapshotlistener, TripStatus tripstatus, ListenerSet<SnapshotListener> listenerset) {
            super(listenerset, snapshotlistener);
            status = tripstatus;
            callback = snapshotlistener;
        }
    }

    /**
     * Event that delivers a Marker2 to a SatelliteListener's onSatelliteInfo.
     */
    public static class SpeedNotifier extends ListenerSet.ListenerEvent<SatelliteListener> {

        @Override
        public void execute() {
            SatelliteListener satellitelistener = callback;
            satellitelistener.onSatelliteInfo(location);
        }

        public final Marker2 location;
        public final SatelliteListener callback;

        public SpeedNotifier(SatelliteListener satellitelistener, Marker2 marker, ListenerSet<SatelliteListener> listenerset) {
            super(listenerset, satellitelistener);
            location = marker;
            callback = satellitelistener;
        }
    }

    /**
     * Event that delivers a RouteStatus to onPositionChanged.
     */
    public static class LocationNotifier extends ListenerSet.ListenerEvent<PositionChangeListener> {

        @Override
        public void execute() {
            PositionChangeListener currentpositiontask$positionchangelistener = callback;
            currentpositiontask$positionchangelistener.onPositionChanged(status);
        }

        public final RouteStatus status;
        public final PositionChangeListener callback;

        public LocationNotifier(PositionChangeListener positionchangelistener, RouteStatus routestatus, ListenerSet<PositionChangeListener> listenerset) {
            super(listenerset, positionchangelistener);
            status = routestatus;
            callback = positionchangelistener;
        }
    }

    /**
     * A non-static inner class, so its debug branch can read the enclosing task's mscEnabled flag
     * and getMscTagName.
     */
    public final class StatusChangeNotifier extends ListenerSet.ListenerEvent<PositionSourceHandler>
    {

        @Override
        public void execute()
        {
            // The debug branch runs only when DEBUG_POSITION and mscEnabled are both set, while
            // setSource runs in every case.
            if(DebugFlags.DEBUG_POSITION && mscEnabled)
            {
                String s = getMscTagName();
                (new StringBuilder()).append("onPositionStatusChanged(").append(source).append(")").toString();
            }
            ((PositionSourceHandler)item).setSource(source);
        }

        public final PositionSourceHandler.PositionSource source;

        public StatusChangeNotifier(PositionSourceHandler positionsourcehandler, PositionSourceHandler.PositionSource positionsource, ListenerSet<PositionSourceHandler> listenerset)
        {
            super(listenerset, positionsourcehandler);
            source = positionsource;
        }
    }


    public final ListenerSet<SourceChangeListener> changeListeners = new ListenerSet<>();
    public final ListenerSet<PositionChangeListener> positionListeners = new ListenerSet<>();
    public final CurrentPositionHandler positionService;
    public final ListenerSet<SnapshotListener> headingListeners = new ListenerSet<>();
    public final ListenerSet<PositionSourceHandler> statusListeners = new ListenerSet<>();
    public final ListenerSet<SatelliteListener> speedListeners = new ListenerSet<>();
    public final ListenerSet<PositionInfoListener> statusChangeListeners = new ListenerSet<>();
    public final ListenerSet<PositionUpdateListener> positionChangeListeners = new ListenerSet<>();
    /**
     * Each forwarder is built with this task; onStart registers it with positionService and
     * execute removes it.
     */
    public final CurrentPositionTask.PositionChangeListener positionRelay = new CurrentPositionRelay(this);
    public final SatelliteListener satelliteObserver = new CurrentPositionObserver(this);
    public final CurrentPositionTask.SnapshotListener snapshotListener = new CurrentPositionListener(this);
    public final CurrentPositionTask.PositionSourceHandler sourceHandler = new SourceHandler(this);
    public final CurrentPositionTask.PositionInfoListener infoForwarder = new CurrentPositionForwarder(this);
    public final CurrentPositionTask.PositionUpdateListener updateForwarder = new PositionStatusForwarder(this);
    public final CurrentPositionTask.SourceChangeListener sourceChangeForwarder = new PositionChangeForwarder(this);
    /**
     * Holds SensorStatusListener instances, fed by HeadingNotifier.
     */
    public final ListenerSet<SensorStatusListener> headingChangeListeners = new ListenerSet<>();
    public final CurrentPositionTask.SensorStatusListener sensorForwarder = new PositionHandler(this);

}
