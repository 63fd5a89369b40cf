package app.maps.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.RegionListScreen;

import app.core.TaskContext;
import app.screens.AppContext;
import app.screens.MapListScreen2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

/**
 * Implementation of the {@link RegionListScreen}.
 */
public class RegionListScreenImpl extends MapListScreen2 implements RegionListScreen {
    /**
     * @param appContext See {@link AppContext}.
     */
    public RegionListScreenImpl(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public StringDescriptor getMapDescription(TaskContext.LicenseStatus.LicenseInfo mapInfo) {
        // Keep only the last path segment of the version and drop the parenthesized suffix of the region
        String version = String.valueOf(mapInfo.getVersion()).replaceAll(".*/", "");
        String region = mapInfo.getName().replaceAll(" *\\(.*\\)", "");
        return new ResourceStringDescriptor(R.string.navui_map_version_info, version, region);
    }

    @Override
    public StringDescriptor getListTitle() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        return new ResourceStringDescriptor(R.string.navui_change_the_region_title);
    }
}
