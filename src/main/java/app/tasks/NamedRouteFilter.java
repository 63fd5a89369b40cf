/*
 * Handles a location lookup for a pending storage request. It keeps the loaded locations whose
 * name equals the owner's label and, when the handler lists names, only those whose photo id list
 * contains one of those names. The matches are copied and trimmed to the first when there are
 * several, with each dropped match saved. The remaining list is finally released through
 * WelneNixMapper.
 */
package app.tasks;

import app.core.Location2;
import app.guidance.instruction.WelneNixMapper;
import app.poi.detail.SigLocation;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NamedRouteFilter implements LocationInfoManager.RouteSegmentCallback {
    public final LocationStorageTaskImpl.PendingLocationRequest.SearchResultHandler handler;

    public NamedRouteFilter(final LocationStorageTaskImpl.PendingLocationRequest.SearchResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSegmentsLoaded(final int i, final List list) {
        final LocationStorageTaskImpl.PendingLocationRequest owner = handler.owner;
        String name = owner.label;
        final List<String> pois = handler.names;
        List<Location2> matched = new ArrayList<>();

        for(Location2 location : (List<Location2>)list) {
            // The label is the receiver of equals, so a location with a null name simply fails to
            // match, while a null label would throw.
            if (name.equals(location.getName())) {
                // When the handler gives no names, every location whose name matches the label is
                // kept.
                if (!NavUtils.isEmptyCollection(pois)) {
                    List<String> tags = location.getPhotoIds();
                    if (!NavUtils.isEmptyCollection(tags)) {
                        for (String poi : pois) {
                            if (tags.contains(poi) && !matched.contains(location)) {
                                matched.add((SigLocation) location.copy());
                            }
                        }
                    }
                } else {
                    matched.add((SigLocation) location.copy());
                }
            }
        }

        if (matched.size() > 1) {
            name = owner.label;

            // Keep only the first match
            try {
                Iterator iterator = matched.iterator();
                boolean isFirst = true;
                while (iterator.hasNext()) {
                    Location2 next = (Location2) iterator.next();
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        iterator.remove();
                        // Each extra match is saved after it leaves the list; the first match
                        // stays for the release below.
                        next.save();
                    }
                }
            } catch (IllegalStateException | UnsupportedOperationException unused) {
            }
        }

        WelneNixMapper.releaseAll(matched);
    }
}
