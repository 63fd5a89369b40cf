/*
 * Creates the contacts loader on the task thread, only when none exists yet, and a new search item
 * store, both under the contacts provider id. The controller's searches and syncs use these fields
 * afterwards.
 */
package app.contacts.search.sync;

import android.content.Context;

import app.map.cache.PageTag;
import app.screens2.AppUtils;
import app.search.contacts2.ContactSearchLoader;
import app.search.db.SearchItemStore;

public class InitSearchStoresTask extends SyncTask {

    public InitSearchStoresTask(ContactsSearchController controller) {
        super(controller);
    }

    @Override
    public void execute(PageTag pageTag) {
        Context context = owner.context;

        if (owner.dataStore == null) {
            owner.dataStore = new ContactSearchLoader(context, "search_provider_contacts");
        }
        AppUtils.traceStep();

        owner.searchIndex = new SearchItemStore(context, "search_provider_contacts");
    }
}
