/*
 * Starts the map download flow from the parameters of an action URI. execute checks the parameter
 * count first, then the parameter types, before casting them. If suggested regions exist, it opens
 * the ferry connections screen. Otherwise it hands the selected regions straight to the download
 * launcher with a warning.
 */
package app.mainmenu.intent

import android.content.Intent
import android.net.Uri
import app.action.ActionHandlerBase
import app.maps.ui.MapAppContext
import app.maps.ui.MapDownloadLauncher
import app.screens.AppContext
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction.FlowKeys as keys
import com.obsatro.navui.mapappkit.AddFerryConnectionsScreen
import app.map.update.Product

internal class MapDownloadFlowAction(internalAppContext: AppContext,
                                     private val mapAppContext: MapAppContext,
                                     uri: Uri) : ActionHandlerBase(internalAppContext, uri), StartMapDownloadFlowAction {

    override fun execute(): Boolean {

        // A count outside 3 to 4 throws IllegalStateException; 2 or 5 parameters would fail here.
        check(!(3 > parameters.size || 4 < parameters.size)) {
            "expected number of parameters (3 - 4) but was " + parameters.size
        }

        require(parameters.get(keys.selectedMapRegionsKey) is List<*>
                && parameters.get(keys.suggestedMapRegionsKey) is List<*>
                && parameters.get(keys.startOfFlowIntentKey) is Intent, invalidTypeMessage)

        // The forward intent is the optional fourth parameter, so its type is checked only when it
        // is present.
        if (parameters.size == 4) {
            require(parameters.get(keys.forwardIntentKey) is Intent, invalidTypeMessage)
        }

        // These casts are unchecked: the earlier check proved each value is a List, not that its
        // elements are Product.
        val selectedMapRegions = parameters.get(keys.selectedMapRegionsKey) as List<Product>
        val suggestedMapRegions = parameters.get(keys.suggestedMapRegionsKey) as List<Product>
        val intentToStartMapDownloadFlowFrom = parameters.get(keys.startOfFlowIntentKey) as Intent
        val forwardsTo = when(parameters.size) {
            4 -> parameters.get(keys.forwardIntentKey) as Intent
            else -> null
        }

        // With suggestions present, the ferry screen takes over. It receives the download-flow
        // start intent and the forward intent as extras.
        if (suggestedMapRegions.isNotEmpty()) {
            // The intent's action is the screen class's simple name.
            val ferryScreenIntent = Intent(AddFerryConnectionsScreen::class.java.simpleName).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Each list is copied into an ArrayList so it can go in as a Serializable extra.
                putExtra("navui-ferryconnections-selected", ArrayList(selectedMapRegions))
                putExtra("navui-ferryconnections-suggested", ArrayList(suggestedMapRegions))
                putExtra("navui-start-download-flow-intent", intentToStartMapDownloadFlowFrom)

                forwardsTo?.also { forwardsToIntent ->
                    putExtra("forwardsTo", forwardsToIntent)
                }
            }

            mapAppContext.dispatchIntent(ferryScreenIntent)
        } else {
            MapDownloadLauncher.downloadWithWarning(mapAppContext, selectedMapRegions, intentToStartMapDownloadFlowFrom, forwardsTo)
        }

        // The method returns true whenever validation passes; invalid input throws instead of
        // returning false.
        return true
    }

    /**
     * require takes a lambda, so this message is built only when a check fails.
     */
    val invalidTypeMessage = {"unexpected input parameter type"}
}
