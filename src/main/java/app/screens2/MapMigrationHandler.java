/*
 * Handles messages for the map migration screen. For what == 1 it reads a list of region
 * selections from the message bundle and stores it on the controller. It then rewrites the
 * previous-maps label to include the names of the selected regions. For every message, whatever
 * its code, it finally recomputes the download button state on the controller.
 */
package app.screens2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.context.MapRegionSelection;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapMigrationView;

import java.util.ArrayList;
import java.util.List;

public final class MapMigrationHandler implements Handler.Callback {
    public final MapMigrationController screen;
    public final Model model;

    public MapMigrationHandler(MapMigrationController controller, Model model) {
        this.screen = controller;
        this.model = model;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            Bundle data = msg.getData();
            Object obj = null;
            // A missing bundle, or a value under the key that is not a List, leaves the list null,
            // and then both the controller and the label stay unchanged.
            Object serializable = data != null ? data.getSerializable("mobile-mapmigration-previous-maps") : null;
            if (!(serializable instanceof List)) {
                serializable = obj;
            }
            List list = (List) serializable;
            if (list != null) {
                MapMigrationController controller = this.screen;
                // The whole list, selected or not, is kept on the controller; only the filtered
                // copy feeds the label.
                controller.previousMapsRegions = list;
                List arrayList = new ArrayList();
                for (Object next : list) {
                    // Each item must be a MapRegionSelection, or the cast throws.
                    if (((MapRegionSelection) next).selected) {
                        arrayList.add(next);
                    }
                }
                Model model = this.model;
                if (!arrayList.isEmpty()) {
                    // Label becomes "<button text> (<selected region names>)"
                    List regionNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    for (Object region : arrayList) {
                        regionNames.add(((MapRegionSelection) region).mapRegion.getName());
                    }
                    // With regions A (selected), B and C (selected), the names A and C are joined
                    // by AppUtils.join and placed between " (" and ")" after the button text.
                    model.putStringDescriptor(NavMapMigrationView.MapMigrationViewKey.PREVIOUS_MAPS_LABEL_TEXT,
                            new ConcatenatingStringDescriptor(new StringDescriptor[] {
                                    new ResourceStringDescriptor(R.string.mobile_map_migration_previous_maps_button),
                                    new StaticStringDescriptor(" ("),
                                    AppUtils.join(regionNames),
                                    new StaticStringDescriptor(")")}));
                } else {
                    // With none selected, the label falls back to the plain button text, replacing
                    // any region names set by an earlier message.
                    model.putStringResource(NavMapMigrationView.MapMigrationViewKey.PREVIOUS_MAPS_LABEL_TEXT, R.string.mobile_map_migration_previous_maps_button);
                }
            }
        }
        MapMigrationController.updateDownloadButtonState(this.screen);
        // Returning false lets the Handler also run its own handleMessage for the same message.
        return false;
    }
}
