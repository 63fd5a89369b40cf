/*
 * Publishes a last-known location under LAST_LOCATION in a model. The location is read once from
 * LocationManager each time register is called. The reference count starts at one. refresh drops a
 * reference and, at zero, removes this observable from the owner's map. unregister does nothing.
 */
package app.screen

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.core.GeoPoint2
import app.screen.ReferenceCountedBase.NamedKeyProvider
import app.settings.ModelHolder
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.systemport.SystemApproximateLocationObservable
import com.obsatro.navui.systemport.SystemApproximateLocationObservable.ApproximateLocationAttribute

internal class ApproximateLocationProvider internal constructor(private val context: Context, private val owner: NamedKeyProvider?) : ReferenceCountedBase(), SystemApproximateLocationObservable {

    private lateinit var locationManager: LocationManager

    private val model: Model<ApproximateLocationAttribute>

    override fun getModel(): Model<ApproximateLocationAttribute> = model

    init {
        // The creator holds the first reference.
        refCount = 1
        model = BaseModel(ApproximateLocationAttribute::class.java)
    }

    override fun refresh() {
        release()
        // With a null owner, nothing is removed even at zero. A non-null owner is cast to
        // SystemManager.
        if (refCount == 0 && owner != null) {
            (owner as SystemManager).observables.remove(SystemApproximateLocationObservable::class.java as Class<out ModelHolder<*>>)
        }
    }

    override fun register() {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val attribute = ApproximateLocationAttribute.LAST_LOCATION
        // getProviders(true) lists only enabled providers. The loop keeps the first non-null fix,
        // in list order.
        val providers = locationManager.getProviders(true)
        var location: Location? = null
        for (provider in providers) {
            try {
                // An unknown provider or a missing permission is swallowed, and the loop moves on
                // to the next provider.
                location = locationManager.getLastKnownLocation(provider)
            } catch (e: IllegalArgumentException) {
            } catch (e: SecurityException) {
            }

            if (location != null) {
                break
            }
        }
        // With no providers, or no fix from any of them, null is stored under LAST_LOCATION.
        model.putObject(attribute, if (location != null) GeoPoint2(location.latitude, location.longitude) else null)
    }

    override fun unregister() {
    }
}
