/*
 * A screen that shows a paged gallery of street view thumbnails for one location passed in its
 * arguments. populateView keeps the view, wraps the location and the host's image provider in a
 * StreetViewAdapter, and puts the adapter and three click listeners into the model in one
 * transaction. The view then asks the adapter for each thumbnail index. bindView serves cached
 * images at once, schedules the rest through StreetViewImageCache and tracks their request ids.
 * execute removes the same listener instances and cancels the tracked requests; before
 * populateView there is no adapter, so nothing is cancelled.
 */
package app.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.obsatro.navui.appkit.StreetViewGalleryScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.viewkit.NavStreetViewGalleryView;
import com.obsatro.navui.viewkit.NavStreetViewGalleryView.StreetViewGalleryKey;

import app.core.GeoPoint;
import app.kit.LoadImageTask;
import app.kit.NotifyWithArgsAction;
import app.kit.StreetViewImageCache;
import route.overview.ButtonModes;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.util.DebugFlags;
import d.a.a.route.viewstate.ViewState;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StreetViewGalleryController extends ScreenBase implements StreetViewGalleryScreen {
    /**
     * Reads the location from the arguments once, on first use; later changes to the arguments are
     * not seen.
     */
    public final Lazy locationLazy;
    public final ClickListener nextPageListener;
    public final ClickListener previousPageListener;
    public final ClickListener closeListener;
    public StreetViewAdapter dataAdapter;
    /**
     * Set only in populateView. ClickAction reads it and throws if it is still unset.
     */
    public NavStreetViewGalleryView navView;

    /**
     * Returns the GeoPoint stored under KEY_STREET_VIEW_LOCATION. It returns null when there are
     * no arguments or the value is missing or of another type, and a null location makes bindView
     * load nothing.
     */
    private final class LocationSupplier extends Lambda<GeoPoint> implements Function0<GeoPoint> {
        LocationSupplier() {
            super(0);
        }

        @Override
        public final GeoPoint invoke() {
            Serializable serializableExtra;
            Bundle arguments = StreetViewGalleryController.this.getArguments();
            if (arguments != null) {
                serializableExtra = arguments.getSerializable("KEY_STREET_VIEW_LOCATION");
            } else {
                serializableExtra = null;
            }
            if (serializableExtra instanceof GeoPoint) {
                return (GeoPoint) serializableExtra;
            }
            return null;
        }
    }

    public static final class StreetViewAdapter implements NavStreetViewGalleryView.StreetViewDataAdapter {
        public final GeoPoint location;
        public final StreetViewImageProvider imageProvider;
        /**
         * Ids of the requests issued by bindView. An id leaves the set only when its image is
         * delivered, and execute cancels whatever is left. LinkedHashSet keeps the ids in issue
         * order and ignores repeats.
         */
        public final Set<String> pendingRequests = new LinkedHashSet<>();

        public final class StreetViewCallback implements StreetViewImageProvider.IndexedCategoryListener {
            public final NavStreetViewGalleryView.ThumbnailCallback listener;

            public StreetViewCallback(NavStreetViewGalleryView.ThumbnailCallback streetViewImageListener) {
                Intrinsics.checkNotNullParameter(streetViewImageListener, "streetViewImageListener");
                this.listener = streetViewImageListener;
            }

            /**
             * Called with a finished image. It hands the drawable and index to the view's
             * thumbnail callback, then drops the request id from pendingRequests.
             */
            @Override
            public final void onIndexedCategoryUpdated(String requestId, GeoPoint geoPoint, Drawable drawable, int i) {
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Intrinsics.checkNotNullParameter(geoPoint, "locationCoordinate");
                Intrinsics.checkNotNullParameter(drawable, "panoramaDrawable");
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder().append("onPanoramaRequestSuccess: requestId: ").append(requestId).append(", location: ").append(geoPoint).append(", index: ").append(i);
                }
                this.listener.onThumbnailReady(drawable, i);
                StreetViewAdapter.this.pendingRequests.remove(requestId);
            }

            /**
             * The failure path only assembles a debug message under DEBUG_ERRORS, so the request
             * id stays pending until execute cancels it.
             */
            @Override
            public final void onIndexedCategoryAdded(String requestId, GeoPoint geoPoint, int i) {
                Intrinsics.checkNotNullParameter(requestId, "requestId");
                Intrinsics.checkNotNullParameter(geoPoint, "locationCoordinate");
                if (DebugFlags.DEBUG_ERRORS) {
                    new StringBuilder().append("onPanoramaRequestFailure: requestId: ").append(requestId).append(", location: ").append(geoPoint).append(", index: ").append(i);
                }
            }
        }

        public StreetViewAdapter(GeoPoint location, StreetViewImageProvider streetViewImageProvider) {
            Intrinsics.checkNotNullParameter(streetViewImageProvider, "streetViewImageProvider");
            this.location = location;
            this.imageProvider = streetViewImageProvider;
        }

        @Override // com.obsatro.navui.viewkit.NavStreetViewGalleryView.StreetViewDataAdapter
        public int getCount() {
            return ((StreetViewImageCache) this.imageProvider).maxRequests;
        }

        @Override // com.obsatro.navui.viewkit.NavStreetViewGalleryView.StreetViewDataAdapter
        public void bindView(int i, NavStreetViewGalleryView.ThumbnailCallback listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            GeoPoint geoPoint = this.location;
            // Without a location there is nothing to fetch, so every index is ignored.
            if (geoPoint == null) {
                return;
            }
            // Indexes outside 0 to getCount() minus one are ignored; with a count of 5, index 5
            // loads nothing.
            if (i < 0 || i >= getCount()) {
                if (DebugFlags.DEBUG_ERRORS) {
                    getCount();
                }
            } else {
                StreetViewCallback callback = new StreetViewCallback(listener);
                StreetViewImageCache imageCache = (StreetViewImageCache) this.imageProvider;
                Objects.requireNonNull(imageCache);
                Intrinsics.checkNotNullParameter(geoPoint, "locationCoordinate");
                Intrinsics.checkNotNullParameter(callback, "callback");
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder().append("requestPanoramaByLocation: ").append(geoPoint).append(", ").append(i).append(", ").append(callback);
                }
                String requestPanoramaByLocation = imageCache.newRequestId();
                // Cached images are keyed by location hash and image index
                String cacheKey = geoPoint.hashCode() + "-" + i;
                // On a miss, the load is scheduled under a fresh request id and posted with a 3000
                // ms delay. On a hit, the callback runs at once with the cached drawable, still
                // under a new id. For example, a point whose hashCode is 42 and index 3 use the
                // key "42-3".
                if (imageCache.mCache.get(cacheKey) == null) {
                    Runnable runnable = imageCache.scheduleRequest(requestPanoramaByLocation,
                            new LoadImageTask(imageCache, i, cacheKey, callback, requestPanoramaByLocation, geoPoint),
                            new NotifyWithArgsAction(callback, requestPanoramaByLocation, geoPoint, i));
                    imageCache.handler.postDelayed(runnable, 3000L);
                } else {
                    Drawable drawable = imageCache.mCache.get(cacheKey);
                    Intrinsics.checkNotNull(drawable);
                    callback.onIndexedCategoryUpdated(requestPanoramaByLocation, geoPoint, drawable, i);
                }
                if (DebugFlags.DEBUG_UI) {
                    new StringBuilder().append("retrieveStreetViewImage: requestId: ").append(requestPanoramaByLocation).append(", location: ").append(this.location).append(", index: ").append(i);
                }
                // Every in-range request id is recorded here, after the cache lookup, so that
                // execute can cancel it.
                this.pendingRequests.add(requestPanoramaByLocation);
            }
        }
    }

    /**
     * Each listener is created once, so populateView adds and execute removes the same instances.
     * The previous page listener is ClickAction kind 2, the next page listener is kind 1, and
     * close is kind 0 on the app context.
     */
    public StreetViewGalleryController(AppContext appContext) {
        super(appContext, NavStreetViewGalleryView.class, StreetViewGalleryKey.class);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.locationLazy = kotlin.LazyKt.lazy(new LocationSupplier());
        this.previousPageListener = new ClickAction(2, this);
        this.nextPageListener = new ClickAction(1, this);
        this.closeListener = new ClickAction(0, appContext);
    }

    @Override
    public void addOption(ViewState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        ViewState.State gone = ViewState.State.GONE;
        ButtonModes buttonModes = (ButtonModes) state;
        buttonModes.backButtonMode = gone;
        buttonModes.mapButtonMode = gone;
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper navView) {
        Intrinsics.checkNotNullParameter(displayContext, "displayContext");
        Intrinsics.checkNotNullParameter(navView, "navView");
        this.navView = (NavStreetViewGalleryView) navView;
        ModelTransaction<StreetViewGalleryKey> startTransaction = this.model3.startTransaction();
        GeoPoint geoPoint = (GeoPoint) this.locationLazy.getValue();
        AppContext internalAppContext = this.host;
        Intrinsics.checkNotNullExpressionValue(internalAppContext, "internalAppContext");
        StreetViewImageProvider navigationPanel = internalAppContext.getNavigationPanel();
        Intrinsics.checkNotNullExpressionValue(navigationPanel, "internalAppContext.streetViewImageProvider");
        StreetViewAdapter streetViewAdapter = new StreetViewAdapter(geoPoint, navigationPanel);
        startTransaction.putObject(StreetViewGalleryKey.STREET_VIEW_DATA_ADAPTER, streetViewAdapter);
        this.dataAdapter = streetViewAdapter;
        startTransaction.addModelCallback(StreetViewGalleryKey.PREVIOUS_PAGE_BUTTON_CLICK_LISTENER, this.previousPageListener);
        startTransaction.addModelCallback(StreetViewGalleryKey.NEXT_PAGE_BUTTON_CLICK_LISTENER, this.nextPageListener);
        startTransaction.addModelCallback(StreetViewGalleryKey.CLOSE_BUTTON_CLICK_LISTENER, this.closeListener);
        startTransaction.commit();
    }

    @Override
    public void execute() {
        super.execute();
        Model<StreetViewGalleryKey> model = this.model3;
        model.removeModelCallback(StreetViewGalleryKey.PREVIOUS_PAGE_BUTTON_CLICK_LISTENER, this.previousPageListener);
        model.removeModelCallback(StreetViewGalleryKey.NEXT_PAGE_BUTTON_CLICK_LISTENER, this.nextPageListener);
        model.removeModelCallback(StreetViewGalleryKey.CLOSE_BUTTON_CLICK_LISTENER, this.closeListener);
        StreetViewAdapter streetViewAdapter = this.dataAdapter;
        if (streetViewAdapter != null) {
            for (String requestId : streetViewAdapter.pendingRequests) {
                ((StreetViewImageCache) streetViewAdapter.imageProvider).cancelRequest(requestId);
            }
        }
    }
}
