/*
 * Works out a geopolitical view code and shares it through the default settings store.
 * setAppContext reads a stored value, or derives one from the SIM country and saves it. It always
 * saves the SIM country, then marks the manager ready and notifies listeners. getText returns the
 * code only while a feature flag is set, otherwise an empty string. systemSettings is lateinit, so
 * getText must not run before setAppContext.
 */
package app.settings.geo

import android.content.Context
import android.telephony.TelephonyManager
import app.context.AppContext
import app.context.ContextGuard
import app.context.ObservableContext.ObservableContextListener
import app.context.RouteContext
import app.settings.PreferenceStore
import d.a.a.text.TextProvider
import app.util.CountryCodes

class GeoPoliticalViewManager(private val applicationContext: Context) : TextProvider {
    private var ready = false
    private val listeners = ArrayList<ObservableContextListener>()
    private lateinit var systemSettings: PreferenceStore
    private var geopoliticalView: String? = null
    private var simCountryIso = ""

    /**
     * Every registered listener is called, even when the state does not change, so a repeated
     * shutdown sends onInactive again.
     */
    private fun setReady(ready: Boolean) {
        this.ready = ready
        for (listener in listeners) {
            if (ready) {
                listener.onActive()
            } else {
                listener.onInactive()
            }
        }
    }

    override fun setAppContext(appContext: AppContext) {
        systemSettings = appContext.systemPort.defaultSettings
        geopoliticalView = systemSettings.getStringOrDefault(
            "com.obsatro.mobile.setting.MOBILE_GEOPOLITICAL_VIEW",
            null
        )
        val telephonyManager =
            applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        simCountryIso = telephonyManager.simCountryIso

        // Derivation happens only when nothing is stored; once a value is saved, later SIM changes
        // do not change it.
        if (geopoliticalView == null) {
            val countryCode = CountryCodes.fromCode(simCountryIso)
            geopoliticalView = countryCode.alpha3
            // "UNK" is the alpha-3 code of an unknown country
            if (geopoliticalView == "UNK") {
                // An unknown country is stored as an empty string, so the value is non-null and is
                // not derived again on the next start.
                geopoliticalView = ""
            }
            systemSettings.putString("com.obsatro.mobile.setting.MOBILE_GEOPOLITICAL_VIEW", geopoliticalView)
        }

        systemSettings.putString("com.obsatro.mobile.setting.SIM_CARD_COUNTRY_ID", simCountryIso)
        setReady(true)
    }

    override fun isReady(): Boolean = ready

    override fun shutdown() {
        setReady(false)
    }

    override fun removeListener(listener: ObservableContextListener?) {
        listeners.remove(listener)
    }

    override fun addListener(listener: ObservableContextListener) {
        listeners.add(listener)
    }

    /**
     * The !! relies on setAppContext having set geopoliticalView from the store or by derivation.
     */
    override fun getText(): String =
        if (systemSettings.getBoolean(
                "com.obsatro.mobile.setting.MOBILE_GEOPOLITICAL_VIEW_FEATURE",
                false
            )
        ) geopoliticalView!! else ""

    override fun setLocaleComponent(localeComponent: RouteContext) {
        ContextGuard.rejectGlobalComponentManager(this, localeComponent)
    }
}
