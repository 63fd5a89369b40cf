/*
 * Declares the contract of a route guidance task. It covers lifecycle calls (start, pause,
 * resume), route calculation, loading, selection and replanning, state queries, and segment and
 * instruction lookups. Listeners are attached through add methods, and every add method except
 * addMessageTypeListener has a remove method taking the same type, so a caller detaches the very
 * instance it attached. RouteSubscriber instances pass through subscribe, unsubscribe,
 * unsubscribeRoute and removeRouteSubscription, and are listed by getSubscribers. Nested callback
 * interfaces, data interfaces and enums define the types these methods take and return.
 */
package com.obsatro.navui.taskkit.route;

import com.obsatro.navui.taskkit.RouteSubscriber;
import com.obsatro.navui.taskkit.Task;
import com.obsatro.navui.taskkit.currentposition.PositionData;
import com.obsatro.navui.util.RouteSettings;

import java.io.File;
import java.util.List;

public interface RouteGuidanceTask extends Task {

    void start();

    void subscribe(RouteSubscriber routeSubscriber);

    void addWaypointListener(RouteGuidanceTask.WaypointListener waypointListener);

    void addRouteListener(RouteGuidanceTask.RouteListener routeListener);

    void addRouteInfoListener(RouteGuidanceTask.RouteInfoListener routeInfoListener);

    void addRouteActionListener(RouteGuidanceTask.RouteActionListener routeActionListener);

    RouteHandle getRouteById(long id);

    /**
     * The mode is one of the three ReplanMode constants declared at the end of this interface.
     */
    void replan(RouteGuidanceTask.ReplanMode replanMode);

    void addRouteStatusListener(RouteGuidanceTask.RouteStatusListener routeStatusListener);

    void addRouteSwitchListener(RouteGuidanceTask.RouteSwitchListener routeSwitchListener);

    /**
     * This listener is given per call rather than registered; its onRoutesUpdated receives a list
     * of Route2 plus a boolean named complete.
     */
    void startRouteCalculation(Route2 route, RouteGuidanceTask.RoutesUpdateListener routesUpdateListener);

    /**
     * Takes a RouteDataChangeListener, which receives RouteData; addRouteDataCallback below takes
     * RouteDataListener, which receives RouteSummary, and the remove methods keep the same
     * pairing.
     */
    void addRouteDataListener(RouteGuidanceTask.RouteDataChangeListener routeDataChangeListener);

    void addRouteSourceListener(RouteGuidanceTask.RouteSourceListener routeSourceListener);

    void addRouteDataCallback(RouteGuidanceTask.RouteDataListener routeDataListener);

    void addRouteSelectionListener(RouteGuidanceTask.RouteSelectionListener routeSelectionListener);

    void addMessageListener(RouteGuidanceTask.MessageListener messageListener);

    void addProgressListener(RouteGuidanceTask.ProgressListener progressListener);

    void addActiveStateListener(RouteGuidanceTask.ActiveStateListener activeStateListener);

    void addResetListener(RouteGuidanceTask.ResetListener resetListener);

    void addPositionListener(RouteGuidanceTask.PositionListener positionListener);

    void addRouteSelectedListener(RouteGuidanceTask.RouteSelectedListener routeSelectedListener);

    void addInstructionListener(RouteGuidanceTask.InstructionListener instructionListener);

    void selectRoute(RouteHandle route);

    /**
     * The listener type belongs to RouteMessageSettings.MessageSetting, not to this interface, and
     * pairs with setMessageType and getMessageType.
     */
    void addMessageTypeListener(RouteMessageSettings.MessageSetting.Listener messageSettingListener);

    void setMessageType(RouteMessageSettings.MessageSetting messageSetting);

    void setMessageSettings(RouteMessageSettings messageSettings);

    void loadRoute(File file);

    boolean isRouteValid(Route2 route);

    boolean hasRouteType(RouteType routeType);

    /**
     * Takes and returns a single Route2, while getAlternativeRoutes further down returns
     * RouteSubscriber items instead.
     */
    Route2 getAlternativeRoute(Route2 route);

    List<Route2> getRoutesByType(RouteType routeType);

    void unsubscribe(RouteSubscriber routeSubscriber);

    void removeWaypointListener(RouteGuidanceTask.WaypointListener waypointListener);

    void removeRouteListener(RouteGuidanceTask.RouteListener routeListener);

    void removeRouteInfoListener(RouteGuidanceTask.RouteInfoListener routeInfoListener);

    void removeRouteActionListener(RouteGuidanceTask.RouteActionListener routeActionListener);

    void removeRouteStatusListener(RouteGuidanceTask.RouteStatusListener routeStatusListener);

    void removeRouteSwitchListener(RouteGuidanceTask.RouteSwitchListener routeSwitchListener);

    void removeRouteDataListener(RouteGuidanceTask.RouteDataChangeListener routeDataChangeListener);

    void removeRouteSourceListener(RouteGuidanceTask.RouteSourceListener routeSourceListener);

    void removeRouteDataCallback(RouteGuidanceTask.RouteDataListener routeDataListener);

    void removeRouteSelectionListener(RouteGuidanceTask.RouteSelectionListener routeSelectionListener);

    void removeMessageListener(RouteGuidanceTask.MessageListener messageListener);

    void removeProgressListener(RouteGuidanceTask.ProgressListener progressListener);

    void removeActiveStateListener(RouteGuidanceTask.ActiveStateListener activeStateListener);

    void removeResetListener(RouteGuidanceTask.ResetListener resetListener);

    void removePositionListener(RouteGuidanceTask.PositionListener positionListener);

    void removeRouteSelectedListener(RouteGuidanceTask.RouteSelectedListener routeSelectedListener);

    void removeInstructionListener(RouteGuidanceTask.InstructionListener instructionListener);

    void unsubscribeRoute(RouteSubscriber routeSubscriber);

    RouteHandle getActiveRoute();

    void removeRouteSubscription(RouteSubscriber routeSubscriber);

    RouteAction getRouteAction();

    RoutePositionSource getPositionSource();

    /**
     * Returns RouteStatus, the type RouteStatusListener receives, not the RouteInfo type given to
     * RouteInfoListener.
     */
    RouteStatus getRouteInfo();

    RouteUpdate getRouteUpdate();

    long getDuration();

    /**
     * The same Instruction type nested in InstructionListener, exposing a long distance, an int
     * time and a destination flag.
     */
    RouteGuidanceTask.InstructionListener.Instruction getInstruction();

    List<RouteGuidanceTask.InstructionListener.Instruction> getInstructions();

    RouteSubscriber getRouteSubscriber();

    boolean isRunning();

    boolean isPaused();

    void pause();

    void resume();

    boolean isReady();

    RouteMessageSettings.MessageSetting getMessageType();

    boolean isRecalculating();

    boolean isDestroyed();

    boolean isReplanning();

    /**
     * getSegmentInfo and getNextSegmentInfo both return a SegmentInfo that pairs a Route2 segment
     * with its index.
     */
    RouteGuidanceTask.SegmentInfo getSegmentInfo();

    RouteGuidanceTask.SegmentInfo getNextSegmentInfo();

    List<RouteSubscriber> getSubscribers();

    RouteSettings getRouteSettings();

    List<RouteWaypoint> getWaypoints();

    boolean isSimulating();

    int getCurrentSegmentIndex();

    int getSegmentCount();

    List<RouteSubscriber> getAlternativeRoutes();

    boolean isGuidanceActive();

    /**
     * No add or remove method in this interface takes this listener, RouteUpdateListener or
     * RouteEventListener.
     */
    public interface CurrentPositionListener {
        void onCurrentPosition(PositionData positionData);
    }

    public interface RouteUpdateListener {
        void onRouteUpdate(RouteUpdate routeUpdate);
    }

    public interface RouteInfoListener {
        void onRouteInfo(RouteGuidanceTask.RouteInfo routeInfo);
    }

    /**
     * Receives the action type together with the RouteSubscriber it concerns.
     */
    public interface RouteActionListener {
        void onRouteAction(RouteActionType actionType, RouteSubscriber routeSubscriber);
    }

    public interface WaypointListener {
        void onWaypointReached(Route2 waypoint);
    }

    public interface RouteListener {
        void onRouteChange(RouteHandle route);
    }

    public interface RouteStatusListener {
        void onRouteInfoChanged(RouteStatus routeStatus);
    }

    public interface RouteSwitchListener {
        void onRouteSwitched(RouteAction routeAction, boolean switched);
    }

    public interface RouteDataChangeListener {
        void onRouteDataChanged(RouteGuidanceTask.RouteData routeData);
    }

    public interface RouteSourceListener {
        void onPositionSourceChanged(RoutePositionSource positionSource);
    }

    public interface RouteDataListener {
        void onRouteData(RouteSummary routeSummary);
    }

    public interface RouteSelectionListener {
        void onSelectionChanged(RouteSubscriber routeSubscriber, boolean selected);
    }

    public interface RoutesUpdateListener {
        void onRoutesUpdated(List<Route2> routes, boolean complete);
    }

    public interface RouteEventListener {
        void onRouteAdded(RouteHandle route);

        void onRouteRemoved(RouteHandle route);

        void onRouteChanged(RouteHandle route);
    }

    /**
     * Each message carries a route, two int values and one of three MessageType kinds.
     */
    public interface MessageListener {
        void onMessage(Route2 route, int firstValue, int secondValue, MessageType messageType);

        public static enum MessageType {
            EARLY_WARNING_MESSAGE,
            MAIN_MESSAGE,
            CONFIRMATION_MESSAGE
        }
    }

    /**
     * Progress comes either tied to a route through onProgressAt or on its own through onProgress.
     */
    public interface ProgressListener {
        void onProgressAt(Route2 route, int progress);

        void onProgress(int progress);
    }

    public interface ActiveStateListener {
        void onActiveStateChanged(boolean active);
    }

    public interface ResetListener {
        void reset();
    }

    /**
     * Reports one of four PositionSource values; this differs from RouteSourceListener, which
     * receives a RoutePositionSource.
     */
    public interface PositionListener {
        void onPositionChanged(RouteGuidanceTask.PositionListener.PositionSource positionSource);

        public static enum PositionSource {
            GPS,
            SENSOR,
            SIMULATED,
            NO_POSITION
        }
    }

    public interface RouteSelectedListener {
        void onRouteSelected(RouteHandle route);
    }

    public interface RouteData {
        Route2 getStart();

        Route2 getEnd();

        long getStartTime();

        long getEndTime();

        int getCount();
    }

    public interface InstructionListener {
        /**
         * The instruction list is passed next to a single instruction and four int values whose
         * meaning this interface leaves open.
         */
        void onInstruction(RouteHandle route, int firstValue, int secondValue, RouteGuidanceTask.InstructionListener.Instruction instruction, int thirdValue, int fourthValue, List<RouteGuidanceTask.InstructionListener.Instruction> instructions);

        public interface Instruction {
            long getDistance();

            int getTime();

            boolean isDestination();
        }
    }

    /**
     * getType returns a MapRegion and getPriority a PriorityLevel, both enums declared below.
     */
    public interface RouteInfo {
        String getLabel();

        int getIndex();

        RouteGuidanceTask.MapRegion getType();

        RouteGuidanceTask.PriorityLevel getPriority();
    }

    public interface SegmentInfo {
        Route2 getSegment();

        int getSegmentIndex();
    }

    public static enum PriorityLevel {
        HIGH,
        LOW
    }

    public static enum MapRegion {
        NORMAL,
        USA,
        CANADA,
        ROUND,
        SQUARE
    }

    /**
     * Selects how replan proceeds.
     */
    public static enum ReplanMode {
        DESTROY,
        REPLAN_FROM_CURRENT_POS,
        REPLAN_DEPARTURE_AS_VIA
    }
}
