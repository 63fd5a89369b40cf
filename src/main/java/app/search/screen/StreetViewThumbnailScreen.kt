package app.search.screen

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.Wgs84Coordinate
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
     * Read on first use, so the argument bundle must hold a Wgs84Coordinate under this key before
     * the view is created or a click happens; a missing key fails the cast.
     */
    private val location by lazy {
        arguments.getSerializable("KEY_STREET_VIEW_LOCATION") as Wgs84Coordinate
    }
    internal val thumbnailBinder = StreetViewThumbnailModel(model)
    private val clickListener = object : ClickListener {
        override fun onClick(view: View?) {
            if (DebugFlags.DEBUG_UI) {
                val message = "Street-view thumbnail clicked for location: $location"
            }
            // The gallery screen is addressed by its class simple name as the intent action, and
            // the same location key is passed on so it shows the clicked place.
            val intent = Intent(StreetViewGalleryScreen::class.java.simpleName)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("KEY_STREET_VIEW_LOCATION", location)
            getAppContext().systemPort.getComponent(ScreenHost::class.java).startIntent(intent)
        }
    }
    // Key of the pending thumbnail request, used to cancel it
    private var requestKey = ""

    override fun onNavViewCreated(displayContext: Context, navView: NavStreetViewThumbnailView) {
        if (DebugFlags.DEBUG_UI) {
            val message = "onNavViewCreated: $displayContext, $navView"
        }
        thumbnailBinder.setThumbnailImageClickListener(clickListener)

        // The returned key is kept so that execute can cancel this request if the screen goes away
        // before the thumbnail arrives.
        requestKey = appContext.navigationPanel.requestThumbnailByLocation(location, StreetViewThumbnailCallback(this))
    }

    override fun execute() {
        super.execute()
        // Cancels after the base handling; if the view was never created, requestKey is still the
        // empty string.
        appContext.navigationPanel.cancelRequest(requestKey)
    }
}
