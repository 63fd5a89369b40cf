package com.obsatro.mykonosapp;

import static com.obsatro.mykonosapp.Steps.isPast;
import static com.obsatro.mykonosapp.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import app.maps.ui.DeleteMapsScreen;
import app.maps.ui.InactiveRegionFilter;
import app.maps.ui.MapUpdateScreen;
import app.maps.ui.NotifyMapStatusScreen;
import app.reporting.ScreenHost;
import app.screens2.MapScreen;

import java.util.ArrayList;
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
    public void aRegionDeletedOnTheDeleteRegionsScreenIsRemovedInTheEngine() throws InterruptedException {
        FirstStart.registered();
        final MykonosAppScreenActivity activity = DeviceServices.launch();
        final MapScreen context = (MapScreen) activity.appContext;
        FirstStart.answer(activity);
        // From the home screen the user opens the map regions screen and its delete directive,
        // ticks the installed region and deletes it: the engine removes its package (map update),
        // and its map-info interface (182) no longer gives the region as installed.
        final ScreenHost screens = context.getSystemPort().getViewModel(ScreenHost.class);
        screens.startIntent(new Intent(UpdateRegionsScreen.class.getSimpleName()));
        final View decor = activity.getWindow().getDecorView();
        // Once its regions are listed, its loading indicator is gone.
        waitFor(() -> screens.getCurrentScreen() instanceof MapUpdateScreen
                && ((MapUpdateScreen) screens.getCurrentScreen()).getPresenter().listAdapter.getCount() > 0);
        final View loading = Steps.labelled(decor, activity.getString(R.string.navui_loading));
        assertTrue(loading == null || !loading.isShown());
        // Its directives wait in its button bar's overflow menu, closed until the overflow button
        // is pressed.
        final View map = decor.findViewById(R.id.navui_sigmaplistmapview);
        final View menu = map.findViewById(R.id.navui_contextualMenu);
        final View overflow = ((ViewGroup) map.findViewById(R.id.navui_bottomBarContainer)).getChildAt(0);
        assertFalse(menu.isShown());
        assertTrue(overflow.isShown() && overflow.getWidth() > 0);
        overflow.performClick();
        waitFor(() -> menu.isShown() && menu.getHeight() > 0);
        assertTrue(menu.isShown() && menu.getHeight() > 0);
        waitFor(() -> FirstStart.press(decor, R.id.navui_maps_directive_delete_regions));
        waitFor(() -> screens.getCurrentScreen() instanceof DeleteMapsScreen
                && ((DeleteMapsScreen) screens.getCurrentScreen()).listAdapter.getCount() > 0);
        final DeleteMapsScreen delete = (DeleteMapsScreen) screens.getCurrentScreen();
        final ListView list = decor.findViewById(R.id.navui_siglistview).findViewById(R.id.navui_list);
        // The delete screen starts from an empty selection (the add screen's is not kept).
        assertEquals(0, list.getCheckedItemCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> !delete.selection.regions.isEmpty());
        final List<RegionProductId> ids = new ArrayList<>();
        for (Product region : ((UpdateNode) delete.listAdapter.getItem(0).getTag()).getProductSet()) {
            ids.add(region.getId());
        }
        assertTrue(FirstStart.press(decor, R.id.navui_maps_directive_delete_maps));
        // The delete's progress screen ends on the "deleted" status.
        waitFor(() -> screens.getCurrentScreen() instanceof NotifyMapStatusScreen);
        final MapInfoQueryTask mapInfo = context.getTaskKit().getService(MapInfoQueryTask.class);
        final List<Product> regions = new ArrayList<>();
        mapInfo.queryMapInfo(ids, regions::addAll);
        waitFor(() -> !regions.isEmpty());
        assertTrue(screens.getCurrentScreen() instanceof NotifyMapStatusScreen);
        assertEquals(ids.size(), regions.size());
        for (Product region : regions) {
            assertFalse(region.isPurchased());
        }
        mapInfo.release();
        // Once its tick has played, the status screen goes on, and the map regions screen is back.
        waitFor(() -> !(screens.getCurrentScreen() instanceof NotifyMapStatusScreen));
        assertTrue(screens.getCurrentScreen() instanceof MapUpdateScreen);
    }
}
