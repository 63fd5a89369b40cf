/*
 * Bases the activity's route on the stock application's RouteStore, creating and saving it under
 * the identifier each subclass returns from getCompanionSettings.
 */
package com.obsatro.navui.stocksystemport

import app.context.AppContext
import app.context.AppContextIdentifier
import app.settings.RouteStore

abstract class StockCompanionActivity : StockActivity() {

    abstract fun getCompanionSettings(): AppContextIdentifier

    /**
     * The cast throws ClassCastException if stockApplication is not a RouteStore.
     */
    override fun getRoute(): AppContext =
        (stockApplication as RouteStore).createRoute(getCompanionSettings())

    override fun setRoute(appKit: AppContext) =
        (stockApplication as RouteStore).saveRoute(appKit, getCompanionSettings())

}
