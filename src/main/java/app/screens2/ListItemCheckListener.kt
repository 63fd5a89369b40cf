/*
 * Flips a map region's selected state when its list row is clicked, copies that state into the
 * row's CHECKED attribute, then redraws the region adapter and updates the controller's download
 * button. Scroll state changes are passed to ListViewBinder.bind.
 */
package app.screens2

import android.view.View
import android.widget.AbsListView
import app.context.MapRegionSelection
import app.screens.NavListItemType
import app.text.ListViewBinder
import app.text.ScrollListener
import com.obsatro.navui.controlport.NavListItem

/**
 * Listener for checked changes
 */
class ListItemCheckListener(private val screen: MapMigrationController) : ScrollListener {
    override fun onItemClicked(view: View?, listItem: Any?, position: Int) {
        val item = listItem as NavListItemType
        val region = item.tag as? MapRegionSelection
        if (region != null) {
            region.selected = !region.selected
            item.model.putBoolean(NavListItem.Attribute.CHECKED, region.selected)
        }
        // The redraw and button update also run when the row's tag is not a MapRegionSelection.
        screen.regionListAdapter?.notifyDataSetChanged()
        MapMigrationController.updateDownloadButtonState(screen)
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: ScrollListener.ListScrollState?) {
        ListViewBinder.bind(this, view, scrollState)
    }
}
