/*
 * Tracks one route task's request for trip segments from a trip repository. Activation, also
 * reached through start, marks the task ACTIVE and asks the repository for the route's segments
 * with -1 bounds, passing itself as the segment callback. clear marks it CLEARED and removes the
 * trip from the repository. Offset changes only record the latest index.
 */
package app.route.manager;

import java.util.Collections;
import java.util.List;

import app.core.value.RouteTask;
import app.task.listener.TripListener;
import app.guidance.instructions.RouteTrafficBase;
import app.guidance.instructions.TrackerControl;
import app.safety.camera.SafetyLocation2;
import app.util.DebugFlags;

public final class RouteRequestTask implements TripListener.TripSegmentCallback, TrackerControl {
  public final RouteTrafficBase.NavigationContext listener;
  public final Object lock;
  public int pendingIndex;
  public final TripListener repository;
  public final RouteTask route;
  /**
   * Volatile so that a state change made on one thread is visible to other threads that read it
   * without the lock.
   */
  public volatile LifecycleState state;
  public List<SafetyLocation2> items;

  public RouteRequestTask(RouteTask route, TripListener repository, RouteTrafficBase.NavigationContext listener) {
    this.lock = new Object();
    this.items = Collections.emptyList();
    this.route = route;
    this.repository = repository;
    this.listener = listener;
    this.state = LifecycleState.INIT;
  }

  @Override
  public void onRouteOffsetChanged(int index) {
    if (this.pendingIndex == index) {
      return;
    }
    this.pendingIndex = index;
  }

  @Override
  public void clear() {
    this.state = LifecycleState.CLEARED;
    this.repository.removeTrip(this.route);
  }

  @Override
  public void start() {
    activate();
  }

  @Override
  public void activate() {
    this.state = LifecycleState.ACTIVE;
    boolean debug = DebugFlags.DEBUG_UI;
    this.repository.requestTripSegment(this.route, -1, -1, this);
  }

  public enum LifecycleState {
    INIT,
    ACTIVE,
    CLEARED
  }
}
