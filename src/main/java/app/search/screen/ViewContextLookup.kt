/*
 * Maps a location-modifier search view to the Context of its underlying Android view.
 */
package app.search.screen

import android.content.Context
import app.data.Mapper
import com.obsatro.navui.viewkit.NavLocationModifierSearchView

class ViewContextLookup : Mapper<NavLocationModifierSearchView, Context> {
    override fun apply(t: NavLocationModifierSearchView): Context = t.view.getContext()
}
