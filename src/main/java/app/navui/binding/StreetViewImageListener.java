/*
 * Receives street view thumbnails for a gallery item and stores one in the item model only when it
 * belongs to that item. The thumbnail's production index must equal the street view index held in
 * the model. The image is then wrapped in a static drawable descriptor under the street view image
 * key.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.sigviewkit.SigStreetViewGalleryView;
import com.obsatro.navui.viewkit.NavStreetViewGalleryView;
import com.obsatro.navui.viewkit.NavStreetViewItemView;

import app.navigation.instruction.drawable.StaticDrawableDescriptor;

/**
 * An implementation of {@link NavStreetViewGalleryView.ThumbnailCallback} that sets the thumbnail
 * image for a {@link NavStreetViewItemView}.
 */
public final class StreetViewImageListener implements NavStreetViewGalleryView.ThumbnailCallback {

    public final SigStreetViewGalleryView.ViewHolder galleryView;

    public StreetViewImageListener(final SigStreetViewGalleryView.ViewHolder galleryView) {
        this.galleryView = galleryView;
    }

    @Override
    public void onThumbnailReady(final Drawable image, final int productionIndex) {
        final BaseModel<NavStreetViewItemView.StreetViewItemKey> model = galleryView.model;
        final Integer viewIndex =
                model.getInt(NavStreetViewItemView.StreetViewItemKey.STREET_VIEW_INDEX);
        // A thumbnail meant for another item is dropped, for example production index 3 arriving
        // at an item whose model holds 5. Thumbnails that arrive while the model has no index are
        // dropped as well.
        if (viewIndex != null && productionIndex == viewIndex) {
            model.putDrawableDescriptor(
                    NavStreetViewItemView.StreetViewItemKey.STREET_VIEW_IMAGE,
                    new StaticDrawableDescriptor(image));
        }
    }
}
