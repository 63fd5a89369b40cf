/*
 * Bases the activity's route on the application's RouteStore, loading and updating it under the
 * identifier each subclass returns from getCompanionSettings.
 */
package com.obsatro.navui.stocksystemport

import app.context.AppContext
import app.context.AppContextIdentifier
import app.settings.RouteStore

abstract class MiniAppCompanionActivity : MiniAppActivity() {

    abstract fun getCompanionSettings(): AppContextIdentifier

    /**
     * The cast throws ClassCastException if app is not a RouteStore.
     */
    override fun getRoute(): AppContext =
        (app as RouteStore).loadRoute(getCompanionSettings())

    override fun setRoute(appKit: AppContext) =
        (app as RouteStore).updateRoute(appKit, getCompanionSettings())

}
