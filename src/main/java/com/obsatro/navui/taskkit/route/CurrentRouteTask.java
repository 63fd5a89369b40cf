/*
 * Gives read access to the current route and its alternatives, and pushes changes through ten
 * listener kinds, each with a matching add and remove method. Queries return routes as Location2
 * lists, segment data as RouteMetrics or RouteInstruction lists, and also progress, duration,
 * state flags and summaries. requestRoute takes a RouteInstruction, a candidate count and a
 * RouteChangeListener that receives an instruction list and a boolean.
 */
package com.obsatro.navui.taskkit.route;

import app.core.Location2;
import app.core.MscContext;
import app.core.value.ArrivalMode;
import app.core.value.Maneuver;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;

import java.util.List;

public interface CurrentRouteTask extends MscContext {
    void addAvailabilityListener(RouteAvailabilityListener listener);

    void addDataListener(RouteDataListener listener);

    void addMessageListener(MessageListener listener);

    void addProgressListener(RouteProgressListener listener);

    void addRouteInfoListener(RouteInfoListener listener);

    void addRouteListener(RouteResultListener listener);

    void addSegmentListener(RouteSegmentListener listener);

    void addSummaryListener(RouteSummaryListener listener);

    void addToggleListener(ToggleListener listener);

    void addUpdateListener(RouteUpdateListener listener);

    /**
     * findSegment maps one RouteInstruction to another value of the same type.
     */
    RouteInstruction findSegment(RouteInstruction navigationSegment);

    List<Location2> getAllRoutes();

    List<Location2> getCandidateRoutes();

    int getCurrentIndex();

    Location2 getCurrentRoute();

    long getDuration();

    int getProgress();

    RouteRequest.RouteOptions getRouteStatus();

    /**
     * getRouteInfo and getTag both return RouteTag, a type that declares no methods.
     */
    RouteTag getRouteInfo();

    int getRouteCount();

    RouteTask getRouteData();

    List<Location2> getRoutes();

    /**
     * getSegmentInfo and getSegments work in opposite directions: one turns an instruction into
     * its RouteMetrics, and the other turns metrics into a list of instructions.
     */
    RouteMetrics getSegmentInfo(RouteInstruction segment);

    List<RouteInstruction> getSegments(RouteMetrics metrics);

    RouteTag getTag();

    boolean hasRoute(RouteInstruction route);

    boolean isActive();

    boolean isLoaded();

    boolean isPaused();

    boolean isReady();

    boolean isRunning();

    void removeAvailabilityListener(RouteAvailabilityListener listener);

    void removeDataListener(RouteDataListener listener);

    void removeMessageListener(MessageListener listener);

    void removeProgressListener(RouteProgressListener listener);

    void removeRouteInfoListener(RouteInfoListener listener);

    void removeRouteListener(RouteResultListener listener);

    void removeSegmentListener(RouteSegmentListener listener);

    void removeSummaryListener(RouteSummaryListener listener);

    void removeToggleListener(ToggleListener listener);

    void removeUpdateListener(RouteUpdateListener listener);

    void requestRoute(RouteInstruction route, int candidateCount, RouteChangeListener routeChangeListener);

    /**
     * Each summary item exposes a duration, a length and a toll flag; getSummary returns one item
     * and getSummaries returns a list.
     */
    List<RouteSummaryListener.SummaryItem> getSummaries();

    RouteSummaryListener.SummaryItem getSummary();

    public interface RouteInfoListener {
        void onRouteInfo(Maneuver maneuver);
    }

    public interface MessageListener {
        void onMessage(RouteInstruction instruction, int i, int i2, MessageType messageType);

        /**
         * The three message kinds a MessageListener can receive alongside one instruction and two
         * ints.
         */
        public enum MessageType {
            EARLY_WARNING_MESSAGE,
            MAIN_MESSAGE,
            CONFIRMATION_MESSAGE
        }
    }

    public interface RouteProgressListener {
        void onProgress(int i);

        void onRoutePosition(RouteInstruction routeInstruction, int i);
    }

    public interface RouteIndexListener {
        void onIndex(int i);
    }

    /**
     * A type with no members, so callers can only pass it on or compare references.
     */
    public interface RouteTag {
    }

    public interface RouteUpdateListener {
        void onUpdate();
    }

    public interface RouteAvailabilityListener {
        void onRouteAvailable(RouteInstruction routeInstruction);
    }

    public interface RouteDataListener {
        void onRouteData(RouteTask routeTask);
    }

    public interface RouteSummaryListener {
        /**
         * Delivers in one call a RouteTask, four ints, a single SummaryItem and a SummaryItem
         * list.
         */
        void onSummary(RouteTask routeTask, int i, int i2, SummaryItem summaryItem, int i3, int i4, List<SummaryItem> list);

        public interface SummaryItem {
            long getDuration();

            int getLength();

            boolean isTolled();
        }
    }

    public interface RouteSegmentListener {
        void onSegment(ArrivalMode arrivalMode, Location2 location2);
    }

    public interface ToggleListener {
        void onToggle(boolean z);
    }

    /**
     * The boolean comes with the instruction list for a route asked for through requestRoute.
     */
    public interface RouteChangeListener {
        void onRoutesChanged(List<RouteInstruction> list, boolean z);
    }

    public interface RouteResultListener {
        void onResult(RouteTask routeTask);
    }
}
