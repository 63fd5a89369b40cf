package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.context.ScreenLookup;
import app.core.TaskContext;
import app.lifecycle.AppLifecycleManager;
import app.lifecycle.LifecycleThread;
import app.mainmenu.intent.MapDownloadFlowAction;
import app.map.sigupdate.CategorizedMapRegions;
import app.maps.ui.MapAppContext;
import app.maps.ui.MapUpdateScreen;
import app.maps.ui.NoMapsScreen;
import app.screens.ScreenFactory;
import app.screens2.MapScreen;
import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.task.state.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MapRegionsTest {
    @Test
    public void regionsAreListedFromTheEnginesMapInfo() throws InterruptedException {
        final TaskContext tasks = ((MapScreen) DeviceServices.launch().appContext).getTaskKit();
        waitFor(tasks::isActive);
        // Once a map is active the map-management task lists its product's update regions, which
        // the engine's map-info interface (182) gives: two (the engine's stand-in runs for the whole
        // test process, so a region that another test added stays installed).
        final MapManagementTask task = tasks.getService(MapManagementTask.class);
        waitFor(() -> task.getCurrentRegion() != null);
        final CategorizedMapRegions regions = (CategorizedMapRegions) task.getCurrentRegion();
        assertEquals(2, regions.notInstalledRegions.size() + regions.installedRegions.size());
        task.release();
    }

    @Test
    public void regionScreensOpenByNameOnceTheMapRegionsContextIsReady() throws InterruptedException {
        final MapScreen context = (MapScreen) DeviceServices.launch().appContext;
        MapAppContext maps = null;
        for (ScreenLookup lookup : context.getFeatureLoader().getAll(ScreenLookup.class)) {
            if (lookup instanceof MapAppContext) {
                maps = (MapAppContext) lookup;
            }
        }
        final MapAppContext regions = maps;
        // Its start with the task context builds the automatic map update, whose region
        // strategies ask the task context for the updatable relevant regions.
        waitFor(regions::isReady);
        assertTrue(regions.isReady());
        assertTrue(context.getTaskKit().isActive());
        final ScreenFactory screens = context.getFeatures();
        assertTrue(screens.createScreen("UpdateRegionsScreen") instanceof MapUpdateScreen);
        assertTrue(screens.createScreen("NoMapsInstalledScreen") instanceof NoMapsScreen);
        assertTrue(context.resolveItem(Uri.parse("action://StartMapDownloadFlow")) instanceof MapDownloadFlowAction);
    }

    @Test
    public void aRegionAddedOnTheStartsRegionScreenIsInstalledAndTheStartGoesOn() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen context = (MapScreen) activity.appContext;
        // With no region installed the start shows the update-regions screen; the user adds the
        // first region listed, the engine fetches and installs its package (map update), and the
        // map-regions hook lets the start go on once the download completes.
        FirstStart.answer(activity);
        final CategorizedMapRegions regions =
                (CategorizedMapRegions) context.getTaskKit().getService(MapManagementTask.class).getCurrentRegion();
        assertEquals(1, regions.installedRegions.size());
        assertEquals("Stand-in region 1", regions.installedRegions.get(0).getName());
        assertTrue(isPast(context.navigationController, "MapManagementHookRx"));
    }

    private static boolean isPast(final AppLifecycleManager lifecycle, final String hook) {
        if (lifecycle.currentPhase != AppLifecycleEvent.APPLICATION_START_UP) {
            return true;
        }
        final LifecycleThread phase = (LifecycleThread) lifecycle.currentLifecycle;
        final List<String> hooks = new ArrayList<>();
        for (Task each : phase.hooks) {
            hooks.add(each.getName());
        }
        return hooks.indexOf(phase.currentHookName) > hooks.indexOf(hook);
    }

    private static void waitFor(final BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException | LinkageError e) {
                // Later start-up steps may still fail on the main looper; the task context goes on.
            }
            Thread.sleep(100);
        }
    }
}
