package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.TaskContext;
import app.map.sigupdate.CategorizedMapRegions;
import app.screens2.MapScreen;

@RunWith(RobolectricTestRunner.class)
public class MapRegionsTest {
    @Test
    public void regionsAreListedFromTheEnginesMapInfo() throws InterruptedException {
        final TaskContext tasks = ((MapScreen) DeviceServices.launch().appContext).getTaskKit();
        for (int i = 0; i < 300 && !tasks.isActive(); i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException | LinkageError e) {
                // Later start-up steps may still fail on the main looper; the task context goes on.
            }
            Thread.sleep(100);
        }
        // Once a map is active the map-management task lists its product's update regions, which
        // the engine's map-info interface (182) gives: two, neither installed.
        final MapManagementTask task = tasks.getService(MapManagementTask.class);
        for (int i = 0; i < 100 && task.getCurrentRegion() == null; i++) {
            Thread.sleep(100);
        }
        final CategorizedMapRegions regions = (CategorizedMapRegions) task.getCurrentRegion();
        assertEquals(2, regions.notInstalledRegions.size());
        assertTrue(regions.installedRegions.isEmpty());
        task.release();
    }
}
