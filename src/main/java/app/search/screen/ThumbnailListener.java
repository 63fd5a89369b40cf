/*
 * Receives street view thumbnail request callbacks for a StreetViewThumbnailScreen. The callback
 * without a drawable only checks its arguments and builds a debug message, so it changes no state.
 * The callback with a drawable wraps it in a StaticDrawableDescriptor and writes it into the
 * screen's thumbnail model under THUMBNAIL_IMAGE_DRAWABLE. The model is read from the screen at
 * each callback rather than captured at construction.
 */
package app.search.screen;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.viewkit.NavStreetViewThumbnailView;

import app.core.GeoPoint;
import app.navigation.instruction.drawable.StaticDrawableDescriptor;
import app.screens.StreetViewImageProvider;
import streetview.thumbnail.StreetViewThumbnailModel;
import app.util.DebugFlags;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for street view thumbnail requests.
 */
public final class ThumbnailListener implements StreetViewImageProvider.CategoryListener {

    public final StreetViewThumbnailScreen owner;

    public ThumbnailListener(StreetViewThumbnailScreen screen) {
        owner = screen;
    }

    @Override
    public void onCategoryAdded(String requestId, GeoPoint locationCoordinate) {
        // Kotlin parameter checks throw a NullPointerException naming the parameter when an
        // argument is null.
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(locationCoordinate, "locationCoordinate");
        if (DebugFlags.DEBUG_UI) {
            String message = "onThumbnailRequestFailure: " + requestId + ", " + locationCoordinate;
        }
    }

    @Override
    public void onCategoryUpdated(String requestId, GeoPoint locationCoordinate, Drawable thumbnailDrawable) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(locationCoordinate, "locationCoordinate");
        Intrinsics.checkNotNullParameter(thumbnailDrawable, "thumbnailDrawable");
        if (DebugFlags.DEBUG_UI) {
            String message = "onThumbnailRequestSuccess: " + requestId + ", " + locationCoordinate + ", " + thumbnailDrawable;
        }
        // thumbnailBinder is read when the result arrives, and requireNonNull fails if the screen
        // has no model at that point.
        StreetViewThumbnailModel model = owner.thumbnailBinder;
        StaticDrawableDescriptor drawableDescriptor = new StaticDrawableDescriptor(thumbnailDrawable);
        Objects.requireNonNull(model);
        Intrinsics.checkNotNullParameter(drawableDescriptor, "drawableDescriptor");
        if (DebugFlags.DEBUG_UI) {
            String message = "setThumbnailImageDrawableDescriptor: " + drawableDescriptor;
        }
        // Storing the descriptor under the thumbnail key is the single state change this listener
        // makes.
        model.model.putDrawableDescriptor(NavStreetViewThumbnailView.ThumbnailKey.THUMBNAIL_IMAGE_DRAWABLE, drawableDescriptor);
    }
}
