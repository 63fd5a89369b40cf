/*
 * Starts route planning toward a destination read from the action's parameters. The parameters are
 * either a map holding departure, destination and waypoint ids, or a single destination id, and
 * each id is turned into a Location2 through the task kit. Every location retrieved is tracked in
 * compositeReleasable. The destination pin is dropped on the default map; then, if the
 * vehicle-profile screen is not opened and a route planning task is available, the route is
 * replaced or the destination waypoint is removed. The tracked locations are released once
 * planning is handed off, or when execute fails.
 */
package app.action

import android.net.Uri
import app.core.Location2
import app.core.TaskContext
import app.data.Mapper
import app.data.PairConsumer
import app.data.Predicate
import app.data.Result2
import app.data.ValueConsumer
import app.kit.MapPresenter
import app.navigation.guidance.VehicleProfileHelper
import app.screen.NavUtils
import app.screens.AppContext
import app.util.CompositeReleasable
import app.util.DebugFlags
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask
import com.obsatro.navui.appkit.action.StartDriveToAction
import com.obsatro.navui.taskkit.route.RoutePlanningTask

class StartDriveToTask(appContext: AppContext, uri: Uri) : ObservableRouteAction(appContext, uri), StartDriveToAction {
    @JvmField val taskKit: TaskContext = appContext.taskKit
    /**
     * Collects every location obtained by getLocation, and execute calls execute() on it on both
     * the success and the failure path.
     */
    @JvmField val compositeReleasable: CompositeReleasable = CompositeReleasable()

    /**
     * Wraps the id in a success result and maps it through the task kit, tracking the location
     * only when the chain ends present. A failed lookup gives a failure result without tracking.
     */
    private fun getLocation(id: String): Result2<Location2> {
        return Result2.success(id)
                .map(Mapper<String, Location2> { taskKit.getTask(it) })
                .flatMap(LocationToTry)
                .onError(object : ValueConsumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        if (DebugFlags.DEBUG_LOCATION) {
                            StringBuilder("failed to retrieve location in ").append(this@StartDriveToTask).toString()
                        }
                    }
                })
                .ifPresent(object : ValueConsumer<Location2> {
                    override fun accept(location2: Location2) {
                        compositeReleasable.track(location2)
                    }
                })
    }

    override fun execute(): Boolean {
        val parameterCount = parameters.size

        val args = when (parameters) {
            is Map<*, *> -> {
                val parameters = parameters
                // Both keys are resolved eagerly, so lookups and tracking start before any
                // filtering below.
                val departureResult = getLocation(StartDriveToAction.departureLocationKey.resolve(parameters).get())
                val destinationResult = getLocation(StartDriveToAction.destinationLocationKey.resolve(parameters).get())
                // A missing waypoints key gives an empty list, leaving only departure and
                // destination.
                val wayPointsIdList = StartDriveToAction.waypointsKey.resolve(parameters).get() ?: emptyList<String>()
                val wayPointsResultList = ArrayList<Location2>()
                // A waypoint whose lookup fails is skipped silently, so the result list can be
                // shorter than the id list.
                for (it in wayPointsIdList) {
                    getLocation(it as String).ifPresent(object : ValueConsumer<Location2> {
                        override fun accept(location2: Location2) {
                            wayPointsResultList.add(location2)
                        }
                    })
                }
                Args(
                        departure = departureResult,
                        destination = destinationResult,
                        wayPoints = wayPointsResultList
                )
            }
            else -> {
                // Without a map only a destination id is given, so departure is a failure. The
                // later isPresent check then skips the current-position adjustment.
                val departure = Result2.failure<Location2>(IllegalArgumentException("Departure location is optional."))
                val parameters2: Any? = parameters
                Args(
                        departure = departure,
                        destination = getLocation(parameters2 as String),
                        wayPoints = emptyList()
                )
            }
        }
        val args2 = args
        // Show the destination on the default map while the route is planned
        args.destination.ifPresent(object : ValueConsumer<Location2> {
            override fun accept(location2: Location2) {
                val mapComponent = appContext.defaultMapComponent
                (mapComponent as MapPresenter).map?.dropDestinationPin(location2.coordinate)
            }
        })
        // Keeps the destination only if openVehicleProfileScreen returns false, so planning does
        // not start when that screen is opened.
        val filter = args.destination.filter(object : Predicate<Location2> {
            override fun test(location2: Location2): Boolean {
                return !VehicleProfileHelper.openVehicleProfileScreen(appContext, location2)
            }
        })
        // The planning task is obtained lazily through this action, and ifBothPresent below runs
        // only when both filter and this result are present.
        val supplier = Result2.fromSupplier(RoutePlanningTaskSupplier<RoutePlanningTask>(this) as app.data.LazySupplier<RoutePlanningTask>)
                .ifPresent(RoutePlanningTaskConsumer<RoutePlanningTask>(this))
        filter.ifBothPresent(supplier, object : PairConsumer<Location2, RoutePlanningTask> {
            override fun accept(destination: Location2, planningTask: RoutePlanningTask) {
                val wayPoints: List<Location2> = if (args2.departure.isPresent) {
                    getWayPointsFromCurrentPosition(args2.departure.get(), args2.wayPoints)
                } else {
                    args2.wayPoints
                }
                // An empty list, for example when no waypoints were given and no departure was
                // added, leads to removeWaypoint on the destination instead of replaceRoute.
                if (!wayPoints.isEmpty()) {
                    planningTask.replaceRoute(destination, wayPoints)
                } else {
                    planningTask.removeWaypoint(destination)
                }
                // On success the release happens here, after the planning task has received the
                // locations.
                this@StartDriveToTask.compositeReleasable.execute()
                notifyObservers()
            }
        })
        // Matches the ifBothPresent condition, so exactly one of the two release calls runs.
        val isSuccess = filter.isPresent && supplier.isPresent
        if (!isSuccess) {
            compositeReleasable.execute()
        }
        return isSuccess
    }

    // Keeps the departure as first way point when the current position is too far away from it
    private fun getWayPointsFromCurrentPosition(departure: Location2, wayPoints: List<Location2>): List<Location2> {
        val currentPositionTask = Result2.fromSupplier(CurrentPositionTaskProvider<CurrentPositionTask>(this) as app.data.LazySupplier<CurrentPositionTask>)
                .ifPresent(TaskReadyListener<CurrentPositionTask>(this))
        // Threshold handed to FloatThresholdPredicate, in whatever unit NavUtils.calculateDistance
        // returns.
        val minDistance = 500.0f
        // Measures the distance from departure to the current position's route status, and
        // MaxFloatMapper supplies the value when that chain fails. If the predicate rejects the
        // distance, the input wayPoints come back unchanged.
        return currentPositionTask
                .flatMap(CurrentPositionMapper.INSTANCE as Mapper<CurrentPositionTask, Result2<app.core.value.RouteStatus>>)
                .map(Mapper<app.core.value.RouteStatus, Float> { NavUtils.calculateDistance(departure.coordinate, it) })
                .recover(MaxFloatMapper.INSTANCE as Mapper<Throwable, Float>)
                .filter(FloatThresholdPredicate<Float>(minDistance) as Predicate<Float>)
                .map(RouteDistanceMapper<Float, List<Location2>>(departure, wayPoints) as Mapper<Float, List<Location2>>)
                .orElse(wayPoints)
    }

    /**
     * Holds the resolved departure, destination and waypoints so the planning consumer can read
     * them after the when block.
     */
    private class Args(val departure: Result2<Location2>, val destination: Result2<Location2>, val wayPoints: List<Location2>) {

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }
            if (o !is Args) {
                return false
            }
            val args = o as Args?
            return (this.departure == args!!.departure
                    && this.destination == args!!.destination
                    && this.wayPoints == args!!.wayPoints)
        }

        /**
         * Combines the three field hashes with a multiplier of 31, matching equals, which compares
         * the same three fields.
         */
        override fun hashCode(): Int {
            var result = this.departure.hashCode()
            result = result * 31 + this.destination.hashCode()
            result = result * 31 + this.wayPoints.hashCode()
            return result
        }

        override fun toString(): String {
            return ("Args(departure=" + this.departure
                    + ", destination=" + this.destination
                    + ", wayPoints=" + this.wayPoints
                    + ")")
        }
    }

    companion object
}
