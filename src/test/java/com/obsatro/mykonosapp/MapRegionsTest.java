package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.isPast;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.UpdateRegionsScreen;
import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import app.maps.ui.AddRegionsController;
import app.maps.ui.DeleteMapsScreen;
import app.maps.ui.InactiveRegionFilter;
import app.maps.ui.MapUpdateScreen;
import app.maps.ui.NoWifiDownloadWarningScreen;
import app.maps.ui.NotifyMapStatusScreen;
import app.reporting.ScreenHost;
import app.screens2.HomeScreen2;
import app.screens2.MapScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapRegionsTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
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
        assertFalse((Boolean) InactiveRegionFilter.INSTANCE.invoke(regions.installedRegions.get(0)));
        assertTrue(isPast(context.navigationController, "MapManagementHookRx"));
    }

    @Test
    public void mapInfoAskedForARegionTheMapLacksAnswersWithTheRegionsItHas() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen context = (MapScreen) activity.appContext;
        FirstStart.answer(activity);
        // The map's product 1 holds regions 1 and 2: asked for region 1 and region 3, the map info
        // answers once its lookup is done, with region 1 alone.
        final MapInfoQueryTask mapInfo = context.getTaskKit().getService(MapInfoQueryTask.class);
        final List<Product> regions = new ArrayList<>();
        mapInfo.queryMapInfo(Arrays.asList(new RegionProductId(1, 1), new RegionProductId(3, 1)), regions::addAll);
        for (int i = 0; i < 300 && regions.isEmpty(); i++) {
            DeviceServices.idle(0);
            Thread.sleep(100);
        }
        assertEquals(1, regions.size());
        assertEquals("Stand-in region 1", regions.get(0).getName());
        mapInfo.release();
    }

    @Test
    public void oneOfTwoRegionsDeletedOnTheDeleteRegionsScreenIsRemovedInTheEngine() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen context = (MapScreen) activity.appContext;
        FirstStart.answer(activity);
        // From the home screen the user opens the map regions screen and its delete directive,
        // ticks the installed region and deletes it: the engine removes its package (map update),
        // and its map-info interface (182) no longer gives the region as installed. The screen is
        // opened as the app opens it (UpdateController, a region's rows): kept in the history.
        final ScreenHost screens = context.getSystemPort().getViewModel(ScreenHost.class);
        screens.startIntent(new Intent(UpdateRegionsScreen.class.getSimpleName()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        final View decor = activity.getWindow().getDecorView();
        // Once its regions are listed, its loading indicator is gone.
        waitFor(() -> screens.getCurrentScreen() instanceof MapUpdateScreen
                && ((MapUpdateScreen) screens.getCurrentScreen()).getPresenter().listAdapter.getCount() > 0);
        final View loading = Steps.labelled(decor, activity.getString(R.string.navui_loading));
        assertTrue(loading == null || !loading.isShown());
        // Its directives wait in its button bar's overflow menu, closed until the overflow button
        // is pressed.
        final View map = decor.findViewById(R.id.navui_sigmaplistmapview);
        final View overflow = ((ViewGroup) map.findViewById(R.id.navui_bottomBarContainer)).getChildAt(0);
        assertNull(Steps.shown(map, R.id.navui_contextualMenu));
        assertTrue(overflow.isShown() && overflow.getWidth() > 0);
        assertTrue(press(overflow));
        waitFor(() -> pressable(Steps.shown(map, R.id.navui_contextualMenu)));
        assertTrue(pressable(Steps.shown(map, R.id.navui_contextualMenu)));
        // The user adds the second region (Add maps in the menu, pressed by a finger at its row's
        // middle; tick it, Download; the device has no Wi-Fi, so the warning's download-anyway
        // button), and the map regions screen is back.
        waitFor(() -> FirstStart.press(decor, R.id.navui_maps_directive_add_region));
        waitFor(() -> screens.getCurrentScreen() instanceof AddRegionsController
                && ((AddRegionsController) screens.getCurrentScreen()).listAdapter.getCount() > 0);
        assertTrue(screens.getCurrentScreen() instanceof AddRegionsController);
        final ListView added = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        waitFor(() -> pressable(added.getChildAt(0)));
        assertEquals(1, added.getCount());
        assertTrue(pressRow(added, 0));
        waitFor(() -> pressable(decor.findViewById(R.id.navui_maps_directive_download_maps)));
        assertTrue(press(decor.findViewById(R.id.navui_maps_directive_download_maps)));
        waitFor(() -> screens.getCurrentScreen() instanceof NoWifiDownloadWarningScreen
                && pressable(decor.findViewById(R.id.navui_notificationDialogNegativeButton)));
        assertTrue(press(decor.findViewById(R.id.navui_notificationDialogNegativeButton)));
        final MapManagementTask maps = context.getTaskKit().getService(MapManagementTask.class);
        waitFor(() -> screens.getCurrentScreen() instanceof MapUpdateScreen && maps.getCurrentRegion() != null
                && ((CategorizedMapRegions) maps.getCurrentRegion()).installedRegions.size() == 2);
        assertEquals(2, ((CategorizedMapRegions) maps.getCurrentRegion()).installedRegions.size());
        maps.release();
        // Of the two regions the user ticks the second and deletes it.
        waitFor(() -> FirstStart.press(decor, R.id.navui_maps_directive_delete_regions));
        waitFor(() -> screens.getCurrentScreen() instanceof DeleteMapsScreen
                && ((DeleteMapsScreen) screens.getCurrentScreen()).listAdapter.getCount() > 1);
        final DeleteMapsScreen delete = (DeleteMapsScreen) screens.getCurrentScreen();
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        assertEquals(2, list.getCount());
        // The delete screen starts from an empty selection (the add screen's is not kept).
        assertEquals(0, list.getCheckedItemCount());
        waitFor(() -> pressable(list.getChildAt(1)));
        assertTrue(pressRow(list, 1));
        waitFor(() -> !delete.selection.regions.isEmpty());
        final List<RegionProductId> ids = new ArrayList<>();
        for (Product region : ((UpdateNode) delete.listAdapter.getItem(1).getTag()).getProductSet()) {
            ids.add(region.getId());
        }
        waitFor(() -> pressable(decor.findViewById(R.id.navui_maps_directive_delete_maps)));
        assertTrue(press(decor.findViewById(R.id.navui_maps_directive_delete_maps)));
        // The delete's progress screen ends on the "deleted" status.
        waitFor(() -> screens.getCurrentScreen() instanceof NotifyMapStatusScreen);
        final MapInfoQueryTask mapInfo = context.getTaskKit().getService(MapInfoQueryTask.class);
        final List<Product> regions = new ArrayList<>();
        mapInfo.queryMapInfo(ids, regions::addAll);
        // The engine answers on its own thread: the device's clock stands while the test waits for
        // it, or on a slow machine the status screen's tick (about a second) ends before it lands.
        for (int i = 0; i < 300 && regions.isEmpty(); i++) {
            DeviceServices.idle(0);
            Thread.sleep(100);
        }
        assertTrue(screens.getCurrentScreen() instanceof NotifyMapStatusScreen);
        assertEquals(ids.size(), regions.size());
        for (Product region : regions) {
            assertFalse(region.isPurchased());
        }
        mapInfo.release();
        // Once its tick has played, the status screen goes on; the delete's progress screen under it
        // shows again until its exit delay ends, then the map regions screen is back.
        waitFor(() -> screens.getCurrentScreen() instanceof MapUpdateScreen);
        assertTrue(screens.getCurrentScreen() instanceof MapUpdateScreen);
        final MapManagementTask left = context.getTaskKit().getService(MapManagementTask.class);
        waitFor(() -> left.getCurrentRegion() != null);
        assertEquals(1, ((CategorizedMapRegions) left.getCurrentRegion()).installedRegions.size());
        left.release();
        // The flows' screens (add, the no-Wi-Fi warning, delete, status) are gone: back goes home.
        Steps.back(decor);
        waitFor(() -> screens.getCurrentScreen() instanceof HomeScreen2);
        assertTrue(screens.getCurrentScreen() instanceof HomeScreen2);
    }

    /** Whether the view is enabled and shown whole inside the window, where a finger reaches it. */
    static boolean pressable(final View view) {
        return view != null && view.isEnabled() && Steps.shownWhole(view);
    }

    /**
     * Taps the view where it is shown, as a finger does: down and up at its middle, on the window,
     * so the view on top there takes the tap.
     */
    public static boolean press(final View view) {
        final Rect at = new Rect();
        if (!pressable(view) || !view.getGlobalVisibleRect(at)) {
            return false;
        }
        final long now = SystemClock.uptimeMillis();
        final View window = view.getRootView();
        final boolean down = window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        return window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0)) && down;
    }

    /** Taps the list's shown row at the position. */
    public static boolean pressRow(final ListView list, final int position) {
        final View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return press(row);
    }
}
