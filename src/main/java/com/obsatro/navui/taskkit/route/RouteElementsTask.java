/*
 * Manages elements along a route; each element is described by the nested RouteElement and typed
 * by RouteElementType. Elements are added by GeoPoint, looked up by String and reached from a
 * root. Connector types, fuel types and an int range are set separately. Four listener kinds
 * report batches, add, move and remove events, maneuver updates, and element lists per RouteTask.
 */
package com.obsatro.navui.taskkit.route;

import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.MscContext;
import d.a.a.k.safety.SafetyCamera;
import app.search3.HeadingCoordinate;
import app.traffic.event.TrafficServiceStatus;
import app.core.value.Maneuver;
import app.core.value.RouteTask;
import app.ui.descriptor.string.StringDescriptor;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public interface RouteElementsTask extends MscContext {
    void addElement(GeoPoint geoPoint);

    void addElementBatchListener(ElementBatchListener elementBatchListener);

    void addElementEventListener(ElementEventListener elementEventListener);

    void addElementUpdateListener(ElementUpdateListener elementUpdateListener);

    void addElementsListener(RouteElementsListener routeElementsListener);

    RouteElement findElement(String str);

    EnumSet<TrafficServiceStatus.ServiceFeature> getElementFlags();

    RouteElement getElementRoot();

    boolean hasElement(ElementReference elementReference);

    void removeElementBatchListener(ElementBatchListener elementBatchListener);

    void removeElementEventListener(ElementEventListener elementEventListener);

    void removeElementUpdateListener(ElementUpdateListener elementUpdateListener);

    void removeElementsListener(RouteElementsListener routeElementsListener);

    void setElementState(HeadingCoordinate headingCoordinate, SafetyCamera.CameraType cameraType);

    void setElements(List<ConnectorType> list);

    void setFuelTypes(List<VehicleProfileTask.VehicleProfile.FuelType> list);

    void setRange(int i, int i2);

    /**
     * getAction returns app.core.value.RouteElement, which is a different type from the nested
     * RouteElement that ActionElement extends.
     */
    public interface ActionElement extends RouteElement {
        app.core.value.RouteElement getAction();
    }

    public interface ElementBatchListener {
        void onElementsBatch(int i, Collection<RouteElement> collection);
    }

    public interface ElementEventListener {
        void onAdded(ElementReference elementReference);

        void onMoved(ElementReference elementReference);

        void onRemoved(ElementReference elementReference);
    }

    /**
     * A reference adds index, order, location, status and flags to an element, plus isSameAs for
     * comparison. ElementEventListener and hasElement take this type.
     */
    public interface ElementReference extends RouteElement {
        int getIndex();

        GeoPoint getLocation();

        int getOrder();

        SafetyCamera.CameraType getStatus();

        boolean hasFlag(int i);

        boolean isSameAs(ElementReference elementReference);
    }

    public interface ElementUpdateListener {
        void onElementUpdate(Maneuver maneuver, int i);
    }

    /**
     * Base element: start, end and duration as longs, a position, a length, a name and title, and
     * StringDescriptor attributes looked up by String.
     */
    public interface RouteElement {
        long getDurationValue();

        long getEndTime();

        String getName();

        int getPosition();

        long getStartTime();

        StringDescriptor getAttribute(String str);

        RouteElementType getType();

        String getTitle();

        int length();
    }

    public interface RouteElementsListener {
        void onElements(RouteTask routeTask, List<Location2> list);
    }

    public enum RouteElementType {
        ROUTE_TRAFFIC_INCIDENT("Traffic"),
        POI("Poi"),
        SAFETY_CAM("SafetyCam"),
        WAYPOINT("Waypoint"),
        CHARGING_STOP("ChargingStop"),
        DESTINATION("Destination"),
        ALTERNATIVE_ROUTE("Alt"),
        CLIENT_EVENT("ClientEvt"),
        HIGHWAY_EXIT_INFORMATION("HighwayExitInformation"),
        TRACK_START("TrackStart"),
        TOLL_ROAD("TollRoad"),
        FERRY("Ferry"),
        CAR_SHUTTLE_TRAIN("CarShuttleTrain"),
        VEHICLE_RANGE("VehicleRange");
        
        /**
         * For 11 of the 14 constants the label is the name in camel case, such as TOLL_ROAD giving
         * TollRoad. The rest are shortened: ROUTE_TRAFFIC_INCIDENT gives Traffic,
         * ALTERNATIVE_ROUTE gives Alt and CLIENT_EVENT gives ClientEvt.
         */
        public final String label;

        /**
         * Each constant passes its label here, and the final field keeps it fixed after
         * construction.
         */
        private RouteElementType(String str) {
            this.label = str;
        }
    }
}
