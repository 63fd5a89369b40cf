/*
 * Implemented by a host that supplies the view id and bounds of a street view thumbnail container.
 */
package d.a.a.v3.streetview;

import android.graphics.Rect;

public interface StreetViewThumbnailHost {
    int getStreetViewThumbnailContainerId();

    Rect getStreetViewThumbnailContainerRect();
}
