/*
 * Walks every item in the search index and repairs those left incomplete: an item with an address
 * whose entry is still null goes through AppUtils.saveItem again and is re-saved to the index.
 * Started from ContactsSearchController.refresh, which first interrupts any cleanup already
 * running.
 */
package app.contacts.search.sync;

import app.core.GeoCoderException;
import app.map.cache.MapCacheStore;
import app.map.cache.PageTag;
import app.screens2.AppUtils;
import app.search.db.SearchItemStore;
import app.search.mobile.AddressLoader;
import app.search.mobile.MobileSearchItem;

import java.util.Iterator;

public class StaleItemCleanupTask extends SyncTask {

    public StaleItemCleanupTask(ContactsSearchController owner) {
        super(owner);
    }
    
    @Override
    public void execute(PageTag store) throws InterruptedException, GeoCoderException {
        SearchItemStore searchStore = (SearchItemStore) owner.searchIndex;
        Iterator<MobileSearchItem> iterator = searchStore.getAll().iterator();

        while (iterator.hasNext()) {
            MobileSearchItem item = iterator.next();

            // items with an address that has no entry yet are stored again
            if (item.getAddresses() != null)
            for (MapCacheStore address : item.getAddresses()) {
                if (address.getEntry() == null) {
                    AppUtils.saveItem(store, item);
                    ((AddressLoader)store).disposables.clear();
                    searchStore.save(item);
                    // One save covers the whole item, so the address scan stops at the first
                    // missing entry.
                    break;
                }
            }
            iterator.remove();
        }
    }
}
