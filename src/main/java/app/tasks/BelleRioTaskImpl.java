/*
 * Drives a route-demo simulation through a BelleRioControl and relays its state to registered
 * SimulationEvents listeners. onStart attaches the inner StateListener to the simulator and
 * execute detaches it. Between those two calls, simulator callbacks update demoState and are
 * fanned out as StateChangeEvent objects. start, setCoordinates and the control methods forward to
 * the simulator. startSimulation asks a TripRouteListener service for a route and hands the first
 * resolved location back through RouteLookupCallback and RouteDeliveryTask, which share the
 * destroyed flag so results arriving after teardown are dropped.
 */
package app.tasks;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.ListenerSet;
import app.core.Location2;
import app.core.value.RouteTask;
import app.nav.kit.functional.results.ResultFilters;
import app.task.listener.TripRouteListener;
import app.route.manager.LocationInfoManager;
import app.route.manager.NavigationManager;
import app.route.manager.BelleRioControl;
import app.route.manager.RouteSettingsView;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BelleRioTaskImpl extends BaseTask implements BelleRioTask {
   public static final int DEFAULT_FLAGS;
   public final BelleRioControl locationSimulator;
   public final ListenerSet<SimulationEvents> listeners;
   public final NavigationManager routeManager;
   public final RouteSettingsView simulator;
   /**
    * Shared by reference with every RouteLookupCallback and RouteDeliveryTask that startSimulation
    * creates. It is set true by execute and false by onStart, and it is checked before any
    * location is posted or delivered.
    */
   public final AtomicBoolean destroyed;
   public final SimulationEvents stateListener;
   /**
    * Last state recorded by StateListener. It starts at NO_DEMO and is the value addEventListener
    * replays to a newly added listener.
    */
   public volatile SimulationState demoState;
   public volatile boolean repeat;
   /**
    * Set by startDemo. While it is still null, StateListener.onStop has no route to restart even
    * when repeat is on.
    */
   public volatile RouteTask demoRoute;

   public BelleRioTaskImpl(TaskContext taskContext) {
      super(taskContext);
      this.listeners = new ListenerSet<>();
      // The constructor argument is ignored; the listener is attached to locationSimulator only in
      // onStart.
      this.stateListener = new BelleRioTaskImpl.StateListener((BelleRioListenerAdapter)null);
      this.destroyed = new AtomicBoolean();
      this.demoState = SimulationState.NO_DEMO;
      // All three managers are looked up once here, so taskRegistry must be a
      // MapManagerCoordinator or the cast fails during construction.
      this.simulator = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(RouteSettingsView.class);
      this.locationSimulator = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(BelleRioControl.class);
      this.routeManager = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(NavigationManager.class);
   }

   @Override
   public void execute() {
      boolean debugLogging = DebugFlags.DEBUG_LOGGING;
      super.execute();
      // Setting destroyed before the listener is removed makes any in-flight RouteLookupCallback
      // or RouteDeliveryTask discard its result rather than call a listener that is about to be
      // cleared.
      this.destroyed.set(true);
      this.locationSimulator.removeListener(this.stateListener);
      // clearTokens receives the listener set, so it is called before the set is emptied.
      this.clearTokens(this.listeners);
      this.listeners.listeners.clear();
   }

   @Override
   public void addEventListener(SimulationEvents listener) {
      this.listeners.addListener(listener);
      // Replays the current demoState to the new listener, with speed 0, so it learns the state
      // without waiting for the next simulator callback; the event is built for this listener
      // only.
      this.notifyListener(new BelleRioTaskImpl.StateChangeEvent(listener, this.demoState, (short)0, this.listeners));
   }

   @Override
   public boolean isRunning() {
      return this.locationSimulator.getSimulationSpeed() == SimulationState.STARTED;
   }

   @Override
   public SimulationState getState() {
      return this.locationSimulator.getSimulationSpeed();
   }

   @Override
   public void onStart() {
      boolean debugLogging = DebugFlags.DEBUG_LOGGING;
      // The flag is reset here so that a task started again after execute accepts route results
      // once more; the state listener is added after the reset.
      this.destroyed.set(false);
      this.locationSimulator.addListener(this.stateListener);
   }

   @Override
   public void setRepeat(boolean repeat) {
      this.repeat = repeat;
   }

   @Override
   public void setSpeed(short speed) {
      this.locationSimulator.setSpeed(speed);
   }

   @Override
   public void pause() {
      this.locationSimulator.pause();
   }

   @Override
   public void start() {
      // A simulator in POSITION_FIXED is resumed first. In any state, the first route task from
      // routeManager, if the list is non-empty, is then passed to startDemo.
      if (this.getState() == SimulationState.POSITION_FIXED) {
         this.locationSimulator.resume();
      }

      // Starts the demo on the first active route, if there is one.
      ResultFilters.findFirstMatching(this.routeManager.getRouteTasks(), AlwaysTruePredicate.INSTANCE).ifPresent(this::startDemo);
   }

   public void startDemo(Object route) {
      // The cast throws ClassCastException for anything that is not a RouteTask. The route is kept
      // so that StateListener.onStop can set it again in repeat mode.
      this.demoRoute = (RouteTask)route;
      this.locationSimulator.setRoute(this.demoRoute);
   }

   @Override
   public void removeEventListener(SimulationEvents listener) {
      this.listeners.removeListener(listener);
      this.clearToken(listener);
   }

   @Override
   public void startSimulation(RouteTask route, int index, SimulationListener listener) {
      TaskContext taskContext = (TaskContext)this.context;
      TripRouteListener tripRouteListener = taskContext.taskInterface.getService(TripRouteListener.class);
      // Without a TripRouteListener service the request is skipped and listener is never called.
      if (tripRouteListener != null) {
         // The callback shares this task's destroyed flag, so a lookup that completes after
         // execute delivers nothing.
         tripRouteListener.requestRoute(route, index, new RouteLookupCallback(taskContext, listener, this.destroyed));
      }

   }

   @Override
   public void setCoordinates(int x, int y) {
      // While a demo is active, a fixed position is resumed, and any other state registers a new
      // ActiveRouteListener on routeManager, one per call. With NO_DEMO only the move happens.
      if (this.getState() != BelleRioTask.SimulationState.NO_DEMO) {
         if (this.getState() == BelleRioTask.SimulationState.POSITION_FIXED) {
            this.locationSimulator.resume();
         } else {
            this.routeManager.addRouteEventListener(new ActiveRouteListener(this));
         }
      }

      this.locationSimulator.moveTo(x, y, 0);
   }

   @Override
   public String getMscTagPrefix() {
      return "TaskKit.Task.BelleRioTask";
   }

   /**
    * Carries one state and one speed for one listener; the speed is used only when the state
    * selects onSpeedChange.
    */
   public static final class StateChangeEvent extends ListenerSet.ListenerEvent<SimulationEvents> {
      public final SimulationState state;
      public final short speed;
      public final SimulationEvents listener;

      @Override
      public void execute() {
         // The callback is chosen by the state's ordinal, not its name. Ordinal 4 calls
         // onSpeedChange with the stored speed, and ordinal 0 or any value above 5 falls through
         // to onPause.
         switch(this.state.ordinal()) {
         case 1:
            this.listener.onStop();
            break;
         case 2:
            this.listener.onResume();
            break;
         case 3:
            this.listener.onPositionFixed();
            break;
         case 4:
            this.listener.onSpeedChange(this.speed);
            break;
         case 5:
            this.listener.onStart();
            break;
         default:
            this.listener.onPause();
         }

      }

      public StateChangeEvent(SimulationEvents listener, SimulationState state, short speed, ListenerSet<SimulationEvents> listenerSet) {
         super(listenerSet, listener);
         this.listener = listener;
         this.state = state;
         this.speed = speed;
      }
   }

   /**
    * Delivers one location to a SimulationListener, or disposes of it when the task was torn down
    * in the meantime.
    */
   public static final class RouteDeliveryTask implements Runnable {
      public final AtomicBoolean destroyed;
      public final SimulationListener listener;
      public final Location2 location;

      @Override
      public void run() {
         // When destroyed is set, the copied location is released instead of delivered, and the
         // listener gets no call at all.
         if (this.destroyed.get()) {
            Location2 location = this.location;
            if (location != null) {
               location.release();
            }

            boolean debugTrace = DebugFlags.DEBUG_TRACE;
         } else {
            // location may be null here; this is how an empty lookup reaches the listener.
            this.listener.onPosition(this.location);
         }

      }

      public RouteDeliveryTask(SimulationListener listener, Location2 location, AtomicBoolean destroyed) {
         this.destroyed = destroyed;
         this.listener = listener;
         // The location is copied so this runnable owns the object it later delivers or releases;
         // a null location stays null.
         if (location != null) {
            this.location = location.copy();
         } else {
            this.location = null;
         }

      }
   }

   /**
    * Attached to locationSimulator between onStart and execute. Each callback either records a new
    * demoState and dispatches it, or builds a BelleRioCallback for each listener.
    */
   public class StateListener implements SimulationEvents {
      public final BelleRioTaskImpl outer = BelleRioTaskImpl.this;
      /**
       * Queues one StateChangeEvent per listener currently in the set; listeners added later get
       * only the replay from addEventListener.
       */
      public final void dispatch(SimulationState state, short speed) {
         for (SimulationEvents listener : BelleRioTaskImpl.this.listeners) {
            BelleRioTaskImpl.this.notifyListener(new BelleRioTaskImpl.StateChangeEvent(listener, state, speed, BelleRioTaskImpl.this.listeners));
         }

      }

      @Override
      public void onStart() {
         // Uses POSITION_FIXED without storing it in demoState, so addEventListener still replays
         // the previous state.
         SimulationState state = SimulationState.POSITION_FIXED;
         for (SimulationEvents listener : BelleRioTaskImpl.this.listeners) {
            new BelleRioCallback(this, state, (short)0).accept(listener);
         }
      }

      @Override
      public synchronized void onPause() {
         BelleRioTaskImpl.this.demoState = SimulationState.NO_DEMO;
         this.dispatch(BelleRioTaskImpl.this.demoState, (short)0);
      }

      @Override
      public synchronized void onStop() {
         // The state is stored before the restart request, and listeners are notified only after
         // that request.
         BelleRioTaskImpl.this.demoState = SimulationState.STARTED;
         // In repeat mode the demo route is started again once the simulator stops.
         if (BelleRioTaskImpl.this.repeat && BelleRioTaskImpl.this.demoRoute != null) {
            BelleRioTaskImpl.this.locationSimulator.setRoute(BelleRioTaskImpl.this.demoRoute);
         }
         this.dispatch(BelleRioTaskImpl.this.demoState, (short)0);
      }

      @Override
      public void onSpeedChange(short speed) {
         // Like onStart, this leaves demoState unchanged and passes the new speed to each
         // listener's BelleRioCallback.
         SimulationState state = SimulationState.SPEED_CHANGE;
         for (SimulationEvents listener : BelleRioTaskImpl.this.listeners) {
            new BelleRioCallback(this, state, speed).accept(listener);
         }
      }

      @Override
      public synchronized void onResume() {
         BelleRioTaskImpl.this.demoState = SimulationState.PAUSED;
         this.dispatch(BelleRioTaskImpl.this.demoState, (short)0);
      }

      @Override
      public synchronized void onPositionFixed() {
         BelleRioTaskImpl.this.demoState = SimulationState.STOPPED;
         this.dispatch(BelleRioTaskImpl.this.demoState, (short)0);
      }

      public StateListener(BelleRioListenerAdapter ignored) {
      }
   }

   /**
    * Turns a requested route into a location lookup and posts the first result back; the same
    * object serves as the route callback and as the track listener for that lookup.
    */
   public static class RouteLookupCallback implements TripRouteListener.TripRouteCallback, LocationInfoManager.TrackListener {
      public final LocationInfoManager locationInfoManager;
      public final AtomicBoolean destroyed;
      public final TaskContext taskContext;
      public final SimulationListener listener;

      public void onRouteLoaded(RouteTask route, long routeId, long locationId) {
         // A locationId of -1 skips the lookup and goes straight to the empty-list path, which
         // posts a null location.
         if (locationId == -1L) {
            this.onLocations(Collections.emptyList());
         } else {
            // Registers this object as the listener, so the answer arrives in onLocations.
            this.locationInfoManager.requestUpdate(locationId, this);
         }

      }

      @Override
      public void onLocations(List<Location2> locations) {
         // Once destroyed is set nothing is posted. RouteDeliveryTask checks the flag again when
         // it runs, which covers a teardown between the post and the run.
         if (!this.destroyed.get()) {
            if (!locations.isEmpty()) {
               // Only the first location is passed on. For example, a list of three locations
               // delivers locations.get(0) and ignores the other two.
               this.taskContext.system.post(new BelleRioTaskImpl.RouteDeliveryTask(this.listener, locations.get(0), this.destroyed));
            } else {
               this.taskContext.system.post(new BelleRioTaskImpl.RouteDeliveryTask(this.listener, null, this.destroyed));
            }
         }

      }

      public RouteLookupCallback(TaskContext taskContext, SimulationListener listener, AtomicBoolean destroyed) {
         this.taskContext = taskContext;
         this.listener = listener;
         this.destroyed = destroyed;
         this.locationInfoManager = ((MapManagerCoordinator)taskContext.taskRegistry).getManager(LocationInfoManager.class);
      }
   }

   static {
      DEFAULT_FLAGS = 0;
   }
}
