/*
 * Links an alternative-route page to trip-list requests and route progress. start activates the
 * base manager and then subscribes the region listener to the navigation manager. scheduleRefresh
 * records the request id and asks the trip service for a trip list, which is delivered to the
 * region callback. clear unsubscribes, cancels the last recorded request if there is one, and then
 * hands over to the base class. Both services are looked up once in the constructor, and the trip
 * service is checked non-null before it is cast.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.map.events.MapManagerCoordinator;
import app.route.manager.NavigationManager;
import app.task.listener.BaseListener;
import app.task.listener.TripListener;
import app.util.Preconditions;

import java.util.List;

public class MapRegionPage extends AlternativeRouteManager {
   public final NavigationManager.RouteProgressState regionListener = new RouteEventAdapter(this);
   public final NavigationManager mapUpdateService;
   /**
    * A value of -1 means no trip request has been recorded; clear compares against it before it
    * calls cancelTrip.
    */
   public long regionId = -1L;
   public final TripListener.TripListCallback regionCallback = new ProviderAdapter(this);
   public final TripListener regionService;

   public MapRegionPage(
      TaskContext taskContext, 
      RouteTask route, 
      AlternativeRouteProvider.Callback callback, 
      AlternativeRouteProvider.Listener listener
   ) {
      super(taskContext, route, callback, listener);
      BaseListener service = taskContext.taskInterface.getService(TripListener.class);
      Preconditions.requireNonNull(service);
      this.regionService = (TripListener) service;
      // The task registry is cast to the coordinator so the navigation manager can be looked up; a
      // registry of any other type fails this cast.
      this.mapUpdateService = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(NavigationManager.class);
   }

   @Override
   public void clear() {
      this.mapUpdateService.removeRouteProgressListener(this.regionListener);
      long id = this.regionId;
      if(id != -1L) {
         this.regionService.cancelTrip(id);
      }

      super.clear();
   }

   @Override
   public void scheduleRefresh(long id, List<RouteTask> routes) {
      this.regionId = id;
      this.regionService.requestTripList(id, this.regionCallback, routes);
   }

   @Override
   public void start() {
      super.activate();
      this.mapUpdateService.addRouteProgressListener(this.regionListener);
   }
}
