package d.a.a.a.search

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.action2.ActionKey
import app.action2.ActionKeys
import d.a.a.route.menu.MenuListener
import app.context.ContextualMenuProvider.MenuAction
import app.core.Location2
import app.screens.MapContextPopup
import app.screens.SearchParams
import app.map.defaultmap.MapElement
import app.nav.ui.MapInteractionController
import com.obsatro.navui.appkit.SearchScreen
import com.obsatro.navui.appkit.action.AddWayPointAction
import com.obsatro.navui.appkit.action.StartDriveToAction
import java.io.Serializable

/**
 * Turns a location picked from a map element into a [LocationAction] for [onDirectiveLocationResult],
 * chosen by the arguments bundle and the search verb.
 */
class LocationForwarder(private val bundle: Bundle?, private val getMapCtxPopupDataAdapter: () -> MapContextPopup, private val onDirectiveLocationResult: (LocationAction) -> Unit) {
    @JvmField
    var verb: SearchScreen.SearchAction = SearchScreen.SearchAction.DRIVE_TO
    init {
        // Without a verb in the bundle the verb stays DRIVE_TO; a verb stored under that key must
        // be a SearchAction or the cast throws.
        bundle?.getSerializable("navui-search-screen-verb")?.let {
            verb = it as SearchScreen.SearchAction
        }
    }
    private val listener = MapElement.MapElementLocationListener { mapElement, location ->
        location?.let {
            // The location is copied before the map element is released, and only the copy is
            // forwarded.
            val locationCopy = it.copy()
            mapElement.release()
            forwardLocation(locationCopy)
        } ?: mapElement.release()
    }

    /** Address options offered for the picked location; set by the screen from the verb. */
    @JvmField
    var items: List<MenuAction> = emptyList()
    /** Hands the popup element's location, once known, to [listener], as the popup's own items do. */
    val clickListener: MenuListener
        get() = MenuListener {
            val popup = getMapCtxPopupDataAdapter()
            popup.mapElement?.setLocationListener(listener)
            (popup.popupScreen as MapInteractionController).resetInteraction()
        }

    fun forwardLocation(location: Location2) {
        val locationAction = if (bundle != null) {
            // The action key wins over "forwardsTo"; with neither key, or with no bundle at all,
            // the location is passed on in a plain Bundle.
            if (bundle.containsKey("navui-appscreen-action")) {
                val actionUri = bundle.getParcelable<Uri>("navui-appscreen-action")!!
                val actionUriParameterBundle = SearchParams()
                actionUriParameterBundle.params[ActionKeys.locationPersistKey] = location.toPersistentString()
                // Only SET_HOME and SET_WORK carry the verb along with the action URI.
                if (SearchScreen.SearchAction.SET_HOME == verb || SearchScreen.SearchAction.SET_WORK == verb) {
                    actionUriParameterBundle.params[ActionKeys.searchScreenVerbKey] = verb
                }
                LocationAction.UriLocationAction(location, actionUri, actionUriParameterBundle)
            } else if (bundle.containsKey("forwardsTo")) {
                val forwardIntent: Intent = bundle.getParcelable("forwardsTo")!!
                // Verb ordinal 0 starts a drive to the location, ordinals 2 and 3 add it as a waypoint
                val (forwardingActionUriString, actionUriParams) = when (verb.ordinal) {
                    0 -> Pair(
                            "action://StartDriveTo", hashMapOf(
                            StartDriveToAction.destinationLocationKey to location.toPersistentString(),
                            StartDriveToAction.forwardScreenKey to forwardIntent.action!!,
                            StartDriveToAction.intentFlagKey to forwardIntent.flags))

                    2, 3 -> Pair("action://AddWayPoint",
                            hashMapOf(
                                    AddWayPointAction.Keys.addWayPointKey to location.toPersistentString(),
                                    AddWayPointAction.Keys.forwardScreenKey to forwardIntent.action!!,
                                    AddWayPointAction.Keys.intentFlagsKey to forwardIntent.flags))

                    else -> throw UnsupportedOperationException("Unsupported verb: $verb")
                }
                val forwardingActionUri = Uri.parse(forwardingActionUriString)
                val finalUri = bundle.getString("navui-appscreen-action-source")?.let { actionSource ->
                    forwardingActionUri.buildUpon().appendQueryParameter("action_source", actionSource).build()
                } ?: forwardingActionUri
                val actionUriParameterBundle = SearchParams()
                // Each key must be an ActionKey and each value Serializable, or the cast throws.
                for ((key, value) in actionUriParams) {
                    actionUriParameterBundle.params[key as ActionKey<*>] = value as Serializable
                }

                LocationAction.ForwardAction(location, finalUri, actionUriParameterBundle)
            } else {
                val bundleArgs = Bundle(1)
                bundleArgs.putString("navui-appscreen-location", location.toPersistentString())
                LocationAction.BundleAction(location, bundleArgs)
            }
        } else {
            val bundleArgs = Bundle(1)
            bundleArgs.putString("navui-appscreen-location", location.toPersistentString())
            LocationAction.BundleAction(location, bundleArgs)
        }
        onDirectiveLocationResult(locationAction)
    }

    sealed class LocationAction(val location: Location2) {
        class BundleAction(location: Location2, val arguments: Bundle) : LocationAction(location)
        class ForwardAction(location: Location2, val uri: Uri, val locationParameters: SearchParams) : LocationAction(location)
        class UriLocationAction(location: Location2, val uri: Uri, val locationParameters: SearchParams) : LocationAction(location)
    }
}
