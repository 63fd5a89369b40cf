package app.screens2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.screens.AppContext
import app.context.ListItemHolder
import app.screen.NavUtils
import app.screens.ListItemAdapter
import app.ui.search.buildDescriptionLabel
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavListItem
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavSettingCategoryView
import com.obsatro.navui.viewkit.NavSettingView

/**
 * Class to create selectable list setting views.
 */
class SelectableSettingBuilder(private val appContext: AppContext, private val displayContext: Context) {
    /**
     * One container per builder: createSettingView attaches it to a root view, so calling it twice
     * on the same builder would try to give the container a second parent.
     */
    private val listContainer = LinearLayout(displayContext)

    fun createSettingView(titleStringId: Int, descriptionStringId: Int, categoryNameStringId: Int): NavSettingView {
        val rootView = appContext.viewKit.createWidgetWithStyle(NavSettingView::class.java, displayContext, null, R.attr.mobile_vehicleProfileCondensedListStyle)
        rootView.model.putStringResource(NavSettingView.SettingProperty.TITLE, titleStringId)
        buildDescriptionLabel(rootView, appContext, displayContext, descriptionStringId)
        val categoryView = appContext.viewKit.createWidget(NavSettingCategoryView::class.java, displayContext, null) as NavSettingCategoryView
        categoryView.model.putStringResource(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, categoryNameStringId)
        rootView.setTitleView(categoryView.view)
        listContainer.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        listContainer.orientation = LinearLayout.VERTICAL
        rootView.setTitleView(listContainer)
        // Falls back to 0 when the theme has no navui_mediumMargin; the margin is applied on the
        // left and right only.
        val margin = NavUtils.getDimensionAttr(displayContext, R.attr.navui_mediumMargin, 0)
        (listContainer.layoutParams as LinearLayout.LayoutParams).setMargins(margin, 0, margin, 0)
        return rootView
    }

    /**
     * Fill the list container view by the adapter. It only supports one level of the items in the list,
     * meaning if the items in navListAdapter have children they won't be added on the view
     *
     * @param navListAdapter selectableListAdapter to iterate over its item
     * @param selectedListItems list of item that selected should be in its
     * @param maxSelection maximum number of selectableList that will be enable, when selectedListItems.size() == maxSelection then no more
     * items can be checked.
     */
    fun <T> fillSelectableList(navListAdapter: ListItemAdapter<ListItemHolder>, selectedListItems: ArrayList<T>, maxSelection: Int) {
        // Cleared first so refilling replaces the rows instead of appending duplicates.
        listContainer.removeAllViews()
        for (listAdapterItem in navListAdapter) {
            // Unchecked cast: an item whose tag is not a T fails only later, when contains or add
            // meets it.
            val listItemId = listAdapterItem.tag as T
            val model = listAdapterItem.model as Model<NavListItem.Attribute>
            model.putBoolean(NavListItem.Attribute.CHECKED, selectedListItems.contains(listItemId))
            val view = listAdapterItem.createView(displayContext)
            listAdapterItem.bindView(view)
            listContainer.addView(view)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking a checked item always unchecks it; an unchecked item is added only
                    // while fewer than maxSelection are selected, so with maxSelection 2 and two
                    // items chosen, a third click does nothing. maxSelection 0 or below blocks
                    // every addition. The caller's list is changed in place.
                    if (selectedListItems.contains(listItemId)) {
                        selectedListItems.remove(listItemId)
                    } else if (selectedListItems.size < maxSelection) {
                        selectedListItems.add(listItemId)
                    }
                    // CHECKED is read back from the list rather than toggled, so a click refused
                    // at the limit leaves the row unchecked.
                    model.putBoolean(NavListItem.Attribute.CHECKED, selectedListItems.contains(listItemId))
                    listAdapterItem.bindView(v)
                }
            })
        }
    }
}
