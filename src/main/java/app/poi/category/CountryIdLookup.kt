/*
 * Reads the map selection service from the owner's task kit and returns the selection's country
 * when exactly one is listed, else COUNTRY_UNKNOWN.
 */
package app.poi.category

import app.util.CountryCodes
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask
import java.util.concurrent.Callable

/**
 * Returns the country of the selected map when it covers exactly one country.
 */
class CountryIdLookup(private val owner: PoiCategoryManager) : Callable<CountryCodes.CountryCode> {
    override fun call(): CountryCodes.CountryCode {
        val mapSelection = owner.taskKit.getService(MapSelectionTask::class.java)
        return try {
            val countries = mapSelection.selection?.countries
            when {
                countries != null && countries.size == 1 -> countries.first() as CountryCodes.CountryCode
                else -> CountryCodes.CountryCode.COUNTRY_UNKNOWN
            }
        } finally {
            // Runs after the result is chosen, and also when the cast above throws.
            mapSelection?.execute()
        }
    }
}
