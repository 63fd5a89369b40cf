/*
 * Connects a region list to PreviousMapsController. A click toggles selection of the clicked item
 * through the controller and then schedules an update. Scroll state changes go to ListViewBinder.
 */
package app.screens2

import android.view.View
import android.widget.AbsListView
import app.screens.NavListItemType
import app.text.ListViewBinder
import app.text.ScrollListener

class PreviousMapsListListener(@JvmField val controller: PreviousMapsController) : ScrollListener {
    override fun onItemClicked(view: View, item: Any?, position: Int) {
        // An item that is not a NavListItemType throws ClassCastException.
        val listItemType = item as NavListItemType
        controller.toggleRegionSelection(controller.regionsAdapter, listItemType, NotHiddenPredicate.instance)
        controller.scheduleUpdate()
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: ScrollListener.ListScrollState?) {
        ListViewBinder.bind(this, view, scrollState)
    }
}
