package app.route.manager;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.PositionSample;
import app.core.value.RoadSign;
import app.core.value.RouteDisplayState;
import app.core.value.RouteRange;
import app.core.value.TripStatus;
import app.navigation.sigadas.RoutingServices;
import app.navigation.sigadas.SigStubsSource;

import java.util.Map;

/**
 * A current-position service that also joins the routing component lifecycle and takes the stub
 * source and routing service roles, so one object fills all three. Callers read snapshots through
 * the getters, such as the latest position sample, road sign, trip status, display state and route
 * range. They subscribe through listener registrations, each of which has a matching remove method
 * for the same listener kind.
 */
public interface CurrentPositionHandler extends RoutingComponent, SigStubsSource, RoutingServices {
  void addPositionUpdateListener(CurrentPositionTask.PositionUpdateListener listener);
  RoadSign getRoadSign();
  void addPositionInfoListener(CurrentPositionTask.PositionInfoListener listener);
  void addSnapshotListener(CurrentPositionTask.SnapshotListener listener);
  void addPositionChangeListener(CurrentPositionTask.PositionChangeListener listener);
  RouteDisplayState getRouteDisplayState();
  void setSettingsMap(Map<String, Integer> map);
  TripStatus getTripStatus();
  void removePositionInfoListener(CurrentPositionTask.PositionInfoListener listener);
  void removePositionChangeListener(CurrentPositionTask.PositionChangeListener listener);
  void addSatelliteListener(CurrentPositionTask.SatelliteListener listener);
  void addSourceChangeListener(CurrentPositionTask.SourceChangeListener listener);
  RouteRange getRouteRange();
  void addPositionSourceHandler(CurrentPositionTask.PositionSourceHandler listener);
  void removePositionSourceHandler(CurrentPositionTask.PositionSourceHandler listener);
  PositionSample getPositionSample();
  void removeSnapshotListener(CurrentPositionTask.SnapshotListener listener);
  void removeSourceChangeListener(CurrentPositionTask.SourceChangeListener listener);
  void removeSatelliteListener(CurrentPositionTask.SatelliteListener listener);
  void addSensorStatusListener(CurrentPositionTask.SensorStatusListener listener);
  void removeSensorStatusListener(CurrentPositionTask.SensorStatusListener listener);
  void removePositionUpdateListener(CurrentPositionTask.PositionUpdateListener listener);
}
