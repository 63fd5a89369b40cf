package com.obsatro.navui.stocksystemport

import nav.app.core.appkit.AppContext
import app.context.AppContextIdentifier
import nav.app.core.systemport.AdditionalAppContextProvider

abstract class StockCompanionActivity : StockActivity() {

    /**
     * Identifies the companion settings that the route is loaded from and saved to; called again
     * on every getRoute and setRoute.
     */
    abstract fun getCompanionSettings(): AppContextIdentifier

    override fun getRoute(): AppContext =
        (stockApplication as AdditionalAppContextProvider).createRoute(getCompanionSettings())

    override fun setRoute(appKit: AppContext) =
        (stockApplication as AdditionalAppContextProvider).saveRoute(appKit, getCompanionSettings())

}
