package com.obsatro.navui.sigtaskkit.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import app.route.manager.RoutingComponent;

public class TaskKitManagerQueueBaseTest {

    /** Counts onStart calls; onStart lifts the halt as the queue-based managers do. */
    private static final class QueueManager extends TaskKitManagerQueueBase {
        int starts;

        QueueManager() {
            super(null, null);
        }

        @Override public void onInitialize() { }
        @Override public void onStart() { starts++; resume2(); }
        @Override public void onPause() { halt(); }
        @Override public void onStop() { }
        @Override public String describeState() { return "test"; }
    }

    @Test
    public void componentResumeRestartsTheManagerAfterAHalt() {
        final QueueManager manager = new QueueManager();
        manager.halt();

        manager.resume();

        // The component's resume goes through onStart, which lifts the queue's halt.
        assertEquals(1, manager.starts);
        assertEquals(RoutingComponent.ComponentState.INITIALIZING, manager.getState());
        assertFalse(manager.isHalted());
    }
}
