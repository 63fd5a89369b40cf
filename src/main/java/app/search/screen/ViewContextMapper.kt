/*
 * Converts a location-modifier search view into its Android view's Context through the Mapper
 * interface.
 */
package app.search.screen

import android.content.Context
import app.data.Mapper
import com.obsatro.navui.viewkit.NavLocationModifierSearchView

class ViewContextMapper : Mapper<NavLocationModifierSearchView, Context> {
    override fun apply(t: NavLocationModifierSearchView): Context = t.view.getContext()
}
