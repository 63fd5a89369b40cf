/*
 * Provides a search controller that pairs the shared search flow with a single contacts shortcut
 * and sends clicks on contact results to a dedicated handler. The constructor builds a one-item
 * shortcut list whose action opens the contacts provider detail screen, and passes it to the base
 * controller. On attach it restores the last query and marks a search as pending. Once a search
 * starts, it disables result rows that carry no underlying item. Clicks whose item is a
 * MapIconCache go to the ContactClickHandler, and all others go to the base class.
 */
package app.search.contacts;

import android.content.Context;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavInputField.InputAction;

import app.contacts.address.ContactClickHandler;
import app.context.AppContext;
import app.context.ContextualMenuProvider.MenuAction;
import app.map.cache.MapIconCache;
import app.navview.ListViewContract;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchAdapter.ResultItem;
import app.search.adapter.SearchSession2;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchController;
import app.search.controller.SearchMasterController;
import app.search.controller.SearchNavigationHost;
import app.search.myplaces.MyPlacesShortcuts;
import app.search.myplaces.ShortcutItem.CondensedShortcutItem;
import app.search.provider.SearchResultAdapter;
import app.screen.NavUtils;
import app.core.result.RouteRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactsSearchController extends SearchController {
    /**
     * Receives clicks on results whose item is a MapIconCache; it is created at the end of the
     * constructor, after the base setup.
     */
    public ContactClickHandler contactsSearchHelper;

    public ContactsSearchController(SearchMasterController searchMasterController,
            AppContext appContext,
            SearchNavigationHost searchNavigationHost,
            ResultsCollector resultsCollector) {
        super(searchMasterController, appContext, searchNavigationHost, resultsCollector,
                new MyPlacesShortcuts(appContext, createContactsShortcuts(appContext), true, true));
        Iterator it = this.screenController.getMenuActions().iterator();
        while (it.hasNext()) {
            MenuAction menuAction = (MenuAction) it.next();
            if (menuAction == MenuAction.SET_HOME || menuAction == MenuAction.SET_WORK) {
                break;
            }
        }
        this.contactsSearchHelper = new ContactClickHandler(appContext);
    }

    /**
     * Builds a list with exactly one entry, matching the capacity of 1. The same attribute fills
     * both icon slots, and the entry's action is a SearchContactsLauncher bound to the given
     * context. The method must be static because it runs inside the super(...) argument list,
     * before any instance state exists.
     */
    private static ArrayList<CondensedShortcutItem> createContactsShortcuts(AppContext appContext) {
        ArrayList<CondensedShortcutItem> shortcuts = new ArrayList(1);
        shortcuts.add(new CondensedShortcutItem(R.string.mobile_search_provider_controller_contacts_name, R.attr.mobile_contactsShortcut,
                R.attr.mobile_contactsShortcut, new SearchContactsLauncher(appContext)));
        return shortcuts;
    }

    @Override
    public InputAction getInputField() {
        return InputAction.DEFAULT;
    }

    @Override
    public void attach(Context context, BaseSearchViewModel baseSearchViewModel) {
        super.attach(context, baseSearchViewModel);
        if (NavUtils.hasText(this.lastSearchText)) {
            setSearchString(this.lastSearchText);
            this.pendingSearch = true;
        }
    }

    @Override
    public void onItemClicked(View view, Object obj, int i) {
        if (((ResultItem) obj).getItem() instanceof MapIconCache) {
            this.contactsSearchHelper.onItemClicked(view, obj, i);
        } else {
            super.onItemClicked(view, obj, i);
        }
    }

    @Override
    public void onSearchStarted(SearchSession2 session, RouteRequest routeRequest) {
        super.onSearchStarted(session, routeRequest);
        if (this.view != null) {
            ListViewContract searchResultsAdapter = this.view.getSearchResultsAdapter();
            if (searchResultsAdapter != null) {
                if (searchResultsAdapter instanceof SearchResultAdapter) {
                    SearchResultAdapter searchResultAdapter = (SearchResultAdapter) searchResultsAdapter;
                    int count = searchResultAdapter.getCount();
                    // Only results that carry an item stay enabled.
                    for (int i = 0; i < count; i++) {
                        searchResultAdapter.enabledItems.put(i, searchResultAdapter.getItem(i).getItem() != null ? true : false);
                    }
                }
            }
        }
    }
}
