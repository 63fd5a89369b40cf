package com.obsatro.navui.stocksystemport

import nav.app.core.appkit.AppContext
import app.context.AppContextIdentifier
import nav.app.core.systemport.AdditionalAppContextProvider

abstract class MiniAppCompanionActivity : MiniAppActivity() {

    abstract fun getCompanionSettings(): AppContextIdentifier

    /**
     * The application must implement AdditionalAppContextProvider, or this cast throws
     * ClassCastException when the route is read or written.
     */
    override fun getRoute(): AppContext =
        (miniAppApplication as AdditionalAppContextProvider).loadRoute(getCompanionSettings())

    override fun setRoute(appKit: AppContext) =
        (miniAppApplication as AdditionalAppContextProvider).updateRoute(appKit, getCompanionSettings())

}
