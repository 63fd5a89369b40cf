/*
 * Routes clicks on the two rows of VehicleProfileChargerTypesScreen: number 0 opens the connector
 * type list, number 1 the suitable charging connector screen, both through launchScreen, and any
 * other number does nothing.
 */
package app.screens2

import android.view.View
import com.obsatro.navui.appkit.EvConnectorTypeListScreen
import com.obsatro.navui.appkit.SuitableChargingConnectorScreen

class ClickListener(private val clickListenerNumber: Int, private val screen: VehicleProfileChargerTypesScreen) : app.text.ClickListener {
    override fun onClick(view: View) {
        when (clickListenerNumber) {
            0 -> VehicleProfileChargerTypesScreen.launchScreen(screen, EvConnectorTypeListScreen::class.java.simpleName)
            1 -> VehicleProfileChargerTypesScreen.launchScreen(screen, SuitableChargingConnectorScreen::class.java.simpleName)
        }
    }
}
