/*
 * Base for search screens that show a chosen place as a read-only filter in front of the typed
 * search text. attach registers the controller as the text watcher and listens for search-string
 * changes, passing each new value to the subclass hook and to the clear-button state. onStart
 * restores the text saved by onPause, shows the active place as a filter and installs the cursor
 * and clear-button listeners, while onPause saves the text and drops the filter. The filter length
 * and lastSelectionStart together keep the cursor out of the filter region.
 */
package app.search.controller

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.View
import app.context.AppContext
import d.a.a.a.search.ResultsCollector
import app.search.view.BaseSearchView
import app.text.ClickListener
import app.text.TextWatcher2
import com.obsatro.navui.controlport.NavInputField
import com.obsatro.navui.core.Model
import com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty
import com.obsatro.navui.viewkit.NavClearInputButtonView

public abstract class HierarchicalPoiSearchBaseController(masterController: SearchMasterController, appContext: AppContext, itemCallback: SearchNavigationHost, searchProviderManager: ResultsCollector) : BaseSearchController(masterController, appContext, itemCallback, searchProviderManager), TextWatcher2, ClickListener, NavInputField.CursorListener {
    /**
     * Last cursor start seen at or after the filter. It is used to move the cursor back whenever
     * it lands inside the filter.
     */
    private var lastSelectionStart: Int = 0

    // the attached view model controller, cast once on first use
    val view: BaseSearchView by lazy { (this as BaseSearchController).view as BaseSearchView }

    protected abstract fun onSearchStringChanged(searchString: String?)

    public override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    public override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The read-only filter is switched off and on again after every edit, so it is set anew on
        // the changed text.
        view.setReadOnlyFilter(false)
        view.setReadOnlyFilter(true)
    }

    override fun getInputField(): NavInputField.InputAction? {
        return NavInputField.InputAction.SEARCH
    }

    override fun attach(context: Context?, controller: BaseSearchViewModel) {
        super.attach(context, controller)

        view.viewModel.addModelCallback(BaseSearchProperty.SEARCH_INPUT_TEXT_WATCHER, this)
        view.addModelChangedListener(BaseSearchProperty.SEARCH_STRING, object : Model.Listener {
            override fun onChanged() {
                val value = view.getSearchString()
                onSearchStringChanged(value)
                updateClearButtonMode(value)
            }
        })
    }

    public override fun onPause() {
        // onStart restores the saved text. Clearing the filter here means onStart rebuilds it from
        // whatever place is active at that time.
        savedSearchString = view.getSearchString()
        view.clearSearchFilter()
    }

    override fun onStart() {
        // A null saved string, as before any pause, starts the input empty.
        view.setSearchString(if (savedSearchString != null) savedSearchString!! else "")

        // show a pending place as a filter in front of the search input
        val pendingPlace = activePoi.place
        if (pendingPlace != null) {
            val filter = pendingPlace.getName() + " |"
            val address = pendingPlace.getAddress()
            val symbolResourceId = pendingPlace.getCategory().group.dark.argb.toInt()
            view.setSearchInputFilter(filter, address, symbolResourceId)
            // Puts the remembered cursor after the filter and the restored text. For example, a
            // filter length of 6 with saved text "ab" gives 8.
            lastSelectionStart = view.searchInputFilterLength + if (savedSearchString != null) savedSearchString!!.length else 0
            // The cursor listener is added only when a filter is shown, since there is no region
            // to guard otherwise.
            view.viewModel.addModelCallback(BaseSearchProperty.SEARCH_INPUT_SELECTION_CHANGED_LISTENER, this)
        }

        // Every clear listener already registered is removed first, iterating over a copy, so
        // repeated onStart calls leave this controller registered once.
        for (listener in view.viewModel.getModelCallbacks<ClickListener>(BaseSearchProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER).toList()) {
            view.removeModelCallback(BaseSearchProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER, listener as ClickListener)
        }
        view.viewModel.addModelCallback(BaseSearchProperty.SEARCH_INPUT_CLEAR_CLICK_LISTENER_LISTENER, this)

        updateClearButtonMode(view.getSearchString())
    }

    private fun updateClearButtonMode(string: String?) {
        // Null or empty text hides the clear button. Any other text shows it in TEXT mode.
        view.viewModel.putEnum(BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE, if (TextUtils.isEmpty(string)) NavClearInputButtonView.ClearInputButtonMode.HIDDEN else NavClearInputButtonView.ClearInputButtonMode.TEXT)
    }

    override fun onCursorMoved(start: Int, end: Int) {
        // A cursor inside the filter is moved back to the last allowed position. With no filter
        // (length 0), a non-negative start takes neither branch, so nothing is remembered.
        if (start < view.searchInputFilterLength) {
            view.setSearchCursorPosition(lastSelectionStart)
        } else if (view.searchInputFilterLength > 0) {
            lastSelectionStart = start
        }
    }

    override fun onClick(view: View?) {
        // The filter is made editable before the text is emptied.
        this.view.setReadOnlyFilter(false)
        this.view.setSearchString("")
    }
}
