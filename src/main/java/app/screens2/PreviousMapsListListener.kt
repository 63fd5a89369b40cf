package app.screens2

import android.view.View
import app.screens.NavListItemType
import app.text.ScrollListener

/**
 * Each click toggles the region, then schedules an update. The item must be a NavListItemType or
 * the cast throws.
 */
class PreviousMapsListListener(@JvmField val controller: PreviousMapsController) : ScrollListener {
    override fun onItemClicked(view: View, item: Any?, position: Int) {
        val listItemType = item as NavListItemType
        controller.toggleRegionSelection(controller.previousMapsRegionsListAdapter, listItemType, RegionListType.PREVIOUS_MAPS)
        controller.scheduleUpdate()
    }
}
