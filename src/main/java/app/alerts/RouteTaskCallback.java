/*
 * Serves as the connect or disconnect callback for SavedTripSync, chosen by the index given at
 * construction. On connect it creates the current route and saved trip tasks, stores them on the
 * owner and registers the owner's route listener. On disconnect it unregisters that listener and
 * executes both task handles. In both cases the owner object is cast to SavedTripSync.
 */
package app.alerts;

import com.obsatro.navui.clientlibrarykit.userprofile.SavedTripTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.data.ValueConsumer;
import app.core.MscContext;
import app.core.TaskContext;
import app.util.Action;
import kotlin.jvm.internal.Intrinsics;

public final class RouteTaskCallback<T> implements ValueConsumer<T> {

    public RouteTaskCallback(int index,  Object owner) {
        super();
        this.index = index;
        this.owner = owner;
    }

    // index 0 handles a connected task kit, index 1 a disconnected one
    @Override
    public final void accept(T value) {
        // Any index other than 0 or 1 ends in a thrown NullPointerException.
        switch (this.index) {
            case 0:
                TaskContext taskKit = (TaskContext)value;
                Intrinsics.checkNotNullParameter(taskKit, "value");
                SavedTripSync savedTripSync = (SavedTripSync)this.owner;
                MscContext service = taskKit.newTask(CurrentRouteTask.class);
                Intrinsics.checkNotNullExpressionValue(service, "taskContext.newTask(CurrentRouteTask::class.java)");
                savedTripSync.currentRouteTask = (CurrentRouteTask)service;
                // Both tasks are stored before the listener is added, so a route result arriving
                // at once finds savedTripTask already set.
                MscContext savedTripService = taskKit.newTask(SavedTripTask.class);
                Intrinsics.checkNotNullExpressionValue(savedTripService, "taskContext.newTask(SavedTripTask::class.java)");
                savedTripSync.savedTripTask = (SavedTripTask)savedTripService;
                CurrentRouteTask currentRouteTask = savedTripSync.currentRouteTask;
                // Cannot be null right after the assignment above; the check only guards the field
                // read.
                if (currentRouteTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                    throw null;
                }
                currentRouteTask.addRouteListener(savedTripSync.routeListener);
                return;
            case 1:
                TaskContext it = (TaskContext)value;
                Intrinsics.checkNotNullParameter(it, "it");
                SavedTripSync savedTripSync2 = (SavedTripSync)this.owner;
                CurrentRouteTask currentRouteTask2 = savedTripSync2.currentRouteTask;
                // Reached when a disconnect comes without a prior connect: the field is still null
                // and an exception is thrown.
                if (currentRouteTask2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                    throw null;
                }
                // The listener is removed before the task handle is executed, so the owner is
                // detached from the task before the task is released.
                currentRouteTask2.removeRouteListener(savedTripSync2.routeListener);
                Action routeHandle = savedTripSync2.currentRouteTask;
                if (routeHandle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                    throw null;
                }
                routeHandle.execute();
                Action savedHandle = savedTripSync2.savedTripTask;
                if (savedHandle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("savedTripTask");
                    throw null;
                }
                // The fields are not cleared afterward, so they keep referring to the released
                // tasks until the next connect replaces them.
                savedHandle.execute();
                return;
            default:
                throw null;
        }
    }
    public final int index;
    public final Object owner;

}
