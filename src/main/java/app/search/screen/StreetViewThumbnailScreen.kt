/*
 * Shows a street-view thumbnail for a `GeoPoint` passed in the screen arguments. On view creation
 * it registers a click listener that opens the gallery for the same point. It also schedules a
 * delayed thumbnail request on the image cache held by the navigation panel. The request key is
 * stored so `execute` can cancel a request that has not yet run. A successful result puts the
 * drawable into the thumbnail model.
 */
package app.search.screen

import android.content.Context
import android.content.Intent
import android.view.View
import android.graphics.drawable.Drawable
import app.core.GeoPoint
import app.kit.DispatchPoiAction
import app.kit.NotifyAction
import app.kit.StreetViewImageCache
import app.navigation.instruction.drawable.StaticDrawableDescriptor
import app.screens.StreetViewImageProvider
import app.reporting.ScreenHost
import app.screens.AppContext
import streetview.thumbnail.StreetViewThumbnailModel
import app.text.ClickListener
import app.util.DebugFlags
import com.obsatro.navui.appkit.StreetViewGalleryScreen
import com.obsatro.navui.appkit.subscreen.StreetViewThumbnailSubScreen
import com.obsatro.navui.viewkit.NavStreetViewThumbnailView

class StreetViewThumbnailScreen(appContext: AppContext)
    : BaseRouteOptionsScreen<NavStreetViewThumbnailView, NavStreetViewThumbnailView.ThumbnailKey>
        (appContext, NavStreetViewThumbnailView::class.java, NavStreetViewThumbnailView.ThumbnailKey::class.java), StreetViewThumbnailSubScreen {

    /**
     * Read lazily on first use and passed to the gallery under the same key it was read from.
     */
    private val location: GeoPoint by lazy {
        screenArguments.getSerializable("KEY_STREET_VIEW_LOCATION") as GeoPoint
    }
    /**
     * Internal so that the nested `ThumbnailCallback`, which only holds a screen reference, can
     * write into its model.
     */
    @JvmField
    internal val thumbnailBinder = StreetViewThumbnailModel(screenModel)
    private val clickListener = object : ClickListener {
        override fun onClick(view: View?) {
            if (DebugFlags.DEBUG_UI) {
                val message = "Street-view thumbnail clicked for location: $location"
            }
            val intent = Intent(StreetViewGalleryScreen::class.java.simpleName)
            // `SINGLE_TOP` reuses a gallery already on top instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("KEY_STREET_VIEW_LOCATION", location)
            // The gallery is started through the `ScreenHost` component of the system port rather
            // than from this screen.
            appContext.systemPort.getComponent(ScreenHost::class.java).startIntent(intent)
        }
    }
    // Key of the pending thumbnail request, used to cancel it
    private var requestKey = ""

    override fun onViewCreated(displayContext: Context, navView: NavStreetViewThumbnailView) {
        if (DebugFlags.DEBUG_UI) {
            val message = "onNavViewCreated: $displayContext, $navView"
        }
        thumbnailBinder.model.addModelCallback(NavStreetViewThumbnailView.ThumbnailKey.CLICK_LISTENER, clickListener)

        // The returned id is stored in `requestKey` so that teardown can cancel this exact
        // request.
        requestKey = requestThumbnailByLocation(location, ThumbnailCallback(this))
    }

    /**
     * Cancels the pending thumbnail request so that a result arriving after teardown is not
     * applied.
     */
    override fun execute() {
        super.execute()
        (appContext.navigationPanel as StreetViewImageCache).cancelRequest(requestKey)
    }

    /**
     * Asks the street-view image cache for a thumbnail of the location and returns the request id.
     * The result arrives on the listener after the cache's request delay.
     */
    private fun requestThumbnailByLocation(point: GeoPoint, callback: StreetViewImageProvider.CategoryListener): String {
        val imageCache = appContext.navigationPanel as StreetViewImageCache
        // A fresh id is taken for each call, so repeated view creations produce separate,
        // individually cancellable requests.
        val requestId = imageCache.newRequestId()
        // Registers the id with a `DispatchPoiAction` and a `NotifyAction`, both holding the
        // callback, id and point. It returns the runnable that is posted below.
        val runnable = imageCache.scheduleRequest(
            requestId,
            DispatchPoiAction(imageCache, callback, requestId, point),
            NotifyAction(callback, requestId, point)
        )
        // The runnable runs only after the delay, for example 3000 ms after view creation. The id
        // is returned at once, before any result.
        imageCache.handler.postDelayed(runnable, THUMBNAIL_REQUEST_DELAY_MS)
        return requestId
    }

    /**
     * The cache's listener declares failure as onCategoryAdded and success as onCategoryUpdated.
     * Success puts the drawable into the thumbnail model (as ThumbnailListener does).
     */
    private class ThumbnailCallback(val owner: StreetViewThumbnailScreen) : StreetViewImageProvider.CategoryListener {
        /**
         * Failure leaves the thumbnail model untouched, so no image is shown.
         */
        override fun onCategoryAdded(name: String, geoPoint: GeoPoint) {
            if (DebugFlags.DEBUG_UI) {
                val message = "onThumbnailRequestFailure: $name, $geoPoint"
            }
        }

        override fun onCategoryUpdated(name: String, geoPoint: GeoPoint, drawable: Drawable) {
            if (DebugFlags.DEBUG_UI) {
                val message = "onThumbnailRequestSuccess: $name, $geoPoint, $drawable"
            }
            // Wraps the delivered drawable in a static descriptor under the thumbnail image key,
            // replacing any earlier image.
            owner.thumbnailBinder.model.putDrawableDescriptor(
                NavStreetViewThumbnailView.ThumbnailKey.THUMBNAIL_IMAGE_DRAWABLE,
                StaticDrawableDescriptor(drawable)
            )
        }
    }

    /**
     * Holds the fixed delay used by `requestThumbnailByLocation`.
     */
    private companion object {
        /** Same delay as the gallery's panorama requests. */
        const val THUMBNAIL_REQUEST_DELAY_MS = 3000L
    }
}
