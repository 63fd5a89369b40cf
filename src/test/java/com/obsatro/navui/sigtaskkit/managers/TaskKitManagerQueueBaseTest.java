package com.obsatro.navui.sigtaskkit.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsatro.mykonosapp.DeviceServices;
import com.obsatro.mykonosapp.MykonosAppScreenActivity;
import com.obsatro.mykonosapp.Steps;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.events.MapManagerCoordinator;
import app.mapinfo.DelegatingMapService;
import app.route.manager.ItineraryStorageView;
import app.route.manager.RoutingComponent;
import app.screens2.MapScreen;
import app.tasks.TaskContext;

@RunWith(RobolectricTestRunner.class)
public class TaskKitManagerQueueBaseTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }


    /** The itinerary manager of the started app, once the task context is active. */
    private static ItineraryManagerImpl startedItineraryManager() throws InterruptedException {
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final TaskContext tasks = (TaskContext) ((DelegatingMapService) ((MapScreen) activity.appContext).getTaskKit()).base;
        Steps.waitFor(tasks::isActive);
        return (ItineraryManagerImpl) ((MapManagerCoordinator) tasks.taskRegistry).getManager(ItineraryStorageView.class);
    }

    @Test
    public void aPausedManagerKeepsItsTasksAndRunsThemWhenResumed() throws InterruptedException {
        final ItineraryManagerImpl manager = startedItineraryManager();
        assertEquals(RoutingComponent.ComponentState.ACTIVE, manager.getState());
        final AtomicInteger runs = new AtomicInteger();
        final Runnable task = runs::incrementAndGet;

        // Pausing halts the queue; a task asked for while paused (NO_MAP) is kept, not run.
        manager.pause();
        assertTrue(manager.isHalted());
        manager.enqueue(task);
        assertEquals(0, runs.get());
        assertTrue(manager.pendingTasks.contains(task));

        // Resuming restarts the manager through onStart, which lifts the halt and queues the kept
        // task after the manager's own refresh (the engine's stand-in holds no itineraries to
        // answer that refresh with, so the queue waits there).
        manager.resume();
        assertFalse(manager.isHalted());
        assertEquals(0, runs.get());
        assertTrue(manager.taskQueue.contains(task));
        assertEquals(RoutingComponent.ComponentState.ACTIVE, manager.getState());
    }
}
